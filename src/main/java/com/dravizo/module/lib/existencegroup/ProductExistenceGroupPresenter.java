/*
 * Controller for the group screen that passes its request context to BaseController and builds two
 * key strings per instance.
 */
package com.dravizo.module.lib.existencegroup;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class ProductExistenceGroupPresenter extends BaseController {
    private static String TAG = "ProductExistenceGroupActivityPresenter";
    /**
     * Declared before the keys, so it is set when they are built.
     */
    private String keyPrefix = System.currentTimeMillis() + "";
    public String getDataSuccessKey = keyPrefix + "_Get_Data_Success";
    public String getDataFailKey = keyPrefix + "_Get_Data_Fail";

    public ProductExistenceGroupPresenter(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public void detach() {
        super.detach();
    }

}
