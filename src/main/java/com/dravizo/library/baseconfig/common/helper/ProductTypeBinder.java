/*
 * Maps a product type id to one of seven ProductType constants by comparing it with each
 * constant's product id in a fixed order. It then writes that constant's tag into a TextView and,
 * in bindStyle, also sets the constant's background drawable.
 */
package com.dravizo.library.baseconfig.common.helper;

import android.widget.TextView;

import com.dravizo.library.baseconfig.config.ProductType;

public class ProductTypeBinder {
    /**
     * The first matching branch wins: with type equal to LIST_ZHENG_QUAN's id, the first two
     * checks fail and the third sets its tag and drawable. An id matching none of the seven leaves
     * the TextView's text and background untouched, and tv is dereferenced only inside a matching
     * branch.
     */
    public static void bindStyle(int type, TextView tv) {
        if (type == ProductType.LIST_JI_HE_XIN_TUO.getProductId()) {
            tv.setText(ProductType.LIST_JI_HE_XIN_TUO.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_JI_HE_XIN_TUO.getDrawableId());
        } else if (type == ProductType.LIST_JI_HE_ZI_GUAN.getProductId()) {
            tv.setText(ProductType.LIST_JI_HE_ZI_GUAN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_JI_HE_ZI_GUAN.getDrawableId());
        } else if (type == ProductType.LIST_ZHENG_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_ZHENG_QUAN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_ZHENG_QUAN.getDrawableId());
        } else if (type == ProductType.LIST_ZHAI_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_ZHAI_QUAN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_ZHAI_QUAN.getDrawableId());
        } else if (type == ProductType.LIST_GU_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_GU_QUAN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_GU_QUAN.getDrawableId());
        } else if (type == ProductType.LIST_CHUANG_XIN.getProductId()) {
            tv.setText(ProductType.LIST_CHUANG_XIN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_CHUANG_XIN.getDrawableId());
        } else if (type == ProductType.LIST_HAI_WAI_BAO_XIAN.getProductId()) {
            tv.setText(ProductType.LIST_HAI_WAI_BAO_XIAN.getProductTag());
            tv.setBackgroundResource(ProductType.LIST_HAI_WAI_BAO_XIAN.getDrawableId());
        }
    }

    /**
     * Same matching order as bindStyle but sets only the text, so the view keeps whatever
     * background it already has.
     */
    public static void bindText(int type, TextView tv) {
        if (type == ProductType.LIST_JI_HE_XIN_TUO.getProductId()) {
            tv.setText(ProductType.LIST_JI_HE_XIN_TUO.getProductTag());
        } else if (type == ProductType.LIST_JI_HE_ZI_GUAN.getProductId()) {
            tv.setText(ProductType.LIST_JI_HE_ZI_GUAN.getProductTag());
        } else if (type == ProductType.LIST_ZHENG_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_ZHENG_QUAN.getProductTag());
        } else if (type == ProductType.LIST_ZHAI_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_ZHAI_QUAN.getProductTag());
        } else if (type == ProductType.LIST_GU_QUAN.getProductId()) {
            tv.setText(ProductType.LIST_GU_QUAN.getProductTag());
        } else if (type == ProductType.LIST_CHUANG_XIN.getProductId()) {
            tv.setText(ProductType.LIST_CHUANG_XIN.getProductTag());
        } else if (type == ProductType.LIST_HAI_WAI_BAO_XIAN.getProductId()) {
            tv.setText(ProductType.LIST_HAI_WAI_BAO_XIAN.getProductTag());
        }
    }
}
