/*
 * Shows the summary of one finished focus session: its date, start and end times, focus minutes
 * and pause minutes. Callers open it through actionStart, which puts the FocusResultEntity into
 * the intent. onCreate then finds the views in initViews before initData reads the entity back and
 * fills them, so that order must be kept.
 */
package com.dorvalia.habitcheckin.pages.focusResult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FocusResultActivity extends BaseActivity {

    private static final String TAG = "FocusResultActivity";

    public static final String KEY_ENTITY = "key_entity";

    /**
     * The entity travels as a parcelable extra under KEY_ENTITY, which is the only way initData
     * gets its data.
     */
    public static void actionStart(Context context, FocusResultEntity entity) {
        Intent intent = new Intent(context, FocusResultActivity.class);
        intent.putExtra(KEY_ENTITY, entity);
        context.startActivity(intent);
    }

    private FocusResultEntity mEntity;

    private TextView mTvFocusMinutes;
    private TextView mTvSubMinutes;
    private AppCompatButton mBtnConfirm;
    private TextView mTvShare;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvPauseMinutes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_result;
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

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colors are set on every resume, not just once, so they are applied again
        // each time the screen comes back to the front.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.activity_bg)
                .init();
    }

    @Override
    protected void initViews() {
        mTvDate = findViewById(R.id.tv_afr_date);
        mTvTime = findViewById(R.id.tv_afr_time);
        mTvPauseMinutes = findViewById(R.id.tv_afr_pause_minutes);
        mTvFocusMinutes = findViewById(R.id.tv_afr_content);
        mTvSubMinutes = findViewById(R.id.tv_afr_focus_minutes);
        mBtnConfirm = findViewById(R.id.btn_afr_confirm);
        mTvShare = findViewById(R.id.tv_afr_share);
        initClicks();
    }

    private void initClicks() {
        // Debounced, so several quick taps trigger finish only once.
        ClickUtils.applySingleDebouncing(mBtnConfirm, v -> finish());
        ClickUtils.applySingleDebouncing(mTvShare, v -> {

        });
    }

    @Override
    protected void initData() {
        // Starting this screen without the extra leaves mEntity null, and the next line
        // dereferences it, so calling actionStart with a non-null entity is a precondition.
        mEntity = getIntent().getParcelableExtra(KEY_ENTITY);
        Log.d(TAG, "initData: " + mEntity);
        String startTimeStr = TimeUtils.millis2String(mEntity.startTs, "HH:mm");
        String endTimeStr = TimeUtils.millis2String(mEntity.endTs, "HH:mm");
        // The date comes from the start time only, as month and day, so a session that crosses
        // midnight still shows its starting date.
        String dateStr = TimeUtils.millis2String(mEntity.startTs, "MM月dd日");
        // Seconds are rounded up to whole minutes. For example, 61 secs gives 61/60 ≈ 1.02, which
        // rounds up to 2; 120 gives exactly 2; and 0 gives 0.
        int min = new BigDecimal(mEntity.secs).divide(new BigDecimal(60), RoundingMode.UP).intValue();
        int pauseMin = new BigDecimal(mEntity.pauseSecs).divide(new BigDecimal(60), RoundingMode.UP).intValue();
        String minuteStr = min + "分钟";
        String pauseMinuteStr = pauseMin + "分钟";

        mTvDate.setText(dateStr);
        mTvTime.setText(startTimeStr + " ~ " + endTimeStr);
        mTvSubMinutes.setText(minuteStr);
        // The same minute count appears twice: alone in the sub label and inside the headline
        // sentence.
        mTvFocusMinutes.setText("刚刚专注了" + minuteStr);
        mTvPauseMinutes.setText(pauseMinuteStr);
    }

}
