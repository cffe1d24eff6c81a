/*
 * Stand-in for JPush's internal NotificationPushMessage: a notification message, with the action
 * a rich push opens and the files it carries.
 */
package cn.jpush.android.data;

import java.util.ArrayList;

public class NotificationPushMessage extends PushMessage {
    public int actionType;
    public String rawContent = "";
    public String actionClassName = "";
    public ArrayList<String> resourceFiles;
}
