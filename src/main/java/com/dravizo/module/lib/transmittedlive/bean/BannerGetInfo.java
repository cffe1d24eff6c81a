package com.dravizo.module.lib.transmittedlive.bean;

/**
 * One banner (of the home screen, the points mall or the discover tab): its picture, and the
 * product or page it opens.
 */
public class BannerGetInfo {
    /**
     * When parsed with Gson, absent int keys read as 0 and absent strings as null.
     */
    private String pic;
    private int productId;
    private int productTypeId;
    private String title;
    private String url;
    private String remark;
    private String wechatShareImg;
    private String shareLink;

    public String getPic() {
        return pic;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public String getWechatShareImg() {
        return wechatShareImg;
    }

    public String getShareLink() {
        return shareLink;
    }
}
