package com.dorvobex.iptv.player.common;

import android.view.View;

/**
 * Grows a view to the given scale while it has focus and returns it to normal size on blur.
 */
public class FocusAnimation implements View.OnFocusChangeListener {
    /**
     * Milliseconds, the unit ViewPropertyAnimator.setDuration takes.
     */
    private static final long DURATION = 150;
    private final View view;
    private final float scale;

    public FocusAnimation(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float to = hasFocus ? scale : 1.0f;
        // Animates the view given to the constructor, which need not be v, the view whose focus
        // changed.
        scaleXAnim(view, to);
        scaleYAnim(view, to);
    }

    /**
     * scale is absolute: 1.0f is the normal size.
     */
    public static void scaleXAnim(View view, float scale) {
        if (view != null) view.animate().scaleX(scale).setDuration(DURATION).start();
    }

    public static void scaleYAnim(View view, float scale) {
        if (view != null) view.animate().scaleY(scale).setDuration(DURATION).start();
    }
}
