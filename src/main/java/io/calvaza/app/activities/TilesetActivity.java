/*
 * Grid screen whose background, header and tiles come from theme keys built from a screen name
 * taken from the intent, with "home" as the fallback. onCreate sets the layout, which triggers
 * createHeaderModel, then applies the background image and colour and loads tile items into the
 * grid. Selecting a link tile stores its tags query parameter as the tour languages setting and
 * dispatches the link to the rules engine. When the intent is marked as home, resume and pause
 * send begin and end analytics events.
 */
package io.calvaza.app.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.home.items.links.LinkItem;
import io.calvaza.app.mapping.items.TilesetItemMapper;
import io.calvaza.app.mapping.items.TilesetRepository;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.repository.tileset.TilesetDataLoader;
import io.calvaza.app.ui.IntentExtras;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.List;

@OrientationLocker.OrientationLocked
public class TilesetActivity extends HeaderActivity {

    /**
     * Tag for the log entry written when loading tiles fails.
     */
    private static final String logTag = TilesetActivity.class.getSimpleName();

    /**
     * Kept as a field because the load callback sets its items outside onCreate's local scope.
     */
    private CalvazaGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        UrlImageView backgroundImage = (UrlImageView) findViewById(R.id.tileset_background);

        // For screen "museum" the key is
        // template.mobile2.tileset.screen.museum.list.background.image; the raw theme string is
        // resolved to an image URL.
        backgroundImage.setImageUrl(ImageUrlResolver.resolve(ThemeRegistry.theme.getRawString("template.mobile2.tileset.screen." + getScreenName() + ".list.background.image")));

        Integer color = ThemeRegistry.theme.getColor("template.mobile2.tileset.screen." + getScreenName() + ".list.background.color");
        // A missing colour leaves the view's layout background unchanged.
        if (color != null) {
            backgroundImage.setBackgroundColor(color);
        }

        gridView = (CalvazaGridView) findViewById(R.id.tileset_grid);
        gridView.setOnItemSelectedListener(new TilesetSelectionListener());

        // The repository reads the theme with the current screen state and the mapper turns
        // entries into grid items; a success replaces the grid items, while a failure is only
        // logged at info level.
        new TilesetDataLoader(new TilesetRepository(ThemeRegistry.theme, ScreenStateFactory.createScreenState()), new TilesetItemMapper())
               .load(getScreenName())
               .d()
               .a(new e.c.b_2() {
                   @Override
                   public final void call(Object o) {
                       List items = (List) o;
                       gridView.setItems(items);
                   }
               }, new e.c.b_2() {
                   @Override
                   public final void call(Object o) {
                       Throwable throwable = (Throwable) o;
                       Log.i(logTag, "Error retrieving home items", throwable);
                   }
               });
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // For screen "home" every key below starts with
        // template.mobile2.tileset.screen.home.header.
        String screen = getScreenName();
        NotificationCard.NotificationCardBuilder builder = new NotificationCard.NotificationCardBuilder()
                .backgroundColor("template.mobile2.tileset.screen." + screen + ".header.background.color")
                .backgroundImage("template.mobile2.tileset.screen." + screen + ".header.background.image")
                .leftButton("template.mobile2.tileset.screen." + screen + ".header.button.left.type",
                        "template.mobile2.tileset.screen." + screen + ".header.button.left.image");
        // The logo holds the resolved theme value, not the theme key
        builder.logo = ThemeRegistry.theme.getRawString("template.mobile2.tileset.screen." + screen + ".header.logo");
        return  ScreenViewFactory.createScreenView(builder
                .titleText("template.mobile2.tileset.screen." + screen + ".header.title.text.content")
                .titleStyle("template.mobile2.tileset.screen." + screen + ".header.title.text.style")
                .subjectText("template.mobile2.tileset.screen." + screen + ".header.subject.text.content")
                .subjectStyle("template.mobile2.tileset.screen." + screen + ".header.subject.text.style")
                .build());
    }

    /**
     * Called several times per creation; each call re-reads the same extra, and an absent extra
     * gives "home".
     */
    private String getScreenName() {
        String screen = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME");

        if (screen == null) {
            screen = "home";
        }

        return screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        // begin and end are sent only for intents marked as home, so other tileset screens send no
        // home events.
        if (IntentExtras.isHomeExtra(getIntent())) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "begin";
            builder.category = "home";
            tracker.track(builder.build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (IntentExtras.isHomeExtra(getIntent())) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "end";
            builder.category = "home";
            tracker.track(builder.build());
        }
    }

    /**
     * Registered on the grid in onCreate.
     */
    final class TilesetSelectionListener implements ItemSelectedListener {

        @Override
        public final void onItemSelected(View view, Object selectedItem, int position) {
            HomeItem item = (HomeItem) selectedItem;
            // Items that are not LinkItem are ignored.
            if (item instanceof LinkItem) {
                String uriValue = ((LinkItem) item).url;
                Uri uri = Uri.parse(uriValue);
                // "…?tags=fr" stores "fr", and a link without tags clears the setting. The setting
                // is written before the action runs.
                AppComponent.createTourLanguages().settings.putString("kTourLanguages", uri.getQueryParameter("tags"));
                // The full URL, tags included, is parsed into the action dispatched to the shared
                // rules engine.
                RulesHolder.getRules().dispatch(ActionLinkParser.parse(uriValue));
            }
        }
    }
}
