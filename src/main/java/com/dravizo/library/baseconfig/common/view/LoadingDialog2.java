package com.dravizo.library.baseconfig.common.view;

import android.content.Context;

/**
 * Holds one LoadingDialog: show(context) opens it unless it is showing, dismiss() closes it.
 */
public class LoadingDialog2 {

    private LoadingDialog dialog;

    public void show(Context context) {
        // A new dialog is built whenever none is showing, using the context of this call.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LoadingDialog(context);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        dialog = null;
    }
}
