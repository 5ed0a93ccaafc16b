/*
 * Lets the user pick a focus duration on a seek bar, or turn on a switch that locks the bar, and
 * then opens the focusing screen with that choice. The seek bar listener keeps mProgress and the
 * time label in step with the bar, and the switch listener moves between the two modes. The
 * debounced start button reads mProgress and the switch state at the moment of the tap. initViews
 * has to run before initData, because the listeners are attached to the views it looks up.
 */
package com.dorvalia.habitcheckin.pages.mainFocus;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseFragment;
import com.dorvalia.habitcheckin.pages.focusing.FocusingActivity;
import com.dorvalia.habitcheckin.widgets.MarkSeekbar;
import com.zhouyou.view.seekbar.SignSeekBar;

public class MainFocusFragment extends BaseFragment {

    private static final String TAG = "MainFocusFragment";

    private TextView mTvTime;
    private MarkSeekbar mSeekBar;
    private SwitchCompat mSwitch;
    private AppCompatButton mBtnStart;
    private ImageView mIvForward;
    private RelativeLayout mRlTime;
    private ImageView mIvMusic;
    /**
     * Last progress reported by the seek bar. It starts at 25, the value the bar is reset to when
     * the switch goes off, so a tap on start before any drag sends 25.
     */
    private int mProgress = 25;

    public MainFocusFragment() {
    }

    public static MainFocusFragment newInstance() {
        MainFocusFragment fragment = new MainFocusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_main_focus, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initViews(View view) {
        mTvTime = view.findViewById(R.id.tv_afc_cd_1);
        mSeekBar = view.findViewById(R.id.msb_afc);
        mSwitch = view.findViewById(R.id.sw_afc);
        mBtnStart = view.findViewById(R.id.btn_afc_start);
        mIvForward = view.findViewById(R.id.iv_afc_forward);
        mRlTime = view.findViewById(R.id.rl_afc_cd);
        mIvMusic = view.findViewById(R.id.iv_afc_music);
    }

    @Override
    protected void initData() {

        // The forward icon is shown only while the switch is on, and the switch starts off.
        mIvForward.setVisibility(View.INVISIBLE);

        mSeekBar.setSeekbarListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.d(TAG, "onProgressChanged: " + progress);
                mTvTime.setText(String.valueOf(progress));
                mProgress = progress;
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            // Releasing the bar turns the switch off. setChecked notifies the switch listener only
            // when the state actually changes, so if the switch was already off, the dragged value
            // is kept and not reset to 25.
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                mProgress = progress;
                mSwitch.setChecked(false);
            }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on locks the bar, moves it to 0 and hides the duration panel.
                // Turning it off unlocks the bar and moves it back to 25, so each mode starts from
                // a fixed value.
                mSeekBar.setNoSliding(isChecked);
                if (isChecked) {
                    mRlTime.setVisibility(View.INVISIBLE);
                    mIvForward.setVisibility(View.VISIBLE);
                    mSeekBar.setProgress(0);
                } else {
                    mRlTime.setVisibility(View.VISIBLE);
                    mIvForward.setVisibility(View.INVISIBLE);
                    mSeekBar.setProgress(25);
                }
            }
        });

        initClicks();
    }

    private void initClicks() {
        // Enlarges the music icon's touch target by 30 dp, converted to pixels for the current
        // screen density.
        ClickUtils.expandClickArea(mIvMusic, SizeUtils.dp2px(30));
        // Single debouncing drops repeated taps in quick succession, so a double tap does not open
        // the focusing screen twice.
        ClickUtils.applySingleDebouncing(mBtnStart, (v) -> {
            boolean isForward = mSwitch.isChecked();
            FocusingActivity.actionStart(requireActivity(), mProgress, isForward);
            umFunc("kaishizhuanzhu", "kaishizhuanzhu");
        });
        ClickUtils.applySingleDebouncing(mIvMusic, (v) -> {

        });
    }
}
