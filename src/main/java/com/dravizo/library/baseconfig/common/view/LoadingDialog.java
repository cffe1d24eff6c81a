/*
 * Shows a message in a themed dialog built from loading_dialog_layout; setMessage changes the text
 * at any time after construction.
 */
package com.dravizo.library.baseconfig.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dravizo.library.baseconfig.R;

/**
 * A small dialog with a spinning wheel and a message, shown while something loads.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageText;

    public LoadingDialog(Context context) {
        // Without a theme argument, the mydialog style is used.
        this(context, R.style.mydialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog_layout);
        messageText = (TextView) findViewById(R.id.loading_message);
        // Only outside taps are blocked; the back key still cancels, since a Dialog is cancelable
        // by default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
