/*
 * Presenter for the product search list with no logic of its own: construction and detach both
 * pass straight to BaseController.
 */
package com.brirovan.yicaifuapp.module.product;

import com.common.task.RequestContext;
import com.dravizo.library.baseconfig.BaseController;

public class ProductSearchListPresenter extends BaseController {
    private static String TAG = "ProductSearchListActivityPresenter" ;
    public ProductSearchListPresenter(RequestContext resCtx) {
        super(resCtx);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
