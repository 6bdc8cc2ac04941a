/*
 * A yes-or-no network test for one item, given its id and tourset flag.
 */
package io.calvaza.android.manager.tourdata.download.network;

public interface ConnectionCheck {
	
	boolean check(boolean isTourset, String itemId);
}
