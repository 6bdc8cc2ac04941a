/*
 * Creates a screen-information component that reads orientation and size from the application's
 * Resources whenever it is asked.
 */
package io.calvaza.app.factory.device;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.provider.SessionComponent;
import io.calvaza.app.screen.ResourceScreenInfo;

public final class ScreenStateFactory {

	public static SessionComponent createScreenState() {
		return new ResourceScreenInfo(AppContext.getResources());
	}
}
