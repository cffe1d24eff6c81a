package com.dravizo.library.baseconfig.module.editlist;

/**
 * The int value is what EditListActivity.start sends as the type extra and what createImpl
 * matches on.
 */
public enum ListImlType {
	LIST_GUESTS(0),
	LIST_PRODUCT_COMPAREED(1); //产品对比

	private int value;

	private ListImlType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
}
