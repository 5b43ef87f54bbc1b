// Stand-in for the com.zj.zjsdk ad mediation SDK: the listener of its H5 content; told nothing by the stand-in.
package com.zj.zjsdk;

public interface ZjH5ContentListener {
}
