/*
 * Builds a full-width dialog listing four fixed ringtone types in a RecyclerView backed by
 * SetRingMoreTipAdapter, and shows it at once. Row taps go to TipItemClickListener. The confirm
 * view reports the adapter's selected position to RingtoneSelectCallback through
 * AdapterTipClickListener, and the cancel view only dismisses. Both listeners share the same
 * adapter instance, so confirm reads whatever position the adapter holds at that moment.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.SetRingMoreTipAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class RingtoneSelectDialog {
    public RingtoneSelectCallback callback;
    public Context context;
    public Dialog dialog;
    /**
     * The order here fixes what each position means to onSelected, so reordering or inserting
     * entries changes the indexes that callers receive.
     */
    public ArrayList<String> ringtoneNames = new ArrayList<>(Arrays.asList("来电铃声", "通知提示音", "闹钟铃声", "充电提示音"));
    public TextView cancelView;
    public TextView confirmView;
    public View view;

    public interface RingtoneSelectCallback {
        /**
         * Receives a row index into ringtoneNames. The callback may be null, and then confirm only
         * closes the dialog.
         */
        void onSelected(int position);
    }

    public RingtoneSelectDialog(Context context2, RingtoneSelectCallback ringtoneSelectCallback) {
        this.callback = ringtoneSelectCallback;
        this.context = context2;
        this.dialog = new Dialog(context2, R.style.FullHeightDialog);
        this.view = LayoutInflater.from(context2).inflate(R.layout.dialog_ringtone_select, null);
        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT makes the dialog span the full screen width. Decor padding is cleared
        // first so it reaches the edges.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        SetRingMoreTipAdapter setRingMoreTipAdapter = new SetRingMoreTipAdapter(this.ringtoneNames);
        RecyclerView recyclerView = this.view.findViewById(R.id.rv_ring_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        recyclerView.setAdapter(setRingMoreTipAdapter);
        setRingMoreTipAdapter.onItemClickListener = new TipItemClickListener(this, setRingMoreTipAdapter);
        this.cancelView = this.view.findViewById(R.id.tv_cancel);
        this.confirmView = this.view.findViewById(R.id.tv_sure);
        this.confirmView.setOnClickListener(new AdapterTipClickListener(this, setRingMoreTipAdapter));
        this.cancelView.setOnClickListener(new DismissClickListener(this));
        this.dialog.show();
        this.dialog.setContentView(this.view);
        this.dialog.setCancelable(false);
        // A tap outside closes the dialog without calling the callback.
        this.dialog.setCanceledOnTouchOutside(true);
    }
}
