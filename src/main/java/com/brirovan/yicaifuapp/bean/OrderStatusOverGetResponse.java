/*
 * Carries six order counters directly on the response rather than inside a data object, one per
 * order stage named by its field: rejected, appointment in progress, awaiting order, awaiting
 * audit, succeeded and awaiting commission. Each counter is a plain int that defaults to 0, so a
 * counter that was never filled in reads the same as a real zero.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class OrderStatusOverGetResponse extends BaseResponse{

    /**
     * No member here sums or cross-checks the counters, so any total must be computed by the
     * caller.
     */
    private int rejectCount;
    private int appointmentingCount;
    private int waitOrderCount;
    private int waitAuditCount;
    private int orderSuccessCount;
    private int waitBrokerageCount;

    public int getRejectCount() {
        return rejectCount;
    }

    public void setRejectCount(int rejectCount) {
        this.rejectCount = rejectCount;
    }

    public int getAppointmentingCount() {
        return appointmentingCount;
    }

    public void setAppointmentingCount(int appointmentingCount) {
        this.appointmentingCount = appointmentingCount;
    }

    public int getWaitOrderCount() {
        return waitOrderCount;
    }

    public void setWaitOrderCount(int waitOrderCount) {
        this.waitOrderCount = waitOrderCount;
    }

    public int getWaitAuditCount() {
        return waitAuditCount;
    }

    public void setWaitAuditCount(int waitAuditCount) {
        this.waitAuditCount = waitAuditCount;
    }

    public int getOrderSuccessCount() {
        return orderSuccessCount;
    }

    public void setOrderSuccessCount(int orderSuccessCount) {
        this.orderSuccessCount = orderSuccessCount;
    }

    public int getWaitBrokerageCount() {
        return waitBrokerageCount;
    }

    public void setWaitBrokerageCount(int waitBrokerageCount) {
        this.waitBrokerageCount = waitBrokerageCount;
    }
}
