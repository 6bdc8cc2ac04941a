/*
 * Marks activity classes on which overlays are not shown; runtime retention lets
 * isAnnotationPresent see it.
 */
package io.calvaza.android.overlay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface SkipOverlay {}
