/*
 * Maps each SharerType to a new sharer built on the given context. Both WeChat types use one class
 * and differ only in its timeline flag. A null type throws NoSuchSharerException before the switch
 * is reached.
 */
package mobo.sns.sharer;

import android.content.Context;

import mobo.sns.exception.NoSuchSharerException;

/**
 * Makes the sharer for a network type.
 */
public class SharerFactory {
	public static Sharer createSharer(Context context, SharerType type) throws NoSuchSharerException {
		if (type == null) {
			throw new NoSuchSharerException("no sharer type");
		}
		switch (type) {
		case SHARER_SINA:
			return new WeiboSharer(context);
		case SHARER_TENC:
			return new TencentSharer(context);
		case SHARER_WX:
			return new WeChatSharer(context, false);
		case SHARER_WX_PY:
			return new WeChatSharer(context, true);
		case SHARER_RRW:
			return new RenrenSharer(context);
		case SHARER_WY:
			return new WYSharer(context);
		default:
			// Reached only by a type with no case above.
			throw new NoSuchSharerException(type.name());
		}
	}
}
