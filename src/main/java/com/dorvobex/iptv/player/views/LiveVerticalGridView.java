/*
 * A Leanback vertical grid that wraps D-pad selection between its ends while loop is true. Down on
 * the last item selects the first, and up on the first selects the last. Other keys go to
 * VerticalGridView, and page is only stored for callers.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {
    private int page = 0;
    private boolean loop = true;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int currentSelected = getSelectedPosition();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // -1 means nothing is selected. Wrapping needs a selection and an adapter, and
                    // returning true consumes the press so the grid's own move does not run too.
                    if (currentSelected != -1 && getAdapter() != null) {
                        if (currentSelected == getAdapter().getItemCount() - 1 && loop) {
                            setSelectedPosition(0);
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (currentSelected != -1 && getAdapter() != null) {
                        int lastItem = getAdapter().getItemCount();
                        if (currentSelected == 0 && loop) {
                            setSelectedPosition(lastItem - 1);
                            return true;
                        }
                        // When an up press does not wrap, this returns false without reaching
                        // super.dispatchKeyEvent, unlike the down branch, which falls through to
                        // super.
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
