package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.RingListAdapter;

import kotlin.jvm.functions.Function1;

public final class RingItemClickListener implements View.OnClickListener {
    public final RingListAdapter adapter;
    public final int position;

    public RingItemClickListener(RingListAdapter ringListAdapter, int position) {
        this.adapter = ringListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Selection changes before the callback runs and still changes when onItemCallback is null;
        // position is fixed at bind time.
        adapter.updateSelectedPosition(position);
        Function1 callback = adapter.onItemCallback;
        if (callback != null) {
            callback.invoke(adapter.getBeans().get(position));
        }
    }
}
