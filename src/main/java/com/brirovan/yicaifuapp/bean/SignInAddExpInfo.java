package com.brirovan.yicaifuapp.bean;

/**
 * The reward of a daily sign-in, shown by the sign-in dialog.
 */
public class SignInAddExpInfo {
}
