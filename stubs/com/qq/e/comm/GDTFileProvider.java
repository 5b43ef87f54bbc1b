// Stand-in for the com.qq.e ad network SDK: its file provider is the AndroidX one.
package com.qq.e.comm;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
