package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables;

/**
 * Represents a {@link LinearLayout} displaying itself using themed
 * widgets. 
 *
 */
public class UiLinearLayout extends LinearLayout {
	
	/**
	 * Creates an instance with the provided {@code context}.
	 * @param context The {@link Context} instance.
	 */
	public UiLinearLayout(final Context context) {
		this(context, null);
	}
	
	/**
	 * Creates an instance with the provided {@code context}
	 * and {@code attrset}. 
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 */
	public UiLinearLayout(final Context context, final AttributeSet attrset) {
		this(context, attrset, 0);
	}
	
	/**
	 * Creates an instance with the provided parameters.
	 * @param context The {@link Context} instance.
	 * @param attrset A set of user defined attributes.
	 * @param defStyle The default style for this instance. 
	 */
	public UiLinearLayout(final Context context, final AttributeSet attrset, final int defStyle) {
		// The themed style is applied only after the base LinearLayout has handled its own
		// attributes.
		super(context, attrset, defStyle);
		
	    // attrset is null for code-built instances. defStyle lets a default style provide the
	    // style id.
	    final TypedArray attrArray = context.obtainStyledAttributes(
	    		attrset, AppStyleables.Styleables.UiLinearLayout, defStyle, 0);

	    // Apply the themed style (if any)
	    final String styleId = attrArray.getString(0);
	    // The style id sits at index 0 of the styleable. When it is absent, the view keeps its
	    // plain styling.
	    if (styleId != null) {
	    	ThemeRegistry.applier.applyStyle(this, styleId);
	    }
	    
	    // Recycle the TypedArray after reading. The extracted String does not depend on it.
	    attrArray.recycle();
	}
}
