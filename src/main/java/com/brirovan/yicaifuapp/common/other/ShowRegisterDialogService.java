/*
 * Started service that loads an image URL as a bitmap with Glide and then opens
 * RegisterCouponDialogActivity with it. start() puts the URL in the "imageUrl" extra,
 * onStartCommand reads it and begins the load, and the target callback passes the bitmap to the
 * activity and stops the service.
 */
package com.brirovan.yicaifuapp.common.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brirovan.yicaifuapp.module.transaction.coupons.RegisterCouponDialogActivity;

public class ShowRegisterDialogService extends Service {

    /**
     * Holds the service itself so the anonymous Glide target can use it as a Context.
     */
    private Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the load, so nothing is shown for that start.
        if (intent != null) {
            String imageUrl = intent.getStringExtra("imageUrl");
            loadImageAndShow(imageUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void loadImageAndShow(String url) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        // stopSelf is called only after a non-null bitmap has been passed on.
                        if(bitmap != null) {
                            // 展示图片
                            RegisterCouponDialogActivity.RegisterCouponDialogActivityInitInfo info = new RegisterCouponDialogActivity.RegisterCouponDialogActivityInitInfo();
                            info.imageBitmap = bitmap;
                            RegisterCouponDialogActivity.show(context, info);
                            stopSelf();
                        }
                    }
                });
    }

    /**
     * Starts the service with the URL as its "imageUrl" extra, the key onStartCommand reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ShowRegisterDialogService.class);
        intent.putExtra("imageUrl", url);
        context.startService(intent);
    }
}
