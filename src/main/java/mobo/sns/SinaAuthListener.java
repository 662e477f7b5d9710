package mobo.sns;

import android.os.Bundle;
import android.widget.Toast;

import com.c.auth.a_2;
import com.c.auth.d;
import com.c.auth.h;
import com.c.auth.i;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

/**
 * Sina authorization result. Cancel is ignored, and both error callbacks show the same failure
 * toast.
 */
class SinaAuthListener implements d {
	final SelectSharerActivity activity;
	final WeiboSharer sinaSharer;

	SinaAuthListener(SelectSharerActivity activity, WeiboSharer sharer) {
		this.activity = activity;
		this.sinaSharer = sharer;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void a(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// The token is saved only if the new access token passes its a() check. Otherwise nothing is
		// stored and no toast appears.
		sinaSharer.accessToken = new a_2(token, expires_in);
		if (sinaSharer.accessToken.a()) {
			try {
				Class.forName("com.c.a.a.a.b");
			} catch (ClassNotFoundException e) {
			}
			try {
				SharerStorage.saveSharerData(activity, sinaSharer.accessToken, SharerType.SHARER_SINA);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
			// Shown directly rather than through showMessage, so no progress dialog is dismissed.
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void a(h error) {
		Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(i error) {
		Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
	}
}
