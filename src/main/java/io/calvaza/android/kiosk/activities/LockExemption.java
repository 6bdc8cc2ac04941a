package io.calvaza.android.kiosk.activities;

/**
 * A marker interface for activities that should not be locked down; creating such an activity
 * stops the lock task mode.
 */
public interface LockExemption {

}
