// Stand-in for the com.qq.e ad network SDK: the kinds of ad content; the stand-in's ads are plain views, never video.
package com.qq.e.comm.constants;

public class AdPatternType {

    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int VIDEO = 2;
}
