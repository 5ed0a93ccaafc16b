/*
 * Hosts the main screen: a horizontal ViewPager2 holding VPAdapter's tab fragments, switched only
 * through the BottomView because swiping is turned off. On creation, and again on every new
 * intent, it reads the boolean extra "isShowHalfSplash"; when that is true it asks
 * InteractionADUtils to show a half-screen interaction ad. Each resume reapplies a white status
 * bar with dark icons through ImmersionBar.
 */
package com.dorvalia.habitcheckin.pages.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.ad.InteractionADUtils;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.pages.main.adapter.VPAdapter;
import com.dorvalia.habitcheckin.widgets.BottomView;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private ViewPager2 mViewPager;
    private VPAdapter mVpAdapter;
    private BottomView mBottomView;
    private boolean isShowHalfSplash = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();

        Log.e(TAG, "onCreate: ");

        showHalfSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume rather than once in onCreate, so the status bar style is set
        // again each time this screen returns to the front.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    protected void initViews() {
        mBottomView = findViewById(R.id.bv_am);
        mViewPager = findViewById(R.id.vp_am);
        mBottomView.setItemClickListener(new BottomView.ItemClickListener() {
            @Override
            public void onClickItem(int index) {
                // The BottomView index is used directly as the page index and must stay within
                // VPAdapter's five pages; passing false switches pages without a scroll animation.
                mViewPager.setCurrentItem(index, false);
            }
        });

        mVpAdapter = new VPAdapter(this);
        // 设置排列方向为左右方向
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mViewPager.setAdapter(mVpAdapter);
        //  设置是否可以滚动
        mViewPager.setUserInputEnabled(false);
        // 设置缓存页面个数
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes showHalfSplash read the extra from this new intent
        // rather than from the one that first launched the activity.
        setIntent(intent);

        showHalfSplash();
    }

    private void showHalfSplash() {
        // If getIntent() returns null, the field keeps whatever value it had from the previous
        // call.
        if (getIntent() != null) {
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash", false);
        }

        if (isShowHalfSplash) {
            Log.e("aabb", "showHalfInteraction:" + isShowHalfSplash);
            InteractionADUtils.INSTANCE.showHalfInteraction(this, "MainActivity", "YOUR_AD_SLOT_ID");
        }
    }

}
