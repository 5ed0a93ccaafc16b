/*
 * Shows the user's summary counts and a list of setting rows. Each row opens another screen, a web
 * page, the email client or the app store page, or toggles the check-in sound. onCreateView looks
 * up the views and configures the rows; initData then creates the view model and restores the
 * sound switch from SPManager. onResume calls updateStatistics, which asks the view model for
 * three counts and writes each one with its unit suffix through buildSpannableString whenever its
 * LiveData delivers a value.
 */
package com.dorvalia.habitcheckin.pages.mainUser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dotools.utils.Utilities;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseFragment;
import com.dorvalia.habitcheckin.pages.checkInConfig.CheckInConfigActivity;
import com.dorvalia.habitcheckin.pages.focusStatistics.FocusStatisticsActivity;
import com.dorvalia.habitcheckin.pages.myHabitList.MyHabitListActivity;
import com.dorvalia.habitcheckin.pages.webview.WebViewActivity;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.widgets.SettingItemView;

public class MainUserFragment extends BaseFragment {

    private static final String TAG = "MainUserFragment";

    private MainUserVM mViewModel;

    private TextView mTvCurrTarget; // 当前目标
    private TextView mTvCheckCnt;   // 打卡次数
    private TextView mTvDiary;      // 心情日记
    private SettingItemView mSivTarget;
    private SettingItemView mSivCheckPop;
    private SettingItemView mSivFocusStatistics;
    private SettingItemView mSivCheckSound;
    private SettingItemView mSivFeedback;
    private SettingItemView mSivAgreement;
    private SettingItemView mSivPrivacy;
    private SettingItemView mSivPraise;
    private SettingItemView mSivAbout;

