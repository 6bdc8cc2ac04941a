/*
 * Maps lowercase text names, as returned by the tour configuration script, to search modes, with
 * NONE as the fallback.
 */
package io.calvaza.android.rulesengine.engine.model;

public enum SearchType {

	NONE("none"),
	TEXT("text"),
	KEYBOARD("keyboard"),
	QR_CODE("qrcode"),
	WIKITUDE("wikitude");

	private final String name;

	private SearchType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static SearchType searchTypeFor(String str) {
		for (SearchType type : values()) {
			// Exact, case-sensitive match: "qrcode" gives QR_CODE, but "QRCODE" or null gives
			// NONE.
			if (type.name.equals(str)) {
				return type;
			}
		}
		return NONE;
	}

}
