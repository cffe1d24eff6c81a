/*
 * Builds two event-bus key strings, one for load success and one for load failure, which share a
 * prefix made from "EBK" and the construction time in milliseconds, so instances made in different
 * milliseconds get different keys.
 */
package com.brirovan.yicaifuapp.module.mine;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class LoadEventKeys extends BaseController {
    private String keyPrefix;
    public String loadSuccessKey;
    public String loadFailKey;

    public LoadEventKeys(RequestContext context) {
        super(context);
        keyPrefix = "EBK" + System.currentTimeMillis();
        loadSuccessKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS";
        loadFailKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL";
    }

    @Override
    public void detach() {
        super.detach();
    }
}
