package com.dravizo.library.baseconfig.bean;

/**
 * A bank branch, picked in the branch search.
 */
public class BankBranchDataBean {
    private String branchName;
    /**
     * branchId has no setter. Only the name can be changed after parsing.
     */
    private int branchId;

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getBranchId() {
        return branchId;
    }
}
