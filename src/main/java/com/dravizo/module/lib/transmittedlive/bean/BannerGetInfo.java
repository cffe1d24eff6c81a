package com.dravizo.module.lib.transmittedlive.bean;

/**
 * One banner of the discover tab.
 */
public class BannerGetInfo {
    private String pic;
    private int productId;
    private int productTypeId;
    private String title;
    private String url;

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
}
