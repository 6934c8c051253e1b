/*
 * Builds and shows a full-width dialog that lists the stored ring lists so the given song can be
 * added to one. It wires the create-list button, row selection and the confirm and cancel buttons
 * to listener classes that each receive this instance and read its context, adapter, music and
 * dialog fields.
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

import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.RingListPopAdapter;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.ArrayList;
import java.util.List;

//铃单列表弹出框
public class RingListDialog {
    public Context context;
    public Dialog dialog;
    public View view;
    public RingListPopAdapter adapter;
    /**
     * The song that the confirm button adds to the selected list; duplicates are detected by its
     * id.
     */
    public MusicBean music;
    /**
     * Starts empty and is handed to the adapter; the stored lists then arrive through setNewData.
     */
    public ArrayList<RingListDetails> ringList = new ArrayList<>();
    public TextView confirmButton;
    public TextView cancelButton;

    public RingListDialog(Context context, MusicBean music) {
        this.music = music;
        this.context = context;
        dialog = new Dialog(this.context, R.style.FullHeightDialog);
        view = LayoutInflater.from(this.context).inflate(R.layout.ring_list_layout, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        TextView newList = view.findViewById(R.id.tv_new_list);
        newList.setOnClickListener(new NewListClickListener(this));
        adapter = new RingListPopAdapter(ringList);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new RingItemClickListener(this);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new AddRingClickListener(this));
        cancelButton.setOnClickListener(new CloseDialogClickListener(this));
        List<RingListDetails> lists = CommonUtils.getRingLists(context);
        // Rows are loaded from storage here, before the dialog shows.
        adapter.setNewData(lists);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Tapping outside closes the picker without adding the song, as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
    }
}
