/*
 * Shows the day-countdown screen: a header with today's weekday and date, an add button, and a
 * vertical list of entries fed from MainDaysVM. onCreateView inflates the layout and binds views
 * and clicks. It then builds the view model, the list adapter and the LiveData observer, in that
 * order, because the observer writes into the adapter. Each onResume refreshes the header, asks
 * the view model to seed defaults if needed and reload, and restarts the adapter's countdown;
 * onPause stops it. The add button and a tapped row both open DaysEditActivity, with null or with
 * the tapped entity.
 */
package com.dorvalia.habitcheckin.pages.mainDays;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseFragment;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;
import com.dorvalia.habitcheckin.pages.daysEdit.DaysEditActivity;
import com.dorvalia.habitcheckin.pages.mainDays.adapter.MainDaysRvAdapter;
import com.dorvalia.habitcheckin.utils.datetime.MyTimeUtils;

public class MainDaysFragment extends BaseFragment {

    private static final String TAG = "MainDaysFragment";

    private ImageView mIvAdd;
    private TextView mTvWeek, mTvDate;
    private RecyclerView mRecyclerView;

    private MainDaysVM mViewModel;
    private MainDaysRvAdapter mAdapter;

    public static MainDaysFragment newInstance(){
        Bundle args = new Bundle();
        MainDaysFragment fragment = new MainDaysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRoot must be set before initViews runs, because initViews looks its views up through
        // mRoot rather than through its root argument.
        mRoot = inflater.inflate(R.layout.fragment_main_days, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void initViews(View root) {
        // views
        mIvAdd = mRoot.findViewById(R.id.iv_fmd_add);

        mTvWeek = mRoot.findViewById(R.id.tv_fmd_week);
        mTvDate = mRoot.findViewById(R.id.tv_fmd_date);

        mRecyclerView = mRoot.findViewById(R.id.rv_fmd);

        initClicks();
    }

    private void initClicks(){
        // applySingleDebouncing ignores taps that arrive too soon after the previous one, so a
        // quick double tap does not start the editor twice.
        ClickUtils.applySingleDebouncing(mIvAdd,  view -> DaysEditActivity.actionStart(getActivity(), null));
    }

    @Override
    protected void initData() {
        // The view model has to exist before subscribeData, at the end of this method, observes
        // it.
        initVM();

        // list
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter takes the RecyclerView so its countdown helper can reach the list. Change
        // animations were switched off just above so repeated row updates redraw in place without
        // the default cross-fade.
        mAdapter = new MainDaysRvAdapter(mRecyclerView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getData() holds FancyDaysEntity rows, which are the adapter's item type, so the
                // cast holds, and position indexes that same list.
                FancyDaysEntity entity = (FancyDaysEntity) adapter.getData().get(position);
                DaysEditActivity.actionStart(getActivity(), entity);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        subscribeData();
    }

    private void initVM(){
        // NewInstanceFactory constructs a MainDaysVM directly instead of looking one up in the
        // fragment's ViewModelStore, so each initData call gets a fresh instance with empty
        // LiveData.
        mViewModel = new ViewModelProvider
                .NewInstanceFactory()
                .create(MainDaysVM.class);
    }

    private void subscribeData() {
        // The fragment is the lifecycle owner, so delivery follows its lifecycle, and each emitted
        // list replaces the adapter's data wholesale through setNewInstance.
        mViewModel.subscribeFancyDaysList().observe(this, entities -> {
            Log.d(TAG, "subscribeData: " + entities);
            mAdapter.setNewInstance(entities);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDateTime();
        // This runs on every resume, so the list is reloaded whenever the screen comes back into
        // view, not only on first display.
        mViewModel.initDefaultData();
        mAdapter.startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with startCountDown in onResume, so ticking is bounded by resume and pause.
        mAdapter.stopCountDown();
    }

    private void updateDateTime(){
        String weekString = MyTimeUtils.INSTANCE.getWeekZH();
        // The adapter uses the same pattern for expiry dates, so the header and the rows read
        // alike.
        String dateString = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy年MM月dd日");
        mTvDate.setText(dateString);
        mTvWeek.setText(weekString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.dispose();
    }

}
