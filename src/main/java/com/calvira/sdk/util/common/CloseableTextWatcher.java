/*
 * Attached to a text field together with that field's clear icon; after each edit it shows the
 * icon when the text is non-empty and hides it otherwise.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a field's clear icon while the field has text.
 */
public class CloseableTextWatcher extends SimpleTextWatcher {

    private final ImageView ivDelView;

    public CloseableTextWatcher(ImageView ivDelView) {
        this.ivDelView = ivDelView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the icon's space in the layout, so the field doesn't shift as the icon
        // appears; with a null icon the watcher does nothing.
        if (ivDelView != null) ivDelView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
