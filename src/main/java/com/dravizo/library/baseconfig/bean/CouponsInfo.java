/*
 * Carries one coupon's fields behind getters. discountPrice, fullPrice and count are ints and
 * useEndTime is a string; isSelected is the one field that can be changed afterwards.
 */
package com.dravizo.library.baseconfig.bean;

/**
 * A coupon of the user. Types 1 and 3 can be used in an order; type 2 is claimed through the
 * WeChat account.
 */
public class CouponsInfo {
    private int id;
    private String code;
    private String name;
    private int orderId;
    private int type;
    private boolean isExpired;
    private boolean hasUsed;
    private String image;
    private int discountPrice;
    private int count;
    /**
     * isSelected belongs to the client, not the coupon: setIsSelected lets a list mark it, and
     * nothing else in this class changes once the object is built.
     */
    private boolean isSelected;
    private String describe;
    private String useEndTime;
    private int fullPrice;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isHasUsed() {
        return hasUsed;
    }

    public String getImage() {
        return image;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public int getFullPrice() {
        return fullPrice;
    }
}
