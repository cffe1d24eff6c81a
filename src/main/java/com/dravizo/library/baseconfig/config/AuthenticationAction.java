/*
 * Holds one mutable static action string for authentication, readable app-wide.
 */
package com.dravizo.library.baseconfig.config;

public class AuthenticationAction {
    public static String authenticationAction = "com.brirovan.yicaifuapp.action.authentication";
}
