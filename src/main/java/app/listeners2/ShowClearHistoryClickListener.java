/*
 * Shows a TipStyleDialog whose onConfirm runs ClearSearchHistoryAction for this same search
 * activity.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.dialog.TipStyleDialog;

public final class ShowClearHistoryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public ShowClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TipStyleDialog tipStyleDialog = new TipStyleDialog();
        // The callback is set before show(), so it is already in place when the dialog appears.
        tipStyleDialog.onConfirm = new ClearSearchHistoryAction(activity);
        tipStyleDialog.show(activity.getSupportFragmentManager(), "TipStyleDialog");
    }
}
