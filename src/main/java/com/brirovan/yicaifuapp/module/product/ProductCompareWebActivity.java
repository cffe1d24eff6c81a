package com.brirovan.yicaifuapp.module.product;

import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;

/**
 * The comparison page of two to five products that ListProductComparedIml opens with
 * BaseJsBridgeWebViewActivity.launchWithOptions: a web page of its own class, so that it has its
 * own entry in the task; the base loads the "loadUrl" extra under the "title" extra.
 */
public class ProductCompareWebActivity extends BaseJsBridgeWebViewActivity {
}
