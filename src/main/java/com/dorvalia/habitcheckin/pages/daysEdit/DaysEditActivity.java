/*
 * Screen for adding, editing or deleting one countdown day entry (FancyDaysEntity). actionStart
 * puts an existing entity in the intent for edit mode, or null for add mode. initData reads it
 * back and shows either the confirm button or the update and delete buttons. The date picker
 * reports each change into mSelectedMs. Each save path first floors that value to the start of its
 * day with fixTime, rejects today, and then hands the entity to DaysEditVM, whose writes run in
 * the background. After a write the screen shows a toast and closes itself one second later,
 * without waiting for the write to finish.
 */
package com.dorvalia.habitcheckin.pages.daysEdit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.loper7.date_time_picker.DateTimePicker;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;
import com.dorvalia.habitcheckin.widgets.dialog.DoubleChoiceDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

public class DaysEditActivity extends BaseActivity {

    private static final String TAG = "DaysEditActivity";
    private static final String KEY_ENTITY = "key_entity";

    /**
     * A null entity opens the screen in add mode. The extra is read back with getParcelableExtra
     * in initData.
     */
    public static void actionStart(Context context, FancyDaysEntity entity) {
        Intent intent = new Intent(context, DaysEditActivity.class);
        intent.putExtra(KEY_ENTITY, entity);
        context.startActivity(intent);
    }

    private DaysEditVM mViewModel;
    /**
     * Null in add mode. In edit mode it holds the entity from the intent, and updateEntity edits
     * it in place.
     */
    private FancyDaysEntity mEntity;
    /**
     * Set only by the picker's change listener, so it keeps its default 0 until the user moves a
     * wheel.
     */
    private long mSelectedMs;


    private TextView mTvTitle;
    private ImageView mIvBack;


    private EditText mEditText;
    private DateTimePicker mPicker;

    private AppCompatButton mBtnConfirm;
    private AppCompatButton mBtnDelete;
    private AppCompatButton mBtnUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_days_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, since initData writes into the views it looks up.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard both from the text field and from the activity's window before
        // teardown.
        KeyboardUtils.hideSoftInput(mEditText);
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        mTvTitle = findViewById(R.id.tv_header_title);
        mIvBack = findViewById(R.id.iv_header_back);

        mEditText = findViewById(R.id.et_ade);
        mPicker = findViewById(R.id.dtp_ade);

        mBtnConfirm = findViewById(R.id.btn_ade_confirm);
        mBtnDelete = findViewById(R.id.btn_ade_cancel);
        mBtnUpdate = findViewById(R.id.btn_ade_update);

        initClicks();

