// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.InitListener), which no registry serves.
package com.iflytek.cloud;

public interface InitListener {
    /** code is ErrorCode.SUCCESS when the recognizer is ready. */
    void onInit(int code);
}
