/*
 * Contract for presenting a toast from notification parameters; NOOP implements it by doing
 * nothing.
 */
package io.calvaza.app.views.notification.toast;

import io.calvaza.android.rulesengine.engine.model.NotificationParams;

public interface ToastPresenter {
	
	ToastPresenter NOOP = new ToastPresenter() {
		@Override
		public void show(NotificationParams params) {
			// noop
		}
	};
	
	void show(NotificationParams params);
	
}
