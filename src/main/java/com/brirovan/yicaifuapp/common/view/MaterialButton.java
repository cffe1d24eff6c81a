/*
 * An image view that handles its own clicks: it registers itself as the click listener and
 * forwards the stored productType to the callback. When no callback is set, a click does nothing.
 * setPressed also lowers the opacity to 0.6 while pressed and restores it on release.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The icon of a product entry: a tap reports the product type it stands for to its callback.
 * It dims while pressed.
 */
public class MaterialButton extends ImageView implements View.OnClickListener {

    private OnProductClickListener callBack;
    private String productType;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view holds a single click listener, so a later outside call to setOnClickListener
        // replaces this one and the callback stops firing.
        setOnClickListener(this);
    }

    public void setCallBack(OnProductClickListener callBack) {
        this.callBack = callBack;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            // productType is passed as it is, which is null if it was never set.
            callBack.onProductClick(productType);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }

    public interface OnProductClickListener {
        void onProductClick(String type);
    }
}
