package util;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Given to the guangdiantong ads that may download an app, for the confirmation the app shows
 * first; the stand-in network's ads download nothing, so there is nothing to confirm.
 */
public class DownloadConfirmHandler implements DownloadConfirmListener {
}
