package com.brirovan.yicaifuapp.bean;

/**
 * Detail of an overseas insurance product; no screen reads its fields.
 */
public class HaiWaiBaoXianDetailInfo {
}
