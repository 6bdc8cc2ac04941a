/*
 * Combines several connection checks into one that passes only when every check passes, asking
 * them in constructor order.
 */
package io.calvaza.android.manager.tourdata.download.network;

import java.util.Arrays;
import java.util.List;

public final class CompositeConnectionCheck implements ConnectionCheck {
	
	private final List<ConnectionCheck> checks;

	public CompositeConnectionCheck(ConnectionCheck...connectionChecks) {
		checks = Arrays.asList(connectionChecks);
	}
	
	@Override
	public final boolean check(boolean isTourset, String itemId) {
		for(ConnectionCheck check: checks) {
			// The loop stops at the first failing check, so later checks are never asked; with no
			// checks the result is true.
			if(!check.check(isTourset, itemId)) {
				return false;
			}
		}
		
		return true;
	}
}
