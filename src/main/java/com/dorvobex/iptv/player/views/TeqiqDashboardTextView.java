/*
 * Focusable RelativeLayout that shows a label and an icon from
 * R.layout.layout_teqiq_dashboard_text_view. It is built the same way as the splash button:
 * onFinishInflate inflates the layout, stores its two children and adds it as a child. Both fields
 * stay null until that runs, so setTextAndSize needs an inflated view.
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

public class TeqiqDashboardTextView extends RelativeLayout {
    Context mContext;
    private ImageView image_dashboard;

    public TextView text_dashboard_mastermind;

    public TeqiqDashboardTextView(Context context) {
        super(context);
        mContext = context;
    }

    public TeqiqDashboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TeqiqDashboardTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false, so the inflated view is attached only by the addView call below,
        // after its children are found.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_teqiq_dashboard_text_view, this, false);
        text_dashboard_mastermind = inflatedView.findViewById(R.id.text_dashboard_mastermind);
        image_dashboard = inflatedView.findViewById(R.id.image_dashboard);
        this.setFocusable(true);
        this.addView(inflatedView);
    }

    /**
     * Sets the label text and its size in scaled pixels. It also sets the icon drawable and makes
     * the icon a square of imageSize pixels by editing its layout params in place.
     */
    public void setTextAndSize(String text, int textSize, int drawable, int imageSize) {
        text_dashboard_mastermind.setText(text);
        text_dashboard_mastermind.setTextSize(textSize);
        image_dashboard.setImageResource(drawable);
        image_dashboard.getLayoutParams().height = imageSize;
        image_dashboard.getLayoutParams().width = imageSize;
    }
}
