/*
 * Plain mutable bean: each of its five fields has both a getter and a setter, so callers can
 * change the product ids, the title and the two marks in place on an object they already hold.
 */
package com.brirovan.yicaifuapp.bean;

/**
 * A product in the compare list, kept as JSON in the preferences; addCompare and slect are
 * the list screen's marks.
 */
public class CompareDataInfo {
    private int productId;
    private int productTypeId;
    private String sTitle;
    /**
     * Both marks are plain booleans, so a newly created object starts with each of them false
     * until a setter changes it.
     */
    private boolean addCompare;
    private boolean slect;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    /**
     * getsTitle and setsTitle keep the field's lower-case s after get and set.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public boolean isAddCompare() {
        return addCompare;
    }

    public void setAddCompare(boolean addCompare) {
        this.addCompare = addCompare;
    }

    public boolean isSlect() {
        return slect;
    }

    public void setSlect(boolean slect) {
        this.slect = slect;
    }
}
