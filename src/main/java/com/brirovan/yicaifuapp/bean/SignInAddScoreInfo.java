package com.brirovan.yicaifuapp.bean;

/**
 * The points of a daily sign-in; no screen reads its fields.
 */
public class SignInAddScoreInfo {
}
