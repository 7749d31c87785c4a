// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written for this app. It speaks nothing: there is no engine or device here.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
