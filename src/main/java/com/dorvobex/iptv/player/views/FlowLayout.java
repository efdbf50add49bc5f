/*
 * Splits the view among video children by a layout-type constant: rows for most types, or for
 * SCREEN_OF_3_COLUMN a wide left column beside a half-height right column. onMeasure reads
 * per-line counts from getItemPerLineCount or getItemPerColumnCount and writes each child's exact
 * pixel size into its LayoutParams. onLayout then places the measured children left to right,
 * wrapping when the next one would pass the right padding. Slots in onMeasure follow the child
 * index, so GONE children are skipped but still use up an index.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorvobex.iptv.player.R;

/**
 * Layout types are plain ints compared with ==. currentLayoutType starts at 0, which matches none
 * of them, so until setCurrentLayoutType is called both count helpers return 0 and every child
 * takes the second-line branch.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Variables which define how many videos is displayed in screen and how it is displayed
     */
    public static int SCREEN_OF_2 = 1;     //2 video in full screen;
    public static int SCREEN_OF_4 = 2;     // 4 video in full screen
    public static int SCREEN_OF_4_1 = 3;   // 1 video in top of screen, 3 video at bottom ( in 1/2 of screen)
    public static int SCREEN_OF_3_COLUMN = 4;     // 1 video at left of screen, 2 video at right side (in 1/2 of screen)
    public static int SCREEN_OF_3_HORIZONTAL = 5; // 1 video at top of screen, 2 video at bottom
    public static int SCREEN_OF_6 = 6;             // 3 at top, 3 at bottom
    // Current Layout type
    private int currentLayoutType;
    private int totalChild;
    /**
     * Gaps in pixels between neighbouring children, read from dimension resources in init; they
     * are subtracted from each computed child size along with the view's own padding.
     */
    private int paddingHorizontal;
    private int paddingVertical;

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.flowlayout_horizontal_padding);
        paddingVertical = getResources().getDimensionPixelSize(R.dimen.flowlayout_vertical_padding);
    }

    public void childCount(int totalChild) {
        this.totalChild = totalChild;
    }

    public void setCurrentLayoutType(int currentLayoutType) {
        this.currentLayoutType = currentLayoutType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int childHeightMeasureSpec;
        int childWidthMeasureSpec;
        // Uses the spec size for EXACTLY (the multi-screen layout is match_parent), at most 100 px
        // for AT_MOST, and 100 px when the parent gives no limit (UNSPECIFIED).
        int maxWidth = resolveSize(100, widthMeasureSpec);
        int maxHeight = resolveSize(100, heightMeasureSpec);
        // Column type: child 0 fills the left column at full height, and later children stack in
        // the right column at half height each.
        if (this.currentLayoutType == SCREEN_OF_3_COLUMN) {
            int columnCount_line1 = getItemPerColumnCount(1, getChildCount());
            int columnCount_line2 = getItemPerColumnCount(2, getChildCount());
            Log.d("flow1233_count_line1", columnCount_line1 + " - " + columnCount_line2);
            int line1Width = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                // For a maxWidth of 1920, the left column is (int)(1920 * 2 / 3.5) = 1097 px
                // before paddings, and line1Width keeps 1097 so the right column gets the other
                // 823.
                if (i < columnCount_line1) {
                    if (columnCount_line1 == 1) {
                        childWidthMeasureSpec = (int) (((maxWidth * 2)/3.5)-getPaddingLeft()-getPaddingRight()-paddingHorizontal);
                        child.getLayoutParams().width = childWidthMeasureSpec;
                        child.getLayoutParams().height = maxHeight - getPaddingTop() * 2 - paddingVertical * 2;
                        line1Width = (int) ((maxWidth * 2)/3.5);

                    } else {
                        childWidthMeasureSpec = (int) (((maxWidth * 2)/3.5)-getPaddingLeft()-getPaddingRight()-paddingHorizontal);
                        child.getLayoutParams().width = childWidthMeasureSpec;
                        child.getLayoutParams().height = maxHeight / 2 - getPaddingTop() * 2 - paddingVertical * 2;
                        line1Width = (int) ((maxWidth * 2)/3.5);
                    }
                } else {
                    // If child 0 is GONE, line1Width stays 0 and right-column children get the
                    // full width minus paddings.
                    if (columnCount_line2 == 1) {
                        child.getLayoutParams().width = maxWidth - line1Width - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        child.getLayoutParams().height = maxHeight - getPaddingTop() * 2 - paddingVertical * 2;
                    } else {
                        child.getLayoutParams().width = maxWidth - line1Width - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        child.getLayoutParams().height = maxHeight /2 - getPaddingTop() * 2 - paddingVertical * 2;
                    }
                }

                // The sizes written above must stay at 0 or more, because getChildMeasureSpec
                // gives an EXACTLY spec only for non-negative sizes; they also stay in the
                // children's LayoutParams after this pass.
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                Log.d("flow1233_childHeight", childWidth + " - " + childHeight);
                Log.d("flow1233_childHeight_tota11l", (x + childWidth + getPaddingRight()) + "");
                lineHeight = Math.max(childHeight, lineHeight);
                lineWidth = Math.max(childWidth, lineWidth);

                // This traces where children land so the height can be derived. Once a
                // right-column child would pass maxWidth, x returns to just right of the widest
                // child and y drops by half the tallest height, which is the left column's full
                // height.
                if (x + childWidth + getPaddingRight() > maxWidth) {
                    x = getPaddingLeft() + lineWidth;
                    y = y + lineHeight / 2 + paddingVertical;
                    lineHeight = childHeight;
                }

                x = x + childWidth + paddingHorizontal;
            }

            width += maxWidth;
            height += y + lineHeight + getPaddingBottom();
            // Under an EXACTLY spec resolveSize returns the spec size, so the y and lineHeight sum
            // only counts under AT_MOST, where it is capped, or UNSPECIFIED.
            height = resolveSize(height, heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            // Counts for first and second row: SCREEN_OF_2 has 2 and 0, SCREEN_OF_4 has 2 and 2,
            // SCREEN_OF_4_1 has 1 and 3, SCREEN_OF_3_HORIZONTAL has 1 and 2, and SCREEN_OF_6 has 3
            // and 3.
            int rowCount_line1 = getItemPerLineCount(1, getChildCount());
            int rowCount_line2 = getItemPerLineCount(2, getChildCount());
            Log.d("flow1233_count_line1", rowCount_line1 + " - " + rowCount_line2);
            int line2Height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                if (i < rowCount_line1) {
                    // A lone first-row child spans the width and gets (int)(maxHeight * 2 / 3.5)
                    // of the height. For 1080 that is 617, and line2Height keeps it so the second
                    // row gets the remaining 463 before paddings.
                    if (rowCount_line1 == 1) {
                        child.getLayoutParams().width = maxWidth - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        child.getLayoutParams().height = (int) (maxHeight * 2 / 3.5 - getPaddingTop() * 2 - paddingVertical * 2);
                        line2Height = (int) (maxHeight * 2 / 3.5);

                    } else {
                        // With no second row these children take the full height, otherwise half.
                        // SCREEN_OF_4 at 1920x1080 gives 960x540 cells before paddings.
                        child.getLayoutParams().width = maxWidth / rowCount_line1 - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        if(rowCount_line2==0)
                        {
                            child.getLayoutParams().height = maxHeight - getPaddingTop() * 2 - paddingVertical * 2;
                            line2Height = maxHeight ;
                        }else {
                            child.getLayoutParams().height = maxHeight /2 - getPaddingTop() * 2 - paddingVertical * 2;
                            line2Height = maxHeight / 2;
                        }
                    }
                } else {
                    // No second row is defined here, as for SCREEN_OF_2 with extra children or an
                    // unmatched type, so only the height is set and the width keeps whatever the
                    // LayoutParams held.
                    if(rowCount_line2==0)
                    {
                        child.getLayoutParams().height = maxHeight - getPaddingTop() * 2 - paddingVertical * 2;
                    } else if (rowCount_line2 == 1) {
                        child.getLayoutParams().width = maxWidth - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        child.getLayoutParams().height = maxHeight - line2Height - getPaddingTop() * 2 - paddingVertical * 2;
                    } else {
                        child.getLayoutParams().width = maxWidth / rowCount_line2 - getPaddingLeft() - getPaddingRight() - paddingHorizontal;
                        child.getLayoutParams().height = maxHeight - line2Height - getPaddingTop() * 2 - paddingVertical * 2;
                    }
                }

                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                Log.d("flow1233_childHeight", childWidth + " - " + childHeight);
                Log.d("flow1233_childHeight_tota11l", (x + childWidth + getPaddingRight()) + "");
                // Heights are never negative and lineHeight starts at 0, so Math.min keeps it at 0
                // until a wrap sets it to the wrapping child's height.
                lineHeight = Math.min(childHeight, lineHeight);

                if (x + childWidth + getPaddingRight() > maxWidth) {
                    x = getPaddingLeft();
                    y = y + lineHeight + paddingVertical;
                    lineHeight = childHeight;
                }

                x = x + childWidth + paddingHorizontal;
            }

            width += maxWidth;
            height += y + lineHeight + getPaddingBottom();
            height = resolveSize(height, heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int lineHeight = 0;
        int lineWidth = 0;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        if (this.currentLayoutType == SCREEN_OF_3_COLUMN)
        {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                lineWidth = Math.max(childWidth, lineWidth);
                if (xpos + childWidth + getPaddingRight() > width) {
                    // The wrapped x equals child 1's x, so later children stack under it. With
                    // maxHeight 1080, top padding 0 and a 10 px vertical gap, child 0 is 1060 tall
                    // and child 2 lands at y = 10 + 1060 / 2 = 540.
                    xpos = getPaddingLeft()+lineWidth+paddingHorizontal;
                    ypos = ypos + paddingVertical + lineHeight / 2;
                    lineHeight = childHeight;
                }
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);

                xpos = xpos + childWidth + paddingHorizontal;
            }

        } else {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                // lineHeight already includes the wrapping child. For SCREEN_OF_4_1 at 1920x1080
                // with no view padding and 10 px gaps, child 0 is 1910x597 at (0,0). Child 1,
                // 630x443, would end past 1920, so it moves to (0, 607), and the next two children
                // follow at x 640 and 1280.
                if (xpos + childWidth + getPaddingRight() > width) {
                    xpos = getPaddingLeft();
                    ypos = ypos + paddingVertical + lineHeight;
                    lineHeight = childHeight;
                }
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
                xpos = xpos + childWidth + paddingHorizontal;
            }

        }
    }

    /**
     * Index 1 gives the first-row count and any other index gives the second-row count; types
     * without an entry, including SCREEN_OF_3_COLUMN, give 0, and maxChild is not read.
     */
    private int getItemPerLineCount(int index, int maxChild) {
        int countLine1 = 0;
        if (this.currentLayoutType == SCREEN_OF_2)
            countLine1 = 2;
        else if (this.currentLayoutType == SCREEN_OF_4)
            countLine1 = 2;
        else if (this.currentLayoutType == SCREEN_OF_4_1)
            countLine1 = 1;
        else if (this.currentLayoutType == SCREEN_OF_3_HORIZONTAL)
            countLine1 = 1;
        else if (this.currentLayoutType == SCREEN_OF_6) {
            countLine1 = 3; //get First Line has 3 child
        }


        int countLine2 = 0;
        if (this.currentLayoutType == SCREEN_OF_2)
            countLine2 = 0;
        else if (this.currentLayoutType == SCREEN_OF_4)
            countLine2 = 2;
        else if (this.currentLayoutType == SCREEN_OF_4_1)
            countLine2 = 3;
        else if (this.currentLayoutType == SCREEN_OF_3_HORIZONTAL)
            countLine2 = 2;
        else if (this.currentLayoutType == SCREEN_OF_6) {
            countLine2 = 3; //get Second Line has 3 child
        }

        if (index == 1)
            return countLine1;
        else
            return countLine2;

    }

    /**
     * Only SCREEN_OF_3_COLUMN gives nonzero counts: 1 for the left column and 2 for the right.
     */
    private int getItemPerColumnCount(int index, int maxChild) {
        int countLine1 = 0;
        if (this.currentLayoutType == SCREEN_OF_2 || this.currentLayoutType == SCREEN_OF_4_1)
            countLine1 = 0;
        else if (this.currentLayoutType == SCREEN_OF_4 || this.currentLayoutType == SCREEN_OF_3_HORIZONTAL)
            countLine1 = 0;
        else if (this.currentLayoutType == SCREEN_OF_6) {
            countLine1 = 0;
        }else if (this.currentLayoutType == SCREEN_OF_3_COLUMN) {
            countLine1 = 1; //get First Column has 1 child
        }


        int countLine2 = 0;
        if (this.currentLayoutType == SCREEN_OF_2 || this.currentLayoutType == SCREEN_OF_4_1)
            countLine2 = 0;
        else if (this.currentLayoutType == SCREEN_OF_4 || this.currentLayoutType == SCREEN_OF_3_HORIZONTAL)
            countLine2 = 0;
        else if (this.currentLayoutType == SCREEN_OF_6) {
            countLine2 = 0;
        }else if (this.currentLayoutType == SCREEN_OF_3_COLUMN) {
            countLine2 = 2; //get Second Column has 2 child
        }

        if (index == 1)
            return countLine1;
        else
            return countLine2;

    }
}
