package se.fk.fkappening01.ws.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports errors of the web service calls on standard error.
 */
public class ErrorUtil {

	/**
	 * Returns the whole stack trace, causes included, as printStackTrace writes it.
	 */
	public static String stack2string(Throwable e) {
		final StringWriter stacktrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stacktrace));
		return stacktrace.toString();
	}

	public static void log(String message) {
		System.err.println(message);
	}
}
