/*
 * Runs script text in one JavaScriptCore context, doing every use of that context after
 * construction inside a task handed to the given executor. Registration, runScript and evaluate
 * queue their work and return at once, while evaluateBoolean and evaluateString wait up to three
 * seconds for their task. Whether queued tasks run in submission order depends on the executor; a
 * single-threaded one keeps a registration ahead of scripts queued after it.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.Callback;
import io.calvaza.android.rulesengine.ScriptRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.liquidplayer.webkit.javascriptcore.JSContext;
import org.liquidplayer.webkit.javascriptcore.JSContext$7;
import org.liquidplayer.webkit.javascriptcore.JSFunction;
import org.liquidplayer.webkit.javascriptcore.JSValue;

public final class JsScriptRunner implements ScriptRunner {

	private final ExecutorService executor;
	private final Converter<String, String> converter;
	final JSContext context;

	/**
	 * Creates the context on the calling thread and assigns a JsExceptionLogger to its field e
	 * before any task is queued.
	 */
	public JsScriptRunner(final ExecutorService executor,
						  final Converter<String, String> converter) {
		this.executor = executor;
		this.converter = converter;
		context = new JSContext();
		context.e = new JsExceptionLogger();
	}

	@Override
	public void registerFunction(final String name, final Callback<String, String> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// the JS side calls the Java method looked up by the name "function"
				context.property(name, new JSFunction(context, "function") {

					public String function(String input) {
						return callback.call(input);
					}

				});
			}
		});
	}

	@Override
	public void evaluate(String script) {
		// The converter rewrites the script before it is queued, whereas runScript queues its text
		// unchanged.
		runScript(converter.convert(script));
	}

	@Override
	public void runScript(String script) {
		final String finalScript = script;
		// Returns before the script runs, and nothing from the task is reported back to the
		// caller.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				context.a(finalScript);
				// queues the context's follow-up task on its group after the script ran
				JSContext$7 task = new JSContext$7(context);
				context.a.async(task);
			}
		});
	}

	@Override
	public boolean evaluateBoolean(final String script) {
		try {
			Callable<Boolean> callable = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					JSValue result = context.a(script);
					return result.toBoolean();
				}
			};
			Future<Boolean> future = executor.submit(callable);
			// Blocks the caller for at most three seconds; a timeout, an interrupt or an exception
			// inside the task each become a RuntimeException naming the script.
			return future.get(3, TimeUnit.SECONDS);
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			throw new RuntimeException("unable to evaluate boolean for: " + script, e);
		}
	}

	@Override
	public String evaluateString(final String script) {
		try {
			Callable<String> callable = new Callable<String>() {
				@Override
				public String call() throws Exception {
					JSValue result = context.a(script);
					// A script null maps to Java null; any other value is returned through
					// toString.
					return result.isNull() ? null : result.toString();
				}
			};
			Future<String> future = executor.submit(callable);
			return future.get(3, TimeUnit.SECONDS);
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			throw new RuntimeException("unable to evaluate string for: " + script, e);
		}
	}

}
