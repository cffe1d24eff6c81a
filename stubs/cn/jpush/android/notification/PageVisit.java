/*
 * Stand-in for JPush's internal PageVisit: a page and the seconds spent on it.
 */
package cn.jpush.android.notification;

class PageVisit {
    final String name;
    final long duration;

    PageVisit(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
