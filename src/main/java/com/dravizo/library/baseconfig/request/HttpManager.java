/*
 * Sets up the shared Retrofit client and hands out one lazily created ApiService. init configures
 * the client with the application, debug flag and a logger, then sets the base URL. getApiService
 * builds the service from the client's Retrofit object the first time it is asked for and keeps
 * it. createSslSocketFactory builds a TLS socket factory whose trust manager accepts a server only
 * when the first certificate's public key matches a fixed hex value.
 */
package com.dravizo.library.baseconfig.request;

import android.util.Log;

import com.common.httpretrofit.RetrofitClient;
import com.common.net.base.HttpLogger;
import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.BaseApplication;

import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp管理类
 */
public class HttpManager {

  private static ApiService apiService;
  private static Map<String, String> commonHeaders = new HashMap<>();

  public static ApiService getApiService() {
    // Created on the first call from the client's Retrofit object at that moment, then reused for
    // every later call.
    if (apiService == null) {
      apiService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }
    return apiService;
  }

  public static void init(boolean debug) {
    RetrofitClient httpBuilder = RetrofitClient.getInstance();
    httpBuilder.setApplication(BaseApplication.application);
    httpBuilder.setDebug(debug);
    // Routes the client's debug and error logs into LogUtil at the same levels.
    httpBuilder.setLogger(new HttpLogger() {

      @Override
      public void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
      }

      @Override
      public void error(String tag, String msg) {
        LogUtil.error(tag, msg);
      }
    });
    httpBuilder.init();

    // 返回值未被使用
    if (createSslSocketFactory() != null) {
    }
    httpBuilder.setBaseUrl("https://api4app.finance.example/api/");

  }

  /**
   * Returns the URL unchanged after logging it. RequestBuilder passes every URL through here, so
   * the request goes to exactly the URL supplied.
   */
  public static String onIpResolveError(String url) {
    String host = url;
    Log.e("OkHttpManager", "get ip error，final host is ->" + host);
    return host;
  }

  public static SSLSocketFactory createSslSocketFactory() {
    SSLSocketFactory ssfFactory = null;
    TrustManager[] tm = new TrustManager[]{new X509TrustManager() {

      @Override
      public X509Certificate[] getAcceptedIssuers() {
        // An empty accepted-issuer list; acceptance rests on the key comparison in
        // checkServerTrusted, not on issuers.
        return new X509Certificate[0];
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain,
                                     String authType) throws CertificateException {

        Log.e("OkHttpManager", "checkServerTrusted");
        // A null or empty chain raises IllegalArgumentException rather than CertificateException.
        if (chain == null) {
          Log.e("OkHttpManager", "checkServerTrusted,chain == null");
          throw new IllegalArgumentException(
              "checkServerTrusted:x509Certificate array isnull");
        }

        if (!(chain.length > 0)) {
          Log.e("OkHttpManager", "checkServerTrusted,!(chain.length > 0");
          throw new IllegalArgumentException(
              "checkServerTrusted: X509Certificate is empty");
        }

        PublicKey publicKey = chain[0].getPublicKey();
        // The DER-encoded key becomes a positive BigInteger and then lowercase hex with no leading
        // zeros; the comparison below ignores case.
        String strEncode = new BigInteger(1, publicKey.getEncoded()).toString(16);
        // 固定的服务端公钥
        String strKey = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100975da1152e78bad205f1fe6869de01baa19cee45dc51c8f016a403289e891937d7399643c7c3011a41744d5327ee2eed03cd987b97f163051af2a651006e6cd48d3060d9739c852fc95dcdb11ce29ee7628f778b996af1c08d74855d2122d0380e0f7aed55db262ad0b69b306c3ee47daf422335923a80737f015fc6b02ab1e1fe18a37386a88340311093cef1abb667509753c38f38580860bb4ebc205068b2f87b0c7f60e044a4b7bdccf3fff5bf37f6a94e5ce10aa5df1ca680f7fdc6e2b1f2887006bbf98517c6e4321c935a78d65d699c5b1d35c2f10f3b15ddd5846ef06683e66111317356eea925ce7ae523da14a0368991587cb465e253755b73db470203010001";

        // Only chain[0]'s key is compared. A mismatch rejects the handshake with a message holding
        // both keys.
        if (!strKey.equalsIgnoreCase(strEncode)) {

          throw new CertificateException(
              "checkServerTrusted: Expected public key: "
                  + strKey + ", got public key:" + strEncode);
        }
        Log.e("OkHttpManager", "checkServerTrusted,ok");
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain,
                                     String authType) throws CertificateException {
      }
    }};

    try {
      // Null key managers mean no client certificate is offered. On NoSuchAlgorithmException or
      // KeyManagementException the error is printed and the method returns null.
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, tm, new SecureRandom());
      ssfFactory = sslContext.getSocketFactory();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }
    return ssfFactory;
  }

}
