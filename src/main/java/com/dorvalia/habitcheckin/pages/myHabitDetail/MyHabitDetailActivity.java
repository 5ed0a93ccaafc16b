/*
 * Shows one habit's detail screen from the activity_my_habit_detail layout. actionStart is the
 * entry point: it puts the habit's icon resource id, name and creation time into the Intent under
 * KEY_ICON, KEY_NAME and KEY_CREATE_TIME and starts the activity; onCreate then runs initViews and
 * initData, in that order, after the base class setup.
 */
package com.dorvalia.habitcheckin.pages.myHabitDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;

/**
 * @desc 我的打卡详情
 */

public class MyHabitDetailActivity extends BaseActivity {

    private static final String TAG = "MyCheckInDetailActivity";

    public static final String KEY_ICON = "key_icon";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_CREATE_TIME = "key_create_time";

    /**
     * createTime is stored as a long extra, so a reader must fetch it with getLongExtra rather
     * than getIntExtra.
     */
    public static void actionStart(Context context, int icon, String name, long createTime) {
        Intent intent = new Intent(context, MyHabitDetailActivity.class);
        intent.putExtra(KEY_ICON, icon);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_CREATE_TIME, createTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_habit_detail;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
