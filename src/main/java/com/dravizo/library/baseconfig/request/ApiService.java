/*
 * Retrofit interface for the app's HTTP calls: an IP lookup against a fixed absolute URL, plus a
 * generic GET and POST where the full URL and headers are given per call. The POST also carries a
 * request body.
 */
package com.dravizo.library.baseconfig.request;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

  @GET("http://ip.taobao.com/service/getIpInfo.php")
  public Call<ResponseBody> getIpInfo(@Query("ip") String token);

  @GET
  public Call<ResponseBody> getUrl(@Url String url, @HeaderMap Map<String, String> headers);

  @POST
  public Call<ResponseBody> postUrl(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

}
