package com.brirovan.yicaifuapp.b;

/**
 * Single-method callback that reports an integer result code.
 */
public interface ResultCallback {
     void onResult(int code);
}
