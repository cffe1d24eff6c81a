/*
 * Gives each instance its own pair of load-success and load-fail event keys; otherwise it adds
 * nothing to BaseController.
 */
package com.brirovan.yicaifuapp.module.transaction.coupons;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class CouponEventBusPresenter extends BaseController {

    /**
     * The prefix uses the creation time in milliseconds, so instances made in different
     * milliseconds get different keys.
     */
    private String keyPrefix = "EBK" + System.currentTimeMillis();

    public String loadSuccessKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS";

    public String loadFailKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL";

    public CouponEventBusPresenter(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
