/*
 * Fills a shared array with the screen position of a row's more-icon, then passes it with that
 * row's bean to the adapter's onPlayCallback. It is posted to the icon, so it runs after the click
 * handler returns.
 */
package app.ring.adapter.listener;

import android.util.Log;

import com.solritec.quanmin.adapter.ring.RingListAdapter;

import kotlin.jvm.functions.Function2;

public final class RingLocationRunnable implements Runnable {
    public final RingListAdapter adapter;
    public final RingListAdapter.MyHolder holder;
    /**
     * Two-element array that getLocationOnScreen fills as x, then y; the same array goes to the
     * callback.
     */
    public final int[] index;
    public final int position;

    public RingLocationRunnable(RingListAdapter.MyHolder myHolder, int[] index, RingListAdapter ringListAdapter, int position) {
        this.holder = myHolder;
        this.index = index;
        this.adapter = ringListAdapter;
        this.position = position;
    }

    @Override
    public final void run() {
        // Measure the view's screen position and hand it to the callback
        holder.getImgMore().getLocationOnScreen(index);
        Log.d("RingList", "onBindViewHolder: " + adapter.context.getResources().getDisplayMetrics().heightPixels);
        Function2 callback = adapter.onPlayCallback;
        if (callback != null) {
            // The bean is fetched at run time by the index captured at bind time.
            callback.invoke(adapter.getBeans().get(position), index);
        }
    }
}
