/*
 * Controller for the address list screen, built with the activity as its RequestContext. detach
 * only delegates to BaseController.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class AddressListPresenter extends BaseController {
    private static String TAG = "AddressListActivityPresenter";

    public AddressListPresenter(RequestContext context) {
        super(context);
    }


    @Override
    public void detach() {
        super.detach();
    }
}
