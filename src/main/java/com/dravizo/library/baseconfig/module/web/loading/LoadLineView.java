/*
 * Shows a horizontal progress bar that creeps forward on a timer while a page loads, and hides it
 * when loading stops. createView must run first: it inflates the layout and keeps the bar and the
 * Context, and startLoading does nothing until the bar exists. startLoading runs ProgressTicker
 * every 50 ms on one background thread. stopLoading runs on the UI thread, hides the bar and shuts
 * the scheduler down.
 */
package com.dravizo.library.baseconfig.module.web.loading;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dravizo.library.baseconfig.R;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 等待动画view
 */

public class LoadLineView implements LoadingView {

    private ProgressBar progressBar;
    private ScheduledExecutorService scheduler;
    /**
     * Shared by createView and ProgressTicker. It starts at 20 and is capped at 80, so the bar
     * never reads as full.
     */
    int progress = 20;

    private Context context;


    @Override
    public View createView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.load_line_layout, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
        progressBar.setProgress(progress);
        return view;
    }

    @Override
    public void startLoading() {
        // The scheduler check stops a second call from starting a second ticker. After stopLoading
        // has nulled the bar, loading can only start again after a new createView.
        if (progressBar != null && scheduler == null){
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(
                    new ProgressTicker(), 0, 50, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stopLoading() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    progressBar = null;
                }
                if (scheduler != null) {
                    scheduler.shutdownNow();
                    scheduler = null;
                }
            }
        });
    }

    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            Random random = new Random();
            // Each tick adds 0 to 5. Starting from 20, reaching the cap of 80 takes at least 12
            // ticks, about 600 ms.
            progress += random.nextInt(6);
            progress = progress <= 80 ? progress : 80;

            progressBar.setProgress(progress);
        }
    }
}
