/*
 * Receives a result as a request code plus a Bundle of extra values.
 */
package com.dravizo.library.baseconfig.callback;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(int requestCode, Bundle bundle);
}
