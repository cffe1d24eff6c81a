package com.brirovan.yicaifuapp.bean;

/**
 * The user's commission: the total earned and the amount still available.
 */
public class CommissionInfo {
    /**
     * Longs, so large sums do not overflow an int.
     */
    private long totalAmount;
    private long enabledAmount;

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getEnabledAmount() {
        return enabledAmount;
    }
}
