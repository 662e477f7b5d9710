/*
 * Gives the share settings screen's tencentBindButton its unbind label and white small-button
 * background; TencentAuthCallback runs it on the UI thread.
 */
package com.brasatix;

class TencentUnbindRunnable implements Runnable {

    private final TencentAuthCallback owner;

    TencentUnbindRunnable(TencentAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.tencentBindButton.setText("取消绑定");
        this.owner.activity.tencentBindButton
                .setBackgroundResource(R.drawable.btn_small_white_seletor);
    }
}
