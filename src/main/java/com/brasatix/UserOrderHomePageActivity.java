/*
 * Hosts four order-list tabs, each running UserOrderListActivity with a different tag extra, under
 * a RadioGroup of four buttons. The starting tab comes from the orderIndex extra: 0 to 3 pick a
 * tab, and any other value falls back to tab 0. highlightTab colours the chosen button black and
 * the previous one white. A static refresher array, indexed in the same order as the tabs, is
 * filled by tag through registerTabRefresher, and onRefresh calls the entry for the current tab.
 * The tutorial receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.brasatix;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

@SuppressWarnings("deprecation")
public class UserOrderHomePageActivity extends TabActivity {
	private Context context;
	/**
	 * Index order 0 to 3 is unused, unpaid, uncomment, other, the same as tabRefreshers and
	 * radio_button0 to 3.
	 */
	private TabHost.TabSpec[] tabSpecs = new TabHost.TabSpec[4];
	private RadioGroup radioGroup;
	TabHost tabHost;
	// 頂部4个切換按钮
	private RadioButton unusedTabButton, unpaidTabButton, uncommentTabButton,
			otherTabButton;

	/**
	 * Holds the id of the button checked when onCreate ends.
	 */
	int selectedButtonId;
	private int initialTabIndex;

	/**
	 * Static, so one array is shared by every instance and filled without one.
	 */
	private static TabRefresher tabRefreshers[] = new TabRefresher[4];

	private BroadcastReceiver tutorialReceiver = null;

	private void addAllTabs() {

		// Clearing first keeps a repeated call from adding each tab twice.
		tabHost.clearAllTabs();

		for (int i = 0; i < 4; i++) {
			if (AppConfig.logEnabled)
				Log.i("UserOrderHomePageActivity", "mTabs[]" + tabSpecs[i]);

			tabHost.addTab(tabSpecs[i]);

		}

	}

	/**
	 * An id that matches no button changes no colour.
	 */
	void highlightTab(int id, int lastId) {
		// 之前选中的
		switch (lastId) {
		case R.id.radio_button0:

			unusedTabButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.radio_button1:

			unpaidTabButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.radio_button2:

			uncommentTabButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.radio_button3:

			otherTabButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
		// 设置當前选中的
		switch (id) {
		case R.id.radio_button0:

			unusedTabButton.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.radio_button1:

			unpaidTabButton.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.radio_button2:

			uncommentTabButton.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.radio_button3:

			otherTabButton.setTextColor(Color.parseColor("#000000"));
			break;
		}

	}

	public static void registerTabRefresher(TabRefresher refresher,
			String tag) {
		// The tag must be non-null. Unknown tags are ignored, and a later refresher for the same
		// tag replaces the earlier one.
		if (tag.equals("tab_unused"))
			tabRefreshers[0] = refresher;
		else if (tag.equals("tab_unpaid"))
			tabRefreshers[1] = refresher;
		else if (tag.equals("tab_uncomment"))
			tabRefreshers[2] = refresher;
		else if (tag.equals("tab_other"))
			tabRefreshers[3] = refresher;
	}

	private void registerTutorialReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("shown_tutorial_order");
		tutorialReceiver = new TutorialReceiver(this);
		// onDestroy unregisters this receiver.
		this.registerReceiver(tutorialReceiver, filter);
	}

	/**
	 * onBack
	 * @param view 点击事件
	 */
	public void onBack(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_home_page);

		// 初始选中的标签页索引
		initialTabIndex = getIntent().getIntExtra("orderIndex", 0);

		context = this;

		radioGroup = (RadioGroup) findViewById(R.id.main_radio);

		unusedTabButton = (RadioButton) findViewById(R.id.radio_button0);
		unpaidTabButton = (RadioButton) findViewById(R.id.radio_button1);
		uncommentTabButton = (RadioButton) findViewById(R.id.radio_button2);
		otherTabButton = (RadioButton) findViewById(R.id.radio_button3);

		tabHost = getTabHost();

		Intent unusedIntent = new Intent(UserOrderHomePageActivity.this,
				UserOrderListActivity.class);
		// Every child gets the same extra key, and only its value, the tab tag, differs.
		unusedIntent.putExtra("UserOrderHomePageActivity", "tab_unused");

		Intent unpaidIntent = new Intent(UserOrderHomePageActivity.this,
				UserOrderListActivity.class);
		unpaidIntent.putExtra("UserOrderHomePageActivity", "tab_unpaid");

		Intent uncommentIntent = new Intent(UserOrderHomePageActivity.this,
				UserOrderListActivity.class);
		uncommentIntent.putExtra("UserOrderHomePageActivity", "tab_uncomment");

		Intent otherIntent = new Intent(UserOrderHomePageActivity.this,
				UserOrderListActivity.class);
		otherIntent.putExtra("UserOrderHomePageActivity", "tab_other");

		// Each indicator text is just the tag; the radio buttons act as the visible tab bar.
		tabSpecs[0] = tabHost.newTabSpec("tab_unused").setIndicator("tab_unused")
				.setContent(unusedIntent);
		tabSpecs[1] = tabHost.newTabSpec("tab_unpaid")
				.setIndicator("tab_unpaid").setContent(unpaidIntent);

		tabSpecs[2] = tabHost.newTabSpec("tab_uncomment")
				.setIndicator("tab_uncomment").setContent(uncommentIntent);

		tabSpecs[3] = tabHost.newTabSpec("tab_other").setIndicator("tab_other")
				.setContent(otherIntent);

		addAllTabs();

		// For example, orderIndex 5 matches none of the cases and falls to the else branch, which
		// opens tab_unused.
		if (initialTabIndex == 0) {
			tabHost.setCurrentTabByTag("tab_unused");
			radioGroup.check(R.id.radio_button0);

		} else if (initialTabIndex == 1) {
			tabHost.setCurrentTabByTag("tab_unpaid");
			radioGroup.check(R.id.radio_button1);

		} else if (initialTabIndex == 2) {
			tabHost.setCurrentTabByTag("tab_uncomment");
			radioGroup.check(R.id.radio_button2);

		} else if (initialTabIndex == 3) {
			tabHost.setCurrentTabByTag("tab_other");
			radioGroup.check(R.id.radio_button3);

		} else {
			tabHost.setCurrentTabByTag("tab_unused");
			radioGroup.check(R.id.radio_button0);
		}
		// Passing 0 as lastId matches no case, so this only sets the starting button's text to black.
		highlightTab(radioGroup.getCheckedRadioButtonId(), 0);
		selectedButtonId = radioGroup.getCheckedRadioButtonId();

		// The listener is attached after the initial check, so that check does not reach it.
		radioGroup.setOnCheckedChangeListener(new UserOrderTabListener(this));

		/* <新手教程> */
		registerTutorialReceiver();
		/* </新手教程> */

	}

	@Override
	protected void onDestroy() {

		/* <新手教程> */
		this.unregisterReceiver(this.tutorialReceiver);
		/* </新手教程> */

		super.onDestroy();
	}

	public void onRefresh(View view) {
		Log.e("", "tabHost.getCurrentTab():" + tabHost.getCurrentTab());
		// getCurrentTab gives 0 to 3, the index into tabRefreshers; a tab with no registered
		// refresher does nothing.
		if (tabRefreshers[tabHost.getCurrentTab()] != null)
			tabRefreshers[tabHost.getCurrentTab()].refresh();
	}

	/**
	 * 首次运行引导界面
	 * onTutorial
	 * @param view
	 */
	public void onTutorial(View view) {
		// Hides both tutorial layouts and records the guide_4_1 flag.
		findViewById(R.id.tutorial_layout1).setVisibility(View.GONE);
		findViewById(R.id.tutorial_layout2).setVisibility(View.GONE);
		BrasatixApplication.markFlag("guide_4_1");
	}
}
