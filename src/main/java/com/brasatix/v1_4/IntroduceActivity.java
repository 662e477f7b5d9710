/*
 * Shows the introduction pages in a full-window ViewPager built in code and lets the user leave
 * for the main tab screen.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brasatix.BaseActivity;
import com.brasatix.R;

/**
 * 显示引导页
 */
public class IntroduceActivity extends BaseActivity {
    /**
     * Page layouts for the introduction, in the order listed.
     */
    static final int[] PAGE_LAYOUTS = {
            R.layout.splash_start1,
            R.layout.splash_start2,
            R.layout.splash_start3,
            R.layout.splash_start4
    };

    /**
     * Created with the instance, before onCreate runs, and holds a reference to this activity.
     */
    private PagerAdapter pagerAdapter = new IntroducePagerAdapter(this);

    public void onBtnEnterBrasatixClick(View v) {
        startActivity(new Intent(IntroduceActivity.this, BrasatixTabActivity.class));
        // Finishing removes the introduction from the back stack, so Back from the tab screen does
        // not return here.
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(pagerAdapter);
        // The pager is built in code and fills the window.
        this.setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
