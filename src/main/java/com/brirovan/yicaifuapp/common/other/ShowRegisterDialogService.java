package com.brirovan.yicaifuapp.common.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.bumptech.glide.g_2;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.g;
import com.brirovan.yicaifuapp.module.transaction.coupons.RegisterCouponDialogActivity;

public class ShowRegisterDialogService extends Service {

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
        String imageUrl = intent.getStringExtra("imageUrl");
        loadImageAndShow(imageUrl);
        return super.onStartCommand(intent, flags, startId);
    }

    public void loadImageAndShow(String url) {
        g_2.c(context)
                .a(url)
                .h()
                .a(new g<Bitmap>(){

                    @Override
                    public void a(Bitmap bitmap, c animation) {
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

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ShowRegisterDialogService.class);
        intent.putExtra("imageUrl", url);
        context.startService(intent);
    }
}
