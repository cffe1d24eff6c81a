/*
 * Wraps a BaseResponse whose data is a nested DataBean of fourteen int counters, each exposed only
 * through its own getter and setter. Nothing here sums, bounds or checks the counters. A counter
 * never set reads 0, the same as a real zero. The data field itself is null until setData is
 * called, so callers must null-check getData() before reading any count.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class ProductTypeCountGetResponse extends BaseResponse {
    /**
     * Private and reachable only through getData/setData; the reference is stored and returned
     * without copying.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances need no enclosing ProductTypeCountGetResponse and can be
     * built on their own.
     */
    public static class DataBean {
        /**
         * The counters are plain ints with no range check; negative values are stored as given,
         * and nothing above Integer.MAX_VALUE can be held.
         */
        private int zxCount;
        private int tyCount;
        private int xtCount;
        private int amCount;
        private int ofCount;
        private int sfCount;
        private int efCount;
        private int ifCount;
        private int osCount;
        private int zgCount;
        private int smCount;
        private int pevcCount;
        private int hwCount;
        private int zrCount;

        /**
         * Each getter returns the stored count as is, with no default other than Java's 0.
         */
        public int getZxCount() {
            return zxCount;
        }

        public void setZxCount(int zxCount) {
            this.zxCount = zxCount;
        }

        public int getTyCount() {
            return tyCount;
        }

        public void setTyCount(int tyCount) {
            this.tyCount = tyCount;
        }

        public int getXtCount() {
            return xtCount;
        }

        public void setXtCount(int xtCount) {
            this.xtCount = xtCount;
        }

        public int getAmCount() {
            return amCount;
        }

        public void setAmCount(int amCount) {
            this.amCount = amCount;
        }

        public int getOfCount() {
            return ofCount;
        }

        public void setOfCount(int ofCount) {
            this.ofCount = ofCount;
        }

        public int getSfCount() {
            return sfCount;
        }

        public void setSfCount(int sfCount) {
            this.sfCount = sfCount;
        }

        public int getEfCount() {
            return efCount;
        }

        public void setEfCount(int efCount) {
            this.efCount = efCount;
        }

        public int getIfCount() {
            return ifCount;
        }

        public void setIfCount(int ifCount) {
            this.ifCount = ifCount;
        }

        public int getOsCount() {
            return osCount;
        }

        public void setOsCount(int osCount) {
            this.osCount = osCount;
        }

        public int getZgCount() {
            return zgCount;
        }

        public void setZgCount(int zgCount) {
            this.zgCount = zgCount;
        }

        public int getSmCount() {
            return smCount;
        }

        public void setSmCount(int smCount) {
            this.smCount = smCount;
        }

        public int getPevcCount() {
            return pevcCount;
        }

        public void setPevcCount(int pevcCount) {
            this.pevcCount = pevcCount;
        }

        public int getHwCount() {
            return hwCount;
        }

        public void setHwCount(int hwCount) {
            this.hwCount = hwCount;
        }

        public int getZrCount() {
            return zrCount;
        }

        public void setZrCount(int zrCount) {
            this.zrCount = zrCount;
        }
    }
}
