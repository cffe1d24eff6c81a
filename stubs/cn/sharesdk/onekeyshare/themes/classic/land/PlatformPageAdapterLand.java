/*
 * Stand-in for ShareSDK OnekeyShare's landscape platform page: how many platforms a row holds.
 */
package cn.sharesdk.onekeyshare.themes.classic.land;

public class PlatformPageAdapterLand {
    public static int LINE_SIZE_L = 4;
}
