/*
 * Tests the media viewer that the rules open for a POI. The setup writes two extra asset rows into
 * the tour database left by the first launch. The tests then open the viewer with a serialized
 * list of media and a start index, swipe its pager and check each page's view, its URL, the legend
 * and the error view. Pages are found by a tag equal to their index. The expected URLs are the
 * content server's URL with "content" followed by the asset's stored path.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.player.video.view.VideoViewImpl;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.AppHost;
import io.calvaza.app.views.images.PlaceholderImageView;
import io.calvaza.app.views.media.AssetImagePager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media viewer as the rules open it, on the bundled tour with a video and a media without a
 * known file added, the content server stand-in serving the media files.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first launch has placed the tour database; a video and a media without a file are added to POI 1. */
    @Before
    public void addMedia() throws InterruptedException {
        host.firstLaunch();
        // The app's handle on the tour database is closed before the same file is opened
        // separately for writing, and that second handle is closed by the try block.
        TourDataComponents.database().close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppComponents.tourFileSupplier.get().getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            addAsset(db, "wz:asset:vid1", "film", "video/mp4", "/inventory/vid1.mp4");
            // The null mime type and a path with no served file make this media the failing case
            // of the second test.
            addAsset(db, "wz:asset:lost", "perdu", null, "/inventory/lost.bin");
        }
    }

    @Test
    public void showsThePoiImagesAndVideoAndSwipesBetweenThem() throws InterruptedException {
        MediaActivity activity = open(0, "wz:asset:img1", "wz:asset:vid1", "wz:asset:img2");
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        TextView legend = (TextView) activity.findViewById(R.id.media_legend);
        // Page 0 is an image view that holds the URL it loads, for example
        // content/inventory/img1.png for the path /inventory/img1.png.
        assertEquals(host.content.url("content/inventory/img1.png"), ((PlaceholderImageView) pager.findViewWithTag(0)).url);
        assertEquals("photo", legend.getText().toString());

        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        // The video page is a player whose current track URL is built from the stored path the
        // same way as the image URLs.
        assertEquals(host.content.url("content/inventory/vid1.mp4"), ((VideoViewImpl) pager.findViewWithTag(1)).getCurrentTrack().url);
        assertEquals("film", legend.getText().toString());

        swipe(pager);
        assertEquals(host.content.url("content/inventory/img2.png"), ((PlaceholderImageView) pager.findViewWithTag(2)).url);
        // The page shown is kept for a recreated screen.
        assertEquals(2, activity.getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
    }

    @Test
    public void aMediaWithoutAKnownFileShowsTheErrorView() throws InterruptedException {
        // Opening at index 1 lands on the media without a known file, with no swipe needed.
        MediaActivity activity = open(1, "wz:asset:img1", "wz:asset:lost");
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The error page is a frame whose first child is the icon.
        ImageView icon = (ImageView) ((FrameLayout) pager.findViewWithTag(1)).getChildAt(0);
        assertEquals(R.drawable.ic_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("perdu", ((TextView) activity.findViewById(R.id.media_legend)).getText().toString());
    }

    /** Opens the viewer as the rules' Media screen does, and waits for the media to load. */
    private MediaActivity open(int index, String... assetIds) throws InterruptedException {
        ArrayList<Media> medias = new ArrayList<>();
        for (String assetId : assetIds) {
            // All media belong to tour 1 and POI 1, where the setup added the extra assets.
            medias.add(Media.Builder.media().withTourId("wz:tour:1").withPoiId("wz:poi:1").withAssetId(assetId).build());
        }
        Bundle bundle = new Bundle();
        // The list goes in as a serializable ArrayList under "medias", inside the BUNDLE extra,
        // next to the INDEX of the page to show first.
        bundle.putSerializable("medias", medias);
        Intent intent = new Intent(app, MediaActivity.class)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE", bundle)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", index);
        MediaActivity activity = (MediaActivity) host.start(intent);
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        // Returns only once the page at the requested index exists, so the callers can read its
        // view straight away.
        host.until(() -> pager.findViewWithTag(index) != null);
        assertTrue(pager.findViewWithTag(index) instanceof View);
        return activity;
    }

    private static void swipe(AssetImagePager pager) {
        pager.beginFakeDrag();
        // Dragging left by 60% of the width passes the halfway point and moves to the next page,
        // for example 288 px on a pager 480 px wide.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Robolectric draws no frames, so the settling scroll is run to its end as drawing would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts one row into TRANSFORMED_ASSET under the given pid, with the image/main usage and
     * the original transformation. The path is relative to the content server's inventory, and a
     * null mime type is stored as null.
     */
    private static void addAsset(SQLiteDatabase db, String pid, String subject, String mimeType, String path) {
        ContentValues asset = new ContentValues();
        asset.put("pid", pid);
        asset.put("usage", "image/main");
        asset.put("subject", subject);
        asset.put("mimeType", mimeType);
        asset.put("path", path);
        asset.put("transformation", "original");
        asset.put("md5", "0");
        db.insert("TRANSFORMED_ASSET", null, asset);
    }
}
