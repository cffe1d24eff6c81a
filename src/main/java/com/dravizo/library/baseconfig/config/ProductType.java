/*
 * Enumerates product list categories, each carrying a numeric value, a product id, a display tag
 * and a drawable resource id.
 */
package com.dravizo.library.baseconfig.config;

import com.dravizo.library.baseconfig.R;

public enum ProductType {

    /**
     * The first five entries have productId 0 and drawableId 0, so they have no icon resource. The
     * remaining seven use productIds 1 to 7, each with its own drawable.
     */
    LIST_ALLPRODUCT_NAME(1000, 0, "", 0),
    LIST_COMPARED_NAME(1010, 0, "添加对比产品", 0),
    LIST_QIJIAN(10, 0, "示例旗舰店", 0),
    LIST_NEWEST(11, 0, "最新", 0),
    LIST_HOT(12, 0, "最热", 0),
    LIST_JI_HE_XIN_TUO(13, 1, "集合信托", R.drawable.product_type_xintuo),
    LIST_JI_HE_ZI_GUAN(14, 2, "集合资管", R.drawable.product_type_ziguan),
    LIST_ZHAI_QUAN(15, 3, "债权基金", R.drawable.product_type_zhaiquan),
    LIST_ZHENG_QUAN(16, 4, "证券基金", R.drawable.product_type_zhengquan),
    LIST_GU_QUAN(17, 5, "股权基金", R.drawable.product_type_guquan),
    LIST_CHUANG_XIN(18, 6, "创新基金", R.drawable.product_type_chuangxin),
    LIST_HAI_WAI_BAO_XIAN(19, 7, "海外保险", R.drawable.product_type_baoxian),
    ;
    private int value;
    private int productId;
    private String productTag;
    private int drawableId;

    ProductType(int value, int productId, String productTag, int drawableId) {
        this.value = value;
        this.productId = productId;
        this.productTag = productTag;
        this.drawableId = drawableId;
    }

    /**
     * Joins the four fields with no separator between pairs, e.g. LIST_HOT gives
     * value->12productId->0productTag->最热drawableId->0.
     */
    public String toString() {
        return String.valueOf("value->" + value + "productId->" + productId + "productTag->" + productTag + "drawableId->" + drawableId);
    }

    public int getValue() {
        return value;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductTag() {
        return productTag;
    }

    public int getDrawableId() {
        return drawableId;
    }

}
