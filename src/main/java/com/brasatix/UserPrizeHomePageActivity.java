/*
 * Hosts four prize-list tabs, each running UserPrizeListActivity with its tab tag passed under the
 * extra key UserPrizeHomePageActivity. onCreate builds the tab specs, adds them through setupTabs,
 * opens tab_un_use and hands radio-button changes to UserPrizeTabListener. A receiver for the
 * shown_tutorial_prize action is registered in onCreate and unregistered in onDestroy. onTutorial
 * hides both tutorial layouts and sets the guide_4_2 flag.
 */
package com.brasatix;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class UserPrizeHomePageActivity extends TabActivity {

    /**
     * user inner tab spec
     */
    private TabHost.TabSpec[] tabSpecs = new TabHost.TabSpec[4];

    /**
     * user main tab
     */
    private RadioGroup tabRadioGroup;

    /**
     * user inner tab host
     */
    TabHost tabHost;

    /**
     * Null until onCreate registers it, and unregistered in onDestroy.
     */
    private BroadcastReceiver tutorialReceiver = null;
    private Context context;

    /**
     * Clears the host, then adds the four specs in array order. tabSpecs must therefore be filled
     * first, as onCreate does.
     */
    private void setupTabs() {
        this.tabHost.clearAllTabs();
        for (int i = 0; i < 4; ++i) {
            if (AppConfig.logEnabled)
                Log.i("UserPrizeHomePageActivity", "mTabs[]" + this.tabSpecs[i]);
            this.tabHost.addTab(tabSpecs[i]);
        }
    }

    private void registerTutorialReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shown_tutorial_prize");
        this.tutorialReceiver = new TutorialReceiver(this);
        registerReceiver(this.tutorialReceiver, intentFilter);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.prize_home_page);
        this.context = this;
        tabRadioGroup = ((RadioGroup) findViewById(R.id.main_radio));
        this.tabHost = getTabHost();
        Intent unusedIntent = new Intent(this, UserPrizeListActivity.class);
        // Each tab's list activity reads its tab tag from this extra.
        unusedIntent.putExtra("UserPrizeHomePageActivity", "tab_un_use");
        Intent usedIntent = new Intent(this, UserPrizeListActivity.class);
        usedIntent.putExtra("UserPrizeHomePageActivity", "tab_used");
        Intent handselIntent = new Intent(this, UserPrizeListActivity.class);
        handselIntent.putExtra("UserPrizeHomePageActivity", "tab_handsel");
        Intent expiredIntent = new Intent(this, UserPrizeListActivity.class);
        expiredIntent.putExtra("UserPrizeHomePageActivity", "tab_expired");

        this.tabSpecs[0] = this.tabHost.newTabSpec("tab_un_use")
                .setIndicator("tab_un_use").setContent(unusedIntent);
        this.tabSpecs[1] = this.tabHost.newTabSpec("tab_used")
                .setIndicator("tab_used").setContent(usedIntent);
        this.tabSpecs[2] = this.tabHost.newTabSpec("tab_handsel")
                .setIndicator("tab_handsel").setContent(handselIntent);
        this.tabSpecs[3] = this.tabHost.newTabSpec("tab_expired")
                .setIndicator("tab_expired").setContent(expiredIntent);
        setupTabs();

        // radio_button0 is checked before the listener is attached, so this first check never
        // reaches UserPrizeTabListener.
        this.tabHost.setCurrentTabByTag("tab_un_use");
        tabRadioGroup.check(R.id.radio_button0);
        tabRadioGroup.setOnCheckedChangeListener(new UserPrizeTabListener(this));

        registerTutorialReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the superclass teardown runs.
        unregisterReceiver(this.tutorialReceiver);
        super.onDestroy();
    }

    public void onTutorial(View view) {
        findViewById(R.id.tutorial_layout1).setVisibility(View.GONE);
        findViewById(R.id.tutorial_layout2).setVisibility(View.GONE);

        BrasatixApplication
                .markFlag("guide_4_2");
    }
}
