/*
 * Shows the sign-in result as a full-screen dialog inside a transparent activity. start launches
 * the activity and posts the init data as a sticky event-bus value. eventBusInit stores the first
 * matching value, and fillDialogData binds it to the dialog only if it has arrived by then. The
 * dialog dismisses itself after three seconds, and any dismissal or cancel finishes the activity.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.common.util.ScreenUtil;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.brirovan.yicaifuapp.bean.SignInAddExpInfo;
import com.brirovan.yicaifuapp.common.view.SignInHolder;

import org.greenrobot.eventbus.EventBus;

public class SignDialogActivity extends BaseActivity{
    private LoadEventKeys eventKeys;
    private SignInHolder signInHolder;

    /**
     * Carried to the activity through the event bus rather than in the Intent extras.
     */
    public static class SignDialogActivityInitInfo {
        public SignInAddExpInfo signInAddExpInfo;
        public int isLogined;
    }

    private SignDialogActivityInitInfo initInfo;

    public static void start(Context context, SignDialogActivityInitInfo initInfo) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets start be called from a non-activity context; CLEAR_TOP
        // removes activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SignDialogActivity.class);
        context.startActivity(intent);
        // The event is posted as sticky, so a subscriber that registers after this call still
        // receives it.
        EventBus.getDefault().postSticky(new ValueHolder<SignDialogActivityInitInfo>(initInfo));
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the activity's own background transparent, so only the dialog shows.
        mainRelativeLayout.setBackgroundColor(0x00000000);
        // Created per activity instance, so its keys carry this instance's creation time.
        eventKeys = new LoadEventKeys(this);
        showDialog();
        fillDialogData();
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        // Keeps only the first SignDialogActivityInitInfo it receives; later values are ignored.
        if (initInfo == null && valueHolder.value instanceof SignDialogActivityInitInfo) {
            this.initInfo = (SignDialogActivityInitInfo) valueHolder.value;
        }
    }

    private void showDialog() {
        signInHolder = new SignInHolder();
        // The dialog is sized to the full screen width and height.
        final Dialog dialog = DateDialogUtils.showCenteredDialog(signInHolder.inflateView(getLayoutInflater()), 0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Whichever way the dialog closes, the host activity finishes with it.
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // close the dialog automatically after three seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling dismiss triggers the dismiss listener, which finishes the activity.
                dialog.dismiss();
            }
        }, 3000);
    }

    private void fillDialogData() {
        // If eventBusInit has not stored the data yet, the dialog is shown without any bound info.
        if (initInfo != null) {
            signInHolder.bindInfo(initInfo.signInAddExpInfo);
        }
    }
}
