package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables;

/**
 * Represents a {@link ScrollView} displaying itself using themed
 * widgets. 
 *
 */
public class UiScrollView extends ScrollView {
	
	/**
	 * Creates an instance with the provided {@code context}.
	 * @param context The {@link Context} instance.
	 */
	public UiScrollView(final Context context) {
		this(context, null);
	}
	
	/**
	 * Creates an instance with the provided {@code context}
	 * and {@code attrset}. 
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 */
	public UiScrollView(final Context context, final AttributeSet attrset) {
		this(context, attrset, 0);
	}
	
	/**
	 * Creates an instance with the provided parameters.
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 * @param defStyle The default style for this instance. 
	 */
	public UiScrollView(final Context context, final AttributeSet attrset, final int defStyle) {
		// The base ScrollView handles its own attributes before the themed style is applied.
		super(context, attrset, defStyle);
		
	    // attrset is null for code-built views. defStyle lets a default style provide the style
	    // id.
	    final TypedArray attrArray = context.obtainStyledAttributes(
	    		attrset, AppStyleables.Styleables.UiScrollView, defStyle, 0);
	    
	    // Apply the themed style (if any)
	    final String styleId = attrArray.getString(0);
	    // The style id is read from index 0. When it is absent, the scroll view keeps its default
	    // look.
	    if (styleId != null) {
	    	ThemeRegistry.applier.applyStyle(this, styleId);
	    }
	    
	    // The TypedArray must be recycled after reading. styleId is an independent String.
	    attrArray.recycle();
	}
}
