package com.brirovan.yicaifuapp.bean;

/**
 * Contract detail; its steps are shown by ContractDetailGroupView.
 */
public class ContractDetailInfo {
    /**
     * Holds only the step type; the steps are read from StatusListBean.
     */
    public static class DataBean {
        /**
         * One step of the contract: status 1 once it is reached.
         */
        public static class StatusListBean {
            private String title;
            private String time;
            /**
             * Any value other than 1 means the step is not yet reached.
             */
            private int status;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
