/*
 * Declares no members of its own, so it carries only what BaseResponse defines.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class TodayIsSignResponse extends BaseResponse{
}
