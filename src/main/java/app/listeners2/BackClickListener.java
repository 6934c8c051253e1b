/*
 * Click listener held by an ImageDetailsActivity adapter. A tap calls the owning activity's
 * onBackPressed, so it acts like the back key.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;

public class BackClickListener implements View.OnClickListener {

    public final ImageDetailsActivity.ImageAdapter holder;

    public BackClickListener(ImageDetailsActivity.ImageAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onBackPressed();
    }
}
