/*
 * Wraps one DataBean describing a patch: a library version, a patch version and a download
 * address, all kept as strings.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class PatchInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The version fields are strings, so comparing them as text puts "10" before "9"; parse them
     * first if order matters.
     */
    public static class DataBean {

        private String patchLibVersion;
        private String patchVersion;
        /**
         * Null until set, so callers must check it before downloading.
         */
        private String patchDownUrl;

        public String getPatchLibVersion() {
            return patchLibVersion;
        }

        public void setPatchLibVersion(String patchLibVersion) {
            this.patchLibVersion = patchLibVersion;
        }

        public String getPatchVersion() {
            return patchVersion;
        }

        public void setPatchVersion(String patchVersion) {
            this.patchVersion = patchVersion;
        }

        public String getPatchDownUrl() {
            return patchDownUrl;
        }

        public void setPatchDownUrl(String patchDownUrl) {
            this.patchDownUrl = patchDownUrl;
        }
    }
}
