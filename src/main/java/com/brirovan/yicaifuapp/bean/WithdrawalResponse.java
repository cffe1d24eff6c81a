package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of a withdrawal: its id and when the money arrives.
 */
public class WithdrawalResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The withdrawal id, 0 when the reply leaves it out.
         */
        private int id;
        /**
         * A string as the reply gives it, not a parsed date.
         */
        private String arrivalTime;

        public int getId() {
            return id;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }
    }
}
