/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.brirovan.yicaifuapp.module.stub;

import com.dravizo.library.baseconfig.BaseActivity;

public class Stub2Activity extends BaseActivity {
}
