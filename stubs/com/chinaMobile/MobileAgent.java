// Stand-in for the China Mobile analytics agent; not the real SDK. It collects and sends
// nothing: init only returns.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
	public static void init(Context context, String appId, String channel) {
	}
}
