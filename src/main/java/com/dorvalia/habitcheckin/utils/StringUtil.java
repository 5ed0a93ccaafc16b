/*
 * Holds a clickable span that styles link text and opens a page in WebViewActivity.
 */
package com.dorvalia.habitcheckin.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvalia.habitcheckin.pages.webview.WebViewActivity;

public class StringUtil {

    /**
     * Link text without underline; a click opens url in WebViewActivity with title as header.
     */
    public static class NoUnderLineSpan extends ClickableSpan {

        private final Context mContext;
        private final String mUrl;
        private final String mTitle;

        /**
         * The context is kept for the click; if it is not an Activity, actionStart adds the
         * new-task flag.
         */
        public NoUnderLineSpan(Context context, String url, String title) {
            mContext = context;
            mUrl = url;
            mTitle = title;
        }

        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.actionStart(mContext, mUrl, mTitle);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#1E88E5"));
            ds.setUnderlineText(false);
        }
    }
}
