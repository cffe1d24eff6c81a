/*
 * Routes an H5 link through a transparent pass-through screen. On creation it reads the first
 * running task. If that task's root activity is not the home MainActivity, it launches
 * MainActivity in a new task. It then hands its own intent to ActivityRouter and finishes.
 */
package com.dravizo.library.baseconfig.module.web;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;

import java.util.List;

/**
 *
 * 该Activity用来路由H5的跳转
 */
public class H5RouteActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent background keeps this short-lived screen from showing a blank page before
        // finish().
        mainRelativeLayout.setBackgroundColor(Color.TRANSPARENT);//设置透明

        Log.e("H5RouteActivity","onCreate ->"+getTaskId());

        try {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            List list = am.getRunningTasks(Integer.MAX_VALUE);
            // getRunningTasks lists the most recent task first, so index 0 is taken as the current
            // task; an empty list throws here and falls to the catch.
            ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) list.get(0);
            if(runningTaskInfo!=null){
                Log.e("H5RouteActivity","rti.numActivities->"+runningTaskInfo.numActivities);
                Log.e("H5RouteActivity","rti.numRunning->"+runningTaskInfo.numRunning);
                Log.e("H5RouteActivity",runningTaskInfo.baseActivity.getClassName()+"----->"+runningTaskInfo.topActivity.getClassName());
                // When the task is rooted elsewhere, for example when opened from outside the app,
                // the home MainActivity is started before routing.
                if(!runningTaskInfo.baseActivity.getClassName().equals("com.brirovan.yicaifuapp.module.home.MainActivity")){
                    Intent intent2 = new Intent();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setClassName(this, "com.brirovan.yicaifuapp.module.home.MainActivity");
                    startActivity(intent2);
                }
            }else{
                Log.e("H5RouteActivity","runningTaskInfo is null");
            }
        }catch (Exception e){
            // Any failure is only printed, so routing below still runs.
            e.printStackTrace();
        }

        //路由跳转到相应页面
        ActivityRouter.route(this,getIntent());
        // Finishing right after routing keeps this screen out of the back stack.
        finish();
    }
}
