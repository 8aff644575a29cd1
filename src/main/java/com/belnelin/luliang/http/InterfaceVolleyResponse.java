package com.belnelin.luliang.http;

/**
 * Callback pair carrying the index of the request URL, so one listener can tell several requests
 * apart.
 */
public interface InterfaceVolleyResponse {

	/**
	 * 当onErrorResponse时，index:当前请求网址的索引位置
	 * 
	 * @param error
	 * @param index
	 */
	void onErrorResponse(int index, Object error);

	/**
	 * 当onResponse时，index:当前请求网址的索引位置
	 * 
	 * @param response
	 * @param index
	 */
	void onResponse(int index, Object response);

}
