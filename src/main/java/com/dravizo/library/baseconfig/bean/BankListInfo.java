/*
 * Holds a card's bank, icon, province, city, sub-branch and card number behind getters. Name is
 * the only field with a setter, so a picker entry can be made from a bare bank name, with every
 * other field left at its default of 0 or null.
 */
package com.dravizo.library.baseconfig.bean;

/**
 * A bank card of the user, or, from the bank picker, just a bank name.
 */
public class BankListInfo {
    private int id;
    private String name;
    private String bank;
    private String bankIcon;
    private String provinceName;
    private String cityName;
    private String subbranch;
    private String cardNo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank() {
        return bank;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public String getCardNo() {
        return cardNo;
    }
}
