package mobo.sns.sharer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import mobo.sns.exception.ListenerTypeException;

/**
 * One network's sharer. authorize and shareWithImage take the network SDK's own listener type and
 * throw ListenerTypeException for any other. While locationReady is set, posts carry the place
 * found by startLocationUpdates where the network takes one.
 */
public abstract class Sharer {
	protected final Context context;

	public boolean locationReady;

	private Location location;

	protected Sharer(Context context) {
		this.context = context;
	}

	/** Takes the newest last-known place of the enabled location providers. */
	public void startLocationUpdates() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (location == null || last.getTime() > location.getTime())) {
				location = last;
			}
		}
	}

	protected Location postLocation() {
		return locationReady ? location : null;
	}

	public abstract void authorize(Context context, Object listener) throws ListenerTypeException;

	/** imagePath null means a text-only post. */
	public abstract void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException;

	static ListenerTypeException wrongListener(Object listener, Class<?> wanted) {
		return new ListenerTypeException((listener == null ? "null" : listener.getClass().getName())
				+ " is not a " + wanted.getName());
	}
}
