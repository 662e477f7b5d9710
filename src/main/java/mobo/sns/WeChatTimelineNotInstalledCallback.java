/*
 * Passed with SHARER_WX_PY direct shares; onComplete shows the same install-WeChat message and
 * dismisses any progress dialog.
 */
package mobo.sns;

import mobo.sns.sharer.ShareCallback;

class WeChatTimelineNotInstalledCallback implements ShareCallback {
	final SelectSharerActivity activity;

	WeChatTimelineNotInstalledCallback(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.showMessage("抱歉，您需要先安装微信客户端。", 3000);
	}
}
