/*
 * Extends BaseResponse with a closed flag and a list of GoldTypeDataInfo entries, each pairing a
 * name with an integer count.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

public class GoldTypeInfo extends BaseResponse {

	public boolean isClosed; // 该功能是否关闭
	/**
	 * There are no accessors, so callers use the public field directly; it stays null until
	 * assigned.
	 */
	public List<GoldTypeDataInfo> data;
	
	public static class GoldTypeDataInfo {
		public String name;
		public int count;
		
	}
}
