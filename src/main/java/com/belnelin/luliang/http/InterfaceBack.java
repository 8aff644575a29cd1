package com.belnelin.luliang.http;

/**
 * 调用发起网络请求接口，回调返回数据。
 */
public interface InterfaceBack {
    /**
     * 返回结果
     *
     * @param response
     */
    void onResponse(Object response);

    /**
     * 返回失败
     *
     * @param error
     */
    void onErrorResponse(Object error);
}
