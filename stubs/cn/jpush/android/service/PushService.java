/*
 * Stand-in for JPush's push service: only the id of its thread is read. There is no push service
 * thread here.
 */
package cn.jpush.android.service;

public class PushService {
    public static long serviceThreadId = -1;
}
