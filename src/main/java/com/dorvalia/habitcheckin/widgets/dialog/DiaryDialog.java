/*
 * A popup for attaching a diary text and at most one mood icon to a check-in record. onViewCreated
 * binds the views, shows the check time and name, builds a 6-column mood grid whose saved mood
 * starts selected, and fills the text box from the record. Confirm writes the text and mood into
 * that same record object and passes it to UpdateListener. Cancel just closes. Tapping outside
 * while the text box is non-empty or a mood is selected opens a confirmation prompt instead of the
 * default handling. An express ad is also loaded into the ad container when the KGSManager status
 * check passes.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ttfeed.Express_API_TT;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dotools.toutiaolibrary.TT_Express;
import com.dtbus.ggs.KGSManager;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import razerdp.basepopup.BaseLazyPopupWindow;

/**
 * 记录日记
 */
public class DiaryDialog extends BaseLazyPopupWindow {

    private static final String TAG = "DiaryDialog";

    /**
     * The record being edited, changed in place on confirm. It must be non-null by the time
     * onViewCreated runs, because checkTime and name are read from it directly there.
     */
    private CheckInEntity mEntity;
    /**
     * The current mood choice, or null for none. It is first set by setMoodSelected while the grid
     * is built, as a separate MoodVO whose only field read later is iconRes. After that the grid
     * click handler sets it.
     */
    private MoodVO mSelectedMood;

    private UpdateListener mListener;
    private Context context;

    private TextView mTvTime;
    private TextView mTvName;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private EditText mEditText;
    private RecyclerView mRecyclerView;
    private FrameLayout mAdLayout;

    private RvAdapter mAdapter;

    public DiaryDialog(Context context, CheckInEntity entity, UpdateListener l) {
        super(context);
        mEntity = entity;
        this.context = context;
        mListener = l;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_diary);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mTvTime = contentView.findViewById(R.id.tv_dd_done);
        mTvName = contentView.findViewById(R.id.tv_dd_title);
        mTvCancel = contentView.findViewById(R.id.btn_dd_cancel);
        mTvConfirm = contentView.findViewById(R.id.btn_dd_confirm);
        mEditText = contentView.findViewById(R.id.et_dd);
        mRecyclerView = contentView.findViewById(R.id.rv_dd);
        mAdLayout = contentView.findViewById(R.id.ad_layout);
        Log.d(TAG, "onViewCreated: "+ mEntity);
        // checkTime is turned into a Joda DateTime, and hour and minute are read in that
        // DateTime's zone.
        DateTime dateTime = new DateTime(mEntity.checkTime);
        // Minutes under 10 get an extra zero. For 9:05 this gives "TODAY9 : 0 5已完成" and for 14:30
        // it gives "TODAY14 : 30已完成".
        mTvTime.setText("TODAY"+ dateTime.getHourOfDay() + " " +(dateTime.getMinuteOfHour() < 10 ? ": 0" : ":")
                + " "+ dateTime.getMinuteOfHour()+"已完成");

        mTvName.setText(mEntity.name);


