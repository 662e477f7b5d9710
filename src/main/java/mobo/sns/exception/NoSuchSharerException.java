package mobo.sns.exception;

/**
 * Thrown when a sharer type has no sharer, or no stored data.
 */
public class NoSuchSharerException extends Exception {
	public NoSuchSharerException(String message) {
		super(message);
	}
}
