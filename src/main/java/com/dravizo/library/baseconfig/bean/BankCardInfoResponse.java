package com.dravizo.library.baseconfig.bean;

/**
 * Reply of bank card recognition: the card number and bank read from the picture.
 */
public class BankCardInfoResponse extends BaseResponse {
    /**
     * May be null, so check it before reading cardno or bankname.
     */
    private BankcardinfoBean bankcardinfo;

    public BankcardinfoBean getBankcardinfo() {
        return bankcardinfo;
    }

    public static class BankcardinfoBean {
        private String cardno;
        private String bankname;

        public String getCardno() {
            return cardno;
        }

        public String getBankname() {
            return bankname;
        }
    }
}
