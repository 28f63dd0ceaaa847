package config;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** The colour of the five fixed tool icons: the theme's primary text colour, -1 for none. */
public final class ToolIconTint {
    private ToolIconTint() {
    }

    public static int getColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        ColorStateList color = array.getColorStateList(0);
        array.recycle();
        return color == null ? -1 : color.getDefaultColor();
    }
}
