/*
 * Switches the share settings screen's renrenBindButton to its unbind label and white small-button
 * background; RenrenAuthCallback posts it through runOnUiThread since it changes views.
 */
package com.brasatix;

class RenrenUnbindRunnable implements Runnable {

    private final RenrenAuthCallback owner;

    RenrenUnbindRunnable(RenrenAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.renrenBindButton.setText("取消绑定");
        this.owner.activity.renrenBindButton
                .setBackgroundResource(R.drawable.btn_small_white_seletor);
    }
}
