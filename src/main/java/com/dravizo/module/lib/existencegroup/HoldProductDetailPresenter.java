/*
 * Controller for the detail screen that passes its request context to BaseController and builds
 * two key strings per instance.
 */
package com.dravizo.module.lib.existencegroup;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class HoldProductDetailPresenter extends BaseController {
    /**
     * Initializers run from top to bottom, so this creation time in milliseconds is set before
     * both keys are built from it.
     */
    private String keyPrefix = System.currentTimeMillis() + "";
    public String getDataSuccessKey = keyPrefix + "_Get_Data_Success";
    public String getDataFailKey = keyPrefix + "_Get_Data_Fail";


    private static String TAG = "HoldProductDetailActivityPresenter";
    public HoldProductDetailPresenter(RequestContext requestContext) {
        super(requestContext);
    }
    @Override
    public void detach() {
        super.detach();
    }
}
