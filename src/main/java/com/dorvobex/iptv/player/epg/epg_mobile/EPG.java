/*
 * Draws a scrollable programme grid and turns touch and D-pad input into selection callbacks.
 * Horizontal position is time: viewStartTime is the left edge of the programme area and
 * millisPerPixel maps time to pixels, so scrolling, flinging and drawing all go through xFrom and
 * clampStart. Vertical position is scrollPosY in pixels over rows of equal height. The selection
 * is kept in currentChannelPosition, currentProgram and selectedTime, and both tapping and the
 * arrow keys update it. setEPGData only stores data; the time range is recomputed by
 * recalculateAndRedraw or a size change.
 */
package com.dorvobex.iptv.player.epg.epg_mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.epg.epg_mobile.misc.EPGDataImpl;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Programme guide for phones and tablets: channels down the left, their programmes across a time
 * line of 2.5 hours (as the TV guide shows), scrolled by touch or D-pad, with the current time
 * marked by a line. When the current time is out of view a "now" button brings it back.
 */
public class EPG extends View {

    /**
     * The view spans 9,000,000 ms. For example, with a width of 1080 and a channel column of 280,
     * the 800 px programme area gives 11,250 ms per pixel.
     */
    private static final long HOURS_IN_VIEWPORT_MILLIS = 9000 * 1000L;
    private static final long HALF_HOUR_MILLIS = 1800000L;
    private static final long HOUR_MILLIS = 3600000L;

    public int currentChannelPosition = 0;
    public EPGModel currentProgram;
    private EPGModel lastClickedProgram;

    private EPGDataImpl epgData;
    private EPGClickListener clickListener;
    private EpgKeypadListener keypadListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final int channelWidth, rowHeight, timeBarHeight, gap, resetSize;

