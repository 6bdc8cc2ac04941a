/*
 * Answers point-of-interest display questions by building a call to a named script function with
 * the quoted poi id and asking the ScriptRunner for a boolean or string result. Each method is one
 * separate round trip, so with JsScriptRunner every query blocks the caller for up to three
 * seconds and throws RuntimeException on failure or timeout. The script functions must already
 * exist in the runner's context when a query is made.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.rulesengine.ScriptRunner;

public final class JsPoiQueries implements RulesState {

	private final ScriptRunner engine;

	public JsPoiQueries(ScriptRunner engine) {
		this.engine = engine;
	}

	@Override
	public boolean isAlive() {
		// Unlike every other query here, this call passes no poi id.
		return engine.evaluateBoolean("isAlive()");
	}

	@Override
	public boolean isPoiListVisible(String poiId) {
		// Example: poiId ab"c yields POI_LIST_VISIBLE("ab\"c"), so the id cannot close the string
		// literal early.
		return engine.evaluateBoolean("POI_LIST_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public String getPoiListIconUsage(String poiId) {
		return engine.evaluateString("POI_LIST_ICON_USAGE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isRelativePoiVisible(String poiId) {
		return engine.evaluateBoolean("RELATIVE_POI_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public String getRelativePoiIconUsage(String poiId) {
		return engine.evaluateString("RELATIVE_POI_ICON_USAGE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isPoiMapVisible(String poiId) {
		return engine.evaluateBoolean("POI_MAP_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public String getPoiMapIconUsage(String poiId) {
		return engine.evaluateString("POI_MAP_ICON_USAGE(" + quote(poiId) + ")");
	}

	@Override
	public String getPoiMapMarkerUsage(String poiId) {
		return engine.evaluateString("POI_MAP_MARKER_USAGE(" + quote(poiId) + ")");
	}
	
	@Override
	public String getPoiMapSelectedMarkerUsage(String poiId) {
		// With JsScriptRunner a script null comes back as Java null, not the text "null", so
		// callers of the string queries must allow null.
		return engine.evaluateString("POI_MAP_SELECTED_MARKER_USAGE(" + quote(poiId) + ")");
	}
	
	@Override
	public boolean isPreviousPoiVisible(String poiId) {
		return engine.evaluateBoolean("POI_PREVIOUS_POI_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isNextPoiVisible(String poiId) {
		return engine.evaluateBoolean("POI_NEXT_POI_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isSearchPoiVisible(String poiId) {
		return engine.evaluateBoolean("SEARCH_POI_VISIBLE(" + quote(poiId) + ")");
	}

	@Override
	public String getSearchPoiIconUsage(String poiId) {
		return engine.evaluateString("SEARCH_POI_ICON_USAGE(" + quote(poiId) + ")");
	}

	@Override
	public String getTourMainActionType(String poiId) {
		return engine.evaluateString("TOUR_MAIN_ACTION_TYPE(" + quote(poiId) + ")");
	}

	@Override
	public String getPoiMainActionType(String poiId) {
		return engine.evaluateString("POI_MAIN_ACTION_TYPE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isPoiShareable(String poiId) {
		return engine.evaluateBoolean("IS_POI_SHAREABLE(" + quote(poiId) + ")");
	}

	@Override
	public boolean isPoiBookmarkable(String poiId) {
		return engine.evaluateBoolean("IS_POI_BOOKMARKABLE(" + quote(poiId) + ")");
	}

	/**
	 * Escapes quotes, backslashes, control characters and the U+2028 and U+2029 line terminators
	 * that would break a script string literal; a null id becomes the quoted text "null".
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
	

}
