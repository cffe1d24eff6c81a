/*
 * Hosts the list of held products for one customer contact. start launches the activity and posts
 * the contact id as a sticky EventBus value, and eventBusInit keeps it. onCreate sets the layout
 * and title, then initFragmentManager calls showFragment with no bundle, which puts a new
 * ProductExistenceListFragment into the frame, built with the contact id, or 0 if no info arrived.
 * The fragment casts this activity to ResultCallback, so onResult can send data back into
 * showFragment; given a bundle, that call only stores its points value.
 */
package com.dravizo.module.lib.existencegroup;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;

import org.greenrobot.eventbus.EventBus;

public class ProductExistenceGroupActivity extends BaseActivity implements ResultCallback {

    private ProductExistenceGroupActivityInitInfo initInfo;
    private ProductExistenceGroupPresenter presenter;
    private static String TAG = "ProductExistenceGroupActivity";
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    /**
     * Read from the "points" key in showFragment; stays 0 until a result with a bundle arrives.
     */
    public int points;

    public static void start(Context context, ProductExistenceGroupActivityInitInfo info) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(context, ProductExistenceGroupActivity.class);
        context.startActivity(mIntent);
        EventBus.getDefault().postSticky(new ValueHolder<ProductExistenceGroupActivityInitInfo>(info));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_existence_group);
        baseNewTitleBarView.setCenterTitle("持有产品");
        presenter = new ProductExistenceGroupPresenter(this);
        initFragmentManager();
        initViews();
    }

    private void initFragmentManager() {
        fragmentManager = getFragmentManager();
        // A null bundle selects the branch that builds and shows the list fragment.
        showFragment(null);
    }

    private void initViews() {

    }

    @Override
    public void eventBusInit(ValueHolder dataHolder) {
        if (this.initInfo == null && dataHolder.value instanceof ProductExistenceGroupActivityInitInfo) {
            this.initInfo = (ProductExistenceGroupActivityInitInfo) dataHolder.value;
        }
    }
    @Override
    public void eventBusHandler(KeyValue dataHolder) {

    }


    public static class ProductExistenceGroupActivityInitInfo {

        public int userCustomerContactId;
    }

    private void showFragment(Bundle bundle) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The back stack is popped right away before either branch runs.
        fragmentManager.popBackStackImmediate();
        if (bundle != null) {
            // This branch commits nothing, so the fragment on screen stays the same.
            points = bundle.getInt("points");
        } else {
            if (initInfo != null) {
                // Uses the stored contact id if eventBusInit has already run; otherwise the
                // fragment gets 0.
                currentFragment = new ProductExistenceListFragment(initInfo.userCustomerContactId);
            } else {
                currentFragment = new ProductExistenceListFragment(0);
            }
            transaction.replace(R.id.frame_product_existence, currentFragment);
            // On this branch the bundle is always null, so the fragment gets null arguments.
            currentFragment.setArguments(bundle);
            transaction.commit();
        }
    }

    @Override
    public void onResult(int result, Bundle data) {
        // The result code is ignored; only the data bundle is passed on.
        showFragment(data);
    }
}
