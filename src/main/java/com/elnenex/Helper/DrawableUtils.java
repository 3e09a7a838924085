/*
 * Builds two drawables: an outlined circle with a text layer drawn on top, and a download icon
 * padded on its left and right.
 */
package com.elnenex.Helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarUtils;
import com.elnenex.R;

public final class DrawableUtils {

    private DrawableUtils() {
        // static helpers only
    }

    public static Drawable getCircleDrawableWithText(Context context, String text, int color) {


        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        float[] radius = {0, 0, 0, 0, 0, 0, 0, 0};
        circle.setCornerRadii(radius);
        // No fill is set, so only a 5-pixel ring in the given color shows; corner radii apply only
        // to rectangles and have no effect on this oval.
        circle.setStroke(5, color);

        // LayerDrawable paints in array order, so the text layer lies over the ring.
        return new LayerDrawable(new Drawable[] {circle,
                CalendarUtils.getDrawableText(context,text,null, android.R.color.white,12)});

    }

    public static Drawable getDownloadIcon(Context context) {

        Drawable d=ContextCompat.getDrawable(context,R.drawable.ic_download);
        // Insets of 100 pixels on the left and right leave the icon narrower than its bounds, with
        // no top or bottom padding.
        return new InsetDrawable(d,100, 0,100,0); // inset
    }
}
