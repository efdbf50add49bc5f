/*
 * Focusable RelativeLayout that shows a label and an icon from R.layout.layout_splash_sub_btn. The
 * child views are added in onFinishInflate, so setTextAndSize works only after this view has been
 * inflated from XML. A view built only through a constructor leaves both child fields null.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.iptv.player.R;

public class SplashSubBtnTextView extends RelativeLayout {
    public TextView text_dashboard_mastermind;
    Context mContext;
    private ImageView image_dashboard;

    public SplashSubBtnTextView(Context context) {
        super(context);
        mContext = context;
    }

    public SplashSubBtnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SplashSubBtnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated without attaching, then added below, so it keeps layout params
        // generated for this parent.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_splash_sub_btn, this, false);
        text_dashboard_mastermind = inflate.findViewById(R.id.text_dashboard_mastermind);
        image_dashboard = inflate.findViewById(R.id.image_dashboard);
        setFocusable(true);
        this.addView(inflate);
    }

    /**
     * textSize is passed to setTextSize(float), which reads it as scaled pixels. imageSize is
     * written straight into the icon's existing layout params as pixels, so both sides become
     * equal.
     */
    public void setTextAndSize(String text, int textSize, int drawable, int imageSize) {
        text_dashboard_mastermind.setText(text);
        text_dashboard_mastermind.setTextSize(textSize);
        image_dashboard.setImageResource(drawable);
        image_dashboard.getLayoutParams().height = imageSize;
        image_dashboard.getLayoutParams().width = imageSize;
    }
}
