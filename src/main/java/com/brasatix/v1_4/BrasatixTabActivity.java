/*
 * Hosts the app's four main screens as tabs, with a row of radio buttons as the tab bar and a
 * sliding indicator view (buoy) under the checked button. onCreate builds the four tab specs into
 * tabSpecs and adds them all, checks the first button, and registers TabActionReceiver for login,
 * hot-keyword, exit and update broadcasts until onDestroy. The third tab's content depends on
 * BrasatixApplication.loggedIn, so refreshMineTab rebuilds that spec under a new tag. showBat and
 * update form a two-step path: when the logged-in account is not yet loaded, a PrivacyRequest is
 * started and its observer callback finishes the launch.
 */
package com.brasatix.v1_4;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.taldatec.ui.Dialogs;
import com.taldatec.ui.LoadingDialog;
import com.brasatix.AppConfig;
import com.brasatix.LoginActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.OptionsActivity;
import com.brasatix.R;
import com.brasatix.UpgradeActivity;
import com.brasatix.UserHomePageActivity;
import com.brasatix.api.PrivacyRequest;
import com.brasatix.model.ShareInfo;
import com.brasatix.splash.BatLauncher;
import com.brasatix.v1_4.discovery.DiscoveryActivity;
import com.brasatix.v1_4.nearby.NearbyActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 新的Tab
 * 
 */
public class BrasatixTabActivity extends TabActivity implements Observer {

    private View buoy1;

    private View buoy2;

    private View buoy3;

    private View buoy4;

    private TranslateAnimation slideAnimation;

    /**
     * Resource id of the radio button currently checked; the back-key handler compares it with the
     * first button's id.
     */
    int checkedId;

    /**
     * Specs for the four tabs in bar order; addAllTabs re-adds them from this array, so replacing
     * an entry takes effect only after the next rebuild.
     */
    private TabHost.TabSpec[] tabSpecs = new TabHost.TabSpec[4];

    private BroadcastReceiver tabReceiver = null;

    TabHost tabHost;

    RadioGroup tabRadioGroup;

    private PrivacyRequest authenticator = null;

    /**
     * Starts at -1, a value that matches no tab index.
     */
    int lastTabIndex = -1;

    LoadingDialog progressDialog;

    /**
     * Suffix for the third tab's tag; refreshMineTab raises it on each rebuild and wraps it to 0
     * after it passes 4096.
     */
    int mineTabSeq = 0;

    /** The update info already offered by offerUpgrade. */
    private static ShareInfo offeredUpdate;

    /**
     * Maps a radio button id to its indicator view; any id other than the four buttons falls back
     * to the first indicator.
     */
    final View buoyForRadio(final int id) {
        View buoy = buoy1;
        if (R.id.radio_button0 == id)
            buoy = buoy1;
        else if (R.id.radio_button1 == id)
            buoy = buoy2;
        else if (R.id.radio_button2 == id)
            buoy = buoy3;
        else if (R.id.radio_button3 == id)
            buoy = buoy4;
        else
            buoy = buoy1;
        return buoy;
    }

    /**
     * 添加所有的Tab
     */
    final void addAllTabs() {
        // The host is cleared first, so a rebuild does not add the four specs a second time.
        tabHost.clearAllTabs();
        int i = 0;
        while (i < 4) {
            if (AppConfig.logEnabled)
                Log.i("", "mTabs[]" + tabSpecs[i]);
            tabHost.addTab(tabSpecs[i]);
            i++;
        }
    }

    final void animateBuoy(final View src, final View dest) {
        // Moves the source indicator sideways by the gap between the two left edges; with src at
        // x=0 and dest at x=240, it slides 240 pixels right over 500 ms.
        slideAnimation = new TranslateAnimation(0, dest.getLeft() - src.getLeft(), 0, 0);
        slideAnimation
                .setInterpolator(AnimationUtils.loadInterpolator(this,
                        android.R.anim.decelerate_interpolator));
        slideAnimation.setDuration(500);
        src.setAnimation(slideAnimation);
        // The listener gets both views, so whatever runs when the slide ends can act on the source
        // and the destination.
        slideAnimation.setAnimationListener(new TabAnimationEndListener(this, src, dest));
        slideAnimation.start();
    }

    /**
     * Opens the upgrade screen for the update that the start-up check stored. Each app start's
     * check stores a new one, so it is offered once per app start.
     */
    final void offerUpgrade() {
        ShareInfo info = BrasatixApplication.getUpdateInfo();
        // The check compares object identity, so the same stored update is never offered twice;
        // the static field keeps the last offered one across new instances of this activity in the
        // same process.
        if (info != null && info != offeredUpdate) {
            offeredUpdate = info;
            startActivity(new Intent(this, UpgradeActivity.class).putExtra("pkginfo", info));
        }
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("LOGIN_OK");
        intentFilter.addAction("com.brasatix.hotkeywordupdated");
        intentFilter.addAction("exit_current");
        intentFilter.addAction("com.brasatix.updatefound");

        // The receiver gets this activity so it can act on the tab bar; onDestroy unregisters it.
        tabReceiver = new TabActionReceiver(this);
        registerReceiver(tabReceiver, intentFilter);
    }

