/*
 * Base dialog fragment that removes the title bar from every subclass dialog.
 */
package com.dorvalia.habitcheckin.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog without a title bar; subclasses size the window and clear its background themselves.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate; theme 0 keeps the
        // default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
