// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.ErrorCode), which no registry serves.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
