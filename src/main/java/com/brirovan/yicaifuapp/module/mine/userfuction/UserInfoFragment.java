package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.NetworkUtils;
import com.common.util.FormatUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BaseUserInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.common.view.PhotoUploadView;
import com.brirovan.yicaifuapp.module.mine.ModifyUserInfoActivity;
import com.brirovan.yicaifuapp.module.mine.MyLevelActivity;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageActivity;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.MyGoldActivity;
import com.brirovan.yicaifuapp.module.transaction.ImStatusChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人类
 *
 */
public class UserInfoFragment extends BaseFragment implements ImStatusChecker.ImCloseCallback {

    @BindView(R.id.headImageView)
    PhotoUploadView headImageView;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userLevel)
    ImageView userLevel;
    @BindView(R.id.userinfoBackLayout)
    LinearLayout userinfoBackLayout;
    @BindView(R.id.access_material)
    LinearLayout accessMaterial;
    @BindView(R.id.imLayout)
    RelativeLayout imLayout;
    @BindView(R.id.jinbiText)
    TextView jinbiText;
    @BindView(R.id.jingyanzhiText)
    TextView jingyanzhiText;
    @BindView(R.id.message_point)
    TextView message_point;

    private Activity activity;
    private UserGradeGetInfo userGradeInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Shows the red dot only when there are no unread IM messages and the server reports at least
     * one unread item.
     */
    ResponseCallback<String> messageCountCallback = new ResponseCallback<String>() {
        @Override
        public void onResponse(String object, String url, Bundle extData) {
            updateMessagePoint(object, url, extData);
        }

        public void updateMessagePoint(String data, String url, Bundle extData) {
            // Only positive counts are added, so a negative count from the server cannot hide
            // items reported under another key.
            int count = 0;
            // Hidden first so a malformed reply or a zero total leaves the dot hidden.
            message_point.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Read before parsing the counts; any unread IM message keeps the dot hidden
                // however high the other counts are.
                int imCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                if (jsonObject.has("orderCount") && jsonObject.getInt("orderCount") > 0) {
                    count += jsonObject.getInt("orderCount");
                }
                if (jsonObject.has("productCount") && jsonObject.getInt("productCount") > 0) {
                    count += jsonObject.getInt("productCount");
                }
                if (jsonObject.has("infoCount") && jsonObject.getInt("infoCount") > 0) {
                    count += jsonObject.getInt("infoCount");
                }
                if (imCount < 1 && count > 0) {
                    message_point.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void onFailure(Throwable e, String url, Bundle extData) {
            message_point.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.mine_info_layout;
    }


    @Override
    public void initView(View view) {
        headImageView.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查IM状态
        ImStatusChecker checker = new ImStatusChecker(activity, this);
        checker.requestCloseStatus();
    }

    @Override
    public void onCloseStatus(boolean closeIm) {
        // 如果关闭了，就隐藏
        if (closeIm) {
            imLayout.setVisibility(View.GONE);
        } else {
            imLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void eventBusHandler(KeyValue event) {
        if (event != null) {
            if (event.key.equals("updateBaseUserInfo")) {
                BaseUserInfo baseUserInfo = (BaseUserInfo) event.value;
                userName.setText(FormatUtils.formatName(baseUserInfo.getRealName()));
                String url = null;
                try {
                    // Only the photo path is URL-encoded and appended after the double slash; a
                    // null photo makes encode throw a NullPointerException, which is not caught
                    // here.
                    url = "https://img.appservice.example//" + URLEncoder.encode(baseUserInfo.getPhoto(), "UTF-8").replace("%2F", "/");
                    Glide.with(UserInfoFragment.this.activity)
                            .load(url)
                            .asBitmap()
                            .placeholder(R.drawable.default_portrait)
                            .error(R.drawable.default_portrait)
                            .into(new BitmapImageViewTarget(headImageView.getImageView()) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Replaces the default bitmap setter so the avatar is drawn as
                                    // a circle.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(UserInfoFragment.this.activity.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    headImageView.getImageView().setImageDrawable(circularBitmapDrawable);
                                }
                            });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (event.key.equals("updateUserGradeGetInfo")) {

                userGradeInfo = (UserGradeGetInfo) event.value;

                jinbiText.setText("金币：" + FormatUtils.formatNumber(userGradeInfo.getScore()));

                jingyanzhiText.setText("经验值：" + FormatUtils.formatNumber(userGradeInfo.getExp()));

                // Server levels start at 1, so level 1 maps to member_normal and level 4 to
                // member_v3; 0 or below, or above 4, keeps the current icon.
                int level = userGradeInfo.getLevel() - 1;
                if (level >= 0) {
                    switch (level) {
                        case 0:
                            userLevel.setImageResource(R.drawable.member_normal);
                            break;
                        case 1:
                            userLevel.setImageResource(R.drawable.member_v1);
                            break;
                        case 2:
                            userLevel.setImageResource(R.drawable.member_v2);
                            break;
                        case 3:
                            userLevel.setImageResource(R.drawable.member_v3);
                            break;
                    }
                }
            }
        }
    }


    @OnClick({R.id.userLevel, R.id.userinfoBackLayout, R.id.jinbiText, R.id.jingyanzhiText})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        // With no network every button here only shows a toast, even ones that open local screens.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show("当前网络不可用");
        } else {
            switch (view.getId()) {
                case R.id.userLevel:
                    // 我的级别
                    AnalyticsHelper.onEvent(activity, "woclient");
                    startActivity(new Intent(activity, MyLevelActivity.class));
                    break;
                case R.id.userinfoBackLayout: {
                    AnalyticsHelper.onEvent(activity, "wodocuments");
                    if (UserPrefs.isLoggedIn(activity)) {
                        Intent intent = new Intent();
                        intent.putExtra("realname", userName.getText().toString());
                        intent.setClass(activity, ModifyUserInfoActivity.class);
                        // Request code 11; this fragment does not override onActivityResult.
                        startActivityForResult(intent, 11);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.jinbiText:
                    // The gold screen is given the score, so the click does nothing until grade
                    // info has arrived.
                    if (userGradeInfo == null) {
                        return;
                    }
                    AnalyticsHelper.onEvent(activity, "wogold");
                    Intent intent = new Intent();
                    intent.putExtra("points", userGradeInfo.getScore());
                    intent.setClass(activity, MyGoldActivity.class);
                    startActivity(intent);
                    break;
                case R.id.jingyanzhiText:
                    // 我的级别
                    AnalyticsHelper.onEvent(activity, "woexp");
                    startActivity(new Intent(activity, MyLevelActivity.class));
                    break;
            }
        }

    }

    @OnClick(R.id.imLayout)
    public void onImClick() {
        // 统计
        AnalyticsHelper.onEvent(activity, "woysxx");
        MyMessageActivity.start(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is fetched on every resume, whatever the login state; a logged-out user
        // sends the id stored in prefs as is.
        int mLogin = UserPrefs.getLogin(activity);
        // 获取未读取消息条数
        HttpRequest request = RequestBuilder
                .create("https://api.appservice.example/api/Stat/UnreadMessageCountGet")
                .setHeaders(null)
                .addParam("userId", mLogin)
                .setCallback(messageCountCallback)
                .build();
        taskManager.addTask(request);
        taskManager.start();
    }



}
