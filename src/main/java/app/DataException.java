package app;

/**
 * Server data that can't be read: missing keys, bad JSON, bad dates.
 */
public class DataException extends Exception {

	public DataException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public DataException(Throwable cause) {
		super(cause);
	}
}
