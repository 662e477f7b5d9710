/*
 * Turns a Sina share result into a toast through showMessage: failure for the error overload,
 * success for the String one.
 */
package mobo.sns;

import com.c.a.a.b.h;
import com.c.auth.i;

class SinaShareCallback implements h {
	final SelectSharerActivity activity;

	SinaShareCallback(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(i error) {
		activity.showMessage("分享失败", 3000);
	}

	@Override
	public void a(String content) {
		activity.showMessage("分享成功", 3000);
	}
}
