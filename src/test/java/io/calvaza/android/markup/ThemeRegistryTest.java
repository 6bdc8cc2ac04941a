package io.calvaza.android.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.markup.model.Caption;
import io.calvaza.app.AppHost;
import io.calvaza.app.tiles.timestamp.TimestampFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme as CalvazaApplication wires it, on the settings the first launch places. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRegistryTest {

    private static final String T = "template.mobile2.";
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public AppHost host = new AppHost();

    @Before
    public void firstLaunch() throws InterruptedException {
        host.firstLaunch();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static String minutesAgo(int minutes) {
        final long now = 1_700_000_000_000L;
        return new TimestampFormatter(() -> now, ThemeRegistry.theme).convert(now - minutes * 60_000L);
    }

    @Test
    public void screenTextColourAndStyleFollowTheLocaleAndFallBackToDefault() {
        TextView title = new TextView(context);
        View header = new View(context);

        Locale.setDefault(Locale.FRANCE);
        ThemeRegistry.applier.applyText(title, T + "tours.list.screen.header.title.text.content");
        ThemeRegistry.applier.applyTextStyle(title, T + "tours.list.screen.header.title.text.style");
        ThemeRegistry.applier.apply(header, T + "tours.list.screen.header.background.color");
        assertEquals("Parcours", title.getText().toString());
        assertEquals("il y a 5 min", minutesAgo(5));
        // Keys the fr_FR section lacks come from default.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertEquals(Color.rgb(20, 40, 90), ((ColorDrawable) header.getBackground()).getColor());
        // Images resolve to the settings asset the loader placed, ':' stored as '-'.
        assertTrue(new File(ThemeRegistry.theme.getRawString(T + "maps.map.pin.unselected.unvisited.image")).isFile());

        Locale.setDefault(Locale.GERMANY);
        ThemeRegistry.applier.applyText(title, T + "tours.list.screen.header.title.text.content");
        assertEquals("Tours", title.getText().toString());
        assertEquals("5 min ago", minutesAgo(5));
        assertEquals("rgba(0,0,0,0.5)", ThemeRegistry.theme.getText(T + "pois.tiles.title.panel.color"));
        assertEquals(Color.argb(127, 0, 0, 0), (int) ThemeRegistry.theme.getColor(T + "pois.tiles.title.panel.color"));
    }

    private void placeSettings(String json) throws IOException {
        Files.write(AppComponents.settingsFile.get().toPath(), json.getBytes(StandardCharsets.UTF_8));
        // As SplashActivity does once the loader has placed a new file.
        ThemeRegistry.source.load();
    }

    @Test
    public void badColourValuesAreRefused() throws IOException {
        placeSettings("{\"default\": {\"hex\": \"#ff0000\", \"range\": \"rgb(256,0,0)\", \"alpha\": \"rgba(0,0,0,1.5)\","
                + " \"parts\": \"rgb(1,2)\", \"number\": \"rgb(x,0,0)\", \"style\": \"bold #ffffff\"}}");
        for (String key : new String[] {"hex", "range", "alpha", "parts", "number"}) {
            assertNull(key, ThemeRegistry.theme.getColor(key));
        }
        // A refused colour leaves the view as it was, and a style with one is refused whole.
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        ThemeRegistry.applier.applyColor(view, "hex");
        assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground()).getColor());
        assertNull(ThemeRegistry.theme.getTextStyle("style"));
        TextView text = new TextView(context);
        text.setTextColor(Color.BLUE);
        ThemeRegistry.applier.applyTextStyle(text, "style");
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertFalse(text.getTypeface() != null && text.getTypeface().isBold());
    }

    @Test
    public void menuEntriesAreSortedByIndexAndIncompleteOnesDropped() throws IOException {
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
