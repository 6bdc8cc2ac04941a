// Stand-in for Gson's @SerializedName (shrunk name com.google.a.a.c_2); a() is value(). The Gson of
// com.google.a.e_2 names fields by it.
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
    String a();
}
