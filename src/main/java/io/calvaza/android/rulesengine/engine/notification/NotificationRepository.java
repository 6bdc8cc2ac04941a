/*
 * Storage contract for JsNotification records keyed by long id, leaving persistence, ordering and
 * duplicate handling to implementations.
 */
package io.calvaza.android.rulesengine.engine.notification;

import io.calvaza.android.rulesengine.engine.model.JsNotification;

import java.util.List;

public interface NotificationRepository {

	JsNotification save(JsNotification notification);

	JsNotification findById(long id);

	List<JsNotification> getAll();

	void clear();

}
