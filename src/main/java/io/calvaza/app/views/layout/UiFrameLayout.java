package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables;

/**
 * Represents a {@link FrameLayout} displaying itself using themed
 * widgets. 
 *
 */
public class UiFrameLayout extends FrameLayout {
	
	/**
	 * Creates an instance with the provided {@code context}.
	 * @param context The {@link Context} instance.
	 */
	public UiFrameLayout(final Context context) {
		this(context, null);
	}
	
	/**
	 * Creates an instance with the provided {@code context}
	 * and {@code attrset}. 
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 */
	public UiFrameLayout(final Context context, final AttributeSet attrset) {
		this(context, attrset, 0);
	}
	
	/**
	 * Creates an instance with the provided parameters.
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 * @param defStyle The default style for this instance. 
	 */
	public UiFrameLayout(final Context context, final AttributeSet attrset, final int defStyle) {
		// The base view processes its own attributes first, and the themed style is applied
		// afterwards.
		super(context, attrset, defStyle);
		
	    // attrset is null for instances built in code. defStyle lets a default style supply the
	    // style id.
	    final TypedArray attrArray = context.obtainStyledAttributes(
	    		attrset, AppStyleables.Styleables.UiFrameLayout, defStyle, 0);
	    
	    // Apply the themed style (if any)
	    final String styleId = attrArray.getString(0);
	    // Index 0 of the styleable holds the style id. When the attribute is absent, no themed
	    // style is applied.
	    if (styleId != null) {
	    	ThemeRegistry.applier.applyStyle(this,styleId);
	    }
	    
	    // The TypedArray must be recycled once read. styleId is already a String, so it does not
	    // depend on the array.
	    attrArray.recycle();
	}
}
