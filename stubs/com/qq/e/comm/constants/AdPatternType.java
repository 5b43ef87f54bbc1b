// Stand-in for the com.qq.e ad network SDK: the kinds of ad content.
package com.qq.e.comm.constants;

public class AdPatternType {

    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int VIDEO = 2;
}