    /**
     * 获取个人资料Tab
     */
    final void refreshMineTab() {
        // A tag never used before gives the rebuilt spec its own activity id in the tab host
        // instead of the one kept for the old tag.
        mineTabSeq++;
        if (mineTabSeq > 4096)
            mineTabSeq = 0;
        // Chooses the profile screen when logged in and the login screen otherwise, reading
        // loggedIn at the moment of the rebuild.
        tabSpecs[2] = tabHost
                .newTabSpec("tab_mine" + mineTabSeq)
                .setIndicator("tab_mine")
                .setContent(
                        BrasatixApplication.loggedIn ? new Intent(this,
                                UserHomePageActivity.class) : new Intent(this, LoginActivity.class));
    }

    /**
     * 处理返回键按下事件
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back on any tab but the first returns to the first; back on the first asks whether
            // to exit. The key is consumed in both cases, so the activity is never finished
            // directly by it.
            if (checkedId != R.id.radio_button0) {
                tabRadioGroup.check(R.id.radio_button0);
            } else {
                Dialogs.showExitDialog(this);
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return (result);
    }

    /**
     * activity create initiative
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        // 定义下方Tab的指示
        buoy1 = findViewById(R.id.buoy1);
        buoy2 = findViewById(R.id.buoy2);
        buoy3 = findViewById(R.id.buoy3);
        buoy4 = findViewById(R.id.buoy4);
        // Only the first indicator stays visible at start, matching the first button being checked
        // below.
        buoy2.setBackgroundResource(R.drawable.tabbar_bg_down);
        buoy3.setBackgroundResource(R.drawable.tabbar_bg_down);
        buoy4.setBackgroundResource(R.drawable.tabbar_bg_down);
        buoy2.setVisibility(View.INVISIBLE);
        buoy3.setVisibility(View.INVISIBLE);
        buoy4.setVisibility(View.INVISIBLE);

        tabHost = this.getTabHost();

        tabSpecs[0] = tabHost.newTabSpec("tab_nearby")
                .setIndicator("tab_nearby").setContent(new Intent(this, NearbyActivity.class));
        tabSpecs[1] = tabHost.newTabSpec("tab_discover").setIndicator("tab_discover")
                .setContent(new Intent(this, DiscoveryActivity.class));
        tabSpecs[2] = tabHost
                .newTabSpec("tab_mine" + mineTabSeq)
                .setIndicator("tab_mine")
                .setContent(
                        BrasatixApplication.loggedIn ? new Intent(this,
                                UserHomePageActivity.class) : new Intent(this, LoginActivity.class));
        tabSpecs[3] = tabHost.newTabSpec("tab_more").setIndicator("tab_more")
                .setContent(new Intent(this, OptionsActivity.class));

        // All four specs must be filled before this call, since addAllTabs adds each entry of
        // tabSpecs.
        addAllTabs();

        tabRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
        tabHost.setCurrentTabByTag("tab_nearby");
        tabRadioGroup.check(R.id.radio_button0);
        // Set by hand because check() runs before the change listener is attached, so the listener
        // does not see this first selection.
        checkedId = R.id.radio_button0;

        tabRadioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        registerLoginReceiver();
        // An update found during the splash, before the receiver was registered, is offered now.
        offerUpgrade();
        // The "new" badge on the tab bar follows whether the hot-keyword cache holds a keyword at
        // creation.
        if (BrasatixApplication.getHotKeywordCache().hasHotKeyword()) {
            findViewById(R.id.tab_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_new).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(tabReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示信息Tab
     */
    public void showBat(final View v) {
        // Three cases: logged in with an account launches at once; logged in without one fetches
        // it first; logged out sends the user to the third tab with a prompt.
        if (BrasatixApplication.loggedIn) {
            if (BrasatixApplication.getAccount() != null) {
                BatLauncher.showBat(this,
                        BrasatixApplication.getSettings().isRequiredPasswordOpenBat(),
                        BrasatixApplication.getAccount());
            } else {
                // The dialog stays up until update() is called with the request's result.
                progressDialog = new LoadingDialog(this, "正在进行身份验证，请稍后。");
                progressDialog.show();

                authenticator = new PrivacyRequest();
                // This activity is the observer, so the request's outcome arrives in update().
                authenticator.addObserver(this);
                authenticator.requestPrivacy();
            }
        } else {
            Toast.makeText(this, "请先登录", 3000).show();
            tabHost.setCurrentTabByTag("tab_" + "mine");
            tabRadioGroup.check(R.id.radio_button2);
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Reached after showBat starts a PrivacyRequest, which also creates the dialog being
        // dismissed here.
        progressDialog.dismiss();

        // Non-null data means the identity request succeeded, and the launch uses the account as
        // it stands now; null shows a failure toast.
        if (data != null) {
            BatLauncher.showBat(this,
                    BrasatixApplication.getSettings().isRequiredPasswordOpenBat(),
                    BrasatixApplication.getAccount());
        } else
            Toast.makeText(BrasatixTabActivity.this, "获取身份信息失败.", Toast.LENGTH_SHORT).show();

    }
}
