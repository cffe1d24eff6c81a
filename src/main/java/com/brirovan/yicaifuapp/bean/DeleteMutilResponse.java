/*
 * Adds nothing to BaseResponse, so a reply parses into only the base fields.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class DeleteMutilResponse extends BaseResponse {
}
