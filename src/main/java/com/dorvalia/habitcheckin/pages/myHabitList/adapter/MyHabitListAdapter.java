/*
 * Fills each habit row with its icon, name, a schedule label and a "已坚持N天" count. The schedule
 * label is built from the habit's byDay/byWeek flags and its seven weekday flags. The count comes
 * from parseData, which tallies the check-ins on an io thread and delivers a StatisticsVO on the
 * main thread. convert subscribes to it and keeps the live Disposable in the content view's tag,
 * so that rebinding a recycled row first cancels the count still pending for the previous habit.
 */
package com.dorvalia.habitcheckin.pages.myHabitList.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;
import com.dorvalia.habitcheckin.utils.IconUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MyHabitListAdapter extends BaseQuickAdapter<HabitWithCheckIns, BaseViewHolder> {

    /**
     * Uses the item_my_checkin layout, which must contain the four iv_imc_/tv_imc_ view ids that
     * convert looks up.
     */
    public MyHabitListAdapter() {
        this(R.layout.item_my_checkin);
    }

    public MyHabitListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HabitWithCheckIns habitWithCheckIns) {
        // If iconResName is empty, the icon comes from IconUtils using the numeric iconRes;
        // otherwise it is looked up as a mipmap by that name.
        ImageView iv_imc_icon = holder.getView(R.id.iv_imc_icon);
        TextView tv_imc_title = holder.getView(R.id.tv_imc_title);
        TextView tv_imc_period = holder.getView(R.id.tv_imc_period);
        TextView tv_imc_content = holder.getView(R.id.tv_imc_content);

        // 设置图标
        if (TextUtils.isEmpty(habitWithCheckIns.habitEntity.iconResName))
            iv_imc_icon.setImageResource(IconUtils.getAppIconId(habitWithCheckIns.habitEntity.iconRes));
        else
            iv_imc_icon.setImageResource(ResourceUtils.getMipmapIdByName(habitWithCheckIns.habitEntity.iconResName));

        // 设置标题
        tv_imc_title.setText(habitWithCheckIns.habitEntity.name);

        // 设置周期
        if (habitWithCheckIns.habitEntity.byDay) {
            // Filled only when info is present. Either "每天" or "周" is always appended first, so
            // the string is never empty when charAt reads its last character.
            StringBuffer sbContent = new StringBuffer();
            // With no info the label is "每天".
            if (habitWithCheckIns.habitEntity.info == null) {
                tv_imc_period.setText("每天");
            } else {
                // Only when all seven days are selected does the label collapse to "每天".
                if (habitWithCheckIns.habitEntity.info.monSelected && habitWithCheckIns.habitEntity.info.tueSelected
                        && habitWithCheckIns.habitEntity.info.wedSelected && habitWithCheckIns.habitEntity.info.thuSelected
                        && habitWithCheckIns.habitEntity.info.friSelected && habitWithCheckIns.habitEntity.info.satSelected
                        && habitWithCheckIns.habitEntity.info.sunSelected) {
                    sbContent.append("每天");
                } else {
                    // Each selected day is appended in Monday-to-Sunday order, followed by a "、"
                    // separator.
                    sbContent.append("周");
                    if (habitWithCheckIns.habitEntity.info.monSelected) {
                        sbContent.append("一");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.tueSelected) {
                        sbContent.append("二");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.wedSelected) {
                        sbContent.append("三");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.thuSelected) {
                        sbContent.append("四");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.friSelected) {
                        sbContent.append("五");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.satSelected) {
                        sbContent.append("六");
                        sbContent.append("、");
                    }
                    if (habitWithCheckIns.habitEntity.info.sunSelected) {
                        sbContent.append("日");
                        sbContent.append("、");
                    }
                }

                String periodText = sbContent.toString();
                // Drops the trailing separator. For Monday and Wednesday, "周一、三、" becomes "周一、三".
                // If no day is selected the text is just "周", which is shown unchanged.
                tv_imc_period.setText(periodText.charAt(periodText.length() - 1) == '、' ? periodText.substring(0, periodText.length() - 1) : periodText);
            }
        } else if (habitWithCheckIns.habitEntity.byWeek) {
            // byDay is checked first, so it wins if both flags are set. A habit with neither flag
            // is labelled "每月".
            tv_imc_period.setText("每周");
        } else {
            tv_imc_period.setText("每月");
        }

        // The result arrives on the main thread, so setting the text in onNext is allowed. Errors
        // are ignored and leave the text unchanged. A recycled row's earlier count is disposed so
        // it cannot overwrite this habit's text.
        if (tv_imc_content.getTag() instanceof Disposable) {
            ((Disposable) tv_imc_content.getTag()).dispose();
        }
        parseData(habitWithCheckIns.checkInEntities).subscribe(new Observer<StatisticsVO>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that the next convert on this same view can dispose the subscription.
                tv_imc_content.setTag(d);
            }

            @Override
            public void onNext(StatisticsVO statisticsVO) {
                // Only rows is shown. diaries is computed but not displayed here.
                tv_imc_content.setText("已坚持" + statisticsVO.rows + "天");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Emits the number of check-ins, counted on an io thread and delivered on the main thread.
     */
    public Observable<Integer> parseRows(List<CheckInEntity> data) {
        return Observable.just(data).map(new Function<List<CheckInEntity>, Integer>() {
            @Override
            public Integer apply(List<CheckInEntity> checkInEntities) throws Throwable {
                return checkInEntities.size();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counts in a single pass over the list. An empty list yields rows 0 and diaries 0.
     */
    public Observable<StatisticsVO> parseData(List<CheckInEntity> data) {
        return Observable.just(data).map(new Function<List<CheckInEntity>, StatisticsVO>() {
            @Override
            public StatisticsVO apply(List<CheckInEntity> checkInEntities) throws Throwable {
                int rows = 0;
                int diaryCount = 0;

                for (CheckInEntity entity : checkInEntities) {

                    // TextUtils.isEmpty treats both null and "" as no diary.
                    if (!TextUtils.isEmpty(entity.diary)) {
                        diaryCount++;
                    }

                    // A check-in counts as a kept day only when it is fully done. With checkCnt 2
                    // and totalCnt 3 it is skipped, while 3 of 3 counts; 0 of 0 also counts.
                    if (entity.checkCnt == entity.totalCnt) {
                        rows++;
                    }
                }

                StatisticsVO vo = new StatisticsVO();
                vo.rows = rows;
                vo.diaries = diaryCount;
                return vo;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Holds the two tallies that parseData passes from its io thread to convert.
     */
    private static class StatisticsVO {

        /**
         * Number of check-ins whose checkCnt equals totalCnt.
         */
        int rows;
        /**
         * Number of check-ins with a non-empty diary.
         */
        int diaries;
    }
}
