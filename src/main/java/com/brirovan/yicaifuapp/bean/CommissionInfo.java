package com.brirovan.yicaifuapp.bean;

/**
 * The user's commission totals, in yuan.
 */
public class CommissionInfo {
    private long totalAmount;
    private long enabledAmount;

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getEnabledAmount() {
        return enabledAmount;
    }
}
