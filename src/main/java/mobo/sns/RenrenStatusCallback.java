/*
 * Reports the outcome of a Renren status post. The success overload casts its bean to
 * StatusSetResponseBean and forwards it to onStatusSet, which logs it and toasts success. The
 * error and Throwable overloads log and toast failure. Each toast goes through showMessage, which
 * also dismisses the progress dialog.
 */
package mobo.sns;

import com.renren.api.connect.android.status.StatusSetResponseBean;
import mobo.sns.log.Logger;

class RenrenStatusCallback extends com.renren.api.connect.android.a.a_2 {
	final SelectSharerActivity activity;

	RenrenStatusCallback(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.renren.api.connect.android.a.c_2 bean) {
		onStatusSet((StatusSetResponseBean) bean);
	}

	@Override
	public void a(com.renren.api.connect.android.b.b_2 renrenError) {
		Logger.log("rrw", "onRenrenError:" + renrenError.b());
		activity.showMessage("分享失败", 3000);
	}

	public void onStatusSet(StatusSetResponseBean response) {
		Logger.log("rrw", "onComplete:" + response.toString());
		activity.showMessage("分享成功", 3000);
	}

	@Override
	public void a(Throwable throwable) {
		Logger.log("rrw", "onFault:" + throwable.getMessage());
		activity.showMessage("分享失败", 3000);
	}
}
