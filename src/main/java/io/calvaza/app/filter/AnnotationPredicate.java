/*
 * Matches an object when its runtime class carries the annotation type given at construction; a
 * null object never matches.
 */
package io.calvaza.app.filter;

import io.calvaza.android.function.ActivityMatcher;

import java.lang.annotation.Annotation;

public final class AnnotationPredicate<E>
        implements ActivityMatcher<E> {

    private final Class<? extends Annotation> annotationType;

    public AnnotationPredicate(Class<? extends Annotation> annotationType) {
        this.annotationType = annotationType;
    }

    @Override
    public final boolean matches(E cls) {
        // The check uses cls.getClass(), not the type parameter E, so a subclass matches only if
        // it carries the annotation itself or inherits one that is marked inherited.
        return cls != null && cls.getClass().isAnnotationPresent(annotationType);
    }
}
