/*
 * Process-wide uncaught-exception hook that prints the stack trace and then passes the throwable
 * on to the handler that was the default before install, so normal crash handling still follows.
 */
package com.brasatix.error;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}

		return instance;
	}

	public void install() {
		// The previous handler is read before being replaced; otherwise the chain would point back
		// at this instance.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(instance);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();

		defaultHandler.uncaughtException(thread, ex);
	}
}
