package mobo.sns.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.c.auth.a_2;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.SharerType;

/**
 * Keeps each network's login in SharedPreferences: the Sina access token with its expiry time, the
 * Tencent authorization data string and the NetEase token. Renren keeps its own session, and WeChat
 * has none, so those types throw NoSuchSharerException.
 */
public class SharerStorage {
	private static final String PREFS = "sns_sharers";

	private static SharedPreferences prefs(Context context, SharerType type) throws NoSuchSharerException {
		if (type != SharerType.SHARER_SINA && type != SharerType.SHARER_TENC && type != SharerType.SHARER_WY) {
			throw new NoSuchSharerException("nothing is stored for " + type);
		}
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Sina: the token, never null (an empty one when nothing is stored). Others: the string or null. */
	public static Object loadSharerData(Context context, SharerType type) throws NoSuchSharerException {
		SharedPreferences prefs = prefs(context, type);
		if (type == SharerType.SHARER_SINA) {
			a_2 token = new a_2(prefs.getString(type + "_token", ""), null);
			token.setExpiresTime(prefs.getLong(type + "_expires", 0));
			return token;
		}
		return prefs.getString(type.name(), null);
	}

	public static void saveSharerData(Context context, Object data, SharerType type) throws NoSuchSharerException {
		SharedPreferences.Editor editor = prefs(context, type).edit();
		if (type == SharerType.SHARER_SINA) {
			a_2 token = (a_2) data;
			editor.putString(type + "_token", token.getToken()).putLong(type + "_expires", token.getExpiresTime());
		} else {
			editor.putString(type.name(), (String) data);
		}
		editor.commit();
	}

	public static void clearSharerData(Context context, SharerType type) throws NoSuchSharerException {
		prefs(context, type).edit().remove(type.name()).remove(type + "_token").remove(type + "_expires").commit();
	}
}
