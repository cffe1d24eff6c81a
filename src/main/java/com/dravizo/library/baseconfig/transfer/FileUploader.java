/*
 * Uploads one local file as the body of a POST request on an AsyncTask and reports progress, the
 * first line of the server's reply and completion to an UploadListener. The background work checks
 * the network, opens a connection on the URL from RetrofitClient.redirectUrl, sets signed headers
 * built from AppConfig and RequestBuilder.ParamSigner, streams the file in 16 KB chunks, and reads
 * the reply only on HTTP 200. responseBody and the returned byte count carry the outcome to
 * onPostExecute, which picks success or failure on the main thread.
 */
package com.dravizo.library.baseconfig.transfer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.httpretrofit.RetrofitClient;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.AppConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FileUploader {

    private UploadListener listener;
    private String requestUrl;
    private String filePath;
    private String fileName;
    private Context context;
    private File file;
    /**
     * Stays "" unless a 200 reply is read; readLine can also leave it null when the reply body is
     * empty.
     */
    private String responseBody = "";
    private String logTag = "UpLoadFileManager";

    /**
     * Bound to the Looper of the constructing thread, so a failed network check on the background
     * thread can show its toast there; only code 0, network unavailable, is handled.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtils.show("网络不可用");
            }
        }
    };

    /**
     * Set by startUpload and used only for the elapsed-time log lines.
     */
    private long startTime;

    public FileUploader(Context context, String requestUrl, String filePath, String fileName, UploadListener listener) {
        super();
        this.requestUrl = requestUrl;
        this.listener = listener;
        this.filePath = filePath;
        this.fileName = fileName;
        this.context = context.getApplicationContext();
        // A null or empty path leaves file null; the task then returns 0 at once, with no toast,
        // and ends in onFailure("").
        if (!TextUtils.isEmpty(filePath))
            file = new File(filePath);
    }

    public void startUpload() {
        startTime = System.currentTimeMillis();
        LogUtil.log(logTag, "startUpLoad,requestUrl is ->" + requestUrl);
        LogUtil.log(logTag, "startUpLoad,filePath is ->" + filePath);
        LogUtil.log(logTag, "startUpLoad,fileName is ->" + fileName);
        new UploadTask().execute();
    }

    /**
     * @return 网络是否可用
     */
    private boolean checkNetwork() {
        boolean isUpload = true;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendStatus(0);
            isUpload = false;
        }
        return isUpload;
    }

    /**
     * 发送消息到 Handler
     */
    private void sendStatus(int operateStatus) {
        Message msg = Message.obtain();
        msg.what = operateStatus;
        toastHandler.sendMessage(msg);
    }

    /**
     * 文件上传的回调
     */
    public interface UploadListener {
        void onProgress(int progress);

        void onSuccess(String result);

        void onFailure(String result);

        void onFinish();
    }

    private class UploadTask extends AsyncTask<String, Integer, Long> {

        /**
         * These fields belong to each task; the count returned by doInBackground is compared with
         * total in onPostExecute.
         */
        private long uploaded;
        private long total;

        @Override
        protected Long doInBackground(String... params) {
            long uploadFinish = 0;
            if (file == null) {
                return uploadFinish;
            }

            // A fresh random UUID for each upload serves as the boundary named in the Content-Type
            // header.
            String BOUNDARY = UUID.randomUUID().toString();
            HttpURLConnection conn;
            OutputStream output = null;
            InputStream input = null;
            try {

                if (!checkNetwork()) {
                    return uploadFinish;
                }

                URL url = RetrofitClient.redirectUrl(requestUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are in milliseconds, so 100000000 ms is roughly 27.8 hours.
                conn.setReadTimeout(100000000);
                conn.setConnectTimeout(100000000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                //定义允许POST请求
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", "utf-8");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

                // The same timestamp goes into the timeStamp header and into the signature, and
                // the literal "1.0.0" is both sent as apiVersion and passed to md5Sign.
                String timeStamp = RequestBuilder.ParamSigner.currentTimestamp();
                String appKey = AppConfig.appKey;
                String signKey = AppConfig.signKey;
                // Falls back to the file's own name when fileName is null or empty.
                conn.setRequestProperty("X-File-Name", TextUtils.isEmpty(fileName) ? file.getName() : fileName);
                conn.setRequestProperty("appKey", AppConfig.appKey);
                conn.setRequestProperty("timeStamp", timeStamp);
                conn.setRequestProperty("apiVersion", "1.0.0");
                conn.setRequestProperty("channel", String.valueOf(AppConfig.channelId));
                conn.setRequestProperty("sign", RequestBuilder.ParamSigner.md5Sign(timeStamp, "1.0.0", signKey, appKey));

                // The headers are read before getOutputStream connects, because HttpURLConnection
                // throws IllegalStateException for getRequestProperties once connected; only the
                // first value of each header is logged.
                Map<String, List<String>> requestHead = conn.getRequestProperties();
                if (requestHead != null) {
                    Iterator<Map.Entry<String, List<String>>> iterator = requestHead.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = iterator.next();
                        String headerKey = entry.getKey();
                        List<String> headerValue = entry.getValue();
                        // 签名不写入日志
                        LogUtil.log(logTag, "requestHead," + headerKey + " = "
                                + ("sign".equals(headerKey) ? "***" : headerValue.get(0)));
                    }
                }
                // The body is the file's bytes in 16 KB chunks with nothing written around them;
                // the name travels in the X-File-Name header.
                output = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(output);
                // total is the file length taken before reading; a zero-length file gives total 0
                // and therefore a failure even on a 200 reply.
                total = file.length();
                LogUtil.log(logTag, "fileTotalSize is ->" + total);
                input = new FileInputStream(file);

                byte[] buffer = new byte[16 * 1024];
                int length = 0;
                while ((length = input.read(buffer)) != -1) {
                    dos.write(buffer, 0, length);
                    uploaded += length;

                    // Example: 49152 of 65536 bytes written gives (int)(49152 * 100.0 / 65536) =
                    // 75.
                    publishProgress((int) (uploaded * 100.0f / total));
                }

                // input is closed here and again in finally; closing a FileInputStream a second
                // time has no effect.
                input.close();
                dos.flush();

                LogUtil.log(logTag, "upload write file time,is ->" + (System.currentTimeMillis() - startTime) + "ms");

                // getResponseCode completes the request and waits for the reply; any code other
                // than 200 leaves uploadFinish at 0 and responseBody at "", which leads to
                // onFailure.
                int resCode = conn.getResponseCode();
                LogUtil.log(logTag, "resCode is ->" + resCode);
                if (resCode == 200) {
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is, "utf-8");
                    BufferedReader br = new BufferedReader(isr);
                    // Only the first line of the reply body is kept.
                    responseBody = br.readLine();
                    LogUtil.log(logTag, "response result,is ->" + responseBody);
                    is.close();
                    long endTime = System.currentTimeMillis();
                    LogUtil.log(logTag, "upload all spend time,is ->" + (endTime - startTime) + "ms");
                    uploadFinish = uploaded;
                }
            } catch (MalformedURLException e) {
                // Every exception is only printed; uploadFinish stays 0 unless the 200 branch ran
                // to its end.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return uploadFinish;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress values arrive here on the main thread, where the listener is called.
            super.onProgressUpdate(values);
            if (listener != null) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Long finishUpload) {
            // Success needs a positive file length written in full and a 200 reply; onFinish runs
            // after either callback.
            if (finishUpload == total && total > 0) {
                if (listener != null) {
                    listener.onSuccess(responseBody);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(responseBody);
                }
            }
            if (listener != null) {
                listener.onFinish();
            }
        }

    }
}
