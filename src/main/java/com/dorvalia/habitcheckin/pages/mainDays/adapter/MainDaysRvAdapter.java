/*
 * Binds each FancyDaysEntity to an item_days_list row showing its title, its expiry date, the
 * whole days left and a finer time span to expiry. Every bind registers the row's position with an
 * RvCountDownHelper built over this adapter and its RecyclerView. The start, stop and destroy
 * methods forward to that helper, so the hosting screen decides when countdown updates run.
 */
package com.dorvalia.habitcheckin.pages.mainDays.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;
import com.dorvalia.habitcheckin.utils.RvCountDownHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class MainDaysRvAdapter extends BaseQuickAdapter<FancyDaysEntity, BaseViewHolder> {

    RecyclerView mRecyclerView;

    RvCountDownHelper countDownHelper;
    private Disposable mDisposable;

    public MainDaysRvAdapter(RecyclerView recyclerView) {
        this(R.layout.item_days_list);
        mRecyclerView = recyclerView;
        // countDownHelper is created only here, so the countdown methods below need an adapter
        // built through this constructor.
        countDownHelper = new RvCountDownHelper(this, recyclerView);
    }

    public MainDaysRvAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FancyDaysEntity item) {
        // views
        TextView tvEvent = helper.getView(R.id.tv_idl_event);
        TextView tvTime = helper.getView(R.id.tv_idl_time);
        TextView tvDays = helper.getView(R.id.tv_idl_days);
        TextView tvLeftTime = helper.getView(R.id.tv_idl_left_time);

        // data
        tvEvent.setText(item.title);
        tvTime.setText(parseDate(item.expireTime));
        tvDays.setText(parseLeftDays(item.expireTime) + "天");
        // Precision 4 limits the span text to at most four units, largest first.
        tvLeftTime.setText(TimeUtils.getFitTimeSpanByNow(item.expireTime, 4));

        // getItemPosition finds the item's index in the adapter's data, or -1 if it is absent.
        // This call runs on every bind, rebinds included.
        countDownHelper.addPosition2CountDown(getItemPosition(item));
    }

    public void destroy(){
        countDownHelper.destroy();
    }

    public void stopCountDown(){
        countDownHelper.stopCountDown();
    }

    public void startCountDown(){
        countDownHelper.startCountDown();
    }

    public void dispose(){
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private String parseDate(long expireTime){
        return TimeUtils.millis2String(expireTime, "yyyy年MM月dd日");
    }

    private long parseLeftDays(long expireTime) {
        // The difference between expiry and now is divided by one day with integer division, so it
        // truncates toward zero: 36 h ahead gives 1, 12 h past gives 0 and 36 h past gives -1.
        return TimeUtils.getTimeSpan(expireTime, System.currentTimeMillis(), TimeConstants.DAY);
    }

    private String parseLeftMillis(long expireTime){
        DateTime now = new DateTime();
        DateTime expire = new DateTime(expireTime);
        Period period = new Period(now, expire);
        return period.getHours() + "小时" + period.getMinutes() + "分" + period.getSeconds() + "秒";
    }

}
