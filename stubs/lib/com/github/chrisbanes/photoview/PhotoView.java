/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served by Maven Central): a
 * pinch-zoom image view on ImageViewTouch (imagezoom, served), with PhotoView's scale setters.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PhotoView extends ImageViewTouch {
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        super(context, null);
    }

    public void setMaximumScale(float scale) {
        if (scale <= mediumScale) throw new IllegalArgumentException("Maximum zoom has to be greater than medium zoom");
        maximumScale = scale;
        setMaxScale(scale);
    }

    public void setMediumScale(float scale) {
        if (scale >= maximumScale) throw new IllegalArgumentException("Medium zoom has to be less than maximum zoom");
        mediumScale = scale;
    }
}
