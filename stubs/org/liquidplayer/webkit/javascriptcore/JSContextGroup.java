// Stand-in for AndroidJSCore's JSContextGroup (native engine, not served): runs tasks off the
// caller's thread, one at a time.
package org.liquidplayer.webkit.javascriptcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JSContextGroup {

    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "JSContextGroup");
        t.setDaemon(true);
        return t;
    });

    public void async(Runnable task) {
        thread.execute(task);
    }
}
