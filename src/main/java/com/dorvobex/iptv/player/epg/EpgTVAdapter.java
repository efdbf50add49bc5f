/*
 * Builds a TV-style programme guide in which each RecyclerView row shows one channel's icon, name
 * and badges beside a horizontal strip of programme cells covering the fixed time window passed to
 * the constructor. onBindViewHolder fills the channel header, then addProgramsToEPG keeps the
 * channel's events that overlap the window, clips them to it and fills uncovered stretches with
 * "no programme" placeholder cells. createEpgLayout builds each cell, with a width that grows with
 * its duration so one hour spans getChannelWidth pixels. Cells report clicks, focus and horizontal
 * flings to the adapterInterface listener, and in the selected row the cell matching the
 * remembered event takes focus again when bound. Recording badges are filled in later from
 * database lookups that run on AsyncTask.
 */
package com.dorvobex.iptv.player.epg;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the guide; mList supplies one row per position and both window bounds stay fixed
 * for the adapter's lifetime.
 */
public class EpgTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<LiveChannelWithEpgModel> mList;
    LayoutInflater inflater;

    /**
     * Start and end of the visible time window, in the same milliseconds unit as EPGModel start
     * and end times, because durations are divided by 3600 × 1000 to get hours.
     */
    private final long view_start_time;
    private final long view_end_time;
    adapterInterface listener;
    /**
     * Event whose cell should take focus when the row at selectedChannelPosition is bound; cells
     * are matched to it by equal start and end times, not by identity.
     */
    EPGModel currentSelectedEPGEvent;
    int selectedChannelPosition;

    public EpgTVAdapter(Context context, List<LiveChannelWithEpgModel> mList, long view_start_time, long view_end_time, EPGModel currentSelectedEPGEvent, int selectedChannelPosition, adapterInterface listener) {
        this.mContext = context;
        this.mList = mList;
        this.view_start_time = view_start_time;
        this.view_end_time = view_end_time;
        this.listener = listener;
        this.currentSelectedEPGEvent = currentSelectedEPGEvent;
        this.selectedChannelPosition = selectedChannelPosition;

        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_epg_cardview_tvos, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TestViewHolder viewHolder = (TestViewHolder) holder;

        // All rows use one layout and one holder type, so the cast above always holds; a row whose
        // channel model is null is left showing whatever the recycled holder last displayed.
        LiveChannelWithEpgModel mainEPGModel = mList.get(position);
        LiveChannelModel model = mainEPGModel.getLiveTVModel();
        if (model != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_smart_tv_svg);
            options.error(R.drawable.ic_smart_tv_svg);

            Glide.with(mContext).load(model.getStream_icon()).apply(options).into(viewHolder.epg_channel_icon);
            viewHolder.text_channel_name.setText(model.getName());

            // Starts a background lookup; the channel recording badge is set only when that lookup
            // finishes, after this method has returned.
            isChannelRecordingRunning(model, viewHolder);

            if (model.isFavourite()) {
                viewHolder.epg_img_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.epg_img_fav.setVisibility(View.GONE);
            }

            if (model.isParental_control()) {
                viewHolder.epg_img_lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.epg_img_lock.setVisibility(View.GONE);
            }

            // The programme strip is rebuilt from scratch on every bind, since addProgramsToEPG
            // clears the layout before adding cells.
            addProgramsToEPG(viewHolder.horizontal_relative_view, mContext, mainEPGModel, view_start_time, view_end_time, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Lays out one row's cells left to right. Pass one keeps, in list order, each event that
     * overlaps the window; pass two adds cells plus placeholders for leading, middle and trailing
     * gaps. Example with window 10:00–12:00 and events 9:30–10:30, 10:30–11:00 and 11:15–11:45:
     * the first cell is clipped to 10:00–10:30, the second has no gap before it because 10:30
     * equals 10:30, and the last is followed by an 11:45–12:00 placeholder. The list is assumed to
     * be ordered by start time, since gaps are computed only between neighbouring entries.
     */
    public void addProgramsToEPG(LinearLayout epgMainLayout, Context context, LiveChannelWithEpgModel mainEPGModel, long mEpgStartTime, long mEpgEndTime, int position) {
        if (mainEPGModel != null) {
            List<EPGModel> list = mainEPGModel.getEpg_list();
            LiveChannelModel channel_model = mainEPGModel.getLiveTVModel();

            List<EPGModel> final_list = new ArrayList<>();
            List<Long> final_startTime_list = new ArrayList<>();
            // Clearing first stops cells from a recycled holder, or from an earlier bind, piling
            // up in the strip.
            epgMainLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                EPGModel event_model = list.get(i);
                UtilMethods.LogMethod("event123_", String.valueOf(event_model));

                long eventStartTime = event_model.getStart_time();
                long eventEndTime = event_model.getEnd_time();


                // Strict overlap test, so an event ending exactly at the window start or starting
                // exactly at the window end is dropped.
                if (eventEndTime > mEpgStartTime && eventStartTime < mEpgEndTime) {
                    // Drops any later event whose start time equals one already kept, so with
                    // duplicates the first entry in the list wins; the boxed Long values are
                    // compared by value.
                    if (!final_startTime_list.contains(event_model.getStart_time())) {
                        final_list.add(event_model);
                        final_startTime_list.add(event_model.getStart_time());
                        UtilMethods.LogMethod("final123_event1111", String.valueOf(event_model));
                    }
                }
            }

            if (final_list.size() > 0) {
                for (int i = 0; i < final_list.size(); i++) {
                    EPGModel model = final_list.get(i);
                    long eventStartTime = model.getStart_time();
                    long eventEndTime = model.getEnd_time();

                    // Clipping affects only the width of the cell; the EPGModel passed on keeps
                    // its own start and end times for click, focus and recording checks.
                    if (eventStartTime < mEpgStartTime) {
                        eventStartTime = mEpgStartTime;
                    }
                    if (eventEndTime > mEpgEndTime) {
                        eventEndTime = mEpgEndTime;
                    }

                    if (i == 0) {// first index
                        UtilMethods.LogMethod("final123_event", String.valueOf(model.getStart_time()));
                        UtilMethods.LogMethod("final123_mEpgStartTime", String.valueOf(mEpgStartTime));
                        // A leading placeholder is added only when the first kept event starts
                        // after the window begins, and it runs from the window start to that
                        // event's start.
                        if (model.getStart_time() > mEpgStartTime) {
                            UtilMethods.LogMethod("final123_", "iffff");
                            createEpgLayout(epgMainLayout, context, channel_model, null, mEpgStartTime, model.getStart_time(), position);
                        }
                        createEpgLayout(epgMainLayout, context, channel_model, model, eventStartTime, eventEndTime, position);
                        // With a single kept event this branch is also the last one, so it has to
                        // add the trailing placeholder itself; otherwise the last-index branch
                        // handles that.
                        if (final_list.size() == 1) {
                            if (model.getEnd_time() < mEpgEndTime) {
                                createEpgLayout(epgMainLayout, context, channel_model, null, model.getEnd_time(), mEpgEndTime, position);
                            }
                        }
                    } else if (i == final_list.size() - 1) {// last index
                        UtilMethods.LogMethod("final123_event", String.valueOf(model.getEnd_time()));
                        UtilMethods.LogMethod("final123_mEpgStartTime", String.valueOf(mEpgEndTime));

                        UtilMethods.LogMethod("final123_mEpgStartTime", "----------------------------------------------------");
                        createEpgLayout(epgMainLayout, context, channel_model, model, eventStartTime, eventEndTime, position);
                        // The trailing placeholder uses the event's unclipped end, so it appears
                        // only when the last event ends inside the window.
                        if (model.getEnd_time() < mEpgEndTime) {
                            UtilMethods.LogMethod("final123_", "else iffff");
                            createEpgLayout(epgMainLayout, context, channel_model, null, model.getEnd_time(), mEpgEndTime, position);
                        }
                    } else {
                        // next_event_model is the current entry, so this checks for a gap between
                        // the previous kept event's end and the current one's start and fills it
                        // with a placeholder cell.
                        EPGModel previous_event_model = final_list.get(i - 1);
                        EPGModel next_event_model = final_list.get(i);
                        UtilMethods.LogMethod("final123_previous_model", String.valueOf(previous_event_model));
                        UtilMethods.LogMethod("final123_next_model", String.valueOf(next_event_model));
                        if (previous_event_model.getEnd_time() != next_event_model.getStart_time()) {
                            UtilMethods.LogMethod("final123_", "else");
                            createEpgLayout(epgMainLayout, context, channel_model, null, previous_event_model.getEnd_time(), next_event_model.getStart_time(), position);
                        }
                        createEpgLayout(epgMainLayout, context, channel_model, model, eventStartTime, eventEndTime, position);
                    }
                }
            } else {
                // No event overlaps the window, so the whole row becomes one placeholder spanning
                // it.
                createEpgLayout(epgMainLayout, context, channel_model, null, mEpgStartTime, mEpgEndTime, position);
            }
        }
    }

    // Create the view for a single EPG event, sized by its duration
    private void createEpgLayout(LinearLayout epgMainLayout, Context mContext, LiveChannelModel channel_model, EPGModel model, long eventStartTime, long eventEndTime, int position) {
        final EPGModel finalEvent;
        if (model == null) {
            // Placeholders carry the whole window's start and end times, not the gap's own times,
            // so every placeholder in a row compares equal in the focus match below.
            finalEvent = NoItemEvent(channel_model, view_start_time, view_end_time);
        } else {
            finalEvent = model;
        }

        UtilMethods.LogMethod("event123_eventStartTime", String.valueOf(eventStartTime));
        UtilMethods.LogMethod("event123_eventEndTime", String.valueOf(eventEndTime));
        long eventDuration = (eventEndTime - eventStartTime);
        UtilMethods.LogMethod("event123_eventDuration", String.valueOf(eventDuration));
        float factor = eventDuration / (3600f * 1000);
        UtilMethods.LogMethod("event123_factor", String.valueOf(factor));
        // The result is truncated to an int, so very short spans can round down to zero width.
        int width = (int) (factor * getChannelWidth(mContext));
        UtilMethods.LogMethod("event123_width", String.valueOf(width));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        // A 3 dp right margin separates adjacent cells, so a full row is slightly wider than the
        // sum of the widths.
        layoutParams.setMargins(0, 0, UtilMethods.dpToPx(3), 0);
        layoutParams.gravity = Gravity.CENTER;

        View epgView = null;
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        epgView = inflater.inflate(R.layout.layout_epg_cardview_epg_event_tvos, null);

        epgView.setLayoutParams(layoutParams);
        TextView text = epgView.findViewById(R.id.text);
        ImageView img_rec = epgView.findViewById(R.id.img_rec);
        text.setText(finalEvent.getProgramme_title());

        // Starts a background lookup that later shows or hides this cell's recording icon.
        isShowRecordingRunning(channel_model, finalEvent, img_rec);

        UtilMethods.LogMethod("focus123_currentSelectedEPGEvent", String.valueOf(currentSelectedEPGEvent));
        // Restores focus only in the remembered row and only for a cell whose start and end both
        // equal the remembered event's, then reports that selection to the listener straight away.
        if (selectedChannelPosition == position) {
            if (currentSelectedEPGEvent != null) {
                if (currentSelectedEPGEvent.getStart_time() == finalEvent.getStart_time() && currentSelectedEPGEvent.getEnd_time() == finalEvent.getEnd_time()) {
                    UtilMethods.LogMethod("focus123_currentSelectedEPGEvent", "ifff");
                    epgView.requestFocus();
                    if (listener != null) {
                        listener.onSelect(channel_model, currentSelectedEPGEvent, position);
                    }
                }
            }
        }
        epgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(channel_model, finalEvent, position);
                }
            }
        });

        // Gaining focus, for example by D-pad navigation, reports the cell as selected; losing
        // focus reports nothing.
        epgView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    UtilMethods.LogMethod("focus123_currentSelectedEPGEvent", "onFocusChange");
                    if (listener != null) {
                        UtilMethods.LogMethod("focus123_currentSelectedEPGEvent", String.valueOf(finalEvent));
                        listener.onSelect(channel_model, finalEvent, position);
                    }
                }
            }
        });

        // Touch input goes through a gesture detector that turns taps into onClick and horizontal
        // flings into onScroll, so on touch screens clicks reach the listener through this path.
        epgView.setOnTouchListener(new OnSwipeTouchListener(EpgTVAdapter.this.mContext) {
            @Override
            public void onClick() {
                super.onClick();
                if (listener != null) {
                    listener.onClick(channel_model, finalEvent, position);
                }
            }

            @Override
            public void onCustomScroll(int scrollType) {
                super.onCustomScroll(scrollType);
                if (listener != null) {
                    listener.onScroll(scrollType);
                }
            }
        });

        epgMainLayout.addView(epgView);
    }

    /**
     * Returns the default display's width in pixels; the Context must be an Activity for the cast
     * to succeed.
     */
    public static int getDisplayWidth(Context mContext) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int y = metrics.heightPixels;
        int x = metrics.widthPixels;
        return x;
    }

    /**
     * Pixel width given to one hour of programmes: the display width minus the channel column
     * dimension, divided by 2.5. For example, (1920 − 300) / 2.5 = 648, so about two and a half
     * hours fill the visible strip.
     */
    public static int getChannelWidth(Context mContext) {
        int width = getDisplayWidth(mContext) - (int) mContext.getResources().getDimension(R.dimen.epg_grid_channel_layout_width);
        double child_width = (double) (width / 2.5);
        int parent_child_width = (int) child_width;
        return parent_child_width;
    }

    /**
     * Builds a synthetic event titled with the "no programme" string so that placeholder cells
     * share the normal cell path, including click and focus callbacks.
     */
    private EPGModel NoItemEvent(LiveChannelModel channel_model, long view_start_time, long view_end_time) {
        EPGModel model = new EPGModel();
        model.setStart_time(view_start_time);
        model.setEnd_time(view_end_time);
        model.setProgramme_title(mContext.getString(R.string.str_epg_no_programme));
        model.setEpg_channel_id(channel_model.getCategory_id());
        return model;
    }

    /**
     * Caches the row's views once per inflated layout so that binding avoids repeated lookups.
     */
    public static class TestViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ll_epg_channel_view;
        private final TextView text_channel_name;
        private final ImageView epg_img_fav, epg_img_rec, epg_img_lock;
        private final ImageView epg_channel_icon;
        private final LinearLayout horizontal_relative_view;

        public TestViewHolder(View itemView) {
            super(itemView);
            ll_epg_channel_view = itemView.findViewById(R.id.ll_epg_channel_view);
            text_channel_name = itemView.findViewById(R.id.text_channel_name);
            epg_channel_icon = itemView.findViewById(R.id.epg_channel_icon);
            epg_img_rec = itemView.findViewById(R.id.epg_img_rec);
            epg_img_fav = itemView.findViewById(R.id.epg_img_fav);
            epg_img_lock = itemView.findViewById(R.id.epg_img_lock);
            horizontal_relative_view = itemView.findViewById(R.id.horizontal_relative_view);
        }

    }

    /**
     * Callbacks from programme cells: onClick for activation, onSelect for focus or restored
     * selection, and onScroll with −1 or 1 for a fling direction.
     */
    public interface adapterInterface {
        void onClick(LiveChannelModel model, EPGModel event, int position);

        void onSelect(LiveChannelModel channel_model, EPGModel currentSelectedEPGEvent, int position);

        void onScroll(int scrollType);
    }

    /**
     * Touch listener whose onClick and onCustomScroll hooks are empty by default and are
     * overridden per cell to forward events to the adapter's listener.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context c) {
            UtilMethods.LogMethod("scroll123_", "OnSwipeTouchListener");
            gestureDetector = new GestureDetector(c, new GestureListener());
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The return value of the detector decides whether the touch is consumed; because
            // onDown returns true, the rest of the gesture keeps arriving.
            return gestureDetector.onTouchEvent(event);
        }

        public void onClick() {
        }

        public void onCustomScroll(int scrollType) {
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                UtilMethods.LogMethod("scroll123_", "onFling");
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                OnSwipeTouchListener.this.onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                UtilMethods.LogMethod("scroll123_", "onFling");
                UtilMethods.LogMethod("scroll123_velocityX", String.valueOf(velocityX));
                int scrollType = 0;
                if (velocityX > 0) {
                    scrollType = -1;
                } else {
                    scrollType = 1;
                }

                OnSwipeTouchListener.this.onCustomScroll(scrollType);
                return true;
            }
        }
    }

    /**
     * Runs the schedule lookup off the main thread, then shows or hides the channel recording
     * badge on the main thread once the lookup finishes.
     */
    private void isChannelRecordingRunning(LiveChannelModel liveChannelModel, TestViewHolder channelViewHolder) {
        new AsyncTask<Void, Void, Void>() {
            boolean isRunning = false;

            @Override
            protected Void doInBackground(Void... voids) {
                isRunning = DatabaseRoom.with(mContext).isChannelInScheduleRecording(liveChannelModel.getConnection_id(), liveChannelModel.getName());
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (isRunning) {
                    channelViewHolder.epg_img_rec.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.epg_img_rec.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Same pattern for a single cell: the show is matched by connection id, channel name,
     * programme title and start time, so placeholder cells are checked with the "no programme"
     * title and the window start.
     */
    private void isShowRecordingRunning(LiveChannelModel liveChannelModel, EPGModel event, ImageView img_rec) {
        new AsyncTask<Void, Void, Void>() {
            boolean isRunning = false;

            @Override
            protected Void doInBackground(Void... voids) {
                isRunning = DatabaseRoom.with(mContext).isShowInScheduleRecording(liveChannelModel.getConnection_id(), liveChannelModel.getName(), event.getProgramme_title(), event.getStart_time());

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (isRunning) {
                    img_rec.setVisibility(View.VISIBLE);
                } else {
                    img_rec.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
}
