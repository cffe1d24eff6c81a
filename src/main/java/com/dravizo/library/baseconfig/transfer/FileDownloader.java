/*
 * Downloads one URL to savePath/fileName on an AsyncTask, streams it in 16 KB chunks and reports a
 * percentage to a DownloadListener, then success or failure, then onFinish. Before connecting,
 * checkEnvironment tests the network, the SD card and its free space, and posts a status code to
 * toastHandler, which shows the matching toast. The byte count returned by the background work
 * reaches onPostExecute, which compares it with the content length to decide the outcome.
 * targetFile is set during the download and read again on success.
 */
package com.dravizo.library.baseconfig.transfer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.common.httpretrofit.RetrofitClient;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into savePath/fileName on an AsyncTask and reports progress and result through
 * DownloadListener. The URL goes out through the API setting, as the app's HTTP client sends it.
 */
public class FileDownloader {

    private DownloadListener listener;
    private String requestUrl;
    private String savePath;
    private String fileName;
    private Context context;
    private File targetFile;

    private String logTag = "DownLoadFileManager";

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, which
     * must have one; this lets the background thread trigger toasts there. Codes: 0 means no
     * network, 1 means the SD card is unavailable, 2 means SD storage is low.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtils.show("网络不可用");
            } else if (msg.what == 1) {
                ToastUtils.show("SD卡不可用");
            } else if (msg.what == 2) {
                ToastUtils.show("SD卡存储不足");
            }
        }
    };

    public FileDownloader(Context context, String requestUrl, String savePath, String fileName, DownloadListener listener) {
        super();
        this.requestUrl = requestUrl;
        this.listener = listener;
        this.savePath = savePath;
        this.fileName = fileName;
        // Holding the application context keeps an Activity from being retained while the task
        // runs.
        this.context = context.getApplicationContext();
    }

    /**
     * 开始进行下载。
     */
    public void startDownload() {
        LogUtil.log(logTag, "startDwonLoad,requestUrl is ->" + requestUrl);
        LogUtil.log(logTag, "startDwonLoad,savePath is ->" + savePath);
        LogUtil.log(logTag, "startDwonLoad,fileName is ->" + fileName);

        // Each call starts a new task, and every such task writes to the same target file.
        new DownloadTask().execute();
    }

    /**
     * @return 返回是否进行文件下载.
     */
    private boolean checkEnvironment() {
        // The checks stop at the first failure, so only one toast code is sent; the threshold of
        // 100 is in whatever unit FileUtil.getSdCardFreeSpace returns.
        boolean isDownLoad = true;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendStatus(0);
            isDownLoad = false;
        } else if (!FileUtil.isSdCardAvailable()) {
            sendStatus(1);
            isDownLoad = false;
        } else if (FileUtil.getSdCardFreeSpace() < 100) {
            sendStatus(2);
            isDownLoad = false;
        }
        return isDownLoad;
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
     * 文件下载的回调. <br>
     * <b>onSuccess:</b>下载成功，返回文件的保存路径<br>
     * <b>onFailure:</b>下载失败,<br>
     * <b>onProgress:</b>下载进度，返回int类型的百分比值<br>
     * <b>onFinish:</b>下载成功/失败 最后回调的一个方法
     */
    public interface DownloadListener {
        void onSuccess(String path);

        void onFailure();

        void onProgress(int progress);

        void onFinish();
    }

    private class DownloadTask extends AsyncTask<String, Integer, Long> {

        /**
         * Counts the bytes written; doInBackground returns this value and onPostExecute compares
         * it with total.
         */
        private long downloaded;
        private long total;

        @Override
        protected Long doInBackground(String... params) {
            long downLoaded = 0;
            FileOutputStream output = null;
            InputStream input = null;
            try {
                if (!checkEnvironment()) {
                    // An environment failure returns 0 before any file is touched; total is still
                    // 0 at that point, so onPostExecute reports a failure.
                    return downLoaded;
                }
                FileUtil.ensureDir(savePath);
                targetFile = new File(savePath + File.separator + fileName);
                FileUtil.prepareFile(targetFile.getAbsolutePath());

                // The connection is opened on the URL returned by RetrofitClient.redirectUrl, not
                // directly on requestUrl.
                URL url = RetrofitClient.redirectUrl(requestUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                input = new BufferedInputStream(conn.getInputStream());
                // getContentLength gives -1 when the server sends no length; downloaded < total is
                // then false on the first pass, nothing is written and the result is a failure.
                total = conn.getContentLength();
                LogUtil.log(logTag, "update fileTotalSize is --->" + total);
                output = new FileOutputStream(targetFile);

                // 写入文件
                byte data[] = new byte[16 * 1024];
                int count = -1;
                // Reading stops at the end of the stream or once the declared length is reached.
                // Progress example: 16384 of 65536 bytes gives (int)(16384 * 100.0 / 65536) = 25.
                while ((count = input.read(data)) != -1 && downloaded < total) {
                    output.write(data, 0, count);
                    downloaded += count;
                    publishProgress((int) (downloaded * 100.0f / total));
                }
            } catch (Exception e) {
                // Errors are only printed; the partial count is still returned, so an interrupted
                // download ends in onFailure.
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
            return downloaded;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values passed to publishProgress on the background thread arrive here on the main
            // thread, where the listener is called.
            super.onProgressUpdate(values);
            if (listener != null) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Long finishDownload) {
            // Success needs the bytes written to equal the content length, and that length to be
            // positive; onFinish follows either outcome.
            if (finishDownload == total && total > 0) {
                if (listener != null) {
                    listener.onSuccess(targetFile.getAbsolutePath());
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
