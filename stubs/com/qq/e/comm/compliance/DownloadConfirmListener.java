// Stand-in for the com.qq.e ad network SDK: the app's confirmation before an ad downloads an app; the stand-in's ads download nothing.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