    /**
     * The boundaries limit horizontal scrolling. viewStartTime always passes through clampStart,
     * so it stays between timeLowerBoundary and timeUpperBoundary minus one viewport.
     */
    private long timeLowerBoundary, timeUpperBoundary, viewStartTime;
    /**
     * The time the D-pad moves along: the middle of the programme last chosen with left, right
     * or a tap. Up and down pick the programme running then on the next channel.
     */
    private long selectedTime;
    /**
     * This starts at 1 and is replaced only once the width exceeds the channel column, which
     * happens in resetBoundaries after layout.
     */
    private float millisPerPixel = 1f;
    /**
     * This is the pixel offset of row 0 above the time bar. It is kept in 0..clampY's maximum.
     */
    private int scrollPosY;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        channelWidth = getResources().getDimensionPixelSize(R.dimen.epg_mobile_channel_width);
        rowHeight = getResources().getDimensionPixelSize(R.dimen.epg_mobile_row_height);
        timeBarHeight = getResources().getDimensionPixelSize(R.dimen.epg_mobile_time_bar_height);
        gap = getResources().getDimensionPixelSize(R.dimen.epg_mobile_gap);
        resetSize = getResources().getDimensionPixelSize(R.dimen.epg_mobile_reset_size);
        paint.setTextSize(getResources().getDimension(R.dimen.epg_mobile_text_size));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // epgData is still null here, so channelCount gives 0 and the range covers only one hour
        // before to 24 hours after now. viewStartTime starts at 0 and is clamped up to the lower
        // boundary.
        resetBoundaries();
    }

    /**
     * Sets the data to draw. With selectNow the selection moves to the programme airing now on the
     * current channel (the first one when the current position is out of range).
     */
    public void setEPGData(EPGDataImpl epgData, boolean selectNow) {
        this.epgData = epgData;
        // A position left over from earlier, larger data falls back to the first channel, so later
        // getEvents calls stay in range.
        if (currentChannelPosition >= channelCount()) currentChannelPosition = 0;
        if (selectNow) {
            currentProgram = null;
            // Clearing lastClickedProgram means the next centre press on the fresh data counts as
            // a first click.
            lastClickedProgram = null;
            if (channelCount() > 0) {
                int index = epgData.getEventIndexAt(currentChannelPosition, System.currentTimeMillis());
                if (index != -1) currentProgram = epgData.getEvents(currentChannelPosition).get(index);
            }
            selectedTime = System.currentTimeMillis();
        }
    }

    public void setEPGClickListener(EPGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEPGKeyPadListener(EpgKeypadListener keypadListener) {
        this.keypadListener = keypadListener;
    }

    /**
     * Recomputes the time range of the data and scrolls the time line back to the current time,
     * animated when asked (the reset button).
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        resetBoundaries();
        long now = System.currentTimeMillis();
        // The target is now rounded down to the half hour. For example, 14:47 gives 14:30, clamped
        // to the data's range.
        long target = clampStart(now - now % HALF_HOUR_MILLIS);
        // The scroller works in pixels measured from timeLowerBoundary. It animates for 600 ms
        // from the current start to the target, and computeScroll turns each step back into a
        // time. Without a real width millisPerPixel is not set, so the jump is immediate.
        if (withAnimation && getWidth() > channelWidth) {
            scroller.forceFinished(true);
            int startX = timeToScrollX(viewStartTime);
            scroller.startScroll(startX, scrollPosY, timeToScrollX(target) - startX, 0, 600);
        } else {
            viewStartTime = target;
        }
        invalidate();
    }

    private void resetBoundaries() {
        long now = System.currentTimeMillis();
        // The range always covers at least one hour before now and 24 hours after it, and is
        // widened by any programme outside that.
        long lower = now - HOUR_MILLIS, upper = now + 24 * HOUR_MILLIS;
        for (int c = 0; c < channelCount(); c++) {
            for (EPGModel event : epgData.getEvents(c)) {
                lower = Math.min(lower, event.getStart_time());
                upper = Math.max(upper, event.getEnd_time());
            }
        }
        // The lower edge is rounded down to a whole hour of epoch time. For example, 13:20 UTC
        // becomes 13:00 UTC.
        timeLowerBoundary = lower - lower % HOUR_MILLIS;
        timeUpperBoundary = upper;
        if (getWidth() > channelWidth) {
            millisPerPixel = HOURS_IN_VIEWPORT_MILLIS / (float) (getWidth() - channelWidth);
        }
        // Changing the range or the scale can leave the old position out of bounds, so both axes
        // are re-clamped.
        viewStartTime = clampStart(viewStartTime);
        scrollPosY = clampY(scrollPosY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is first known here, which is what lets resetBoundaries set millisPerPixel.
        resetBoundaries();
        invalidate();
    }

    private int channelCount() {
        return epgData == null ? 0 : epgData.getChannelCount();
    }

    private long clampStart(long start) {
        // When the data spans less than one viewport the upper limit drops below the lower one,
        // and the max keeps the start at timeLowerBoundary.
        return Math.max(timeLowerBoundary, Math.min(start, timeUpperBoundary - HOURS_IN_VIEWPORT_MILLIS));
    }

    private int clampY(int y) {
        // When all rows fit on screen this maximum is negative and the result is 0.
        int max = channelCount() * rowHeight - (getHeight() - timeBarHeight);
        return Math.max(0, Math.min(y, max));
    }

    private int timeToScrollX(long time) {
        return (int) ((time - timeLowerBoundary) / millisPerPixel);
    }

    private float xFrom(long time) {
        return channelWidth + (time - viewStartTime) / millisPerPixel;
    }

    private int yFrom(int row) {
        return timeBarHeight + row * rowHeight - scrollPosY;
    }

    private long viewEndTime() {
        return viewStartTime + HOURS_IN_VIEWPORT_MILLIS;
    }

    private boolean isNowVisible() {
        long now = System.currentTimeMillis();
        return now >= viewStartTime && now < viewEndTime();
    }

    private boolean inResetButton(float x, float y) {
        return !isNowVisible() && x > getWidth() - resetSize - gap * 4 && y > getHeight() - resetSize - gap * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.epg_mobile_background));
        if (getWidth() <= channelWidth) return;
        SimpleDateFormat timeFormat = CommonMethods.getEPGTimeFormat(getContext());
        // Only the rows that overlap the visible area are drawn. For example, with scrollPosY 250,
        // rows 100 high and 500 px below the time bar, rows 2 to 7 are drawn, the last one only in
        // part.
        int first = scrollPosY / rowHeight;
        int last = Math.min(channelCount() - 1, (scrollPosY + getHeight() - timeBarHeight) / rowHeight);
        long now = System.currentTimeMillis();

        // Programmes, clipped to the area right of the channels and below the time bar.
        canvas.save();
        canvas.clipRect(channelWidth, timeBarHeight, getWidth(), getHeight());
        for (int row = first; row <= last; row++) {
            List<EPGModel> events = epgData.getEvents(row);
            for (EPGModel event : events) {
                // Programmes that end at or before the left edge, or start at or after the right
                // edge, are skipped.
                if (event.getEnd_time() <= viewStartTime || event.getStart_time() >= viewEndTime()) continue;
                int color = event == currentProgram ? R.color.epg_mobile_event_selected
                        : (event.getStart_time() <= now && now < event.getEnd_time() ? R.color.epg_mobile_event_now : R.color.epg_mobile_event);
                // The left edge never goes under the channel column. A gap is left on the left and
                // top of each block, so neighbouring programmes and rows stay apart.
                rect.set(Math.max(channelWidth, xFrom(event.getStart_time())) + gap, yFrom(row) + gap, xFrom(event.getEnd_time()), yFrom(row) + rowHeight);
                paint.setColor(getResources().getColor(color));
                canvas.drawRect(rect, paint);
                drawText(canvas, event.getProgramme_title(), rect);
            }
        }
        // The current time line.
        if (isNowVisible()) {
            paint.setColor(getResources().getColor(R.color.epg_mobile_now_line));
            float x = xFrom(now);
            canvas.drawRect(x - 1, timeBarHeight, x + 1, getHeight(), paint);
        }
        canvas.restore();

        // Time bar with a label every half hour.
        paint.setColor(getResources().getColor(R.color.epg_mobile_channel));
        canvas.drawRect(0, 0, getWidth(), timeBarHeight, paint);
        canvas.save();
        canvas.clipRect(channelWidth, 0, getWidth(), timeBarHeight);
        // Labels start at the half hour at or before the left edge. The first cell may begin off
        // screen, and the clip cuts it at the channel column.
        for (long time = viewStartTime - viewStartTime % HALF_HOUR_MILLIS; time < viewEndTime(); time += HALF_HOUR_MILLIS) {
            rect.set(xFrom(time), 0, xFrom(time + HALF_HOUR_MILLIS), timeBarHeight);
            drawText(canvas, timeFormat.format(time), rect);
        }
        canvas.restore();
        rect.set(0, 0, channelWidth, timeBarHeight);
        // The corner shows the date of the left edge.
        drawText(canvas, new SimpleDateFormat("dd MMM", Locale.US).format(viewStartTime), rect);

        // Channel column.
        canvas.save();
        canvas.clipRect(0, timeBarHeight, channelWidth, getHeight());
        for (int row = first; row <= last; row++) {
            LiveChannelModel channel = epgData.getChannel(row);
            rect.set(0, yFrom(row) + gap, channelWidth - gap, yFrom(row) + rowHeight);
            paint.setColor(getResources().getColor(R.color.epg_mobile_channel));
            canvas.drawRect(rect, paint);
            if (channel != null) drawText(canvas, channel.getNum() + " " + channel.getName(), rect);
        }
        canvas.restore();

        if (!isNowVisible()) {
            // The button sits in the bottom-right corner, two gaps in from each side.
            // inResetButton tests the same corner, and only while now is off screen.
            float cx = getWidth() - resetSize / 2f - gap * 2, cy = getHeight() - resetSize / 2f - gap * 2;
            paint.setColor(getResources().getColor(R.color.epg_mobile_now_line));
            canvas.drawCircle(cx, cy, resetSize / 2f, paint);
            rect.set(cx - resetSize / 2f, cy - resetSize / 2f, cx + resetSize / 2f, cy + resetSize / 2f);
            drawText(canvas, getContext().getString(R.string.epg_mobile_now), rect);
        }
    }

    private void drawText(Canvas canvas, String text, RectF box) {
        if (text == null) return;
        canvas.save();
        canvas.clipRect(box);
        paint.setColor(getResources().getColor(R.color.epg_mobile_text));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent puts the text's vertical
        // middle on the box centre. Text is indented three gaps and clipped to the box.
        float y = box.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, box.left + gap * 3, y, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's x is in pixels from timeLowerBoundary, so it is turned back into a
            // start time. postInvalidateOnAnimation keeps frames coming until the fling or
            // animation ends.
            viewStartTime = clampStart(timeLowerBoundary + (long) (scroller.getCurrX() * millisPerPixel));
            scrollPosY = clampY(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Any touch stops a running fling. Returning true is needed so GestureDetector
            // delivers the rest of the gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which moves the view to later
            // times.
            viewStartTime = clampStart(viewStartTime + (long) (distanceX * millisPerPixel));
            scrollPosY = clampY(scrollPosY + (int) distanceY);
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling limits match clampStart and clampY in pixels, so the scroller cannot run
            // past the data. Velocities are negated because content moves against the finger.
            scroller.fling(timeToScrollX(viewStartTime), scrollPosY, (int) -velocityX, (int) -velocityY,
                    0, timeToScrollX(timeUpperBoundary - HOURS_IN_VIEWPORT_MILLIS), 0, clampY(Integer.MAX_VALUE));
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }
    };

    /**
     * A tap on the reset button, a channel or a programme goes to the click listener. Only what is
     * drawn can be hit: the time under a tap is always inside the visible window.
     */
    private void onTap(float x, float y) {
        if (clickListener == null) return;
        if (inResetButton(x, y)) {
            clickListener.onResetButtonClicked();
            return;
        }
        if (y < timeBarHeight) return;
        // The tap y is turned into a row through scrollPosY. For example, y 350, time bar 100,
        // scrollPosY 250 and rows 100 high give row 5.
        int row = (int) (y - timeBarHeight + scrollPosY) / rowHeight;
        if (row < 0 || row >= channelCount()) return;
        if (x < channelWidth) {
            clickListener.onChannelClicked(row, epgData.getChannel(row));
            return;
        }
        int index = epgData.getEventIndexAt(row, viewStartTime + (long) ((x - channelWidth) * millisPerPixel));
        if (index == -1) return;
        EPGModel event = epgData.getEvents(row).get(index);
        // selectedTime moves to the middle of the tapped programme, so later up and down keys stay
        // in that column.
        selectedTime = (event.getStart_time() + event.getEnd_time()) / 2;
        if (event == currentProgram) {
            clickListener.onEventClicked(row, index, event);
        } else {
            currentChannelPosition = row;
            currentProgram = event;
            invalidate();
            clickListener.onEventSelected(row, index, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (channelCount() == 0) return super.onKeyDown(keyCode, event);
        int row = currentChannelPosition;
        List<EPGModel> events = epgData.getEvents(row);
        int index = currentProgram == null ? -1 : events.indexOf(currentProgram);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (index > 0) return select(row, index - 1, true);
                // With no selection, or a selection not in this row's list, left and right pick
                // the programme at the left edge. At the first or last programme the key returns
                // false and is not consumed.
                return index == -1 && select(row, epgData.getEventIndexAt(row, viewStartTime), true);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (index != -1 && index + 1 < events.size()) return select(row, index + 1, true);
                return index == -1 && select(row, epgData.getEventIndexAt(row, viewStartTime), true);
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                row += keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
                if (row < 0 || row >= channelCount()) return false;
                currentChannelPosition = row;
                // The lookup time is selectedTime held inside the visible window. For example, if
                // selectedTime is before viewStartTime, the programme at the left edge is used.
                int target = epgData.getEventIndexAt(row, Math.max(viewStartTime, Math.min(selectedTime, viewEndTime() - 1)));
                if (target == -1) {
                    currentProgram = null;
                    // This is the same scroll as in select. It keeps the new row visible even when
                    // no programme sits at that time and the selection is cleared.
                    scrollPosY = clampY(Math.max(Math.min(scrollPosY, row * rowHeight), (row + 1) * rowHeight - (getHeight() - timeBarHeight)));
                    invalidate();
                    return true;
                }
                return select(row, target, false);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // With nothing selected the key is left unhandled. With a selection but no
                // listener it is still consumed.
                if (currentProgram == null || keypadListener == null) return currentProgram != null;
                // The first press on a programme records it, and pressing centre again on the same
                // programme sends onEpgClicked.
                if (currentProgram == lastClickedProgram) {
                    keypadListener.onEpgClicked(currentProgram, row, index);
                } else {
                    lastClickedProgram = currentProgram;
                    keypadListener.onEpgFirstClicked(currentProgram, row, index);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Selects a programme, scrolls it into view and reports it to the keypad listener.
     */
    private boolean select(int row, int index, boolean moveTime) {
        if (index < 0) return false;
        EPGModel event = epgData.getEvents(row).get(index);
        currentChannelPosition = row;
        currentProgram = event;
        // Vertical moves pass false so selectedTime keeps its column. Otherwise each up or down
        // would drift toward the middle of whatever programme it landed on.
        if (moveTime) selectedTime = (event.getStart_time() + event.getEnd_time()) / 2;
        if (event.getEnd_time() <= viewStartTime || event.getStart_time() >= viewEndTime()) {
            // A programme fully outside the window brings the window to its start rounded down to
            // the half hour, within the clamp.
            viewStartTime = clampStart(event.getStart_time() - event.getStart_time() % HALF_HOUR_MILLIS);
        }
        // This scrolls only as far as needed to show the row. For example, with rows 100 high, 500
        // px visible, scrollPosY 0 and row 6, max(min(0, 600), 700 - 500) gives 200.
        scrollPosY = clampY(Math.max(Math.min(scrollPosY, row * rowHeight), (row + 1) * rowHeight - (getHeight() - timeBarHeight)));
        invalidate();
        if (keypadListener != null) keypadListener.onEpgSelected(event, row, index);
        return true;
    }
}
