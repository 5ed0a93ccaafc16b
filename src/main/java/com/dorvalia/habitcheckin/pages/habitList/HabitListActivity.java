/*
 * Shows a four-column grid of preset habits under header rows and lets the user adopt one.
 * onCreate builds the views and then the view model, and each onResume styles the status bar and
 * pushes the view model's list into the adapter. Tapping a preset assigns it a check icon, stores
 * resource names, creates today's check-in, saves the entity through the view model and closes the
 * screen once the save reports back. The bottom bar opens the custom-habit screen instead.
 */
package com.dorvalia.habitcheckin.pages.habitList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitCustomize.HabitCustomizeActivity;
import com.dorvalia.habitcheckin.pages.habitList.adapter.HabitListAdapter;
import com.dorvalia.habitcheckin.service.HabitManager;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.utils.habit.HabitColorManager;

public class HabitListActivity extends BaseActivity {

    private static final String TAG = "HabitListActivity";

    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlAdd;

    private HabitListVM mViewModel;

    private HabitListAdapter mAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HabitListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before initData, so mViewModel is still null while the views are built.
        // The view model is used only later, from clicks and onResume, which run after onCreate
        // finishes.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字色
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .init();

        // This needs the mViewModel that initData set during onCreate. The list reaches the
        // adapter whenever the LiveData emits while this screen is at least started.
        subscribeData();
    }

    @Override
    protected void initViews() {
        mTvTitle = findViewById(R.id.tv_header_title);
        mIvBack = findViewById(R.id.iv_header_back);
        mRecyclerView = findViewById(R.id.rv_ahl);
        mRlAdd = findViewById(R.id.rl_ahl_bottom);
        mTvTitle.setText("添加新习惯");

        int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);

        // The data starts as null, so the adapter begins empty until subscribeData fills it.
        // Header rows use the first layout and habit rows use the second.
        mAdapter = new HabitListAdapter(R.layout.item_habit_list_header, R.layout.item_habit_list, null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HabitListAdapter.HabitListVO vo = mAdapter.getData().get(position);
                // Header rows and custom habits are ignored, so only preset habits are adopted by
                // a tap.
                if (!vo.isHeader() && !vo.habitEntity.isCustomize) {

                    vo.habitEntity.checkRes = HabitColorManager.INSTANCE.generateIconRes();
                    // getResourceEntryName returns the bare name of a resource id, so
                    // R.drawable.foo gives foo. It throws NotFoundException for an id that does
                    // not exist.
                    vo.habitEntity.checkResName = getResources().getResourceEntryName(vo.habitEntity.checkRes);
                    vo.habitEntity.iconResName = getResources().getResourceEntryName(vo.habitEntity.iconRes);

                    // 数据库更新数据
                    HabitManager
                            .getInstance(Utils.getApp())
                            .generateTodayCheckIn(vo.habitEntity);
                    // The check-in is generated before the entity update is submitted. The screen
                    // closes only when the update's LiveData emits, not on the tap itself.
                    updateData(vo.habitEntity);

                    umFunc("tianjiaxiguan", "tianjiaxiguan");
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        initClicks();
    }

    private void updateData(HabitEntity entity) {
        mViewModel.updateEntity(entity).observe(this, integer -> {
            finish();
        });
    }

    private void initClicks() {
        // Enlarges the back icon's touch target by 20dp before the debounced listeners are
        // attached.
        ClickUtils.expandClickArea(mIvBack, SizeUtils.dp2px(20));

        ClickUtils.applySingleDebouncing(mIvBack, v -> finish());
        ClickUtils.applySingleDebouncing(mRlAdd, v -> HabitCustomizeActivity.actionStart(this));
    }

    @Override
    protected void initData() {
        // NewInstanceFactory.create builds a plain instance that is not kept in this activity's
        // ViewModelStore, so a recreated activity gets a new view model.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(HabitListVM.class);

        // Opening this screen is enough to mark habits as added manually, whether or not a habit
        // is then picked.
        SPManager.INSTANCE.setAddHabitManually(true);
    }

    private void subscribeData() {
        mViewModel.getData().observe(this, dataList -> {
            mAdapter.setList(dataList);
        });
    }
}