        // 初始化列表
        mAdapter = new RvAdapter();
        // Toggle with single choice. Tapping the selected item clears the choice. Tapping any
        // other item selects it and unselects all the rest, so at most one item is ever flagged.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MoodVO moodVO = (MoodVO) adapter.getData().get(position);
                if(moodVO.selected) {
                    moodVO.selected = false;
                    mSelectedMood = null;
                } else {
                    moodVO.selected = true;
                    mSelectedMood = moodVO;
                    // MoodVO does not override equals, so this compares object identity and skips
                    // only the tapped item.
                    for(MoodVO mood : (List<MoodVO>)adapter.getData()) {
                        if(!mood.equals(moodVO)) {
                            mood.selected = false;
                        }
                    }
                }
                // The whole list is redrawn because the item that was previously selected can be
                // anywhere in the grid.
                adapter.notifyDataSetChanged();
            }
        });
        // Six columns. The 48 moods built below fill exactly 8 rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false));
        // The adapter must exist and be attached before initRecyclerViewData fills it. That call
        // also presets mSelectedMood from the record's saved icon.
        mRecyclerView.setAdapter(mAdapter);
        // init item data
        initRecyclerViewData();

        mTvCancel.setOnClickListener((view) -> dismiss());
        // Saving overwrites both the diary and the mood fields of the record, so clearing either
        // one in the dialog also clears it on the record.
        mTvConfirm.setOnClickListener((view) -> {
            // 保存数据
            String diary = mEditText.getText().toString();
            // Empty input is stored as null, not as an empty string.
            if(TextUtils.isEmpty(diary)) {
                mEntity.diary = null;
            } else {
                mEntity.diary = diary;
            }
            // A mood is stored twice, as the resource id and as its resource entry name (the name
            // without package or type). With no mood, these become 0 and "".
            if(mSelectedMood != null) {
                mEntity.moodIconRes = mSelectedMood.iconRes;
                mEntity.moodIconResName = getContext().getResources().getResourceEntryName(mSelectedMood.iconRes);
            } else {
                mEntity.moodIconRes = 0;
                mEntity.moodIconResName = "";
            }
            // The listener may be null. The record is still changed, the toast still shows and the
            // popup still closes.
            if(mListener != null) {
                mListener.onUpdate(mEntity);
            }
            ToastUtils.showLong(R.string.save_succeed);
            dismiss();
        });

        // Runs after the views are bound. It puts any saved diary text into the edit box, which
        // onOutSideTouch then counts as entered text.
        initData();
        showExpressTT();
    }

    /**
     * If the record has no diary, setText(null) leaves the box empty.
     */
    private void initData(){
        if (mEntity!=null){
            mEditText.setText(mEntity.diary);
        }
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Fades in over 500 ms at a steady rate, reaching 0.5 alpha at 250 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getDisplayAnimateView(), "alpha", 0f, 0.5f, 1.0f);
        objectAnimator.setDuration(500L);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        // The reverse of the show fade: 1 to 0 over 500 ms, at 0.5 alpha after 250 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getDisplayAnimateView(), "alpha", 1f, 0.5f, 0f);
        objectAnimator.setDuration(500L);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }


    /**
     * Only ACTION_UP is checked, so down and move events always go to the default handling. A mood
     * preselected from the record, or a diary loaded from it, also counts here, so reopening a
     * filled record prompts too.
     */
    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInMask) {
        Log.d(TAG, "onOutSideTouch: "+ event.getAction());
        if(event.getAction() == MotionEvent.ACTION_UP) {
            Log.d(TAG, "onOutSideTouch: "+ touchInMask);
            CharSequence diary = mEditText.getText().toString();
            if (!TextUtils.isEmpty(diary) || mSelectedMood != null) {
                showConfirmDialog();
                // Returning true consumes the touch, so the default outside-touch behaviour does
                // not run while the prompt is shown.
                return true;
            }
        }
        return super.onOutSideTouch(event, touchInMask);
    }

    /**
     * The positive button closes both the prompt and this popup, discarding input. The negative
     * button closes only the prompt and keeps editing. The popup's context must be an
     * AppCompatActivity, because the cast to get the fragment manager fails otherwise.
     */
    private void showConfirmDialog() {
        CancelCheckInDialog cancelCheckInDialog = CancelCheckInDialog.newInstance("放弃记录", "你已经输入了日记内容, 确定要放弃吗?", "", new CancelCheckInDialog.ButtonClickListener() {
            @Override
            public void onClickPositive(CancelCheckInDialog dialog) {
                dialog.dismiss();
                DiaryDialog.this.dismiss();
            }

            @Override
            public void onClickNegative(CancelCheckInDialog dialog) {
                dialog.dismiss();
            }
        });
        cancelCheckInDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "confirmDialog");
    }

    /**
     * Builds the 48 mood items in a fixed display order. Each selected flag comes from
     * setMoodSelected, which sets mSelectedMood as a side effect. If the saved moodIconRes matches
     * none of them (for example 0, since resource ids are non-zero), no item is flagged and
     * mSelectedMood stays null.
     */
    private void initRecyclerViewData() {
        List<MoodVO> list = new ArrayList<>();
        list.add(new MoodVO(R.mipmap.ic_mood_kaixin, "开心", setMoodSelected(mEntity, R.mipmap.ic_mood_kaixin)));
        list.add(new MoodVO(R.mipmap.ic_mood_keai, "可爱", setMoodSelected(mEntity, R.mipmap.ic_mood_keai)));
        list.add(new MoodVO(R.mipmap.ic_mood_fangsong, "放松", setMoodSelected(mEntity, R.mipmap.ic_mood_fangsong)));
        list.add(new MoodVO(R.mipmap.ic_mood_qinqin, "亲亲", setMoodSelected(mEntity, R.mipmap.ic_mood_qinqin)));
        list.add(new MoodVO(R.mipmap.ic_mood_choumei, "臭美", setMoodSelected(mEntity, R.mipmap.ic_mood_choumei)));
        list.add(new MoodVO(R.mipmap.ic_mood_gongzuo, "工作", setMoodSelected(mEntity, R.mipmap.ic_mood_gongzuo)));
        list.add(new MoodVO(R.mipmap.ic_mood_faxie, "发泄", setMoodSelected(mEntity, R.mipmap.ic_mood_faxie)));
        list.add(new MoodVO(R.mipmap.ic_mood_wuyu, "无语", setMoodSelected(mEntity, R.mipmap.ic_mood_wuyu)));
        list.add(new MoodVO(R.mipmap.ic_mood_kuqi, "哭泣", setMoodSelected(mEntity, R.mipmap.ic_mood_kuqi)));
        list.add(new MoodVO(R.mipmap.ic_mood_ganga, "尴尬", setMoodSelected(mEntity, R.mipmap.ic_mood_ganga)));
        list.add(new MoodVO(R.mipmap.ic_mood_shengqi, "生气", setMoodSelected(mEntity, R.mipmap.ic_mood_shengqi)));
        list.add(new MoodVO(R.mipmap.ic_mood_lvxing, "旅行", setMoodSelected(mEntity, R.mipmap.ic_mood_lvxing)));
        list.add(new MoodVO(R.mipmap.ic_mood_ai, "爱", setMoodSelected(mEntity, R.mipmap.ic_mood_ai)));

        list.add(new MoodVO(R.mipmap.ic_mood_changk, "唱K", setMoodSelected(mEntity, R.mipmap.ic_mood_changk)));
        list.add(new MoodVO(R.mipmap.ic_mood_dasao, "打扫", setMoodSelected(mEntity, R.mipmap.ic_mood_dasao)));
        list.add(new MoodVO(R.mipmap.ic_mood_exin, "恶心", setMoodSelected(mEntity, R.mipmap.ic_mood_exin)));
        list.add(new MoodVO(R.mipmap.ic_mood_fennu, "愤怒", setMoodSelected(mEntity, R.mipmap.ic_mood_fennu)));
        list.add(new MoodVO(R.mipmap.ic_mood_haochi, "好吃", setMoodSelected(mEntity, R.mipmap.ic_mood_haochi)));
        list.add(new MoodVO(R.mipmap.ic_mood_haozhuyi, "好主意", setMoodSelected(mEntity, R.mipmap.ic_mood_haozhuyi)));
        list.add(new MoodVO(R.mipmap.ic_mood_hedale, "喝大了", setMoodSelected(mEntity, R.mipmap.ic_mood_hedale)));
        list.add(new MoodVO(R.mipmap.ic_mood_jibiji, "记笔记", setMoodSelected(mEntity, R.mipmap.ic_mood_jibiji)));
        list.add(new MoodVO(R.mipmap.ic_mood_jianshen, "健身", setMoodSelected(mEntity, R.mipmap.ic_mood_jianshen)));
        list.add(new MoodVO(R.mipmap.ic_mood_jiangdianhua, "讲电话", setMoodSelected(mEntity, R.mipmap.ic_mood_jiangdianhua)));
        list.add(new MoodVO(R.mipmap.ic_mood_jingya, "惊讶", setMoodSelected(mEntity, R.mipmap.ic_mood_jingya)));
        list.add(new MoodVO(R.mipmap.ic_mood_kandianying, "看电影", setMoodSelected(mEntity, R.mipmap.ic_mood_kandianying)));

        list.add(new MoodVO(R.mipmap.ic_mood_kanyisheng, "看医生", setMoodSelected(mEntity, R.mipmap.ic_mood_kanyisheng)));
        list.add(new MoodVO(R.mipmap.ic_mood_liuhan, "流汗", setMoodSelected(mEntity, R.mipmap.ic_mood_liuhan)));
        list.add(new MoodVO(R.mipmap.ic_mood_mengyou, "梦游", setMoodSelected(mEntity, R.mipmap.ic_mood_mengyou)));
        list.add(new MoodVO(R.mipmap.ic_mood_mihu, "迷糊", setMoodSelected(mEntity, R.mipmap.ic_mood_mihu)));
        list.add(new MoodVO(R.mipmap.ic_mood_paidui, "排队", setMoodSelected(mEntity, R.mipmap.ic_mood_paidui)));
        list.add(new MoodVO(R.mipmap.ic_mood_shuaku, "耍酷", setMoodSelected(mEntity, R.mipmap.ic_mood_shuaku)));
        list.add(new MoodVO(R.mipmap.ic_mood_shuijiao, "睡觉", setMoodSelected(mEntity, R.mipmap.ic_mood_shuijiao)));
        list.add(new MoodVO(R.mipmap.ic_mood_tianshi, "天使", setMoodSelected(mEntity, R.mipmap.ic_mood_tianshi)));
        list.add(new MoodVO(R.mipmap.ic_mood_tiaowu, "跳舞", setMoodSelected(mEntity, R.mipmap.ic_mood_tiaowu)));
        list.add(new MoodVO(R.mipmap.ic_mood_toutoumomo, "偷偷摸摸", setMoodSelected(mEntity, R.mipmap.ic_mood_toutoumomo)));
        list.add(new MoodVO(R.mipmap.ic_mood_xizao, "洗澡", setMoodSelected(mEntity, R.mipmap.ic_mood_xizao)));
        list.add(new MoodVO(R.mipmap.ic_mood_xiachu, "下厨", setMoodSelected(mEntity, R.mipmap.ic_mood_xiachu)));


        list.add(new MoodVO(R.mipmap.ic_mood_xiasiren, "吓死人", setMoodSelected(mEntity, R.mipmap.ic_mood_xiasiren)));
        list.add(new MoodVO(R.mipmap.ic_mood_xiaokule, "笑哭了", setMoodSelected(mEntity, R.mipmap.ic_mood_xiaokule)));
        list.add(new MoodVO(R.mipmap.ic_mood_xieelian, "邪恶脸", setMoodSelected(mEntity, R.mipmap.ic_mood_xieelian)));
        list.add(new MoodVO(R.mipmap.ic_mood_xiesheng, "写生", setMoodSelected(mEntity, R.mipmap.ic_mood_xiesheng)));
        list.add(new MoodVO(R.mipmap.ic_mood_youxian, "悠闲", setMoodSelected(mEntity, R.mipmap.ic_mood_youxian)));
        list.add(new MoodVO(R.mipmap.ic_mood_youyong, "游泳", setMoodSelected(mEntity, R.mipmap.ic_mood_youyong)));
        list.add(new MoodVO(R.mipmap.ic_mood_yuedu, "阅读", setMoodSelected(mEntity, R.mipmap.ic_mood_yuedu)));
        list.add(new MoodVO(R.mipmap.ic_mood_zipai, "自拍", setMoodSelected(mEntity, R.mipmap.ic_mood_zipai)));

        list.add(new MoodVO(R.mipmap.ic_mood_zuomianmo, "做面膜", setMoodSelected(mEntity, R.mipmap.ic_mood_zuomianmo)));
        list.add(new MoodVO(R.mipmap.ic_mood_zuoshiyan, "做实验", setMoodSelected(mEntity, R.mipmap.ic_mood_zuoshiyan)));
        list.add(new MoodVO(R.mipmap.ic_mood_zuotoufa, "做头发", setMoodSelected(mEntity, R.mipmap.ic_mood_zuotoufa)));
        Log.d(TAG, "initRecyclerViewData: "+ list);
        // The click handler later flips the selected flags on these items through
        // adapter.getData().
        mAdapter.setNewInstance(list);
    }

    /**
     * Returns true when the record's saved icon equals iconRes, and then stores a new MoodVO for
     * it in mSelectedMood. This lets confirming without touching the grid keep the saved mood.
     * Each resource here is distinct, so at most one call matches.
     */
    private boolean setMoodSelected(CheckInEntity entity, int iconRes) {
        if(entity != null && entity.moodIconRes == iconRes) {
            mSelectedMood = new MoodVO(iconRes, "defalutselect", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws one grid cell from item_dialog_diary: the icon, the label, and a selector image chosen
     * by the item's selected flag.
     */
    private static class RvAdapter extends BaseQuickAdapter<MoodVO, BaseViewHolder> {

        public RvAdapter() {
            this(R.layout.item_dialog_diary);
        }

        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MoodVO moodVO) {
            ImageView ivIcon = baseViewHolder.getView(R.id.iv_ihl_icon);
            TextView tvText = baseViewHolder.getView(R.id.tv_ihl_text);
            ImageView ivSelect = baseViewHolder.getView(R.id.iv_ihl_selector);
            ivIcon.setImageResource(moodVO.iconRes);
            tvText.setText(moodVO.name);
            if(moodVO.selected) {
                ivSelect.setImageResource(R.drawable.bg_item_mood_selected);
            } else {
                ivSelect.setImageResource(R.drawable.bg_item_habit_list_unselected);
            }
        }
    }

    /**
     * A mutable holder for one grid cell. It has no equals or hashCode, so comparisons are by
     * identity. toString feeds the debug log of the full list.
     */
    private static class MoodVO {
        public int iconRes;
        public String name;
        public boolean selected;
        public MoodVO() { }

        public MoodVO(int iconRes, String name, boolean selected) {
            this.iconRes = iconRes;
            this.name = name;
            this.selected = selected;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "MoodVO{" +
                    "iconRes=" + iconRes +
                    ", name='" + name + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
    /**
     * Returns without loading anything when the KGSManager status check is false. Otherwise
     * TT_Express loads an ad into mAdLayout.
     */
    public void showExpressTT(){
        if(!KGSManager.Companion.getKGStatus(KGSManager.Companion.getGIFT(), getContext())){
            return;
        }
        TT_Express tt=new TT_Express();
        // The listener only logs errors and render failures. The dialog works the same with or
        // without an ad.
        tt.LoadTTExpress(getContext(), "YOUR_TT_APP_ID", "YOUR_TT_CODE_ID",  220, 0,  1,false, mAdLayout, new Express_API_TT.TTExpressListener() {
            @Override
            public void onLoad(int size) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("aabb","express error:"+message);
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail(String msg, int code) {
                Log.e("aabb","express onRenderFail:"+msg);
            }

            @Override
            public void onObShow(int type) {

            }

            @Override
            public void onObClicked(int type) {

            }

            @Override
            public void onDislike() {

            }
        });
    }


    /**
     * onUpdate receives the same CheckInEntity passed to the constructor, already changed by
     * confirm.
     */
    public interface UpdateListener {
        void onUpdate(CheckInEntity entity);
    }
}
