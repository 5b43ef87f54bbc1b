// Stand-in for the com.qq.e ad network SDK: a second-generation express ad, only ever released.
package com.qq.e.ads.nativ.express2;

public class NativeExpressADData2 {

    public void destroy() {
    }
}
