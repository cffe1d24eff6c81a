package com.brirovan.yicaifuapp.common.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brirovan.yicaifuapp.R;

/**
 * The content of the dialog shown after registering: the reward picture, a button to look at the
 * coupons and a close icon; the screen sets what the two do.
 */
public class RegisterTipsHolder {

    public Button lookButton;
    public ImageView closeImage;
    private ImageView image;

    /**
     * Must run before setImage, which uses the view it looks up. With no parent given, the root's
     * own layout_ attributes are not applied.
     */
    public View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.register_tips_layout, null);
        image = (ImageView) view.findViewById(R.id.register_tips_image);
        lookButton = (Button) view.findViewById(R.id.register_tips_look);
        closeImage = (ImageView) view.findViewById(R.id.register_tips_close);
        return view;
    }

    public void setImage(Bitmap bitmap) {
        // A null bitmap leaves the layout's own picture in place.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
