/*
 * Shows an overlay toast for a POI notification. The constructor reads the title template, the
 * title and subject styles and the display duration once. show looks the POI up by id, and the
 * call(Poi) method given to that lookup inflates the toast layout, writes the styled title and
 * subject, makes the close button dismiss the overlay and hands the view to OverlayHandler.
 */
package io.calvaza.app.views.notification.toast;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import e.c.b_2;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.textview.TextRole;

public final class PoiToastPresenter implements ToastPresenter {

	/**
	 * Resolves a POI id to its Poi through getTour.
	 */
	private final AgendaStore repository = PoiModuleFactory.createBookmarkModule();

	private final String titleTemplate;

	private TextStyle titleStyle;
	
	private TextStyle subjectStyle;
	
	private final int toastDuration;

	public PoiToastPresenter() {
		titleTemplate = ThemeRegistry.theme.getString("template.mobile2.notification.default.poi.title.text.content");
		titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.notification.default.poi.title.text.style");
		subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.notification.default.poi.subject.text.style");
		toastDuration = AppContext.getResources().getInteger(R.integer.toast_default_duration);
	}
	
	@Override
	public void show(NotificationParams params) {
		// With no id there is nothing to look up, so no toast is shown.
		if (params == null || params.getPoiId() == null) {
			return;
		}
		
		repository.getTour(params.getPoiId()).a(new b_2<Poi>() {
			@Override
			@SuppressLint("InflateParams")
			public void call(Poi poi) {
				// Inflated without a parent view, which is why InflateParams is suppressed on this
				// method.
				View content = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast_poi, null);
				CharSequence title = HtmlUtils.trimNewlines(poi.title);
				
				// Without template text the trimmed POI title is used as is; otherwise
				// TextSpans.fillPlaceholder builds the title from the template and that title.
				if (StringUtils.isNotEmpty(titleTemplate)) {
					title = TextSpans.fillPlaceholder(titleTemplate, title);
				}

				SpannableStringBuilder styledText = new SpannableStringBuilder();
				// Title first and subject after it, in one text, so the single TextView shows
				// both.
				TextSpans.appendStyledText(styledText, title, titleStyle, TextRole.TITLE);
				TextSpans.appendStyledText(styledText, HtmlUtils.trimNewlines(poi.subject), subjectStyle, TextRole.SUBTITLE);
				
				TextView contentView = (TextView) content.findViewById(R.id.poi_content);
				contentView.setText(styledText);
                
                View closeButton = content.findViewById(R.id.notification_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OverlayHandler.getInstance().dismiss();
					}
				});
				
				// The close listener dismisses through the same OverlayHandler instance that shows
				// the view here, along with an intent for NotificationActivity and the duration
				// read in the constructor.
				OverlayHandler.getInstance().show(content, new Intent(AppContext.getContext(), NotificationActivity.class), toastDuration);
			}
		});
	}

}
