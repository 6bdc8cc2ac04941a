/*
 * Builds DrawerListeners objects around header views. The points-of-interest list header is
 * assembled from template keys that name its background, left button and text styles, and is then
 * wrapped the same way as any other header.
 */
package io.calvaza.app.factory.header;

import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.notification.NotificationCard.NotificationCardBuilder;

public final class ScreenViewFactory {

	public static DrawerListeners createScreenView(ToolbarItem headerView) {
		return new DrawerListeners(headerView);
	}

	/**
	 * isLarge goes to highlighted and headerMode goes through unchanged; the strings are template
	 * keys, not literal values.
	 */
	public static DrawerListeners createPoiListHeader(boolean isLarge, HeaderMode headerMode) {
		return createScreenView(new NotificationCardBuilder()
				.backgroundImage("template.mobile2.pois.list.screen.header.background.image")
				.backgroundColor("template.mobile2.pois.list.screen.header.background.color")
				.leftButton("template.mobile2.pois.list.screen.header.button.left.type",
						"template.mobile2.pois.list.screen.header.button.left.image")
				.titleStyle("template.mobile2.pois.list.screen.header.title.text.style")
				.subjectStyle("template.mobile2.pois.list.screen.header.subject.text.style")
				.highlighted(isLarge).headerMode(headerMode).build()
		);
	}

}
