/*
 * Shortcut entry points that build a signed POST request through RequestBuilder. They differ only
 * in the Accept-Version header they send: 1.0.0, 2.0, 2.1.0, or none. Each takes the JSON body as
 * a string and passes tag, extras, response class and callback through unchanged.
 */
package com.dravizo.library.baseconfig.request;

import android.content.Context;
import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {

    public static HttpRequest requestV1(Context context, String url, String params, Class responseClass, String tag, Bundle extras, ResponseCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "1.0.0");
        return buildRequest(context, url, params, responseClass, tag, extras, callback, headers);
    }


    public static HttpRequest requestWithoutHeaders(Context context, String url, String params, Class responseClass, String tag, Bundle extras, ResponseCallback callback) {
        // Null headers make setHeaders use an empty map, so this request carries no
        // Accept-Version.
        return buildRequest(context, url, params, responseClass, tag, extras, callback, null);
    }


    public static HttpRequest requestV2(Context context, String url, String params, Class responseClass, String tag, Bundle extras, ResponseCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "2.0");
        return buildRequest(context, url, params, responseClass, tag, extras, callback, headers);
    }

    public static HttpRequest requestV21(Context context, String url, String params, Class responseClass, String tag, Bundle extras, ResponseCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "2.1.0");
        return buildRequest(context, url, params, responseClass, tag, extras, callback, headers);
    }

    private static HttpRequest buildRequest(Context context, String url, String params, Class responseClass, String tag, Bundle extras, ResponseCallback callback, Map<String, String> headers) {
        // build reads every field only at the end, so the order of these setters does not change
        // the result. A params string that is not valid JSON leaves the body empty apart from the
        // signing fields.
        return RequestBuilder.create(url)
                .setHeaders(headers)
                .setJsonBody(params)
                .setExtras(extras)
                .setTag(tag)
                .setResponseClass(responseClass)
                .setCallback(callback)
                .build();
    }


}
