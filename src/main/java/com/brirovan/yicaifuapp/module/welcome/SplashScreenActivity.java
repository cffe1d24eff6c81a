package com.brirovan.yicaifuapp.module.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.home.MainActivity;
import com.bumptech.glide.Glide;
import com.dravizo.module.lib.interactionnativebridge.MagicWindowHelper;

/**
 * The launcher: shows the splash picture the home tab saved last time (the splash banner), if
 * there is one, for a moment, then opens the main screen, and over it the screen of the
 * yicaifuandroid:// link it was opened with (MagicWindow's routes).
 */
public class SplashScreenActivity extends Activity {

    /** The preferences the home tab saves the next splash picture in, under splashPicKey. */
    public static final String prefsName = "splash_screen";
    public static final String splashPicKey = "splash_pic";

    /**
     * How long the saved picture stays up before the main screen opens. With no picture there is
     * no wait.
     */
    private static final long SHOW_MILLIS = 2000;

    private final Handler handler = new Handler();

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            // the link it was opened with opens its screen over the main one; none: the deferred check
            MagicWindowHelper.routeFromIntent(SplashScreenActivity.this);
            // Finished last, so the splash is not left in the back stack under the main screen.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        String pic = getSharedPreferences(prefsName, MODE_PRIVATE).getString(splashPicKey, "");
        if (TextUtils.isEmpty(pic)) {
            // Posted rather than run here, so the main screen opens after onCreate returns, and
            // onDestroy can still cancel it.
            handler.post(openMain);
        } else {
            // The banner list gives the picture's path on the image server.
            Glide.with(this).load("https://img4app.app.example//" + pic)
                    .into((ImageView) findViewById(R.id.splash_image));
            // The wait does not depend on the picture loading. If Glide hasn't shown it within two
            // seconds, the main screen opens anyway.
            handler.postDelayed(openMain, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        // If the splash is closed before the delay runs out, the main screen is not opened from a
        // destroyed activity.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
