/*
 * Shows one flag for each language supplied by a ListPresenter over the locale module. The flags
 * are laid out in centered rows of at most four. A tap on a flag sends the language stored in the
 * flag's tag to presenter.setLanguage. onLanguageChosen turns a chosen language into an
 * EVENT_SELECT_LANGUAGE dispatch to the shared rules engine. The presenter is unsubscribed in
 * onDestroy.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.presenter.ListPresenter;
import io.calvaza.app.domain.view.StringListCallback;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.images.UrlImageView;

import java.util.List;

@OrientationLocker.OrientationLocked
public class ChooseLanguageActivity extends HeaderActivity implements View.OnClickListener, StringListCallback {

    /**
     * Holds the rows; currentRow is the row that new flags are added to while showLanguages runs.
     */
    private ViewGroup languageContainer;
    private LinearLayout currentRow;

    private ListPresenter presenter;
    private final RulesEngine2 rulesEngine = RulesHolder.getRules();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        this.languageContainer = (ViewGroup) findViewById(R.id.language_wrapper);
        this.presenter = new ListPresenter(this, LocaleModuleFactory.createLocaleModule());
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscription when the screen is destroyed.
        presenter.unsubscribe();
    }

    @Override
    public final void onLanguageChosen(final String language) {
        // The language travels as event parameters built by EventParameters.forLanguage.
        rulesEngine.dispatch(new EventData(EventType.EVENT_SELECT_LANGUAGE,
                EventParameters.forLanguage(language)));
    }

    @Override
    public final void showLanguages(final List<String> languages) {
        // Clearing the container and resetting currentRow makes each call rebuild from scratch, so
        // a second list never appends to an old row.
        languageContainer.removeAllViews();
        this.currentRow = null;
        for (final String language : languages) {
            // A new row starts when there is none yet or the current one holds 4 flags. For
            // example, 6 languages give rows of 4 and 2, and an empty list adds no rows at all.
            if (currentRow == null || currentRow.getChildCount() == 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row is only as wide as its flags, and this gravity centers it in the
                // container.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                this.currentRow = new LinearLayout(this);
                currentRow.setLayoutParams(layoutParams);

                languageContainer.addView(currentRow);
            }


            final ViewGroup row = currentRow;

            // The container is passed as parent only so layout params are resolved (attach is
            // false); the flag is then added to the row.
            final UrlImageView flag = (UrlImageView) getLayoutInflater().inflate(R.layout.inc_language_flag, languageContainer, false);
            // The theme key is built from the language code; "de", for example, looks up
            // template.mobile2.language.screen.de.flag.image.
            flag.setImageUrl(ImageUrlResolver.resolve(ThemeRegistry.theme.getImageUrl("template.mobile2.language.screen." + language + ".flag.image")));
            // The tag carries the language to onClick.
            flag.setTag(language);
            flag.setOnClickListener(this);
            row.addView(flag);

        }

    }

    @Override
    public void onClick(final View v) {
        // Views whose tag is not a String are ignored.
        if (v.getTag() instanceof String) {
            final String language = (String) v.getTag();
            presenter.setLanguage(language);
        }
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        final NotificationCard.NotificationCardBuilder builder = new NotificationCard.NotificationCardBuilder();
        // The header is shown on this screen.
        builder.enabled = true;
        return ScreenViewFactory.createScreenView(builder
                .setBackgroundColor("template.mobile2.language.screen.header.background.color")
                .setBackgroundImage("template.mobile2.language.screen.header.background.image")
                .setLeftButton("template.mobile2.language.screen.header.button.left.type",
                        "template.mobile2.language.screen.header.button.left.image")
                .build());
    }
}
