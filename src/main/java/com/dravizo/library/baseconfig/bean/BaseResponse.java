package com.dravizo.library.baseconfig.bean;

/**
 * The envelope every reply of the service carries: isSuccess, errMsg and, for paged lists,
 * totalCount. Subclasses add their own fields, usually data.
 */
public class BaseResponse {
    /**
     * Defaults to false, so a reply without this field reads as a failure.
     */
    private boolean isSuccess;
    private String errMsg;
    /**
     * Protected, since some subclasses read it in their own accessors.
     */
    protected int totalCount;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
