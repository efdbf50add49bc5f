package com.dorvobex.iptv.player.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.common.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows the current time in the stored 12/24-hour format and time zone, updated with the system's minute
 * tick while attached.
 */
public class WDigitalClock extends AppCompatTextView {
    /**
     * Registered on attach and unregistered on detach; an unpaired unregister throws
     * IllegalArgumentException.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateText();
        }
    };

    public WDigitalClock(Context context) {
        super(context);
    }

    public WDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The format shown: the clock's time; WDate shows the date. */
    protected SimpleDateFormat getFormat() {
        // Called on every update, and updateText sets its time zone, so a format shared elsewhere
        // would have its zone changed too.
        return CommonMethods.getEPGTimeFormat(getContext());
    }

    private void updateText() {
        SimpleDateFormat format = getFormat();
        // shown in the time zone chosen in the time settings
        format.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getPrefManager().getTimeZone()));
        setText(format.format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_TIME_TICK arrives each minute and only to receivers registered in code; the other
        // two catch manual clock and zone changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // System broadcasts still reach a receiver that is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(timeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(timeReceiver, filter);
        }
        // Shows the time at once instead of waiting up to a minute for the first tick.
        updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(timeReceiver);
        super.onDetachedFromWindow();
    }
}
