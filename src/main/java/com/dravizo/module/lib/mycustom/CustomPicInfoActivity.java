/*
 * Activity that shows one customer's document images read-only, in a fragment chosen by the
 * customer type. launch starts it and posts a sticky ValueHolder carrying the init info;
 * eventBusInit keeps the first matching value. In onCreate, initFragment picks a fragment for the
 * type through switchFragment. A Runnable posted for 100 ms later then runs fillFragmentData,
 * which turns editing off and copies the image lists into the fragment.
 */
package com.dravizo.module.lib.mycustom;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.CustomerInfoResponse;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

import org.greenrobot.eventbus.EventBus;

public class CustomPicInfoActivity extends BaseActivity implements ResultCallback {

    private CustomPicInfoPresenter presenter;
    private static String logTag = "CustomPicInfoActivity";

    private CustomInfoProvider contentFragment;
    private FragmentManager fragmentManager;

    @BindView(R.id.fragmentContainer)
    LinearLayout fragementContainer;

    private CustomPicInfoActivityInitInfo initInfo;
    private Handler handler;

    /**
     * Data carried from launch to the new activity through the sticky event.
     */
    public static class CustomPicInfoActivityInitInfo {
        public CustomerInfoResponse.DataBean dataInfoBean;
    }

    public static void launch(Context context, CustomPicInfoActivityInitInfo initInfo) {
        Intent intent = new Intent();

        // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of this activity is already in the task,
        // the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, CustomPicInfoActivity.class);
        context.startActivity(intent);

        // picked up by eventBusInit of the started activity
        ValueHolder<CustomPicInfoActivityInitInfo> initValueHolder = new ValueHolder<CustomPicInfoActivityInitInfo>(initInfo);
        EventBus.getDefault().postSticky(initValueHolder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseNewTitleBarView.setCenterTitle("更多资料");
        presenter = new CustomPicInfoPresenter(this);

        setContentLayout();
        initFragment();
    }

    private void setContentLayout() {
        setContentView(R.layout.activity_custom_pic_info);
    }
    /**
     * initInfo is read here, so nothing is shown unless eventBusInit stored it before onCreate
     * reached this point. A null dataInfoBean also leaves the container empty.
     */
    private void initFragment() {
        handler = new Handler();
        fragmentManager = getFragmentManager();
        if(initInfo != null) {
            if(initInfo.dataInfoBean != null) {
                switchFragment(initInfo.dataInfoBean.getType(),null);
                // fill the fragment a little later, after it has been attached
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fillFragmentData();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void eventBusHandler(KeyValue kv) {
    }

    @Override
    public void eventBusInit(ValueHolder holder) {
        // Only the first holder of the right type is kept; later holders and other value types are
        // ignored.
        if(initInfo == null && holder.value instanceof CustomPicInfoActivityInitInfo) {
            initInfo = (CustomPicInfoActivityInitInfo)holder.value;
        }
    }

    @Override
    public void onResult(int result, Bundle data) {
    }

    /**
     * Type 0 selects CustomPepoleFragment and type 1 selects CustomGroupFragment. Each call
     * creates a new fragment that replaces whatever is in fragmentContainer. The bundle is set as
     * arguments before commit; the one caller here passes null.
     */
    private Fragment switchFragment(int id, Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        switch (id) {
            case 0:
                contentFragment = new CustomPepoleFragment();
                break;
            case 1:
                contentFragment = new CustomGroupFragment();
                break;
            // An unknown type keeps the previous contentFragment; on the first call it is still
            // null and no fragment is added.
            default:
                break;
        }
        if (contentFragment == null) {
            return null;
        }
        fragmentTransaction.replace(R.id.fragmentContainer, (Fragment) contentFragment);
        ((Fragment)contentFragment).setArguments(bundle);
        fragmentTransaction.commit();
        return (Fragment)contentFragment;
    }

    /**
     * Copies five image lists from dataInfoBean into a new UploadImageInfo. Editing is switched
     * off before the data is set. CustomPepoleFragment reads only the bank card and identity card
     * lists from it.
     */
    private void fillFragmentData() {
        if (contentFragment == null) {
            return;
        }
        UploadImageInfo info = new UploadImageInfo();
        info.setBankCardImg(initInfo.dataInfoBean.getBankCardImg());
        info.setIdCardImg(initInfo.dataInfoBean.getIdCardImg());
        info.setLegalPersonImg(initInfo.dataInfoBean.getLegalPersonImg());
        info.setIdBusinessLicenseImg(initInfo.dataInfoBean.getIdBusinessLicenseImg());
        info.setActLicenseImg(initInfo.dataInfoBean.getActLicenseImg());
        contentFragment.setEditable(false);
        contentFragment.setUploadInfo(info);
    }
}
