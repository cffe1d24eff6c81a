package com.dravizo.library.baseconfig.bean;

/**
 * Reply of a picture upload: data is the stored path.
 */
public class UploadImgInfoResponse extends BaseResponse {
    /**
     * A plain path string, not an UploadFileInfo.
     */
    private String data;

    public String getData() {
        return data;
    }
}
