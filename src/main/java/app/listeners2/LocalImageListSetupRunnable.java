/*
 * Builds the local-image grid. It creates a LocalImageListAdapter over activity.imageList, stores
 * it in activity.adapter, lays it out three columns wide and adds a click handler that opens
 * ImageDetailsActivity. run() reads imageList and recyclerView, so both must be set beforehand.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.activity.LocalImageListActivity;
import com.solritec.quanmin.adapter.LocalImageListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

public class LocalImageListSetupRunnable implements Runnable {
    public final LocalImageListActivity activity;

    public LocalImageListSetupRunnable(LocalImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter = new LocalImageListAdapter(activity.imageList);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        activity.recyclerView.setLayoutManager(manager);
        activity.recyclerView.setAdapter(activity.adapter);
        // The whole imageList goes in the videos extra and the tapped index in position, so the
        // details screen opens on that item. For example, tapping the fifth cell sends position 4.
        activity.adapter.onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                activity.startActivity(new Intent(activity, ImageDetailsActivity.class)
                        .putExtra("videos", activity.imageList)
                        .putExtra("position", position));
            }
        };
    }
}
