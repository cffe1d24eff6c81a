/*
 * Lists the six list types. Each has a value from 20 to 25, which the controller factory uses to
 * find a class. Each also has a product id, which is -1 for the "all" list, 25 for
 * LIST_QIJIAN_HAIYANG, and otherwise comes from ProductType. The third field is a display tag. The
 * product id is exposed only through toString.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import com.dravizo.library.baseconfig.config.ProductType;

public enum ProductQijianType {
	/** 全部 */
	LIST_QIJIAN_ALL(20, -1, "全部"),
	/** 名山系列 */
	LIST_QIJIAN_MINGSHAN(21, ProductType.LIST_ZHAI_QUAN.getProductId(), "名山系列"),
	/** 大川系列 */
	LIST_QIJIAN_DACHUAN(22, ProductType.LIST_ZHENG_QUAN.getProductId(), "大川系列"),
	/** 森林系列 */
	LIST_QIJIAN_SENGLIN(23, ProductType.LIST_GU_QUAN.getProductId(), "森林系列"),
	/** 群星系列 */
	LIST_QIJIAN_QUNXING(24, ProductType.LIST_CHUANG_XIN.getProductId(), "群星系列"),
    /** 海洋系列 */
    LIST_QIJIAN_HAIYANG(25, 25, "海洋系列");

    private int productId;
	private int value;
	private String productTag;

	/**
	 * Arguments come in the order value, productId, tag, which differs from the field declaration
	 * order.
	 */
	ProductQijianType(int value, int productId, String tag) {
		this.value = value;
		this.productId = productId;
		this.productTag = tag;
	}

	@Override
	public String toString() {
		return String.valueOf("value->" + value + "productId->" + productId + "productTag->" + productTag);
	}

	public int getValue() {
		return value;
	}

	public String getProductTag() {
		return productTag;
	}
}
