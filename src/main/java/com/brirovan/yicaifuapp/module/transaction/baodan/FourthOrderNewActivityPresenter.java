package com.brirovan.yicaifuapp.module.transaction.baodan;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

/**
 * Presenter for the fourth order step; it only forwards the request context and detach to
 * BaseController.
 */
public class FourthOrderNewActivityPresenter extends BaseController {

    private static String TAG = "FourthOrderNewActivityPresenter";


    public FourthOrderNewActivityPresenter(RequestContext requestContext) {
        super(requestContext);
    }


    @Override
    public void detach() {
        super.detach();

    }
}
