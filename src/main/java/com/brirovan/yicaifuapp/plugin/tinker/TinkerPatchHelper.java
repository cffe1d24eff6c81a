package com.brirovan.yicaifuapp.plugin.tinker;

import android.content.Context;

import com.common.util.FileUtil;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

/**
 * Applies a hot-fix patch saved on the device: the signed patch beside the downloaded update, in
 * update/patch under the app's root folder. Tinker loads it at the next start.
 */
public class TinkerPatchHelper {
    public static final String PATCH_NAME = "patch_signed_7zip.apk";

    private Context context;

    public TinkerPatchHelper(Context context) {
        this.context = context;
    }

    /**
     * Always the same path, whether or not the file is there.
     */
    public static File localPatch() {
        return new File(FileUtil.getRootPath() + File.separator + "update" + File.separator + "patch", PATCH_NAME);
    }

    public void loadLocalPatch() {
        File patch = localPatch();
        if (patch.exists()) {
            // Tinker gets the application context, not the one this helper was given. With no
            // file, nothing happens.
            TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patch.getAbsolutePath());
        }
    }
}
