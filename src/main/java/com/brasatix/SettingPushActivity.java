/*
 * Lets the user turn push notifications and their sound on or off, and applies the choice when the
 * screen closes. onCreate sets both boxes from stored flags and hides the push options when push
 * is off. The overridden finish then either stops the push service or starts it with the sound
 * setting, and stores the push flag.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.altevel.app.service.ServiceManager;

public class SettingPushActivity extends BaseActivity {

	private CheckBox  musicCheckBox;
	private CheckBox pushCheckBox;
	View pushOpenLayout;
	
	@Override
	public void finish() {
		// onBack goes through this override, so leaving that way applies the service state shown
		// by the push box.
		if(!pushCheckBox.isChecked()){
			ServiceManager.getInstance().stopService(this);
		}else{
			// Sound is passed as 0 when the music box is checked and 1 otherwise.
			ServiceManager.getInstance().startService(this,
					"brasatix",
					"",
					"android_push_key",
					60000,
					"android",
					R.drawable.icon,
					"消息提醒",
					musicCheckBox.isChecked()? 0 : 1,
					1,
					0);
		}
		// The flag is stored after the service call, so onCreate later restores the box to the
		// state last applied.
		BrasatixApplication.setPushEnabled(pushCheckBox.isChecked());
		super.finish();
	}

	public void onBack(View v) {
		this.finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_push);
		
		musicCheckBox = (CheckBox) this.findViewById(R.id.music_status);
		pushCheckBox = (CheckBox)this.findViewById(R.id.push_status);
		pushOpenLayout = this.findViewById(R.id.push_open_layout);
		
		// The push box starts from the stored push flag, which isPushEnabled reads.
		if(BrasatixApplication.isPushEnabled()){
			pushCheckBox.setChecked(true);
			pushOpenLayout.setVisibility(View.VISIBLE);
		}else{
			pushCheckBox.setChecked(false);
			pushOpenLayout.setVisibility(View.GONE);
		}
		
		pushCheckBox.setOnCheckedChangeListener(new PushToggleListener(this));
		musicCheckBox.setChecked(BrasatixApplication.getSettings().isNotificationEnabledWithSound());
		musicCheckBox.setOnCheckedChangeListener(new PushSoundListener(this));
	}
}
