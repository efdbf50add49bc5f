package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen background of a screen: image_background fills it and takes the chosen background
 * image. Its child is built in the constructor, so it works from XML and from code alike.
 */
public class CustomBaseView extends FrameLayout {
    public ImageView image_background;

    public CustomBaseView(Context context) {
        super(context);
        init(context);
    }

    public CustomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor. The image is added before any XML children, so it stays at
     * index 0 and draws beneath them.
     */
    private void init(Context context) {
        image_background = new ImageView(context);
        // Cropped to fill, keeping the image's aspect ratio.
        image_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image_background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
