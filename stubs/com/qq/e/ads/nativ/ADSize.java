// Stand-in for the com.qq.e ad network SDK: the size asked of an express ad.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
