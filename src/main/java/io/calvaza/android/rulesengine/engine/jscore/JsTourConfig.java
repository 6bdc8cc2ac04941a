/*
 * Reads tour configuration flags by evaluating GET_TOUR_CONFIGURATION for a quoted expression and
 * selecting one property of the returned object. Boolean properties go through evaluateBoolean,
 * while the search type comes back as a string and is mapped to a SearchType.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.ScriptRunner;
import io.calvaza.android.rulesengine.engine.model.SearchType;

public final class JsTourConfig implements RulesEngine {

	private final ScriptRunner engine;

	public JsTourConfig(ScriptRunner engine) {
		this.engine = engine;
	}

	@Override
	public boolean hasNotification(String expression) {
		return engine.evaluateBoolean(buildCall(expression, "hasNotification"));
	}

	@Override
	public boolean supportsAccessibilityMode(String expression) {
		// The property read is supportAccessibilityMode, without the trailing s of the method
		// name.
		return engine.evaluateBoolean(buildCall(expression, "supportAccessibilityMode"));
	}

	@Override
	public boolean needsAssetsBeforeStart(String expression) {
		return engine.evaluateBoolean(buildCall(expression, "needsAssetsBeforeStart"));
	}

	@Override
	public boolean expandsDescriptionInReaderScreen(String expression) {
		return engine.evaluateBoolean(buildCall(expression, "expandsDescriptionInReaderScreen"));
	}

	private static String buildCall(String expression, String property) {
		// Example: expression t1 and property mainSearchType give
		// GET_TOUR_CONFIGURATION("t1").mainSearchType.
		return "GET_TOUR_CONFIGURATION(" + quote(expression) + ")." + property;
	}

	/**
	 * Same escaping as the other script builders, so the expression always stays a single string
	 * literal.
	 */
	private static String quote(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	@Override
	public SearchType getMainSearchType(String expression) {
		String evaluation = engine.evaluateString(buildCall(expression, "mainSearchType"));
		// A null result or any text other than the five known names yields NONE.
		return SearchType.searchTypeFor(evaluation);
	}

}
