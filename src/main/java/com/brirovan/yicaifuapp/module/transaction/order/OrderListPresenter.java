/*
 * Builds one order-list request from the logged-in user's id, the status value and the page index
 * and size, queues it on the inherited presenter and starts it. Every call shares the single
 * callback field, which turns the outcome into one EventBus post.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.os.Bundle;

import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.OrderListItemInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one page of the user's orders in one status (ORDER_STATUS_ALL: every status) and hands the
 * result to the list screen on EventBus: KeyValue "onResponse" with the OrderListItemInfo, or
 * "onFailure" with the error.
 */
public class OrderListPresenter extends BaseController {

    public OrderListPresenter(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * status is an OrderStatusTypeEnum value, e.g. -1 for every order or 3 for one status.
     * pageIndex and pageSize pass through unchecked.
     */
    public void loadOrders(int status, int pageIndex, int pageSize) {
        presenter.addRequest(RequestFactory.requestWithoutHeaders(activity,
                "https://api.service.example/api/Trade/UserOrderGetList",
                RequestJsonBuilder.buildUserProductPage(activity, UserPrefs.getLogin(activity), status, pageIndex, pageSize),
                OrderListItemInfo.class, null, null, callback));
        presenter.start();
    }

    /**
     * One instance serves every loadOrders call, and its posts carry no status or page. A
     * subscriber cannot tell two overlapping loads apart from the event alone.
     */
    private final ResponseCallback<OrderListItemInfo> callback = new ResponseCallback<OrderListItemInfo>() {
        @Override
        public void onResponse(OrderListItemInfo response, String url, Bundle args) {
            // A null response is reported as "onFailure" with a null value, so a failure handler
            // must accept a null error.
            if (response != null) {
                EventBus.getDefault().post(new KeyValue<>("onResponse", response));
            } else {
                EventBus.getDefault().post(new KeyValue<>("onFailure", null));
            }
        }

        @Override
        public void onFailure(Throwable error, String url, Bundle args) {
            EventBus.getDefault().post(new KeyValue<>("onFailure", error));
        }
    };
}
