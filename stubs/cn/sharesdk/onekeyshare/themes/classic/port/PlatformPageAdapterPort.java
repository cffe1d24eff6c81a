/*
 * Stand-in for ShareSDK OnekeyShare's portrait platform page: how many platforms a row holds.
 */
package cn.sharesdk.onekeyshare.themes.classic.port;

public class PlatformPageAdapterPort {
    public static int LINE_SIZE_P = 4;
}
