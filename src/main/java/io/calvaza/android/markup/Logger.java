/*
 * Interface for writing log messages, with a shared instance that ignores them.
 */
package io.calvaza.android.markup;

public interface Logger {
	
	static final Logger NO_OP = new Logger() {
		@Override
		public final void log(String message) {}
	};
	
	/** log message */
	public void log(String message);
}
