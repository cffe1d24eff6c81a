package com.dravizo.library.baseconfig;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.listener.EventBusSubscriber;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.common.task.RetryCallback;
import com.common.task.TaskManager;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.request.ControlFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The base of the app's screens: the common base's title bar, with the screen's content under it,
 * a task manager for its requests, the init hooks (initview, setListeners, initdata, in that
 * order), the empty views, and the EventBus hand-off: KeyValue events go to eventBusHandler, the
 * sticky ValueHolder a screen is started with to eventBusInit, before onCreate returns.
 */
public class BaseActivity extends com.common.commonbase.BaseActivity
        implements RequestContext, ResponseCallback, RetryCallback, EventBusSubscriber {

    /** The screen's requests; made before initview, cancelled on destroy. */
    public TaskManager excuetTaskManager;

    /**
     * Filled by addexcuetTaskManager and cancelled in onDestroy.
     */
    private final List<TaskManager> taskManagers = new ArrayList<>();
    private final List<BaseController> controllers = new ArrayList<>();
    private ProgressDialog loadingDialog;

    /** Screens register themselves on EventBus too, so the base's forwarding is its own subscriber. */
    private final EventForwarder eventForwarder = new EventForwarder();

    public class EventForwarder {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(KeyValue keyValue) {
            eventBusHandler(keyValue);
        }

        /**
         * A sticky ValueHolder is delivered during register, here on the main thread inside
         * onCreate. It stays sticky afterwards, so screens created later get the last one too
         * unless it is removed.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onInit(ValueHolder valueHolder) {
            eventBusInit(valueHolder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the hooks so initview and initdata can send requests.
        excuetTaskManager = ControlFactory.create(this, true);
        initview();
        setListeners();
        initdata();
        // After the hooks, so eventBusInit finds the views; before onCreate returns, so screens
        // that read their init info right after super.onCreate have it.
        if (!EventBus.getDefault().isRegistered(eventForwarder)) {
            EventBus.getDefault().register(eventForwarder);
        }
    }

    @Override
    protected void initview() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initdata() {
    }

    /** Puts the layout into the base layout, under the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        // The parent supplies layout params, and attach false keeps the view from being added
        // twice.
        setContentView(getLayoutInflater().inflate(layoutResID, mainRelativeLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // Any earlier content is replaced.
        mainRelativeLayout.removeAllViews();
        if (view.getLayoutParams() == null) {
            // A view without params fills the area under the title bar.
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mainRelativeLayout.addView(view);
        try {
            // Binding runs again on every setContentView.
            ButterKnife.bind(this);
        } catch (RuntimeException e) {
            // A screen whose binding names views it adds later binds them itself.
            Log.w("BaseActivity", "no binding for " + getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View inflate(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    public void addexcuetTaskManager(TaskManager taskManager) {
        taskManagers.add(taskManager);
    }

    /**
     * The view shown in place of an empty list or page: type 1 says the load failed, 5 that a
     * search found nothing, any other that there is nothing yet. A tap calls listener.tryAgain(type).
     */
    public View getDefaultSmallEmptyView(final int type, final RetryCallback listener) {
        // With a null parent, the layout's root params are dropped.
        View view = inflate(R.layout.base_empty_view);
        ((TextView) view.findViewById(R.id.base_empty_text)).setText(type == 1 ? R.string.base_empty_load_failed
                : type == 5 ? R.string.base_empty_no_result : R.string.base_empty_no_data);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.tryAgain(type);
                }
            });
        }
        return view;
    }

    /** Shows the empty view of the type when the list has no items, in the list's place. */
    public void setListEmptyView(ListView listView, int type, RetryCallback listener) {
        setListEmptyView(listView, getDefaultSmallEmptyView(type, listener));
    }

    public void setListNoNtifyEmptyView(ListView listView) {
        // A type-0 view with its text replaced, and no tap action.
        View view = getDefaultSmallEmptyView(0, null);
        ((TextView) view.findViewById(R.id.base_empty_text)).setText(R.string.base_empty_no_notify);
        setListEmptyView(listView, view);
    }

    private void setListEmptyView(ListView listView, View emptyView) {
        // The list must have a ViewGroup parent.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (listView.getEmptyView() != null) {
            // The previous empty view goes first, so repeated calls don't stack views.
            parent.removeView(listView.getEmptyView());
        }
        // Inserted right after the list with the list's own params, so it takes the same place in
        // the layout.
        parent.addView(emptyView, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
        // ListView switches between itself and the empty view as the adapter empties and fills.
        listView.setEmptyView(emptyView);
    }

    /** Shows the empty view of the type in place of the whole content. */
    public void showDefaultEmptyView(int type, RetryCallback listener) {
        emptyLinearLayout.removeAllViews();
        emptyLinearLayout.addView(getDefaultSmallEmptyView(type, listener));
        emptyLinearLayout.setVisibility(View.VISIBLE);
        // goneDefaultEmptyView reverses this.
        mainRelativeLayout.setVisibility(View.GONE);
    }

    public void goneDefaultEmptyView() {
        emptyLinearLayout.setVisibility(View.GONE);
        mainRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
    }

    @Override
    public void onResponse(Object data, String message, Bundle args) {
    }

    @Override
    public void onFailure(Throwable error, String message, Bundle args) {
    }

    @Override
    public void tryAgain(int times) {
    }

    /** Check type 0 checks quietly; the others tell the user when there is no network. */
    @Override
    public boolean checkNet(int checkType) {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        // Type 0 never toasts; every other type does when the network is down.
        if (!available && checkType != 0) {
            ToastUtils.show(getString(R.string.base_no_network));
        }
        return available;
    }

    @Override
    public void showLoadTips() {
        // A dialog shown while the activity is finishing can fail with a bad window token.
        if (isFinishing()) {
            return;
        }
        // Made once and reused for every show.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.base_loading));
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadTips() {
        // Safe to call when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean collectErroMsg(Object result, Map<String, String> headers, String url) {
        // The base collects nothing.
        return false;
    }

    @Override
    public boolean collectSuccessMsg(String url, String result) {
        return false;
    }

    /** Controllers made on this screen are detached when it is destroyed. */
    @Override
    public void bindBaseControl(Object controller) {
        // Anything that is not a BaseController is ignored.
        if (controller instanceof BaseController) {
            controllers.add((BaseController) controller);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the screen during teardown.
        EventBus.getDefault().unregister(eventForwarder);
        for (TaskManager taskManager : taskManagers) {
            taskManager.cancelAll();
        }
        for (BaseController controller : controllers) {
            controller.detach();
        }
        // Dismissed before super.onDestroy, so the dialog's window doesn't outlive the activity.
        hideLoadTips();
        super.onDestroy();
    }
}
