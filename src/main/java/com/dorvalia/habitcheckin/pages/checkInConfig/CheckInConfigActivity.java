/*
 * Shows the habits that have not yet expired in a vertical list and saves a habit whenever the
 * adapter's check-change callback fires. onCreate builds the views and the adapter first, then the
 * view model, whose habit LiveData feeds the adapter. Each change event goes to the view model's
 * update, which writes the entity off the main thread.
 */
package com.dorvalia.habitcheckin.pages.checkInConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.checkInConfig.adapter.CheckInConfigAdapter;

public class CheckInConfigActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CheckInConfigActivity.class);
        context.startActivity(intent);
    }

    private static final String TAG = "CheckInActivity";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private CheckInConfigAdapter mAdapter;
    private CheckInConfigVM mViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because the observer set up in initData writes into mAdapter.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_header_back);
        mTvTitle = findViewById(R.id.tv_header_title);
        mRecyclerView = findViewById(R.id.rv_acc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new CheckInConfigAdapter();
        mAdapter.regCheckChangeListener(new CheckInConfigAdapter.CheckChangeListener() {
            @Override
            public void onCheckChange(HabitEntity entity) {
                // Sends the named event through umFunc, then persists the whole entity.
                umFunc("GengXinXiGuan", "GengXinXiGuanDaKaHouTanChu");
                subscribeUpdate(entity);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mTvTitle.setText("打卡后弹出配置");
        // Debounces taps on the back arrow so that a quick double tap calls finish once, and
        // widens its touch target by 20 dp.
        ClickUtils.applySingleDebouncing(mIvBack, v -> finish());
        ClickUtils.expandClickArea(mIvBack, SizeUtils.dp2px(20));
    }

    @Override
    protected void initData() {
        // Builds the view model straight through its no-argument constructor. No ViewModelStore
        // holds it, so each new activity instance gets a fresh one and reloads the list.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(CheckInConfigVM.class);
        subscribeData();
    }

    private void subscribeData() {
        mViewModel.getHabitList().observe(this, habitEntities -> {
            Log.d(TAG, "subscribeData: " + habitEntities);
            mAdapter.setList(habitEntities);
        });
    }

    private void subscribeUpdate(HabitEntity habitEntity) {
        // The Integer is the value HabitDao.update returned, and it is only logged.
        mViewModel.update(habitEntity).observe(this, integer -> {
            Log.d(TAG, "onCheckChange: 更新" + integer);
        });
    }
}
