/*
 * Single-method callback that reports an outcome as an int code.
 */
package com.brirovan.yicaifuapp.callback;

public interface ResultCallback {
     void onResult(int code);
}
