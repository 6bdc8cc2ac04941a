/*
 * Implements Logger by writing each message to Android's logcat at debug level under a fixed tag.
 */
package io.calvaza.android.theme.json;

import android.util.Log;

import io.calvaza.android.markup.Logger;

public final class LogcatLogger implements Logger {
	
	private final String tag;
	
	public LogcatLogger(String tag) {
		this.tag = tag;
	}
	
	@Override
	public final void log(String message) {
		Log.d(tag, message);
	}

}
