// Stand-in for the device-id (OAID) helper inside the com.kwad ad network SDK: told whether an id supplier got the id.
package com.yxcorp.kuaishou.addfp.kwai.kwai;

import com.yxcorp.kuaishou.addfp.kwai.a.a_2;

public interface a {
    void a(boolean success, a_2 supplier);
}
