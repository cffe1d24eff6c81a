/*
 * Lets the user move and scale an image inside a crop frame and returns the crop to the caller.
 * onResume loads the image named by the launching intent's data once, shaping the frame from its
 * aspectX, aspectY and isCircle extras. The confirm button crops on a worker thread and writes the
 * bitmap to the path of the intent's MediaStore.EXTRA_OUTPUT uri. It then finishes with RESULT_OK,
 * carrying that same uri back.
 */
package com.brirovan.yicaifuapp.module.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.common.util.ImageUtil;
import com.common.util.ScreenUtil;
import com.common.cropper.ClipImageLayout;
import com.common.cropper.CropUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.view.LoadingDialog;
import com.brirovan.yicaifuapp.R;

public class CropActivity extends BaseActivity {

    public static String reloadAction = "com.brirovan.yicaifuapp.RELOAD_IMG";
    private ClipImageLayout clipLayout;
    private Uri imageUri;
    private LoadingDialog loadingDialog;
    /**
     * Cleared on the first onResume so that later resumes, such as returning from the background,
     * do not load and set the image again.
     */
    private boolean pendingLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        baseNewTitleBarView.setCenterTitle("移动和缩放");
        final Intent intent = getIntent();
        if (intent != null) {
            loadingDialog = new LoadingDialog(this);
            // Read once here and captured by the click handler. It may be null; then nothing is
            // saved, yet the result still reports RESULT_OK with a null output extra.
            final Uri outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            clipLayout = findViewById(R.id.id_clipImageLayout);
            Button mBtnOk = findViewById(R.id.id_action_clip);
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadingDialog.show();
                    // crop and save off the UI thread, then return the output uri
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread, so cropping and the file write do not
                            // block the UI. The loading dialog stays up until the UI-thread
                            // runnable below dismisses it.
                            final Bitmap bitmap = clipLayout.getClippedBitmap();
                            if (outputUri != null) {
                                CropUtil.saveBitmap(bitmap, outputUri.getPath());
                            }
                            // Dismissing the dialog, setting the result and finishing all touch
                            // activity UI state, so they must run back on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    Intent i = new Intent();
                                    i.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                    setResult(RESULT_OK, i);
                                    finish();
                                }
                            });
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Layout and views are set up in onCreate, so these base-class hooks are left empty.
     */
    @Override
    protected void initdata() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initview() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        final Intent intent = getIntent();
        if (intent != null && pendingLoad) {
            pendingLoad = false;
            // Missing extras default to 0, 0 and false; how a zero aspect is treated is decided
            // inside ClipImageLayout.configure.
            final int aspectX = intent.getIntExtra("aspectX", 0);
            final int aspectY = intent.getIntExtra("aspectY", 0);
            final boolean isCircle = intent.getBooleanExtra("isCircle", false);
            // Posted through the clip layout, so configuration and loading run on the UI thread
            // 100 ms after resume rather than inside it.
            clipLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clipLayout.configure(aspectX, aspectY, isCircle);
                    Bitmap bm = null;
                    try {
                        // The screen width is used as both the requested width and height. Any
                        // exception is printed and then handled like a missing image.
                        bm = loadBitmap(intent.getData(), ScreenUtil.screenWidth, ScreenUtil.screenWidth);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bm == null) {
                        Toast toast = Toast.makeText(CropActivity.this, "图片加载失败", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        clipLayout.setBitmap(bm);
                    }
                }
            }, 100);
        }
    }

    /**
     * Resolves the uri to a file path with ImageUtil.getPath and decodes it at the requested size.
     * A null uri returns null, which onResume reports with the load-failed toast. The uri is also
     * kept in imageUri.
     */
    public Bitmap loadBitmap(Uri filePath, int reqWidth, int reqHeight) throws Exception {
        imageUri = filePath;
        if (filePath != null) {
            String urlpath = ImageUtil.getPath(context, filePath);
            Log.e("CropActivity","pic path is ->"+urlpath);
            return ImageUtil.decodeBitmap(urlpath, reqWidth, reqHeight, false);
        }
        return null;
    }
}
