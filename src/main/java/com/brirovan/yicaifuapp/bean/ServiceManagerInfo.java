package com.brirovan.yicaifuapp.bean;

/**
 * The user's service manager, as BaseInfo carries it; no screen reads its fields.
 */
public class ServiceManagerInfo {
}
