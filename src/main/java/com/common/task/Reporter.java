/*
 * Reports a result string or an error string for a given path.
 */
package com.common.task;

public interface Reporter {



	void report(String path,String resultString);


	void reportError(String path,String resultString);
}
