/*
 * Receives a request's success or error result along with its URL.
 */
package com.common.task;

import java.util.Map;

public interface MessageCollector {

    boolean collectSuccess(String url, String result);

    boolean collectError(Object result, Map<String, String> headers, String url);
}
