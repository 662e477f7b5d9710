/*
 * Maps the chosen image-quality radio button to savedIndex 0, 1 or 2, shows the matching hint and
 * saves the index as the image clarity setting.
 */
package com.brasatix;

import android.widget.RadioGroup;

/**
 * 图片显示模式选择监听
 * 
 */
class PictureModeListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;

    PictureModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checked) {
        switch (checked) {
            case R.id.radiobutton0:
                this.activity.savedIndex = 0;
                this.activity.pictureModeHint.setText("根据当前网络设置自动加载");
                break;
            case R.id.radiobutton1:
                this.activity.savedIndex = 1;
                this.activity.pictureModeHint.setText("始终显示较低质量图片，节约网络流量");
                break;
            case R.id.radiobutton2:
                this.activity.savedIndex = 2;
                this.activity.pictureModeHint.setText("始终显示清晰图片，流量消耗较大");
                break;
        }

        // Runs for any checked id; an id outside the three cases keeps the previous savedIndex and
        // saves it again.
        BrasatixApplication.getSettings().setImageClarity(this.activity.savedIndex);
    }
}
