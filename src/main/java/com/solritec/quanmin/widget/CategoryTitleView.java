package com.solritec.quanmin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title tab of the Category screen: type 0 is the video categories, type 1 the image ones. The
 * selected tab is larger, bold and dark.
 */
public class CategoryTitleView extends AppCompatTextView {

    public int type;

    public CategoryTitleView(Context context) {
        this(context, null);
    }

    public CategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 0 ? "视频" : "壁纸");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20 : 16);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(selected ? 0xFF212121 : 0xFF9E9E9E);
    }
}
