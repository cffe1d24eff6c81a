/*
 * Stand-in for the AndBase library's AppConfig: its debug switch.
 */
package com.ab.config;

public class AppConfig {
    public static final boolean DEBUG = false;
}
