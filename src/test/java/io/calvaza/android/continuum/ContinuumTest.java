/*
 * Robolectric tests of bookmarks and their sync with the collections server that the AppHost rule
 * runs. Before each test a bookmark repository is built over Continuum's "bookmark" collection.
 * Tests log in through the login WebView's JavaScript bridge or put a token straight into
 * Continuum.tokenStore, and they trigger sync through the activity lifecycle. They then compare
 * local bookmark ids from localBookmarks with the server's pids from serverBookmarks. call edits
 * the server directly, as another device would.
 */
package io.calvaza.android.continuum;

import static io.calvaza.app.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvaza.pmilourdes.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.syncservice.SyncService;
import io.calvaza.android.util.bridge.JavascriptBridge;
import io.calvaza.app.activities.LoginActivity;
import io.calvaza.app.activities.TourScreens;
import io.calvaza.app.data.download.DownloadStatusRepository;
import io.calvaza.app.mapping.CategorySetMapper;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.AppHost;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Log in, bookmarks and their sync with the collections server (the stand-in), through Continuum
 * as CalvazaApplication fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuumTest {

    /**
     * Starts the app and the collections server for each test; host.collections issues tokens,
     * counts refreshes and exposes the server's collections.
     */
    @Rule
    public AppHost host = new AppHost();
    /**
     * Used by sync to find which services the app has started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadStatusRepository bookmarks;

    /**
     * Rebuilt before each test over the "bookmark" collection, the same tag the first sync sends
     * to the server, as syncUploadsLocalChangesAndTakesTheServers checks.
     */
    @Before
    public void bookmarks() {
        // PoiMenuDialog's bookmark store
        bookmarks = new DownloadStatusRepository(Continuum.create("bookmark"), null, new SchedulerProvider(),
                new CategorySetMapper());
    }

    @Test
    public void theSideMenusUserViewLogsInASyncUsesTheTokenAndAnExpiredTokenIsRefreshedOnceAndTheRequestRetried() throws Exception {
        Activity login = openLoginFromTheSideMenu();
        // A token pair issued by the server; handing it to the page callback below stands for the
        // page having completed the login.
        JsonObject tokens = host.collections.signIn();
        // the page reports its result through the bridge that the screen gave it
        JavascriptBridge page = (JavascriptBridge) shadowOf((WebView) login.findViewById(R.id.login_webview))
                .getJavascriptInterface("JsNativeInterface");
        // event.onEnd carrying the token JSON ends the login, so the screen is finishing; the
        // later sync only reaches the server because the tokens were kept, since
        // syncWithoutATokenDoesNothing shows a tokenless sync changes nothing.
        page.communicate("event.onEnd", tokens.toString());
        assertTrue(login.isFinishing());
        // a bookmark, synced as the app comes back to the foreground
        await(bookmarks.store("wz:poi:1"));
        // Leaving and returning to the foreground starts the sync; until polls until the server
        // holds the one bookmark collection.
        host.leave();
        host.comeBack();
        host.until(() -> host.collections.collections().size() == 1);
        // the sync ends before the token expires: a request of its own would refresh it too
        host.until(() -> host.service(SyncService.class) == null);
        // The refresh counter is zero because the stored token was still valid for the whole sync.
        assertEquals(0, host.collections.refreshes);

        // Marks the issued token as expired on the server, so the next request made with it has to
        // trigger a refresh.
        host.collections.expire(tokens.get("token").getAsString());
        // The call meets the expired token, refreshes once, retries, and still returns the single
        // synced collection.
        assertEquals(1, Continuum.api.listCollections().toBlocking().value().size());
        assertEquals(1, host.collections.refreshes);
        // Both stored values differ from the ones first issued; getUserId is compared with the
        // issued refresh token, as the code stands.
        assertNotEquals(tokens.get("token").getAsString(), Continuum.tokenStore.getToken());
        assertNotEquals(tokens.get("refresh_token").getAsString(), Continuum.tokenStore.getUserId());
    }

    @Test
    public void theLoginPageIsToldWhichSideOfTheDeviceIsUp() throws Exception {
        Activity login = openLoginFromTheSideMenu();
        WebView webView = login.findViewById(R.id.login_webview);
        JavascriptBridge page = (JavascriptBridge) shadowOf(webView).getJavascriptInterface("JsNativeInterface");
        // Indexed by the rotation constant, ROTATION_0 to ROTATION_270 being 0 to 3; for example,
        // rotation 1 (ROTATION_90) expects "right_up".
        String[] sides = {"top_up", "right_up", "bottom_up", "left_up"};
        for (int rotation = Surface.ROTATION_0; rotation <= Surface.ROTATION_270; rotation++) {
            shadowOf(login.getWindowManager().getDefaultDisplay()).setRotation(rotation);
            // event.onPrepare makes the screen answer with the current orientation; idling the
            // main looper lets that answer be loaded before getLastLoadedUrl reads it.
            page.communicate("event.onPrepare", null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:jsInterface.communicate(\"data.orientation\", \"" + sides[rotation] + "\")",
                    shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void aPoiIsBookmarkedAndUnbookmarked() {
        // An id that was never stored is not cached; after two stores and one eviction, only the
        // other id remains, both in isCached and in Continuum's own collection list.
        assertFalse(await(bookmarks.isCached("wz:poi:1")));
        await(bookmarks.store("wz:poi:1"));
        await(bookmarks.store("wz:poi:2"));
        assertTrue(await(bookmarks.isCached("wz:poi:1")));
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:1", "wz:poi:2")), localBookmarks());

        await(bookmarks.evict("wz:poi:1"));
        assertFalse(await(bookmarks.isCached("wz:poi:1")));
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:2")), localBookmarks());
    }

    @Test
    public void syncUploadsLocalChangesAndTakesTheServers() throws IOException {
        JsonObject tokens = host.collections.signIn();
        // A token in the store is all the sync needs here; this test never opens the login screen.
        Continuum.tokenStore.setToken(tokens.get("token").getAsString());
        await(bookmarks.store("wz:poi:1"));
        await(bookmarks.store("wz:poi:2"));
        // The first sync uploads both local bookmarks into one server collection tagged
        // "bookmark".
        sync();
        JsonObject collection = host.collections.collections().get(0).getAsJsonObject();
        assertEquals(1, host.collections.collections().size());
        assertEquals("bookmark", collection.get("tag").getAsString());
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:1", "wz:poi:2")), serverBookmarks());

        // another device adds a POI and a photo and removes a POI; this one unbookmarks a POI
        String url = host.collections.url() + "visitor/collection";
        String id = collection.get("idCollection").getAsString();
        // The server is edited directly with a freshly issued token: the PUT adds wz:poi:3, dated
        // 1, to the same collection id.
        call(new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("application/json"),
                "{\"idCollection\":\"" + id + "\",\"calvazaObjects\":[{\"pid\":\"wz:poi:3\",\"creationDate\":1}]}")));
        // A three-byte JPEG uploaded as a multipart form field named "file" becomes a media
        // contribution on the collection.
        call(new Request.Builder().url(url + "/" + id + "/contribution/media").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "photo.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build()));
        // wz:poi:2 is deleted by its server-side object id, read from the collection snapshot
        // taken after the first sync.
        for (JsonElement object : collection.getAsJsonArray("calvazaObjects")) {
            if (object.getAsJsonObject().get("pid").getAsString().equals("wz:poi:2")) {
                call(new Request.Builder().url(url + "/" + id + "/wzobject/"
                        + object.getAsJsonObject().get("idCalvazaObject").getAsString()).delete());
            }
        }
        // Meanwhile this device unbookmarks wz:poi:1, so the second sync must merge changes made
        // on both sides.
        await(bookmarks.evict("wz:poi:1"));
        sync();

        // Both sides end with only wz:poi:3: wz:poi:1 was removed locally, wz:poi:2 on the server,
        // and wz:poi:3 was added on the server.
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:3")), serverBookmarks());
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:3")), localBookmarks());
        // The name of the local "bookmark" item is the key its files are listed under.
        String localId = Continuum.dao.getItem("bookmark").toBlocking().value().name;
        // The uploaded photo comes down as a single file summary whose tag holds the MIME type and
        // whose description holds a URL under the server's media/ path.
        List<CollectionSummary> photos = Continuum.dao.listFiles(localId).toBlocking().value();
        assertEquals(1, photos.size());
        assertEquals("image/jpeg", photos.get(0).tag);
        assertTrue(photos.get(0).description.startsWith(host.collections.url() + "media/"));
    }

    @Test
    public void syncWithoutATokenDoesNothing() {
        await(bookmarks.store("wz:poi:1"));
        // With no token the sync service still runs, but the server stays empty and the local
        // bookmark is kept.
        sync();
        assertEquals(0, host.collections.collections().size());
        assertEquals(new HashSet<>(Arrays.asList("wz:poi:1")), localBookmarks());
    }

    /** The side menu's first entry, the user view, opens the login screen. */
    private Activity openLoginFromTheSideMenu() throws Exception {
        // TourScreens.home returns the home screen; the header's left button opens the side menu
        // whose entries are then clicked.
        Activity home = TourScreens.home(host);
        home.findViewById(R.id.header_left_button).performClick();
        ((ViewGroup) home.findViewById(R.id.menu_entries)).getChildAt(0).performClick();
        // Returns once LoginActivity has started, so callers can read its WebView straight away.
        return host.await(LoginActivity.class);
    }

    /** The app comes to the foreground, which starts SyncService; the service then runs. */
    private void sync() {
        // A plain Activity is taken through create, start, resume, pause and stop; this lifecycle
        // is what makes the app start SyncService.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // among the services the app started (the analytics sender too)
        Intent intent = shadowOf(app).getAllStartedServices().stream()
                .filter(started -> started.getComponent().getClassName().equals(SyncService.class.getName()))
                .reduce((first, last) -> last).get();
        // The intent is handled synchronously on the test thread, so the sync has finished when
        // this method returns.
        Robolectric.buildIntentService(SyncService.class, intent).create().handleIntent();
    }

    private Set<String> localBookmarks() {
        Set<String> ids = new HashSet<>();
        // Reads a fresh Continuum view of the "bookmark" collection instead of the repository
        // under test, so the check covers what was actually stored.
        for (CollectionRef ref : Continuum.create("bookmark").loadCollections().toBlocking().value()) {
            ids.add(ref.id);
        }
        return ids;
    }

    private Set<String> serverBookmarks() {
        Set<String> pids = new HashSet<>();
        // Reads only the server's first collection; the tests have a single bookmark collection
        // there.
        JsonArray objects = host.collections.collections().get(0).getAsJsonObject().getAsJsonArray("calvazaObjects");
        for (JsonElement object : objects) {
            pids.add(object.getAsJsonObject().get("pid").getAsString());
        }
        return pids;
    }

    private void call(Request.Builder request) throws IOException {
        // Signs in again for every call, so each server edit carries a newly issued bearer token.
        String token = host.collections.signIn().get("token").getAsString();
        // try-with-resources closes the response body; isSuccessful requires a 2xx status, so any
        // rejected edit fails the test.
        try (Response response = new OkHttpClient().newCall(request.header("Authorization", "Bearer " + token).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
    }
}
