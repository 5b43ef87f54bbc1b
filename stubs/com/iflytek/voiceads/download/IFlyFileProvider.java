// Stand-in for the com.iflytek.voiceads ad network SDK: its file provider is the AndroidX one.
package com.iflytek.voiceads.download;

import androidx.core.content.FileProvider;

public class IFlyFileProvider extends FileProvider {
}
