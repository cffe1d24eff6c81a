/*
 * Stand-in for the GrowingIO analytics SDK's @Instrumented marker, which its build plugin puts on
 * the classes and methods it rewrote. It means nothing here.
 */
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
