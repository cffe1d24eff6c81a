/*
 * Caches a normal and a selected bitmap for one tab's ImageView, loading each from a URL with
 * Glide and swapping between them on request. Loads finish asynchronously, so each show method
 * does nothing until its bitmap exists, and the view keeps its current image meanwhile.
 */
package com.brirovan.yicaifuapp.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class TabIconHolder {
    private ImageView icon;
    private Bitmap normalBitmap,hoverBitmap;
    private Context context;
    /**
     * Keeps the view's Context for the Glide calls.
     */
    public TabIconHolder(ImageView icon){
        this.icon = icon;
        this.context = icon.getContext();
    }

    /**
     * needShowNow applies the bitmap as soon as it arrives. Pass true when this is the state
     * currently displayed, and false to only cache it.
     */
    public void loadNormalIcon(String uri,final boolean needShowNow) {
        Glide.with(context)
                .load(uri)
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                normalBitmap = resource;
                if (needShowNow) {
                    showNormalIcon();
                }
            }
        });
    }

    public void loadHoverIcon(String uri, final boolean needShowNow){
        Glide.with(context)
                .load(uri)
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                hoverBitmap = resource;
                if(needShowNow){
                    showHoverIcon();
                }
            }
        });
    }
    /**
     * normalBitmap stays null until its load finishes, so earlier calls have no effect.
     */
    public void showNormalIcon(){
        if (normalBitmap!=null) {
            icon.setImageBitmap(normalBitmap);
        }
    }
    public void showHoverIcon(){
        if (hoverBitmap!=null) {
            icon.setImageBitmap(hoverBitmap);
        }
    }
}
