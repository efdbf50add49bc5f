package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.iptv.player.R;

/**
 * Dashboard tile: icon and label. The children exist only after onFinishInflate, so the tile must
 * come from XML before setTextAndSize is called.
 */
public class MastermindDashboardTextView extends RelativeLayout {
    Context mContext;
    private ImageView image_dashboard;

    public TextView text_dashboard_mastermind;

    public MastermindDashboardTextView(Context context) {
        super(context);
        mContext = context;
    }

    public MastermindDashboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MastermindDashboardTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated unattached and added last, so it sits above any children the tile's own XML
        // declares.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mastermind_dashboard_text_view, this, false);
        text_dashboard_mastermind = inflatedView.findViewById(R.id.text_dashboard_mastermind);
        image_dashboard = inflatedView.findViewById(R.id.image_dashboard);
        // Focusable so key navigation can land on the tile itself.
        this.setFocusable(true);
        this.addView(inflatedView);
    }

    /**
     * textSize is in scaled pixels; imageSize is a pixel size for both sides of the icon, so 0
     * leaves a tile with its label only.
     */
    public void setTextAndSize(String text, int textSize, int drawable, int imageSize) {
        // A tile built in code never gets onFinishInflate, so this throws NullPointerException on
        // it.
        text_dashboard_mastermind.setText(text);
        text_dashboard_mastermind.setTextSize(textSize);
        image_dashboard.setImageResource(drawable);
        image_dashboard.getLayoutParams().height = imageSize;
        image_dashboard.getLayoutParams().width = imageSize;
    }
}
