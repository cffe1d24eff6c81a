/*
 * Binds the @BindView fields of whichever subclass is being constructed to views found inside
 * itemView.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 项目商品列表ViewHolder
 */
public abstract class ProductBaseHolder {

    public ProductBaseHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
