/*
 * Controller for the address detail screen, built with the activity as its RequestContext. detach
 * only delegates to BaseController.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class AddressDetailPresenter extends BaseController {
    private static String TAG = "AddressDetailActivityPresenter";

    public AddressDetailPresenter(RequestContext context) {
        super(context);
    }


    @Override
    public void detach() {
        super.detach();
    }
}