        // Opens the keyboard on the title field as soon as the screen is built.
        KeyboardUtils.showSoftInput(mEditText, 0);
    }

    private void initClicks() {
        // Widens the back icon's touch target.
        ClickUtils.expandClickArea(mIvBack, 75);

        ClickUtils.applySingleDebouncing(mIvBack, v -> {
            KeyboardUtils.hideSoftInput(mEditText);
            finish();
        });


        // Single debouncing ignores rapid repeat taps on this button alone, so a double tap does
        // not insert two records.
        ClickUtils.applySingleDebouncing(mBtnConfirm, v -> {

            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                ToastUtils.showShort("请输入标题");
            } else if (TimeUtils.isToday(fixTime(mSelectedMs))) {
                ToastUtils.showShort("不能填写今天时间");
            } else {
                generateRecord();
                umFunc("BaoCunDaoShuRi", "BaoCunDaoShuRi");
            }

        });


        // Global debouncing shares its debounce window with other views that use global
        // debouncing.
        ClickUtils.applyGlobalDebouncing(mBtnDelete, v -> {
            KeyboardUtils.hideSoftInput(mEditText);
            new DoubleChoiceDialog.Builder()
                    .setTitle("")
                    .setContent("确定删除数据?")
                    .setPositiveText("确定")
                    .setPositiveEm(false)
                    .setNegativeText("取消")
                    .setListener(new DoubleChoiceDialog.ButtonClickListener() {
                        @Override
                        public void onClickPositive(DoubleChoiceDialog dialog) {
                            // The delete and its toast start before the dialog is dismissed, and
                            // the activity finishes a second later.
                            deleteEntity();
                            umFunc("ShanChuDaoShuRi", "ShanChuDaoShuRi");
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickNegative(DoubleChoiceDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager(), "delete");
        });


        ClickUtils.applyGlobalDebouncing(mBtnUpdate, v -> {
            // Does nothing in add mode, where this button is hidden.
            if (mEntity != null) {
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtils.showShort("标题不能为空");
                } else if (TimeUtils.isToday(fixTime(mSelectedMs))) {
                    ToastUtils.showShort("不能填写今天时间");
                } else {
                    KeyboardUtils.hideSoftInput(mEditText);
                    updateEntity();
                    umFunc("GengXinDaoShuRi", "GengXinDaoShuRi");
                }
            }
        });
    }

    private void updateEntity() {
        // Edits the entity from the intent in place, so fields not set here, such as addTime, keep
        // their stored values for the update.
        mEntity.title = mEditText.getText().toString();
        mEntity.expireTime = fixTime(mSelectedMs);
        // Saving clears the expired flag, whatever it was before.
        mEntity.expired = false;

        mViewModel.update(mEntity);

        ToastUtils.showShort("更新成功!");
        // A Handler created with no looper argument binds to the current main thread's looper. So
        // finish runs on the UI thread 1000 ms later, not when the background update completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    private void generateRecord() {
        // addTime is the wall clock at save time, and expireTime is the chosen day floored to its
        // start.
        FancyDaysEntity entity = new FancyDaysEntity();
        Log.d(TAG, "generateRecord: " + TimeUtils.millis2String(mSelectedMs));
        entity.addTime = System.currentTimeMillis();
        entity.expireTime = fixTime(mSelectedMs);
        entity.expired = false;
        entity.title = mEditText.getText().toString();

        mViewModel.insert(entity);

        // Waits one second and then closes the screen. onError also finishes, so the screen closes
        // either way.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        ToastUtils.showShort("添加成功!");
                        KeyboardUtils.hideSoftInput(mEditText);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void deleteEntity() {
        if (mEntity != null) {
            // The repository deletes in the background, and the toast and close below do not wait
            // for it.
            mViewModel.delete(mEntity);

            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            ToastUtils.showShort("删除成功!");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError: " + e.getLocalizedMessage());
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // NewInstanceFactory.create builds a new DaysEditVM directly, not through the activity's
        // ViewModelStore, so it is not kept across recreation.
        mViewModel = (new ViewModelProvider.NewInstanceFactory()).create(DaysEditVM.class);

        mEntity = getIntent().getParcelableExtra(KEY_ENTITY);
        Log.d(TAG, "initData: " + mEntity);

        if (mEntity != null) {
            mEditText.setText(mEntity.title);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnUpdate.setVisibility(View.VISIBLE);
            mTvTitle.setText("更新倒数日");
            // In edit mode the picker starts on the stored date.
            mPicker.setDefaultMillisecond(mEntity.expireTime);
        } else {
            mTvTitle.setText("添加倒数日");
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
            mBtnUpdate.setVisibility(View.GONE);
            mPicker.setDefaultMillisecond(System.currentTimeMillis());
        }


        // year, month, day
        int[] INCLUDED_TIME_UNITS = {
                0,
                1,
                2
        };

        // Shows only the year, month and day wheels listed above.
        mPicker.setDisplayType(INCLUDED_TIME_UNITS);
        mPicker.setTextSize(15);


        // The earliest selectable moment is now, taken once when the screen opens.
        long minMs = System.currentTimeMillis();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(2070, 12, 31, 0, 0, 0);
        DateTime dateTime = DateTime.now();
        dateTime = dateTime.hourOfDay().roundFloorCopy();
        dateTime = dateTime.minuteOfHour().roundFloorCopy();
        dateTime = dateTime.secondOfMinute().roundFloorCopy();
        long maxMs = maxCalendar.getTimeInMillis();

        mPicker.setMinMillisecond(minMs);
        mPicker.setMaxMillisecond(maxMs);
        // The wheels stop at their ends instead of wrapping around.
        mPicker.setWrapSelectorWheel(INCLUDED_TIME_UNITS, false);
        mPicker.setOnDateTimeChangedListener(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                Log.d(TAG, "invoke: " + aLong);
                // Stores the raw picker value, and fixTime removes the time of day later.
                mSelectedMs = aLong;
                return null;
            }
        });


    }


    /**
     * Floors the time to the start of its day in the default time zone. Flooring the dayOfWeek
     * property drops hours, minutes, seconds and milliseconds, so 15:30 on a given day becomes
     * 00:00 of that day. Both the isToday checks and the stored expireTime use this value.
     */
    private long fixTime(long selectedMs) {
        DateTime dateTime = new DateTime(selectedMs);
        dateTime = dateTime.dayOfWeek().roundFloorCopy();
        Log.d(TAG, "fixTime: " + dateTime.toString());
        return dateTime.getMillis();
    }
}
