/*
 * Shows a fixed-size dialog for cancelling a check-in, with a title, two lines of body text and
 * two buttons. newInstance stores the three strings in the fragment arguments and the listener in
 * a field. onCreateView binds the views and clicks, then copies the arguments into the text views.
 * Neither button dismisses the dialog itself: each passes the dialog to the listener, which
 * decides whether to call dismiss.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseDialogFragment;

/**
 * <pre>
 * @ProjectName：HabitCheckIn
 * @Package：com.dorvalia.habitcheckin.widgets.dialog
 * @Description： 取消打卡
 * </pre>
 */

public class CancelCheckInDialog extends BaseDialogFragment {
    private static final String TAG = "CancelCheckInDialog";
    private View mRoot;
    private TextView mTvTitle, mTvContent1, mTvContent2;
    private TextView mTvCancel, mTvConfirm;
    private String mTitle, mContent1, mContent2;
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_CONTENT1 = "key_content1";
    private static final String KEY_CONTENT2 = "key_content2";
    private ButtonClickListener mListener;

    /**
     * The strings go into the arguments bundle so they survive the framework recreating the
     * fragment. The listener does not, so a recreated instance ignores both buttons until
     * setButtonClickListener is called again.
     */
    public static CancelCheckInDialog newInstance(String title, String content1,
                                                  String content2, ButtonClickListener listener) {
        CancelCheckInDialog dialog = new CancelCheckInDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT1, content1);
        bundle.putString(KEY_CONTENT2, content2);
        dialog.setArguments(bundle);
        dialog.setButtonClickListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_cancel_checkin, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps are disabled, so the listener's callbacks are the only
        // route to closing the dialog.
        setCancelable(false);
        // The window is a fixed 320 x 308 dp, with a transparent window background behind the
        // layout.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(320), SizeUtils.dp2px(308));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_dcc_title);
        mTvContent1 = view.findViewById(R.id.tv_dcc_content1);
        mTvContent2 = view.findViewById(R.id.tv_dcc_content2);
        mTvCancel = view.findViewById(R.id.tv_dcc_cancel);
        mTvConfirm = view.findViewById(R.id.tv_dcc_confirm);
        initClicks();
    }

    private void initClicks() {
        // Uses the library's default debounce window, so rapid repeated taps deliver a single
        // callback.
        ClickUtils.applySingleDebouncing(mTvCancel, view -> {
            if (mListener != null) mListener.onClickNegative(CancelCheckInDialog.this);
        });

        ClickUtils.applySingleDebouncing(mTvConfirm, view -> {
            if (mListener != null) mListener.onClickPositive(CancelCheckInDialog.this);
        });
    }

    private void initData() {
        // This needs creation through newInstance: constructing the dialog directly leaves
        // getArguments null, and this line then throws.
        mTitle = getArguments().getString(KEY_TITLE);
        mContent1 = getArguments().getString(KEY_CONTENT1);
        mContent2 = getArguments().getString(KEY_CONTENT2);
        mTvTitle.setText(mTitle);
        mTvContent1.setText(mContent1);
        mTvContent2.setText(mContent2);
    }

    public interface ButtonClickListener {
        void onClickNegative(CancelCheckInDialog dialog);

        void onClickPositive(CancelCheckInDialog dialog);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mListener = listener;
    }
}
