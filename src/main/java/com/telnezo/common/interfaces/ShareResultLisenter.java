/*
 * Reports whether a share finished successfully as one boolean.
 */
package com.telnezo.common.interfaces;

public interface ShareResultLisenter {

    void getResult(boolean isSuccess);
}
