/*
 * Finds the activities that can handle the injected intent, takes each one's ActivityInfo and
 * narrows the result to a fixed set of seven share-target packages. Activities are resolved again
 * on every get() call, so the result reflects the apps installed at that moment.
 */
package io.calvaza.app.supplier;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.calvaza.android.function.Supplier;

import java.util.List;

public final class ShareTargetsSupplier implements Supplier<List<ActivityInfo>> {

    private final PackageManager packageManager;
    private final Intent intent;

    public ShareTargetsSupplier(PackageManager packageManager, Intent intent) {
        this.packageManager = packageManager;
        this.intent = intent;
    }

    @Override
    public final List<ActivityInfo> get() {
        // Flag 0 passes no extra PackageManager query flags.
        final List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
        return e.e.a_2.a(e.b_2
                .b(infoList)
                .d(new e.c.e_2<ResolveInfo, ActivityInfo>() {
                    @Override
                    public ActivityInfo call(ResolveInfo resolveInfo) {
                        // Each ResolveInfo is reduced to its ActivityInfo, whose packageName the
                        // next callback checks.
                        return resolveInfo.activityInfo;
                    }
                })
                .b(new e.c.e_2<ActivityInfo, Boolean>() {
                    @Override
                    public Boolean call(ActivityInfo activityInfo) {
                        // The callback returns true only for an exact match against one of the
                        // seven listed package names; any other package, including variants of
                        // these apps, gives false.
                        String pack = activityInfo.packageName;
                        return
                                "com.facebook.katana".equals(pack)       //Facebook
                                        ||
                                        "com.facebook.orca".equals(pack)         //Facebook Messenger
                                        ||
                                        "com.twitter.android".equals(pack)       //Twitter
                                        ||
                                        "com.google.android.gm".equals(pack)     //GMail
                                        ||
                                        "com.android.mms".equals(pack)           //Messages
                                        ||
                                        "com.android.bluetooth".equals(pack)     //Bluetooth
                                        ||
                                        "com.android.email".equals(pack)         //Email
                                ;
                    }
                })
                .d()
        ).a();
    }
}
