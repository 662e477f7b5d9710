/*
 * Shows a splash screen, then opens the introduction screen on the first launch or the main tab
 * screen later on. When a stored token and secret exist, it marks the app as logged in and sends
 * an "unread.expired.count" request; update moves on when that request reports back. Either way a
 * timer task is scheduled for 4000 ms. Lifecycle events are also passed to StatsAgent.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brasatix.api.CurrentUserRequest;
import com.brasatix.v1_4.IntroduceActivity;
import com.brasatix.v1_4.BrasatixTabActivity;
import com.stats.agent.StatsAgent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

public class SplashActivity extends BaseActivity implements Observer {
	CurrentUserRequest loader;

	boolean loading = true;

	private View splashView;

	// 首次启动进入引导页，否则进入主界面
	final void openNextScreen() {
		// The flag is set before leaving, so every later launch goes straight to the tab screen.
		if (!BrasatixApplication.isFlagSet("guide_main")) {
			BrasatixApplication.setFlag("guide_main", true);
			startActivity(new Intent(this, IntroduceActivity.class));
		} else {
			startActivity(new Intent(this, BrasatixTabActivity.class));
		}

		// The splash finishes, so back from the next screen does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsAgent.onActivityCreate(this);
		splashView = View.inflate(this, R.layout.splash, null);
		setContentView(splashView);
		loader = new CurrentUserRequest();
		loader.addObserver(this);
		// Counts as logged in only when the stored token and secret are non-null and not blank.
		if ((BrasatixApplication.getSettings().getMopXauthToken() != null)
				&& (BrasatixApplication.getSettings().getMopXauthTokenSecret() != null)
				&& (BrasatixApplication.getSettings().getMopXauthToken().trim().length() > 0)
				&& (BrasatixApplication.getSettings().getMopXauthTokenSecret().trim().length() > 0)) {
			BrasatixApplication.loggedIn = true;
			HashMap params = new HashMap();
			params.put("method", "unread.expired.count");
			loader.executeRequest(new Object[] { params });
			// Timer task after 4000 ms, on the logged-in path, alongside the request.
			new Timer().schedule(new SplashCountdownTask(this), 4000);
		} else {
			new Timer().schedule(new SplashTimeoutTask(this), 4000);
		}
		BrasatixApplication.setFlag("splash_shown", true);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * Marks the guide done, then leaves by the same first-launch check.
	 */
	public void onEndGuide(View view) {
		BrasatixApplication.setFlag("guide_completed", true);
		openNextScreen();
	}

	// 启动页屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed entirely while the splash shows.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onActivityResume(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only this screen's own request counts; loading is cleared before moving on.
		if (loader.equals(observable)) {
			loading = false;
			openNextScreen();
		}
	}
}
