package com.dravizo.module.lib.interactionnativebridge;

/**
 * Auto-generated file. Do not edit by hand.
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131165207;
    }
}
