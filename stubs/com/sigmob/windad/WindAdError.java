// Stand-in for the com.sigmob ad network SDK: the error a failed load or play reports.
package com.sigmob.windad;

import adnetworks.NetworkError;

public class WindAdError extends NetworkError {

    public WindAdError(int errorCode, String message) {
        super(errorCode, message);
    }
}
