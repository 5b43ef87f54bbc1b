// Stand-in for the com.iflytek.voiceads ad network SDK: the error a failed load reports.
package com.iflytek.voiceads.config;

import adnetworks.NetworkError;

public class AdError extends NetworkError {

    public AdError(int errorCode, String message) {
        super(errorCode, message);
    }
}
