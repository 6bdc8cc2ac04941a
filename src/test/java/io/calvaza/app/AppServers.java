package io.calvaza.app;

import android.content.res.AssetManager;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.stub.FolderServer;
import io.calvaza.stub.collector.CollectorServer;
import io.calvaza.stub.continuum.CollectionsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

/**
 * The servers the app talks to, as the local stand-ins, and the settings that point the app at
 * them. The content server holds what the app bundles; it also serves the kiosk metadata.
 */
public final class AppServers {

    public final FolderServer content;
    public final CollectorServer collector;
    public final CollectionsServer collections;

    public AppServers(File folder) throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : new String[] {"manifest.json", "assets.json", "settings.json", "toursql.sqlite"}) {
            copy(assets, "www/" + name, new File(folder, name));
        }
        for (String name : assets.list("www/inventory-assets/inventory")) {
            copy(assets, "www/inventory-assets/inventory/" + name, new File(folder, "inventory/" + name));
        }
        content = new FolderServer(folder);
        collector = new CollectorServer();
        collections = new CollectionsServer();
        AppContext.getPreferences().edit()
                .putString("system-content-url", content.url(""))
                .putString("system-kiosk-url", content.url("kiosk/metadata.json"))
                .putString("system-collect-url", collector.url())
                .putString("system-continuum-url", collections.url())
                .commit();
    }

    public void stop() {
        content.stop();
        collector.stop();
        collections.stop();
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
