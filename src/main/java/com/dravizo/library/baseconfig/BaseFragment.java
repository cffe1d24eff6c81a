/*
 * Gives the app's fragments shared setup across attach, view creation and detach. onAttach keeps
 * the activity as context, makes one task manager and registers an inner forwarder on the default
 * EventBus. onCreateView inflates the subclass layout into the inherited baseRelativeLayout, binds
 * views and runs the four view hooks in a fixed order, but only while rootView is unset. onDetach
 * unregisters the forwarder. The response callbacks and the event handler do nothing here, so
 * subclasses override the ones they need.
 */
package com.dravizo.library.baseconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.commonbase.CommonBaseFragment;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.ControlFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * The base of the app's fragments. Its layout (getLayoutId, or getLayoutResId) goes into the
 * common base layout and is handed to the view hooks; one task manager, made on attach, stands
 * under each name the fragments use; KeyValue events go to eventBusHandler while attached.
 */
public class BaseFragment extends CommonBaseFragment implements ResponseCallback {

    public Context context;
    /**
     * Null when the host activity is not a BaseActivity, so subclasses must check it before use.
     */
    public BaseActivity baseActivity;

    /** One task manager under every name the fragments call it by. */
    public TaskManager excuetTaskManager, taskManager, requestQueue, requestController, controller, loadingHelper;

    /**
     * Events arrive through this inner object rather than the fragment itself; being final, the
     * same instance is registered in onAttach and unregistered in onDetach.
     */
    private final EventForwarder eventForwarder = new EventForwarder();

    public class EventForwarder {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(KeyValue keyValue) {
            eventBusHandler(keyValue);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        excuetTaskManager = ControlFactory.create(activity, true);
        // A chained assignment: all six fields refer to the one manager, so reassigning one of
        // them later leaves the others on the old object.
        taskManager = requestQueue = requestController = controller = loadingHelper = excuetTaskManager;
        // The check matters when onAttach runs again for the same fragment, since EventBus throws
        // on registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(eventForwarder)) {
            EventBus.getDefault().register(eventForwarder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is returned unchanged, so inflation and the hooks do
        // not run again for it.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            // getLayoutId wins when nonzero. For example, getLayoutId 0 and getLayoutResId nonzero
            // uses the latter; both 0 skips inflation and every hook, and the bare base view is
            // returned.
            int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
            if (layoutId != 0) {
                View contentView = inflater.inflate(layoutId, baseRelativeLayout, false);
                baseRelativeLayout.addView(contentView);
                // A failed ButterKnife bind is only logged, so fragments without bound fields
                // still get their hooks.
                try {
                    ButterKnife.bind(this, rootView);
                } catch (RuntimeException e) {
                    Log.w("BaseFragment", "no binding for " + getClass().getSimpleName() + ": " + e.getMessage());
                }
                initView(contentView);
                setupView(contentView);
                initContentView(contentView);
                initListeners(contentView);
            }
        }
        return rootView;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView(View view) {
    }

    public void setupView(View view) {
    }

    public void initContentView(View view) {
    }

    public void initListeners(View view) {
    }

    public View inflateView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public void eventBusHandler(KeyValue keyValue) {
    }

    @Override
    public void onResponse(Object data, String message, Bundle args) {
    }

    @Override
    public void onFailure(Throwable error, String message, Bundle args) {
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(eventForwarder);
        super.onDetach();
    }
}
