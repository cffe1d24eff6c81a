/*
 * Shows a modal loading dialog instead of an inline view. createView only stores the Context and
 * returns an empty placeholder View; startLoading and stopLoading open and close the dialog.
 */
package com.dravizo.library.baseconfig.module.web.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dravizo.library.baseconfig.R;

/**
 * 页面加载动画回调类
 */
public class LoadingDialog implements LoadingView{

    private com.dravizo.library.baseconfig.common.view.LoadingDialog dialog;
    private Context context;

    @Override
    public View createView(Context context) {
        this.context = context;
        return new View(context);
    }

    @Override
    public void startLoading() {
        // A dialog that is already showing is kept, so repeated starts open only one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new com.dravizo.library.baseconfig.common.view.LoadingDialog(context, R.style.mydialog);
            try {
                dialog.show();
            } catch (Exception e) {
                // If show throws, the field is cleared so that the next startLoading tries again.
                dialog = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopLoading() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }
}
