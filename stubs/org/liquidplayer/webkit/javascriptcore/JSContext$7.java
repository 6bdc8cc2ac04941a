// Stand-in for AndroidJSCore's follow-up task of a JSContext (native engine, not served): runs
// the promise jobs that the scripts left pending.
package org.liquidplayer.webkit.javascriptcore;

public class JSContext$7 implements Runnable {

    private final JSContext context;

    public JSContext$7(JSContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.processPendingJobs();
    }
}
