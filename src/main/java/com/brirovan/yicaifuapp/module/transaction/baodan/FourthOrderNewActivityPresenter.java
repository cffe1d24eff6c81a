/*
 * Sends the order-save request for the fourth order step. submitOrder packs the order, delivery
 * address and bank card into one JSON body, queues the request on the inherited presenter and
 * starts it, and the caller's callback receives the result parsed as a BaseResponse.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;

/**
 * Presenter for the fourth order step: submits the order with its delivery address and commission
 * card.
 */
public class FourthOrderNewActivityPresenter extends BaseController {

    private static String TAG = "FourthOrderNewActivityPresenter";


    public FourthOrderNewActivityPresenter(RequestContext requestContext) {
        super(requestContext);
    }


    /**
     * The request goes out without extra headers, and its response class is plain BaseResponse, so
     * callers get only the generic result and no order-specific data.
     */
    public void submitOrder(OrderInfoGetResponse.DataBean order, AddressInfo address, BankListInfo bankCard,
                            ResponseCallback callback) {
        presenter.addRequest(RequestFactory.requestWithoutHeaders(activity,
                "https://api.service.example/api/Trade/UserOrderSave",
                RequestJsonBuilder.buildOrderSubmit(activity, order, address, bankCard),
                BaseResponse.class, null, null, callback));
        // Runs the queued request; adding it without this call sends nothing.
        presenter.start();
    }

    @Override
    public void detach() {
        super.detach();

    }
}
