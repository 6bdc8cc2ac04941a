/*
 * Checks the theme the app builds from its settings file: the language picked on the language
 * screen selects the section that is read, keys that section lacks come from the default section,
 * and malformed colours and incomplete menu entries are refused. Each test starts from the first
 * launch run through the AppHost rule, which leaves the language screen shown. The first test
 * drives the real screens through TourScreens. The other tests overwrite the settings file and
 * reload ThemeRegistry.source. ThemeRegistry.theme and ThemeRegistry.applier are static, so every
 * assertion reads whatever the last load placed there.
 */
package io.calvaza.android.markup;

import static io.calvaza.app.activities.TourScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.markup.model.Caption;
import io.calvaza.app.AppHost;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.TourScreens;
import io.calvaza.app.tiles.timestamp.TimestampFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The theme as CalvazaApplication wires it, on the settings the first launch places. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRegistryTest {

    /**
     * The prefix shared by the template keys of the first test; the later tests place flat JSON,
     * so their keys are read without it.
     */
    private static final String T = "template.mobile2.";
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public AppHost host = new AppHost();

    private ChooseLanguageActivity language;

    /**
     * Grants the storage permission, starts the launcher activity and runs the app for up to 20 s
     * until the language screen shows; each test begins from that screen.
     */
    @Before
    public void firstLaunch() throws InterruptedException {
        language = host.firstLaunch();
    }

    /**
     * The formatter reads the fixed clock, so the result does not drift with real time. minutes is
     * int, but multiplying it by 60_000L makes a long: 5 gives 300000 ms before now. The formatter
     * is given the current theme, so the wording follows the language last chosen ("il y a 5 min"
     * in French, "5 min ago" in English).
     */
    private static String minutesAgo(int minutes) {
        final long now = 1_700_000_000_000L;
        return new TimestampFormatter(() -> now, ThemeRegistry.theme).convert(now - minutes * 60_000L);
    }

    /** The home header's title and subject stand over its logo, drawn as the screen draws it. */
    private void assertReadableOverTheLogo(Activity home) throws InterruptedException {
        ImageView logo = home.findViewById(R.id.header_logo);
        // Picasso delivers the image, then fades it in
        host.untilWithTime(() -> logo.getDrawable() != null);
        // After the drawable arrives, the clock is moved on 500 ms so the fade-in has run, and the
        // pixel read below is the image rather than a blend with what lies behind it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        Bitmap drawn = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(drawn));
        // Samples only the centre pixel of the logo as the background the text stands on.
        int under = drawn.getPixel(logo.getWidth() / 2, logo.getHeight() / 2);
        // The pixel must be opaque, or its luminance would not be the colour the user actually
        // sees behind the text.
        assertEquals(255, Color.alpha(under));
        for (String part : new String[] {"title", "subject"}) {
            int colour = ThemeRegistry.theme.getTextStyle(T + "tileset.screen.home.header." + part + ".text.style").color;
            // WCAG contrast ratio (L1 + 0.05) / (L2 + 0.05) with the lighter colour on top; 4.5 is
            // the AA threshold for normal text. White over black gives (1 + 0.05) / (0 + 0.05) =
            // 21.
            float light = Math.max(Color.luminance(colour), Color.luminance(under));
            float dark = Math.min(Color.luminance(colour), Color.luminance(under));
            assertTrue(part, (light + 0.05f) / (dark + 0.05f) >= 4.5f);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLanguageChosenPicksTheThemeSectionAndDefaultFillsTheRest() throws InterruptedException {
        // Detached views used only as targets of the applier; they are never shown.
        TextView title = new TextView(context);
        View header = new View(context);

        // an English device, French chosen on the language screen
        Activity home = TourScreens.choose(host, language, "fr");
        assertEquals("Bienvenue\nDécouvrez le site", text(home.getWindow().getDecorView(), R.id.header_title));
        // Tag 0 is the first menu entry; the Integer tag is matched with equals.
        assertEquals("Parcours", text(home.findViewById(R.id.menu_entries).findViewWithTag(0), R.id.menu_entry_text));
        assertReadableOverTheLogo(home);
        assertEquals("il y a 5 min", minutesAgo(5));
        // Keys the fr section lacks come from default.
        ThemeRegistry.applier.applyTextStyle(title, T + "tours.list.screen.header.title.text.style");
        ThemeRegistry.applier.apply(header, T + "tours.list.screen.header.background.color");
        // The fr section lacks these keys, so the white centred title and the rgb(20,40,90)
        // background come from default.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertEquals(Color.rgb(20, 40, 90), ((ColorDrawable) header.getBackground()).getColor());
        // Images resolve to the settings asset the loader placed, ':' stored as '-'.
        assertTrue(new File(ThemeRegistry.theme.getRawString(T + "maps.map.pin.unselected.unvisited.image")).isFile());

        // the side menu's language entry, English chosen
        home.findViewById(R.id.menu_entries).findViewWithTag(5).performClick();
        // Tag 5 is the language entry; awaitNext waits for a language screen other than the one
        // shown, that is, the new one.
        home = TourScreens.choose(host, host.awaitNext(ChooseLanguageActivity.class), "en");
        assertEquals("Welcome\nDiscover the site", text(home.getWindow().getDecorView(), R.id.header_title));
        assertEquals("Tours", text(home.findViewById(R.id.menu_entries).findViewWithTag(0), R.id.menu_entry_text));
        assertReadableOverTheLogo(home);
        assertEquals("5 min ago", minutesAgo(5));
        // getText returns the raw string, and getColor parses it: alpha 0.5 becomes 127, so alpha
        // is scaled by 255 and the 127.5 is cut down, not rounded.
        assertEquals("rgba(0,0,0,0.5)", ThemeRegistry.theme.getText(T + "pois.tiles.title.panel.color"));
        assertEquals(Color.argb(127, 0, 0, 0), (int) ThemeRegistry.theme.getColor(T + "pois.tiles.title.panel.color"));
    }

    /**
     * Replaces the file the loader placed, so the next load reads only this JSON.
     */
    private void placeSettings(String json) throws IOException {
        Files.write(AppComponents.settingsFile.get().toPath(), json.getBytes(StandardCharsets.UTF_8));
        // As SplashActivity does once the loader has placed a new file.
        ThemeRegistry.source.load();
    }

    @Test
    public void badColourValuesAreRefused() throws IOException {
        // Each key holds one malformed colour: a hex form, a channel above 255, an alpha above 1,
        // two parts instead of three, and a part that is not a number.
        placeSettings("{\"default\": {\"hex\": \"#ff0000\", \"range\": \"rgb(256,0,0)\", \"alpha\": \"rgba(0,0,0,1.5)\","
                + " \"parts\": \"rgb(1,2)\", \"number\": \"rgb(x,0,0)\", \"style\": \"bold #ffffff\"}}");
        for (String key : new String[] {"hex", "range", "alpha", "parts", "number"}) {
            assertNull(key, ThemeRegistry.theme.getColor(key));
        }
        // A refused colour leaves the view as it was, and a style with one is refused whole.
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        // applyColor with a refused key leaves the green background in place.
        ThemeRegistry.applier.applyColor(view, "hex");
        assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground()).getColor());
        // The style is refused as a whole because its colour part is refused, so even its bold
        // part is not applied.
        assertNull(ThemeRegistry.theme.getTextStyle("style"));
        TextView text = new TextView(context);
        text.setTextColor(Color.BLUE);
        ThemeRegistry.applier.applyTextStyle(text, "style");
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertFalse(text.getTypeface() != null && text.getTypeface().isBold());
    }

    @Test
    public void menuEntriesAreSortedByIndexAndIncompleteOnesDropped() throws IOException {
        // The entry with index 0 has no text.style and is dropped. The entry with no index is kept
        // and comes before index 1. In each Caption, body holds text.content and title holds link.
        placeSettings("{\"default\": {\"m\": ["
                + "{\"index\": 2, \"text.content\": \"B\", \"link\": \"b\", \"text.style\": \"bold\"},"
                + "{\"text.content\": \"none\", \"link\": \"n\", \"text.style\": \"left\"},"
                + "{\"index\": 1, \"text.content\": \"A\", \"link\": \"a\", \"text.style\": \"rgb(0,0,0)\"},"
                + "{\"index\": 0, \"text.content\": \"no style\", \"link\": \"x\"}]}}");
        List<Caption> captions = ThemeRegistry.theme.getCaptionList("m");
        assertEquals(3, captions.size());
        assertEquals("none", captions.get(0).body);
        assertEquals("A", captions.get(1).body);
        assertEquals("b", captions.get(2).title);
    }
}
