/*
 * Controller for the picture info screen. Its action names start with "EBK" plus the creation time
 * in milliseconds, so presenters created in different milliseconds get distinct success and fail
 * names.
 */
package com.dravizo.module.lib.mycustom;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class CustomPicInfoPresenter extends BaseController {

    private static String logTag = "CustomPicInfoActivityPresenter";
    private String cacheKeyPrefix  = "EBK" +System.currentTimeMillis();
    public String successAction = cacheKeyPrefix + "_Get_Data_Success";
    public String failAction = cacheKeyPrefix + "_Get_Data_Fail";

    public CustomPicInfoPresenter(RequestContext ibase) {
        super(ibase);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
