/*
 * Builds Retrofit-backed HttpRequest objects from a fluent set of options. create starts a builder
 * in mode 0, which build turns into a signed JSON POST; mode 1 gives a plain GET and any other
 * mode gives null. In mode 0, ParamSigner completes the JSON params with app key, timestamp,
 * versions, channel and user fields, plus an MD5 sign over the key string, API version, app key
 * and timestamp. The request is then sent with the given headers.
 */
package com.dravizo.library.baseconfig.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.httpretrofit.request.RetrofitRequest;
import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.AppUtil;
import com.common.util.LogUtil;
import com.common.util.Md5Util;
import com.dravizo.library.baseconfig.BaseApplication;
import com.dravizo.library.baseconfig.settings.AppConfig;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * @Description: 封工厂，生成okhttp和retrofit的请求
 */
public class RequestBuilder {

  public static Gson gson = new Gson();


  /**
   * In build, 0 means signed POST and 1 means GET; the constructor is private and create always
   * passes 0.
   */
  private int mode = 0;
  private String url;
  private JSONObject params;

  private boolean enableCache;
  private boolean useSign;

  private ResponseCallback callback;
  private Class responseClass;
  private Bundle extras;
  private String tag;

  private Map<String, String> headers;

  private RequestBuilder(String url, int mode) {
    this.params = new JSONObject();
    this.headers = new HashMap<>();
    this.enableCache = true;
    this.useSign = true;
    this.mode = mode;
    this.url = HttpManager.onIpResolveError(url);
  }


  public static RequestBuilder create(String url) {
    return new RequestBuilder(url, 0);
  }

  public RequestBuilder setJsonBody(String json) {
    try {
      // Replaces any params added before. An unparsable string prints the error and leaves the
      // earlier params in place.
      this.params = new JSONObject(json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }

  public RequestBuilder addParam(String key, Object value) {
    try {
      // Putting an existing key replaces its value; a JSONException is printed and the value
      // skipped.
      this.params.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }

  public RequestBuilder setExtras(Bundle extras) {
    this.extras = extras;
    return this;
  }

  public RequestBuilder setTag(String tag) {
    this.tag = tag;
    return this;
  }

  public RequestBuilder setEnableCache(boolean enableCache) {
    this.enableCache = enableCache;
    return this;
  }

  public RequestBuilder setHeaders(Map<String, String> headers) {
    // Null becomes an empty map because Retrofit rejects a null @HeaderMap. A given map is kept by
    // reference, not copied.
    if (headers == null) {
      this.headers = new HashMap<>();
    } else {
      this.headers = headers;
    }
    return this;
  }

  public RequestBuilder setCallback(ResponseCallback callback) {
    this.callback = callback;
    return this;
  }

  public RequestBuilder setResponseClass(Class responseClass) {
    this.responseClass = responseClass;
    return this;
  }

  public RequestBuilder setUseSign(boolean useSign) {
    this.useSign = useSign;
    return this;
  }

  public HttpRequest build() {
    if (mode == 0) {
      String signKey = AppConfig.signKey;
      // A param named isPicture switches the sign key to the image server value. Only its presence
      // matters, not its value, and it is removed so it is not sent.
      if (params.has("isPicture")) {
          params.remove("isPicture");
        signKey = AppConfig.imageServerName;
      }
      // ParamSigner changes params in place. If build runs twice, the second run finds the
      // timeStamp written by the first and signs with that old value again.
      String param = ParamSigner.signParams(params, signKey, AppConfig.appKey, useSign).toString();
      Call<ResponseBody> call = HttpManager.getApiService().postUrl(url, headers, toRequestBody(param));
      RetrofitRequest request = new RetrofitRequest(call, callback, responseClass);
      request.setUrl(url);
      // Extras and tag are applied only on the POST path; the GET branch sets neither.
      if (extras != null) {
        request.setExtras(extras);
      }
      if (!TextUtils.isEmpty(tag)) {
        request.setTag(tag);
      }
      return request;
    } else if (mode == 1) {
      Call<ResponseBody> call = HttpManager.getApiService().getUrl(url, headers);
      RetrofitRequest request = new RetrofitRequest(call, callback, responseClass);
      request.setUrl(url);
      return request;
    } else {
      return null;
    }
  }

  private static RequestBody toRequestBody(String params) {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
  }

  public static class ParamSigner {

    /**
     * Values already in the params override the defaults: apiVersion, appKey, timeStamp and
     * version are read from the JSON when present, and the key string comes from a field spelled
     * ketStoreStr. The sign is computed from those final values. userId and userMobile are always
     * overwritten from stored preferences.
     */
    protected static JSONObject signParams(JSONObject jsonParams, String keyStoreStr, String appKey, boolean useSign) {
      try {
        Context context = BaseApplication.context;
        String apiVersion = AppConfig.appVersion;
        if (jsonParams.has("apiVersion")) {
          apiVersion = jsonParams.getString("apiVersion");
        }
        if (jsonParams.has("appKey")) {
          appKey = jsonParams.getString("appKey");
        }
        if (jsonParams.has("ketStoreStr")) {
          keyStoreStr = jsonParams.getString("ketStoreStr");
        }
        String timeStamp = currentTimestamp();
        if (jsonParams.has("timeStamp")) {
          timeStamp = jsonParams.getString("timeStamp");
        }
        String version = jsonParams.has("version") ? jsonParams.getString("version") : AppUtil.getVersionName(context);
        jsonParams.put("appKey", appKey);
        jsonParams.put("timeStamp", timeStamp);
        jsonParams.put("apiVersion", apiVersion);
        jsonParams.put("channel", AppConfig.channelId);
        jsonParams.put("version", version);
        jsonParams.put("sign", md5Sign(timeStamp, apiVersion, keyStoreStr, appKey));

        jsonParams.put("userId", UserPrefs.getLogin(context));
        jsonParams.put("userMobile", UserPrefs.getMobile(context));

      } catch (JSONException e) {
        e.printStackTrace();
      }
      return jsonParams;
    }

    /**
     * Example: key string K, apiVersion 1.0, appKey A and timestamp T give the MD5 of K followed
     * by apiVersion1.0, appKeyA and timeStampT, all joined with no separators.
     */
    public static String md5Sign(String timeStamp, String apiVersion, String keyStoreStr, String appKey) {

      String toMd5Str = buildSignSource(timeStamp, apiVersion, keyStoreStr, appKey);

      return Md5Util.md5(toMd5Str);
    }

    private static String buildSignSource(String date, String ver, String keyStoreStr, String appKey) {
      StringBuffer sb = new StringBuffer();

      sb.append(keyStoreStr).append("apiVersion").append(ver).append("appKey").append(appKey).append("timeStamp").append(date);


      // The log line leaves out the key string itself.
      LogUtil.info("getToMd5Str date is ->" + date + "->" + ver + "->" + appKey);
      return sb.toString();
    }

    public static String currentTimestamp() {
      // Uses the device's default time zone and locale at whole-second precision. A new
      // SimpleDateFormat is made per call because that class is not thread-safe.
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }
  }

}
