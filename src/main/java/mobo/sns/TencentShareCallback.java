/*
 * Toasts a Tencent share outcome through showMessage: the String overload of a reports success,
 * while b and the Throwable overload report failure.
 */
package mobo.sns;

import com.tencent.a.g_2;

class TencentShareCallback implements g_2 {

	final SelectSharerActivity activity;

	TencentShareCallback(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		activity.showMessage("分享成功", 3000);
	}

	@Override
	public void a(Throwable e) {
		activity.showMessage("分享失败", 3000);
	}

	@Override
	public void b(String response) {
		activity.showMessage("分享失败", 3000);
	}
}
