// Stand-in for the com.zj.zjsdk ad mediation SDK: the app's user, handed to its H5 content; read by no caller.
package com.zj.zjsdk;

public class ZjUser {
}
