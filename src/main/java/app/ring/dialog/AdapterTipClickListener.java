/*
 * Confirm-button handler for RingtoneSelectDialog: it reports the tip adapter's selected row to
 * the dialog's callback, if one is set, and then closes the dialog in either case.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.adapter.SetRingMoreTipAdapter;

public class AdapterTipClickListener implements View.OnClickListener {

    public final RingtoneSelectDialog selectDialog;

    public final SetRingMoreTipAdapter tipAdapter;

    public AdapterTipClickListener(RingtoneSelectDialog ringtoneSelectDialog, SetRingMoreTipAdapter setRingMoreTipAdapter) {
        this.selectDialog = ringtoneSelectDialog;
        this.tipAdapter = setRingMoreTipAdapter;
    }

    @Override
    public void onClick(View view) {
        RingtoneSelectDialog.RingtoneSelectCallback ringtoneSelectCallback = this.selectDialog.callback;
        // A missing callback only skips the report; the dismiss below still runs.
        if (ringtoneSelectCallback != null) {
            ringtoneSelectCallback.onSelected(this.tipAdapter.selectedPosition);
        }
        this.selectDialog.dialog.dismiss();
    }
}
