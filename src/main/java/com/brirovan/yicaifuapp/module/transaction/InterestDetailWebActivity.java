package com.brirovan.yicaifuapp.module.transaction;

import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;

/**
 * 付息与兑付: the web page of a customer's interest payments and redemptions, opened through the
 * router with the extras loadUrl and title.
 */
public class InterestDetailWebActivity extends BaseJsBridgeWebViewActivity {
}
