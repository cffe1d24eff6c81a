/*
 * Contract for a screen that shows customer document images: read and fill image lists, switch
 * editing on or off, and pass on picker results.
 */
package com.dravizo.module.lib.mycustom;

import android.content.Intent;

import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

public interface CustomInfoProvider {
    UploadImageInfo getUploadInfo();
    void setUploadInfo(UploadImageInfo info);
    void setEditable(boolean isOpt);
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
