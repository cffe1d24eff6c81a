/*
 * Holds whether a product row shows its type label; create starts with the label hidden, and the
 * setter returns this so calls can chain.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

public class DisplayOption {

	private boolean typeLabelVisible = false;

	public static DisplayOption create() {
		DisplayOption displayOption = new DisplayOption();
		displayOption.typeLabelVisible = false;
		return displayOption;
	}

	public boolean getTypeLabelVisible() {
		return typeLabelVisible;
	}

	public DisplayOption setTypeLabelVisible(boolean visible) {
		typeLabelVisible = visible;
		return this;
	}

}
