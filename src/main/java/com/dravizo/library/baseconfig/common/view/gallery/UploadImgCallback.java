/*
 * Callback for reporting an uploaded image's thumbnail, name, URL and type, and for reporting
 * upload progress.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.graphics.Bitmap;

public interface UploadImgCallback {

    void onUploaded(Bitmap imgThumbnail, String imgName, String imgUrl, int imgType);

    void onProgress(int progress);
}
