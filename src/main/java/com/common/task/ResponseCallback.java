/*
 * Receives a typed result or a failure, each with message and Bundle.
 */
package com.common.task;

import android.os.Bundle;

public interface ResponseCallback<T> {

	void onResponse(T data, String message, Bundle args);

	void onFailure(Throwable error, String message, Bundle args);

}
