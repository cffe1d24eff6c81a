/*
 * Lists the qijian series, each pairing a numeric value from 21 to 25 with a product id and a
 * display tag. The first four take their product id from ProductType entries, while the last uses
 * the literal 25. toString joins all three fields with no separators between them.
 */
package com.brirovan.yicaifuapp.module.product.select;

import com.dravizo.library.baseconfig.config.ProductType;

public enum ProductQijianSelectType {
	
	
	LIST_QIJIAN_MINGSHAN (21, ProductType.LIST_ZHAI_QUAN.getProductId(),  "名山系列"),
	LIST_QIJIAN_DACHUAN (22, ProductType.LIST_ZHENG_QUAN.getProductId(), "大川系列"),
	LIST_QIJIAN_SENGLIN (23, ProductType.LIST_GU_QUAN.getProductId(), "森林系列"),
	LIST_QIJIAN_QUNXING (24, ProductType.LIST_CHUANG_XIN.getProductId(), "群星系列"),
	LIST_QIJIAN_HAIYANG (25, 25, "海洋系列"),
	
	;

	
	
	private int value;
	private int productId;
	private String productTag;

	
	
	
	private ProductQijianSelectType(int value, int productId, String productTag) {
		this.value = value;
		this.productId = productId;
		this.productTag= productTag;
	}
	
	@Override
	public String toString() {
		return String.valueOf("value->"+value+"productId->"+productId+"productTag->"+productTag);
	}
	
	
	public int getValue() {
		return value;
	}

	public String getProductTag() {
		return productTag;
	}



}
