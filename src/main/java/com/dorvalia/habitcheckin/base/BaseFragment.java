/*
 * Base for the app's fragments. It gives one onVisible hook for both ways a page appears, being
 * resumed and being un-hidden by a show/hide transaction, plus a umFunc helper like
 * BaseActivity's.
 */
package com.dorvalia.habitcheckin.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorvalia.habitcheckin.utils.um.UMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses inflate mRoot in onCreateView and call initViews(mRoot) and initData() themselves.
 * onVisible() runs each time the page comes into view.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRoot;

    public abstract void initViews(View view);

    protected abstract void initData();

    public void initImmersionBar() {
    }

    public void onVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before onVisible on every resume, so a subclass's bar styling is in place when
        // onVisible runs.
        initImmersionBar();
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stays resumed, so un-hiding it does not call onResume; this branch
        // covers that path.
        if (!hidden) {
            onVisible();
        }
    }

    protected void umFunc(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        UMUtils.getInstance(requireContext()).funcNum(map);
    }
}
