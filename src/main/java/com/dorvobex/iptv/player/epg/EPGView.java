/*
 * A FrameLayout that shows a programme guide and picks one of two layouts when it inflates. On a
 * television it builds a time header with five half-hour labels and a vertical grid of channels
 * filled by EpgTVAdapter, plus a thin marker line for the current time. On other devices it hosts
 * an EPG widget instead. Data arrives through setEpgList, and the TV grid gets a new adapter
 * whenever its 2.5-hour window moves. Clicks, selections and double clicks from either layout all
 * go to the one performActionOnEvent listener.
 */
package com.dorvobex.iptv.player.epg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.epg.epg_mobile.EPG;
import com.dorvobex.iptv.player.epg.epg_mobile.EPGClickListener;
import com.dorvobex.iptv.player.epg.epg_mobile.EpgKeypadListener;
import com.dorvobex.iptv.player.epg.epg_mobile.misc.EPGDataImpl;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EPGView extends FrameLayout
{
    Context mContext;
    /**
     * Replaced in onFinishInflate before anything else reads it; the views of the other platform's
     * branch stay null, which is why later methods check tvOS or null first.
     */
    private boolean tvOS = true;
    private TextView[] tv_mEpgTime = new TextView[5];
    private TextView tv_day;
    private VerticalGridView tv_live_vertical_grid;
    /**
     * 9,000,000 ms, or 2.5 hours: the width of the visible TV time window, measured from
     * mEpgStartTime.
     */
    private static final long EPG_TOTAL_TIME = 9000 * 1000;
    private static final long EPG_HALF_TIME = 4500 * 1000;
    private List<LiveChannelWithEpgModel> channel_list;
    private performActionOnEvent listener;
    private EPG mobile_epg;
    private EPGModel currentSelectedEPGEvent, lastClickedEPGEvent;
    /**
     * Zero works as a "not yet set" flag: the first setBaseTime call sees it and sets the window
     * to the start of the current hour.
     */
    private long mEpgStartTime = 0L;
    private long epgCurCenterTime = 0L;
    public int currentSelectedChannelPosition = 0, lastClickedChannelPosition = 0;
    private View previousSelectedChannelView, current_time_view;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler current_time_view_handler = new Handler();

    public EPGView(Context context)
    {
        super(context);
        this.mContext = context;
    }

    public EPGView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }

    public EPGView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Read after inflation so the platform check has the view's context; the branch taken here
        // decides which fields are ever filled.
        tvOS = CommonMethods.checkIsTelevision(mContext);
        UtilMethods.LogMethod("tvos1234_", String.valueOf(tvOS));
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Set Epg View according to platform
        if (tvOS)
        {
            View view = inflater.inflate(R.layout.layout_epg_tvos, this, false);
            current_time_view = view.findViewById(R.id.current_time_view);
            tv_day = view.findViewById(R.id.day);
            tv_mEpgTime[0] = view.findViewById(R.id.text1);
            tv_mEpgTime[1] = view.findViewById(R.id.text2);
            tv_mEpgTime[2] = view.findViewById(R.id.text3);
            tv_mEpgTime[3] = view.findViewById(R.id.text4);
            tv_mEpgTime[4] = view.findViewById(R.id.text5);
            tv_live_vertical_grid = view.findViewById(R.id.live_vertical_grid);
            addView(view);
            // Must come after tv_day, the labels and current_time_view are looked up, because
            // setBaseTime writes to all of them.
            setBaseTime(0L);
        }
        else
        {
            View view = inflater.inflate(R.layout.layout_epg_mobile, this, false);
            mobile_epg = view.findViewById(R.id.epg_mobile);
            addView(view);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the one-second repositioning loop so no more ticks are posted once the view has
        // left the window.
        current_time_view_handler.removeCallbacks(current_time_view_runnable);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restarts the marker loop after reattaching, since calculateCurrentTimeViewPosition posts
        // the next tick itself.
        if (tvOS && current_time_view != null) calculateCurrentTimeViewPosition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The key is consumed only when the window actually moved. Returning false lets the normal
        // focus movement handle left and right inside the window.
        boolean performScroll;
        UtilMethods.LogMethod("center123_onKeyDown", "onKeyDown");
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (tvOS)
                {
                    performScroll = setCustomCenterTime(true, false);
                    UtilMethods.LogMethod("center123_KEYCODE_DPAD_LEFT", "KEYCODE_DPAD_LEFT");
                    // This log call casts mContext to Activity, so on a television this view needs
                    // an Activity context.
                    UtilMethods.LogMethod("center123_KEYCODE_DPAD_LEFT", String.valueOf(((Activity) mContext).getCurrentFocus()));
                    UtilMethods.LogMethod("center123_performScroll", String.valueOf(performScroll));
                    // setCustomCenterTime only changes the base time and labels; the grid shows
                    // the new window only after a new adapter is built here.
                    if (performScroll) setEPGAdapter(channel_list);
                    return performScroll;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (tvOS)
                {
                    performScroll = setCustomCenterTime(false, true);
                    UtilMethods.LogMethod("center123_KEYCODE_DPAD_RIGHT", "KEYCODE_DPAD_RIGHT");
                    UtilMethods.LogMethod("center123_onKeyDown", String.valueOf(performScroll));
                    if (performScroll) setEPGAdapter(channel_list);
                    return performScroll;
                }
                break;
        }
        return false;
    }

    public void setEpgList(List<LiveChannelWithEpgModel> list)
    {
        this.channel_list = list;
        if (tvOS)
        {
            setEPGAdapter(channel_list);
        }
        else
        {
            // The widget gets the data, is redrawn and has both listeners attached. Its current
            // position and programme are then sent straight away as a click, so a listener has to
            // be set before this call to get that first report.
            mobile_epg.setEPGData(new EPGDataImpl(list), true);
            mobile_epg.recalculateAndRedraw(false);
            mobile_epg.setEPGClickListener(clickListener);
            mobile_epg.setEPGKeyPadListener(keypadListener);
            if (listener != null)
            {
                listener.onClick(mobile_epg.currentChannelPosition, mobile_epg.currentProgram);
            }
        }
    }

    public void setOnActionListener(performActionOnEvent listener)
    {
        this.listener = listener;
    }

    /**
     * Worked example: at 10:47:12, now % 3600000 is 47 min 12 s, so the window starts at 10:00.
     * Later calls add base, for example ±3600000 for one hour. The rounding works on epoch time,
     * so it matches the local hour only in time zones with whole-hour offsets.
     */
    private void setBaseTime(long base)
    {
        if (mEpgStartTime == 0L)
        {
            long now = System.currentTimeMillis();
            mEpgStartTime = now - now % 3600000L;
            epgCurCenterTime = now;
        }
        else
        {
            mEpgStartTime = mEpgStartTime + base;
        }
        SimpleDateFormat mFormatDay = new SimpleDateFormat("yyyy-MM-dd");
        long mBaseTime = mEpgStartTime;
        SimpleDateFormat mFormatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat mFormatTime = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat mFormatTime_EEE = null;
        // With the 12-hour setting, each label is "hh:mm" followed by the lower-cased AM/PM
        // marker, for example "02:30pm".
        if (!DateFormat.is24HourFormat(mContext))
        {
            mFormatTime = new SimpleDateFormat("hh:mm");
            mFormatTime_EEE = new SimpleDateFormat("a");
        }
        // Moving the window can bring the current time into or out of range, so the marker is
        // placed again or hidden.
        calculateCurrentTimeViewPosition();
        tv_day.setText(mFormatDate.format(new Date(mBaseTime)));
        for (int i = 0; tv_mEpgTime.length > i; i++)
        {
            // Labels step by 30 minutes from the window start: a 10:00 start gives 10:00, 10:30,
            // 11:00, 11:30 and 12:00.
            Date date = new Date(mBaseTime + i * 1800000L);
            if (mFormatTime_EEE != null)
                tv_mEpgTime[i].setText(mFormatTime.format(date) + mFormatTime_EEE.format(date).toLowerCase());
            else
                tv_mEpgTime[i].setText(mFormatTime.format(date));
        }
    }

    private void setEPGAdapter(List<LiveChannelWithEpgModel> list)
    {
        if (list == null) return;
        // The new adapter gets the window bounds plus the last selected event and channel row,
        // which lets it restore the highlight after every rebuild.
        EpgTVAdapter adapter = new EpgTVAdapter(mContext, list, mEpgStartTime, mEpgStartTime + EPG_TOTAL_TIME, currentSelectedEPGEvent, currentSelectedChannelPosition, new EpgTVAdapter.adapterInterface()
        {
            @Override
            public void onClick(LiveChannelModel liveChannelModel, EPGModel current_selected, int currentItemPosition)
            {
                Toast.makeText(mContext, current_selected.getProgramme_title(), Toast.LENGTH_LONG).show();
                // A second click on the same programme uid in the same channel row counts as a
                // double click. Any other click is stored as the last click and reported as a
                // single click. The stored values change only while a listener is set.
                if (lastClickedEPGEvent != null && lastClickedEPGEvent.getUid() == current_selected.getUid() && currentItemPosition == lastClickedChannelPosition)
                {
                    if (listener != null) listener.onDoubleClick(currentItemPosition, current_selected);
                }
                else
                {
                    if (listener != null)
                    {
                        lastClickedEPGEvent = current_selected;
                        lastClickedChannelPosition = currentItemPosition;
                        listener.onClick(currentItemPosition, current_selected);
                    }
                }
            }

            @Override
            public void onSelect(LiveChannelModel liveChannelModel, EPGModel current_selected, int currentItemPosition)
            {
                // The first selection after no event was selected is reported as a click and
                // stored as the last click, so clicking that same event next counts as a double
                // click. Later selections are reported as onSelected.
                if (currentSelectedEPGEvent == null)
                {
                    if (listener != null)
                    {
                        listener.onClick(currentItemPosition, current_selected);
                        lastClickedEPGEvent = current_selected;
                        lastClickedChannelPosition = currentItemPosition;
                    }
                }
                else
                {
                    if (listener != null) listener.onSelected(currentItemPosition, current_selected);
                }
                currentSelectedEPGEvent = current_selected;
            }

            @Override
            public void onScroll(int val)
            {
                // val is a count of hours; for example -1 moves the window start back one hour
                // before the grid is rebuilt.
                setBaseTime(val * 3600000);
                setEPGAdapter(channel_list);
            }
        });
        tv_live_vertical_grid.setAdapter(adapter);
        // Brings the highlighted row back after the adapter swap, using the position tracked by
        // the listener below.
        tv_live_vertical_grid.setSelectedPosition(currentSelectedChannelPosition);
        tv_live_vertical_grid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener()
        {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition)
            {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                UtilMethods.LogMethod("currentSelectedPosition_onChildViewHolderSelected", String.valueOf(position));
                currentSelectedChannelPosition = position;
                if (previousSelectedChannelView != null)
                    previousSelectedChannelView.setSelected(false);
                // Only one channel row is marked selected at a time: the previous row is cleared
                // before the new one is marked. The cast needs the adapter's holders to be
                // EpgTVAdapter.TestViewHolder.
                previousSelectedChannelView = ((EpgTVAdapter.TestViewHolder) child).ll_epg_channel_view;
                previousSelectedChannelView.setSelected(true);
            }
        });
    }

    /**
     * Scans every channel and compares stream_id. If several match, the last one wins; if none
     * match, the first row is chosen. Only the TV grid moves its selection here.
     */
    public void selectCurrentSelected(LiveChannelWithEpgModel liveChannelWithEpgModel)
    {
        if (channel_list == null || liveChannelWithEpgModel == null) return;
        int index = 0;
        int selectedIndex = -1;
        for (LiveChannelWithEpgModel channelWithEpgModel : channel_list)
        {
            if (liveChannelWithEpgModel.getLiveTVModel().getStream_id().equals(channelWithEpgModel.getLiveTVModel().getStream_id())) {
                selectedIndex = index;
            }
            index++;
        }
        UtilMethods.LogMethod("epg2421_index", String.valueOf(selectedIndex));
        if (selectedIndex == -1) selectedIndex = 0;
        if (tvOS)
        {
            tv_live_vertical_grid.setSelectedPosition(selectedIndex);
        }
    }

    private void calculateCurrentTimeViewPosition()
    {

        // The marker shows only when the current time lies strictly inside the window. Example:
        // 1.25 hours after the start, with a per-hour width of 400 px, it sits 500 px to the right
        // of the channel column.
        if (System.currentTimeMillis() > mEpgStartTime && System.currentTimeMillis() < mEpgStartTime + EPG_TOTAL_TIME)
        {
            current_time_view.setVisibility(VISIBLE);
            float hoursPassed = (System.currentTimeMillis() - mEpgStartTime) / 3600000f;
            int pixelsFromStart = (int) (hoursPassed * EpgTVAdapter.getChannelWidth(mContext));
            // A 2 px wide, full-height line; its RelativeLayout params mean the marker's parent in
            // the TV layout must be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.epg_grid_channel_layout_width) + pixelsFromStart, 0, 0, 0);
            current_time_view.setLayoutParams(params);
            // Removing the pending tick before posting keeps exactly one tick queued, so repeat
            // calls from setBaseTime and onAttachedToWindow don't stack up.
            current_time_view_handler.removeCallbacks(current_time_view_runnable);
            current_time_view_handler.postDelayed(current_time_view_runnable, 1000);
        }

        else
        {
            // Outside the window the loop stops; it only starts again when the base time changes
            // or the view is reattached.
            current_time_view_handler.removeCallbacks(current_time_view_runnable);
            current_time_view.setVisibility(GONE);
        }
    }

    /**
     * Maps the mobile widget's events onto the listener: channel clicks are ignored, selecting an
     * event counts as a click, clicking it counts as a double click, and reset redraws the widget.
     */
    EPGClickListener clickListener = new EPGClickListener()
    {
        @Override
        public void onChannelClicked(int channelPosition, LiveChannelModel currentChannel)
        {

        }

        @Override
        public void onEventClicked(int channelIndex, int eventIndex, EPGModel event)
        {
            if (listener != null) listener.onDoubleClick(channelIndex, event);
        }

        @Override
        public void onEventSelected(int channelIndex, int eventIndex, EPGModel event)
        {
            UtilMethods.LogMethod("click1234_", "onEventSelected");
            UtilMethods.LogMethod("click1234_onEventSelected", channelIndex + "--" + eventIndex + "--" + event);
            if (listener != null) listener.onClick(channelIndex, event);
        }

        @Override
        public void onResetButtonClicked()
        {
            if (mobile_epg != null)
            {
                mobile_epg.recalculateAndRedraw(true);
            }
        }
    };

    /**
     * Keypad events from the mobile widget map one to one onto onSelected, onClick and
     * onDoubleClick.
     */
    EpgKeypadListener keypadListener = new EpgKeypadListener()
    {

        @Override
        public void onEpgSelected(EPGModel event, int channelPosition, int eventPosition)
        {
            if (listener != null) listener.onSelected(channelPosition, event);
        }

        @Override
        public void onEpgFirstClicked(EPGModel event, int channelPosition, int eventPosition)
        {
            if (listener != null) listener.onClick(channelPosition, event);
        }

        @Override
        public void onEpgClicked(EPGModel event, int channelPosition, int eventPosition)
        {
            if (listener != null) listener.onDoubleClick(channelPosition, event);
        }
    };

    /**
     * Left moves the window back one hour only when the selected event starts at or before the
     * window start. Right moves it forward only when the event ends at or after the window end.
     * Example: with the window 10:00–12:30 and the event ending at 13:00, right gives 11:00–13:30.
     * With no selected event, or one away from the edge, it returns false. The caller must rebuild
     * the adapter itself.
     */
    public boolean setCustomCenterTime(boolean epg_left, boolean epg_right)
    {
        if (epg_left)
        {
            if (currentSelectedEPGEvent != null)
            {
                long start = currentSelectedEPGEvent.getStart_time();
                long end = currentSelectedEPGEvent.getEnd_time();
                if (start <= mEpgStartTime)
                {
                    setBaseTime(-3600000L);
                    return true;
                }
            }
        }
        else if (epg_right)
        {
            if (currentSelectedEPGEvent != null)
            {
                long start = currentSelectedEPGEvent.getStart_time();
                long end = currentSelectedEPGEvent.getEnd_time();
                if (end >= mEpgStartTime + EPG_TOTAL_TIME)
                {
                    setBaseTime(3600000L);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * position is the index of the channel in the list given to setEpgList; on the mobile path it
     * is the widget's channel index.
     */
    public interface performActionOnEvent
    {
        void onClick(int position, EPGModel epgEvent);

        void onSelected(int position, EPGModel epgEvent);

        void onDoubleClick(int position, EPGModel epgEvent);
    }

    /**
     * Each run moves the marker and, while the current time is still inside the window, posts the
     * next run one second later.
     */
    Runnable current_time_view_runnable = new Runnable()
    {
        @Override
        public void run()
        {
            calculateCurrentTimeViewPosition();
        }
    };

}
