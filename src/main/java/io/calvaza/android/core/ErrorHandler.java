/*
 * Callback interface that receives a Throwable through its single onError method.
 */
package io.calvaza.android.core;

public interface ErrorHandler {
    void onError(Throwable t);
}
