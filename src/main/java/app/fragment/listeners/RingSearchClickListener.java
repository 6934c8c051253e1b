/*
 * Opens SearchActivity from RingFragment with the extra fromType set to 2.
 */
package app.fragment.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.fragment.RingFragment;

/**
 * 搜索跳转监听器
 */
public final class RingSearchClickListener implements View.OnClickListener {
    public final RingFragment ringFragment;
    
    public RingSearchClickListener(RingFragment fragment) {
        this.ringFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's activity serves as the Context that starts the search screen.
        Context context = ringFragment.getActivity();
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("fromType", 2));
    }
}
