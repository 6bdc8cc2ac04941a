package io.calvaza.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.android.database.DatabaseProvider;
import io.calvaza.android.rulesengine.engine.RuntimeState;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.factory.ImageLoader;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.stub.FolderServer;
import io.calvaza.stub.collector.CollectorServer;
import io.calvaza.stub.continuum.CollectionsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import rx.Completable;
import rx.Single;

/**
 * Plays the device and its network for the app under Robolectric: starts the activities and
 * services that the app starts (in the order a device calls their lifecycle), keeps the back
 * stack, runs the main looper while the app's background threads work, and runs the servers the
 * app talks to as their local stand-ins, with the settings that point the app at them. The content
 * server holds what the app bundles; it also serves the kiosk metadata.
 */
public final class AppHost extends ExternalResource {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(app);
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** Intents for screens outside the app (system settings, choosers), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final TemporaryFolder folder = new TemporaryFolder();
    public FolderServer content;
    public CollectorServer collector;
    public CollectionsServer collections;
    /**
     * The app's one process opens its database once; here each test boots the app anew, but the
     * rules, built once per sandbox with its first app, keep that app's database: the later apps
     * are given it too. (So the tests of a sandbox that look at what the rules store all start
     * the app through this host.)
     */
    private static Object processDatabase;

    /**
     * Each test boots the app anew in the same JVM, but what the first app's process opened stays:
     * the preferences of AppContext, the database, the rules with their scripts' state. They start
     * as after an install: empty, the scripts run again at the next splash.
     */
    @Override
    protected void before() throws IOException, ReflectiveOperationException {
        Field database = DatabaseProvider.class.getDeclaredField("helper");
        database.setAccessible(true);
        if (processDatabase == null) {
            processDatabase = database.get(null);
        } else {
            database.set(null, processDatabase);
        }
        SQLiteDatabase tables = DatabaseProvider.get();
        try (Cursor names = tables.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%'"
                + " AND name != 'android_metadata'", null)) {
            while (names.moveToNext()) {
                tables.delete("\"" + names.getString(0) + "\"", null, null);
            }
        }
        Field rules = RulesHolder.RULES.getClass().getDeclaredField("state");
        rules.setAccessible(true);
        RuntimeState state = (RuntimeState) rules.get(RulesHolder.RULES);
        state.initialized = false;
        state.started = false;
        state.pendingEvents.clear();
        folder.create();
        AssetManager assets = app.getAssets();
        for (String name : new String[] {"manifest.json", "assets.json", "settings.json", "toursql.sqlite"}) {
            copy(assets, "www/" + name, new File(folder.getRoot(), "content/" + name));
        }
        for (String name : assets.list("www/inventory-assets/inventory")) {
            copy(assets, "www/inventory-assets/inventory/" + name, new File(folder.getRoot(), "content/inventory/" + name));
        }
        content = new FolderServer(folder.getRoot());
        collector = new CollectorServer();
        collections = new CollectionsServer();
        AppContext.getPreferences().edit().clear()
                .putString("system-content-url", content.url("content/"))
                .putString("system-kiosk-url", content.url("content/kiosk/metadata.json"))
                .putString("system-collect-url", collector.url())
                .putString("system-continuum-url", collections.url())
                .commit();
    }

    /** The screens of a test are closed, so that nothing of the app the next test boots sees them. */
    @Override
    protected void after() {
        closeAll();
        // the next app opens its own tour database, and builds its own Picasso on its own theme
        TourDataComponents.database().close();
        try {
            Field picasso = ImageLoader.class.getDeclaredField("instance");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // what the app still holds goes now, not to the collector of a later test
        Analytics.sender.flush();
        content.stop();
        collector.stop();
        collections.stop();
        folder.delete();
    }

    /** Puts a file on the content server, under its base address. */
    public void publish(String path, byte[] data) throws IOException {
        File file = new File(folder.getRoot(), "content/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /** Takes a file off the content server. */
    public void unpublish(String path) {
        new File(folder.getRoot(), "content/" + path).delete();
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER filter names, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        start(main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return top();
    }

    /** The first launch, the storage permission granted: the splash, then the language screen. */
    public ChooseLanguageActivity firstLaunch() throws InterruptedException {
        system.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        return await(ChooseLanguageActivity.class);
    }

    public Activity start(Intent intent) {
        startActivity(intent);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the app until the screen of this class shows (at most 20 s). */
    public <T extends Activity> T await(Class<T> screen) throws InterruptedException {
        return awaitOther(screen, null);
    }

    /** Runs the app until a screen of this class other than the one shown now shows (at most 20 s). */
    public <T extends Activity> T awaitNext(Class<T> screen) throws InterruptedException {
        return awaitOther(screen, top());
    }

    private <T extends Activity> T awaitOther(Class<T> screen, Activity shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (!step()) {
                Thread.sleep(10);
            }
            if (screen.isInstance(top()) && top() != shown) {
                return screen.cast(top());
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", the screen is " + top());
    }

    /** Runs the app until the condition holds (at most 10 s). */
    public void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the app, its clock going on, until the condition holds (at most 20 s). */
    public void untilWithTime(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the app until nothing new has come for quietMillis (at most 30 s). */
    public Activity settle(long quietMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (long quiet = System.currentTimeMillis() + quietMillis; System.currentTimeMillis() < Math.min(quiet, end); ) {
            if (step()) {
                quiet = System.currentTimeMillis() + quietMillis;
            } else {
                Thread.sleep(10);
            }
        }
        return top();
    }

    /** The app's task is removed: every activity is closed. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            close(stack.peek());
        }
    }

    /** The user leaves the app (home button): the screen shown is paused and stopped. */
    public void leave() {
        stack.peek().pause().stop();
    }

    /** The user comes back to the app: the screen shown is started and resumed again. */
    public void comeBack() {
        stack.peek().restart().resume().visible();
    }

    /** A finger's tap at the middle of the view: the view lying on top there gets it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on the screen shown. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** One turn: the main looper's due work, then whatever the app asked of the system. */
    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        for (Intent intent; (intent = system.getNextStartedActivity()) != null; changed = true) {
            startActivity(intent);
        }
        for (Intent intent; (intent = system.getNextStartedService()) != null; changed = true) {
            startService(intent);
        }
        for (Intent intent; (intent = system.getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        // a service that stopped itself is destroyed, as on a device
        for (Map.Entry<String, ServiceController<? extends Service>> service : new ArrayList<>(services.entrySet())) {
            if (shadowOf(service.getValue().get()).isStoppedBySelf()) {
                services.remove(service.getKey()).destroy();
                changed = true;
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                close(controller);
                // back to the screen below, as the back button does
                if (wasTop && !stack.isEmpty()) {
                    stack.peek().restart().resume().visible();
                }
                changed = true;
            }
        }
        return changed;
    }

    private void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null && stage(previous) == Stage.RESUMED) {
            previous.pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeAll();
            previous = null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(load(component, Activity.class), intent);
        stack.push(controller);
        controller.create();
        // an activity that finishes while it starts is not resumed, as on a device
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null);
        }
        if (!controller.get().isFinishing()) {
            controller.resume().visible();
        }
        if (previous != null && stack.contains(previous)) {
            previous.stop();
        }
    }

    /** Each start hands the service its own intent, as a device does. */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(load(intent.getComponent(), Service.class), intent).create();
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** The service of this class that runs now, or null. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> service = services.get(type.getName());
        return service == null ? null : type.cast(service.get());
    }

    private void close(ActivityController<? extends Activity> controller) {
        if (stage(controller) == Stage.RESUMED) {
            controller.pause();
        }
        if (stage(controller) == Stage.STARTED || stage(controller) == Stage.PAUSED) {
            controller.stop();
        }
        controller.destroy();
        stack.remove(controller);
    }

    private static Stage stage(ActivityController<? extends Activity> controller) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get());
    }

    private static <T> Class<? extends T> load(ComponentName component, Class<T> type) {
        try {
            return Class.forName(component.getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a value that the app delivers on the main looper (at most 5 s). */
    public static <T> T await(Single<T> single) {
        final List<T> result = new ArrayList<>();
        single.subscribe(result::add);
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get(0);
    }

    public static void await(Completable completable) {
        await(completable.toSingleDefault(true));
    }
}
