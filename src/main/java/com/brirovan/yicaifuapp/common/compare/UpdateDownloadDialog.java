/*
 * Modal dialog that downloads the update APK and reports progress. The constructor inflates the
 * layout and creates a FileDownloader that targets YiCaiFu_new.apk in the update/apk folder under
 * FileUtil's root, with this dialog as its listener. show() starts the download, progress
 * callbacks update the bar and the percentage text, success passes the file path to installApk,
 * and onFinish closes the dialog.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravizo.library.baseconfig.transfer.FileDownloader;
import com.brirovan.yicaifuapp.R;

import java.io.File;

public class UpdateDownloadDialog extends Dialog implements FileDownloader.DownloadListener{

    private Context context;
    private View contentView;
    private LinearLayout rootLayout;
    private ProgressBar progressBar;
    private TextView progressText;

    private FileDownloader downloader;

    public UpdateDownloadDialog(Context context, String url) {
        super(context, R.style.mydialog);

        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.download_layout, null);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.update_root);
        progressBar = (ProgressBar) contentView.findViewById(R.id.download_progress);
        progressText = (TextView) contentView.findViewById(R.id.download_text);

        // 安装包的保存路径
        String savePath = com.common.util.FileUtil.getRootPath() + File.separator + "update" + File.separator + "apk";
        com.common.util.LogUtil.debug("UpdateVersionCommonDialog", "update apk savePath is ->" + savePath);

        downloader = new FileDownloader(context, url, savePath, "YiCaiFu_new.apk", this);

        setContentView(contentView);
    }

    @Override
    public void show() {
        super.show();
        // The download starts only when the dialog is shown, and each call to show() calls
        // startDownload again.
        downloader.startDownload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so key presses cannot close the dialog while it
        // downloads.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        // The value goes to both widgets unchanged, e.g. 42 sets the bar to 42 and the text to
        // "42%".
        progressText.setText(progress + "%");
    }

    @Override
    public void onSuccess(String path) {
        // 安装apk
        com.common.util.AppUtil.installApk(context, path);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFinish() {
        // Closing is left to the finish callback, not to onSuccess or onFailure.
        dismiss();
    }
}
