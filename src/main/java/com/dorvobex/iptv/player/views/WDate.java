package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvobex.iptv.player.common.CommonMethods;

import java.text.SimpleDateFormat;

/**
 * Shows today's date in the EPG date format and the stored time zone, updated as WDigitalClock is.
 */
public class WDate extends WDigitalClock {

    public WDate(Context context) {
        super(context);
    }

    public WDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected SimpleDateFormat getFormat() {
        // updateText applies the stored time zone to this format; with the minute tick, the date
        // rolls over within a minute of midnight there.
        return CommonMethods.getEPGDateFormat(getContext());
    }
}
