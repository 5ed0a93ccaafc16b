/*
 * Base for the app's activities: onCreate inflates the layout given by getLayoutId, and umFunc
 * passes one key-value pair to UMUtils.funcNum.
 */
package com.dorvalia.habitcheckin.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalia.habitcheckin.utils.um.UMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the screen's layout. Subclasses call initViews() and initData() themselves after
 * super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called here, before the subclass's own onCreate code runs, so it cannot
        // depend on state set there.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Builds a fresh one-entry map on each call, so nothing is shared between calls.
     */
    protected void umFunc(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        UMUtils.getInstance(this).funcNum(map);
    }
}
