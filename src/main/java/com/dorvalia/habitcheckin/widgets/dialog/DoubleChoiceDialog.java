/*
 * A two-button confirmation dialog fragment, configured through its Builder. build() writes the
 * title, body, button labels, bold flag and listener straight into the new instance's fields.
 * onCreateView inflates the layout, binds the views, then applies those values and the click
 * handlers. onResume makes the dialog non-cancelable and fixes its window size. The buttons only
 * call the listener and never dismiss the dialog themselves, so the caller closes it from the
 * callback.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseDialogFragment;

public class DoubleChoiceDialog extends BaseDialogFragment {

    private static final String TAG = "DoubleChoiceDialog";

    /**
     * The inflated content view, kept for the fragment's lifetime.
     */
    private View mRoot;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnLeft;
    private Button mBtnRight;

    private String mTitle;
    private String mContent;
    private String mPositiveText;    // 右侧 RIGHT
    private String mNegativeText;    // 左侧 LEFT
    private boolean mPositiveEm;     // 加粗
    /**
     * May be null. Then both buttons do nothing, and because the dialog is non-cancelable, no
     * shown path closes it.
     */
    private ButtonClickListener mListener;

    /**
     * initViews must run before initData, which writes into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot =  inflater.inflate(R.layout.dialog_double_choice, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Applied on every resume. setCancelable(false) blocks closing by the back key or an outside
     * touch.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCancelable(false);
        Window window = getDialog().getWindow();
        // A fixed 278 × 240 dp window, which is 834 × 720 px at density 3.0.
        window.setLayout(SizeUtils.dp2px(278), SizeUtils.dp2px(240));
        // A transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Null strings show as empty text. The right button is made bold only when requested;
     * otherwise it keeps the layout's typeface.
     */
    private void initData() {
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mBtnLeft.setText(mNegativeText);
        mBtnRight.setText(mPositiveText);
        if(mPositiveEm) {
            mBtnRight.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The left button maps to onClickNegative and the right one to onClickPositive. Each
        // passes this dialog so the callback can dismiss it.
        mBtnLeft.setOnClickListener((view) -> {
            if(ObjectUtils.isNotEmpty(mListener)) {
                mListener.onClickNegative(this);
            }
        });
        mBtnRight.setOnClickListener((view) -> {
            if(ObjectUtils.isNotEmpty(mListener)) {
                mListener.onClickPositive(this);
            }
        });
    }

    private void initViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_dcd_title);
        mTvContent = view.findViewById(R.id.tv_dcd_content);
        mBtnLeft = view.findViewById(R.id.btn_dcd_left);
        mBtnRight = view.findViewById(R.id.btn_dcd_right);
    }

    // 操作按钮回调
    public interface ButtonClickListener {
        void onClickPositive(DoubleChoiceDialog dialog);
        void onClickNegative(DoubleChoiceDialog dialog);
    }

    /**
     * Each setter returns the builder for chaining. Any value not set stays null, or false for the
     * bold flag.
     */
    public static class Builder {
        private String title;
        private String content;
        private String positiveText;    // 右侧 RIGHT
        private String negativeText;    // 左侧 LEFT
        private boolean positiveEm;     // 加粗
        private ButtonClickListener buttonClickListener;
        public Builder() { }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }
        public Builder setPositiveEm(boolean em) {
            this.positiveEm = em;
            return this;
        }
        public Builder setListener(ButtonClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }
        /**
         * Creates a new dialog on every call and copies the current builder values into it. Later
         * builder changes do not affect dialogs already built.
         */
        public DoubleChoiceDialog build() {
            DoubleChoiceDialog dialog = new DoubleChoiceDialog();
            dialog.mTitle = this.title;
            dialog.mContent = this.content;
            dialog.mPositiveText = this.positiveText;
            dialog.mNegativeText = this.negativeText;
            dialog.mPositiveEm = this.positiveEm;
            dialog.mListener = this.buttonClickListener;
            return dialog;
        }
    }
}
