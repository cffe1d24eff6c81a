package com.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Collects rules and, on validate, shows the message of the first one that failed.
 */
public class ValidationChecker {

    private final Context context;
    private String failure;

    public ValidationChecker(Context context) {
        this.context = context;
    }

    public void addRule(String message, boolean ok) {
        // Only the first failing rule's message is kept. failure is never reset, so one checker
        // serves one validation.
        if (!ok && failure == null) {
            failure = message;
        }
    }

    public boolean validate() {
        if (failure != null) {
            // Shown on the context given to the constructor.
            Toast.makeText(context, failure, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
