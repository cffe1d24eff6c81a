/*
 * Shows a full-screen coupon tip dialog inside its own transparent activity. show starts the
 * activity and posts the init info as a sticky EventBus event, eventBusInit stores that info, and
 * onCreate builds the dialog with its image. Dismissing or cancelling the dialog finishes the
 * activity, and the look button also opens the coupon list.
 */
package com.brirovan.yicaifuapp.module.transaction.coupons;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.brirovan.yicaifuapp.common.view.RegisterTipsHolder;

import org.greenrobot.eventbus.EventBus;

public class RegisterCouponDialogActivity extends BaseActivity {

    private RegisterCouponDialogActivityInitInfo initInfo;

    private CouponEventBusPresenter presenter;

    private Context context;

    public RegisterCouponDialogActivity() {
    }

    public static void show(Context context, RegisterCouponDialogActivityInitInfo initInfo) {
        Intent i = new Intent();
        // NEW_TASK lets show be called with a non-activity context; with CLEAR_TOP, if this
        // activity is already in the task, the activities above it are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(context, RegisterCouponDialogActivity.class);
        context.startActivity(i);
        // Posted sticky so the value is kept and still delivered to a subscriber that registers
        // after this call, such as the activity being started.
        EventBus.getDefault().postSticky(new ValueHolder<>(initInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the base layout's background transparent so only the dialog is drawn.
        mainRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        presenter = new CouponEventBusPresenter(this);
        setupDialog();
        handleInitInfo();
    }

    /**
     * Reads initInfo.imageBitmap, so initInfo has to be set through eventBusInit before onCreate
     * reaches this call.
     */
    private void setupDialog() {
        context = this;
        RegisterTipsHolder holder = new RegisterTipsHolder();
        final Dialog dialog =
                DateDialogUtils.showCenteredDialog(holder.inflateView(getLayoutInflater()),
                        0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        holder.setImage(initInfo.imageBitmap);

        // Both dismiss and cancel finish the activity, so every way of closing the dialog also
        // ends it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        holder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss fires the dismiss listener, which finishes this activity; the coupon
                // list is still started through the saved context.
                dialog.dismiss();
                startActivity(new Intent(context, MyCouponsActivity.class));
            }
        });

        holder.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    private void handleInitInfo() {
        if (initInfo != null) {
        }
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        // Keeps only the first matching value; later events and values of other types are ignored.
        if (initInfo == null) {
            if (valueHolder.value instanceof RegisterCouponDialogActivityInitInfo) {
                initInfo = (RegisterCouponDialogActivityInitInfo) valueHolder.value;
            }
        }
    }

    public static class RegisterCouponDialogActivityInitInfo {

        public Bitmap imageBitmap;

        public RegisterCouponDialogActivityInitInfo() {
        }
    }
}
