/*
 * Reports a click on a wallpaper category to onCategoryClick with the bean, the currently selected
 * id and the clicked id.
 */
package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.RingWallpaperTypeChildAdapter;

import kotlin.jvm.functions.Function3;

public final class WallpaperTypeClickListener implements View.OnClickListener {
    public final RingWallpaperTypeChildAdapter adapter;
    public final int position;

    public WallpaperTypeClickListener(RingWallpaperTypeChildAdapter ringWallpaperTypeChildAdapter, int position) {
        this.adapter = ringWallpaperTypeChildAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only notify when a type other than the selected one is clicked
        if (adapter.getBeans().get(position).getId() != adapter.getSelectedId()) {
            // Clicking the category that is already selected does nothing, and this listener never
            // changes selectedId itself.
            Function3 callback = adapter.getOnCategoryClick();
            if (callback != null) {
                // With selected id 3 and a click on id 7, the callback receives (bean, 3, 7): the
                // old id comes before the new one.
                callback.invoke(adapter.getBeans().get(position), adapter.getSelectedId(), adapter.getBeans().get(position).getId());
            }
        }
    }
}
