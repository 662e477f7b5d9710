/*
 * Handles a Tencent authorization result. On completion it saves the returned string as the
 * Tencent sharer data, which shareWithType and shareToTencent read to skip authorization, then
 * toasts success. Cancellations only log, and an error logs and toasts failure.
 */
package mobo.sns;

import com.tencent.a.d_2;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.log.Logger;
import mobo.sns.sharer.SharerType;
import mobo.sns.storage.SharerStorage;

class TencentAuthListener implements d_2 {
	final SelectSharerActivity activity;

	TencentAuthListener(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		Logger.log("TENCSharer onCancelLogin:");
	}

	@Override
	public void a(String data) {
		Logger.log("TENCSharer onComplete:" + data);
		try {
			// A failed save is only printed, and the success toast still follows.
			SharerStorage.saveSharerData(activity, data, SharerType.SHARER_TENC);
		} catch (NoSuchSharerException e) {
			e.printStackTrace();
		}
		activity.showMessage("认证成功", 3000);
	}

	@Override
	public void b() {
		Logger.log("TENCSharer onCancelAuth:");
	}

	@Override
	public void b(String msg) {
		Logger.log("TENCSharer onError:" + msg);
		activity.showMessage("认证失败", 3000);
	}
}
