/*
 * Serializable, so a card can be put into a Bundle as a whole; cardNo is the full number, of which
 * BankCardSelectDialog shows only the last four digits.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;

/**
 * A bank card a withdrawal can be paid to.
 */
public class WithdrawalConditionGetBankCard implements Serializable {
    private int id;
    private String bank;
    private String cardNo;
    private String bankIcon;

    public int getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankIcon() {
        return bankIcon;
    }
}
