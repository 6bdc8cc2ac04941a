package io.calvaza.app.modules;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppModules {

	/**
	 * The js context runs every script on this one thread, in the order they are sent.
	 */
	public static ExecutorService createJsContext() {
		return Executors.newSingleThreadExecutor();
	}

}
