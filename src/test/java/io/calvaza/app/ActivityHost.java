package io.calvaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.android.util.context.AppContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part for the app under Robolectric: starts the activities and services that the
 * app starts (in the order a device calls their lifecycle), keeps the back stack, and runs the
 * main looper while the app's background threads work.
 */
public final class ActivityHost extends ExternalResource {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(app);
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents for screens outside the app (system settings, choosers), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * Each test boots the app anew in the same JVM, but the preferences that AppContext opened for
     * the first one stay: they start empty, as after an install.
     */
    @Override
    protected void before() {
        AppContext.getPreferences().edit().clear().commit();
    }

    /** The screens of a test are closed, so that nothing of the app the next test boots sees them. */
    @Override
    protected void after() {
        closeAll();
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER filter names, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        start(main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return top();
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
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (!step()) {
                Thread.sleep(10);
            }
            if (screen.isInstance(top())) {
                return screen.cast(top());
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", the screen is " + top());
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
            while (!stack.isEmpty()) {
                close(stack.peek());
            }
            previous = null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(load(component, Activity.class), intent);
        stack.push(controller);
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        if (previous != null && stack.contains(previous)) {
            previous.stop();
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        if (service == null) {
            service = Robolectric.buildService(load(intent.getComponent(), Service.class), intent).create();
            services.put(name, service);
        }
        service.startCommand(0, services.size());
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
}
