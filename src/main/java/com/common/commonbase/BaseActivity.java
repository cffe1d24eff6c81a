/*
 * Puts every subclass screen inside a shared base layout. onCreate locks the orientation, runs the
 * doOtherSomeThing hook and records the screen size through ScreenUtil. It then inflates
 * base_layout and keeps its title bar, content and empty-state views in public fields. Touches are
 * intercepted so that a tap outside the focused EditText hides the soft keyboard before the event
 * is passed on. Permission requests and results go to one PermissionManager, and denials go to its
 * settings dialog. Lifecycle events reach RxActivity through the super calls, so Rx streams can be
 * bound to them.
 */
package com.common.commonbase;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.common.permission.PermissionManager;
import com.common.permission.PermissionUtils;
import com.common.util.ScreenUtil;
import com.common.view.TitleVIew;

import java.util.List;

/**
 * Activity 基类
 */

public abstract class BaseActivity extends RxActivity implements
        PermissionUtils.PermissionCallbacks {

    protected abstract void initview();

    protected abstract void setListeners();

    protected abstract void initdata();

    private View view;

    /**
     * Holds the activity itself and is assigned at construction, so it can be used before
     * onCreate; it is not the application context.
     */
    public Context context = BaseActivity.this;

    public TitleVIew baseNewTitleBarView;

    public RelativeLayout titleLayout, mainRelativeLayout;

    public LinearLayout emptyLinearLayout;
    /**
     * 基础试图
     */
    public RelativeLayout base_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before any view is built; subclasses override
        // setCommonRequestedOrientation to allow another orientation.
        setCommonRequestedOrientation();
        doOtherSomeThing();
        //初始化屏幕尺寸
        ScreenUtil.initScreenSize(this);
        // The base view is inflated last, after the hook and the screen-size step, so the view
        // fields stay null until super.onCreate returns.
        initBaseView();
    }

    /**
     * 界面横向竖向切换
     */
    protected void setCommonRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 初始化界面前的扩展操作
     */
    protected void doOtherSomeThing() {

    }

    /**
     * 拼界面
     */
    private void initBaseView() {
        // Inflated with no parent, so the root layout params in base_layout are not applied
        // against a container.
        view = getLayoutInflater().inflate(R.layout.base_layout, null);
        super.setContentView(view);
        titleLayout = (RelativeLayout) findViewById(R.id.base_title_layout);
        base_layout = (RelativeLayout) findViewById(R.id.base_layout);
        baseNewTitleBarView = (com.common.view.TitleVIew) findViewById(R.id.base_new_titleview);
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.base_relative_layout);
        emptyLinearLayout = (LinearLayout) findViewById(R.id.base_empty_id);
    }

    /**
     * Depends on initBaseView having run; called before onCreate it throws a NullPointerException
     * because baseNewTitleBarView is still null.
     */
    public TextView getTitleCenterText() {
        return baseNewTitleBarView.getTv_center();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting through titleLayout runs the status-bar height read on the UI thread 200 ms
        // after each resume rather than during it, and repeats it on every resume.
        titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.initStatusBarHeight(BaseActivity.this);
            }
        },200);
    }

    /**
     * 按下时若触点在输入框以外，则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the input and leaves it does
        // not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideInput returns true only for a non-null EditText, so v is never null
            // inside this branch.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always dispatched onward, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以隐藏输入法键盘
     **/
    public boolean isShouldHideInput(View v, MotionEvent event) {

        // A null focus or a focused view that is not an EditText returns false and leaves the
        // keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            // Example: a 300×100 input at window position (20, 400) gives left 20, right 320, top
            // 400 and bottom 500, and a touch at raw (100, 450) falls inside, so the method
            // returns false.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 权限请求
     **/
    private PermissionManager permissionManager = new PermissionManager();

    public void requestPermissionTask(String[] strings) {
        permissionManager.requestPermissions(this, strings);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        permissionManager.onPermissionsGranted(requestCode, permissions);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // Denied permissions are not passed to the manager's grant path; the manager is asked to
        // show its settings dialog for them instead.
        permissionManager.showSettingsDialog(this, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // System results are handed to the manager together with this activity, which also
        // implements PermissionCallbacks.
        permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
