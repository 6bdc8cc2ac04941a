/*
 * Receives exceptions raised in the script context and logs each at error level under the tag
 * "Rules", with the exception attached for its stack trace.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import android.util.Log;

import io.calvaza.android.rulesengine.Rules;

import org.liquidplayer.webkit.javascriptcore.JSContext;

final class JsExceptionLogger implements JSContext.IJSExceptionHandler {

	private static final String TAG = Rules.class.getSimpleName();

	@Override
	public void handle(org.liquidplayer.webkit.javascriptcore.c_2 exception) {
		Log.e(TAG, "js exception handled.", exception);
	}

}
