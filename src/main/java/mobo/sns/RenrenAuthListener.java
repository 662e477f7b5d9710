/*
 * Receives the result of a Renren authorization started by the share activity. The Bundle overload
 * of a starts RenrenAuthRunnable on a new thread and toasts success, and the error overload toasts
 * failure; the other callbacks do nothing.
 */
package mobo.sns;

import android.os.Bundle;

import mobo.sns.sharer.RenrenSharer;

class RenrenAuthListener implements com.renren.api.connect.android.c.a_2 {
	final SelectSharerActivity activity;
	final RenrenSharer sharer;

	RenrenAuthListener(SelectSharerActivity activity, RenrenSharer sharer) {
		this.activity = activity;
		this.sharer = sharer;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(Bundle values) {
		com.tencent.mm.sdk.b.a_2.a("", "onComplete");
		new Thread(new RenrenAuthRunnable(this)).start();
		activity.showMessage("认证成功", 3000);
	}

	@Override
	public void a(com.renren.api.connect.android.b.a_2 e) {
		activity.showMessage("认证失败", 3000);
	}

	@Override
	public void b(Bundle state) {
	}
}
