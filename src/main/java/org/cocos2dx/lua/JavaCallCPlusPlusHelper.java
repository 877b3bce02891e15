/*
 * Declares native entry points that hand flags, IDs and notch details to C++ code.
 */
package org.cocos2dx.lua;

public class JavaCallCPlusPlusHelper {
	
	public static native void SetIsLoongCheer(boolean b);
	public static native void setInitBugly(boolean b);
	public static native void SetTalkingDataInfo(String id, String channel);
	public static native void SetNotchInfo(boolean hasNotch, int notch);
	
}
