/*
 * Controller for the image screen that passes its request context to BaseController and builds two
 * key strings per instance.
 */
package com.dravizo.module.lib.existencegroup;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class HoldProductImgPresenter extends BaseController {
    /**
     * Initializers run in order, so this timestamp exists before both keys are built from it.
     */
    private String keyPrefix = System.currentTimeMillis() + "";
    public String loadSuccessKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS";
    public String loadFailKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL";
    public HoldProductImgPresenter(RequestContext requestContext) {
        super(requestContext);
    }
    @Override
    public void detach() {
        super.detach();
    }
}