    public static MainUserFragment newInstance() {
        Bundle args = new Bundle();
        MainUserFragment fragment = new MainUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_main_setting, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatistics();
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initViews(View view) {
        mTvCurrTarget = view.findViewById(R.id.tv_fms_curr_targets);
        mTvCheckCnt = view.findViewById(R.id.tv_fms_checks);
        mTvDiary = view.findViewById(R.id.tv_fms_diary);

        mSivTarget = view.findViewById(R.id.siv_fms_target);
        mSivCheckPop = view.findViewById(R.id.siv_fms_check_pop);
        mSivFocusStatistics = view.findViewById(R.id.siv_fms_focus_statistics);
        mSivCheckSound = view.findViewById(R.id.siv_fms_sound);
        mSivFeedback = view.findViewById(R.id.siv_fms_feedback);
        mSivAgreement = view.findViewById(R.id.siv_fms_agreement);
        mSivPrivacy = view.findViewById(R.id.siv_fms_privacy);
        mSivPraise = view.findViewById(R.id.siv_fms_praise);
        mSivAbout = view.findViewById(R.id.siv_fms_about);

        // Rows are configured as soon as they are found, so their titles and click handlers exist
        // before initData and onResume run.
        initSettingItems();
    }

    private void initSettingItems() {

        // Every row draws a top divider and only the last row adds a bottom one, so each pair of
        // neighbouring rows shares a single line.
        mSivTarget.showTopDivider(true);
        mSivTarget.setTitle("我的打卡目标");
        mSivTarget.showSwitch(false, null);

        mSivCheckPop.showTopDivider(true);
        mSivCheckPop.setTitle("打卡后弹出配置");
        mSivCheckPop.showSwitch(false, null);

        mSivFocusStatistics.showTopDivider(true);
        mSivFocusStatistics.setTitle("专注统计");
        mSivFocusStatistics.showSwitch(false, null);

        mSivCheckSound.showTopDivider(true);
        mSivCheckSound.setTitle("打卡声音");
        // The sound row is the only one with a visible switch. Its listener writes each change
        // straight to SPManager.
        mSivCheckSound.showSwitch(true, (buttonView, isChecked) -> {
            SPManager.INSTANCE.setCheckNoticeSound(isChecked);
        });

        mSivFeedback.showTopDivider(true);
        mSivFeedback.setTitle("意见反馈");
        mSivFeedback.showSwitch(false, null);

        mSivAgreement.showTopDivider(true);
        mSivAgreement.setTitle("用户协议");
        mSivAgreement.showSwitch(false, null);

        mSivPrivacy.showTopDivider(true);
        mSivPrivacy.setTitle("隐私政策");
        mSivPrivacy.showSwitch(false, null);

        mSivPraise.showTopDivider(true);
        mSivPraise.setTitle("给个好评");
        mSivPraise.showSwitch(false, null);

        mSivAbout.showTopDivider(true);
        mSivAbout.showBottomDivider(true);
        mSivAbout.setTitle("关于我们");
        mSivAbout.showSwitch(false, null);

        mSivCheckPop.setOnClickListener((v) -> {
            CheckInConfigActivity.actionStart(getActivity());
        });
        mSivTarget.setOnClickListener((v) -> {
            MyHabitListActivity.actionStart(getActivity());
        });

        mSivFocusStatistics.setOnClickListener((v) -> {
            FocusStatisticsActivity.actionStart(getActivity());
        });
        mSivFeedback.setOnClickListener((v) -> {
            Utilities.sendEmail(requireContext(), "support@mail.example", "意见反馈");
        });
        mSivAgreement.setOnClickListener((v) -> {
            WebViewActivity.actionStart(getActivity(), "https://docs.example/protocol.html", "用户协议");
        });
        mSivPrivacy.setOnClickListener((v) -> {
            WebViewActivity.actionStart(getActivity(), "https://docs.example/privacy.html", "隐私政策");
        });
        mSivPraise.setOnClickListener((v) -> {
            navToMarketRate(getActivity());
        });
        mSivAbout.setOnClickListener((v) -> {
            WebViewActivity.actionStart(getActivity(), "https://docs.example/about.html", "关于我们");
        });
    }

    @Override
    protected void initData() {
        // NewInstanceFactory builds a fresh MainUserVM through its no-argument constructor each
        // time initData runs, and that constructor builds a new repository.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(MainUserVM.class);

        // Loads the stored sound preference so the switch matches it when the page opens.
        mSivCheckSound.setSwitchStatus(SPManager.INSTANCE.getCheckNoticeSound());
    }


    /**
     * Runs on every resume, so counts changed on other screens appear when the user returns. Each
     * getter starts a new query, and the observer registered here receives that query's result on
     * the main thread.
     */
    private void updateStatistics() {
        mViewModel.getCurrentHabits().observe(this, integer -> {
            String content = integer + "个";
            mTvCurrTarget.setText(buildSpannableString(content));
        });
        mViewModel.getAllCheckIn().observe(this, integer -> {
            String content = integer + "次";
            mTvCheckCnt.setText(buildSpannableString(content));
        });
        mViewModel.getAllDiary().observe(this, integer -> {
            String content = integer + "篇";
            mTvDiary.setText(buildSpannableString(content));
        });
    }

    /**
     * Enlarges every character except the last one, which is the unit. For example, in "12个" the
     * "12" becomes 34 dp text and "个" keeps the view's own size. The true flag of AbsoluteSizeSpan
     * makes the size count in dip.
     */
    private SpannableStringBuilder buildSpannableString(String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);

        ssb.setSpan(
                new AbsoluteSizeSpan(34, true),
                0,
                content.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        return ssb;
    }


    public static void navToMarketRate(Context ctx) {
        Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());

        Intent it = new Intent(Intent.ACTION_VIEW, uri);

        if (RomUtils.isXiaomi()) {
            it.setPackage("com.xiaomi.market");
        }

        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(it);
        } catch (ActivityNotFoundException e) {
            // No app store on the device to open the page.
            ToastUtils.showShort("未找到应用市场");
        }
    }
}
