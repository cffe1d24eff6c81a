/*
 * Adds nothing to BaseResponse; it only gives this response its own type.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class SendEmailResponse extends BaseResponse {
}
