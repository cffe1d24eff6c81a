/*
 * Pairs a product id with a title; the title accessors are spelled getsTitle and setsTitle, after
 * the field sTitle.
 */
package com.brirovan.yicaifuapp.bean;

public class CommitOrderProductInfo {
    private int productId;
    private String sTitle;


    public CommitOrderProductInfo() {
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }
}
