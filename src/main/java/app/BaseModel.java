package app;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the models built from server JSON.
 */
public class BaseModel implements Serializable {

	/** Parses text with pattern (English month and day names); a mismatch throws DataException. */
	protected Date parseDate(String text, String pattern) throws DataException {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			throw new DataException("Unexpected date format(" + text + ") for pattern " + pattern, e);
		}
	}
}
