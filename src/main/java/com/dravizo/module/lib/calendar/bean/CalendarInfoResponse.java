/*
 * Holds a calendar result as plain read-only beans: a success flag, then for each day a date with
 * lists of birthdays, repayments and holidays. Only setBirthday changes a field after filling;
 * every other field stays as it was filled from outside. A list that is never filled stays null,
 * so callers should check each list before iterating.
 */
package com.dravizo.module.lib.calendar.bean;

import java.util.List;

/**
 * The user's calendar events, one entry per day.
 */
public class CalendarInfoResponse {
    private boolean isSuccess;
    private List<DataBean> data;

    /**
     * Reads the isSuccess field, which is false until it is filled.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The events of one day; date is yyyy-MM-dd or yyyy/MM/dd.
     */
    public static class DataBean {
        private String date;
        private List<BirthdaysBean> birthdays;
        private List<RepaymentsBean> repayments;
        private List<HolidaysBean> holidays;

        public String getDate() {
            return date;
        }

        public List<BirthdaysBean> getBirthdays() {
            return birthdays;
        }

        public List<RepaymentsBean> getRepayments() {
            return repayments;
        }

        public List<HolidaysBean> getHolidays() {
            return holidays;
        }

        /**
         * A customer's birthday.
         */
        public static class BirthdaysBean {
            private String name;
            private String birthday;
            /**
             * Numeric id that reads 0 when never filled, as orderId below does.
             */
            private int userCustomerContactId;

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }

            /**
             * Lets a caller replace the birthday text after filling; no other field in the file
             * can be changed.
             */
            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getUserCustomerContactId() {
                return userCustomerContactId;
            }
        }

        /**
         * A payment of a held product.
         */
        public static class RepaymentsBean {
            private String name;
            private String productName;
            private String payTypeName;
            private int orderId;

            public String getName() {
                return name;
            }

            public String getProductName() {
                return productName;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public int getOrderId() {
                return orderId;
            }
        }

        /**
         * A holiday.
         */
        public static class HolidaysBean {
            private String name;
            /**
             * A holiday carries its own date text, separate from the date of the day entry that
             * lists it.
             */
            private String date;

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
