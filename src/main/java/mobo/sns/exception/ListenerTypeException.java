package mobo.sns.exception;

/**
 * Thrown when a sharer is handed a listener of another network's type.
 */
public class ListenerTypeException extends Exception {
	public ListenerTypeException(String message) {
		super(message);
	}
}
