/*
 * Handles no tags, so unknown HTML tags leave the output unchanged.
 */
package io.calvaza.android.util.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public final class NoOpTagHandler implements Html.TagHandler {
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

	}
}
