package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables;

/**
 * Represents a {@link RelativeLayout} displaying itself using themed
 * widgets. 
 *
 */
public class UiRelativeLayout extends RelativeLayout {
	
	/**
	 * Creates an instance with the provided {@code context}.
	 * @param context The {@link Context} instance.
	 */
	public UiRelativeLayout(final Context context) {
		this(context, null);
	}
	
	/**
	 * Creates an instance with the provided {@code context}
	 * and {@code attrset}. 
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 */
	public UiRelativeLayout(final Context context, final AttributeSet attrset) {
		this(context, attrset, 0);
	}
	
	/**
	 * Creates an instance with the provided parameters.
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 * @param defStyle The default style for this instance. 
	 */
	public UiRelativeLayout(final Context context, final AttributeSet attrset, final int defStyle) {
		// The base RelativeLayout handles its own attributes before the themed style is applied.
		super(context, attrset, defStyle);
		
	    // attrset is null when built in code. defStyle allows a default style to provide the style
	    // id.
	    final TypedArray attrArray = context.obtainStyledAttributes(
	    		attrset, AppStyleables.Styleables.UiRelativeLayout, defStyle, 0);
	    
	    // Apply the themed style (if any)
	    final String styleId = attrArray.getString(0);
	    // Index 0 of the styleable holds the style id. If it is absent, no themed style is
	    // applied.
	    if (styleId != null) {
	    	ThemeRegistry.applier.applyStyle(this, styleId);
	    }
	    
	    // The TypedArray is recycled after use. The style id was already read into a String.
	    attrArray.recycle();
	}
}
