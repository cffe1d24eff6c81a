package com.brirovan.yicaifuapp.bean;

/**
 * Reply of cancelling an appointment; read through isIsSuccess only.
 */
public class CancelAppointmentResponse {
    /**
     * Not a BaseResponse; this flag alone tells whether the cancel worked.
     */
    private boolean isSuccess;

    public boolean isIsSuccess() {
        return isSuccess;
    }
}
