package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;

import java.util.ArrayList;

import app.ringtone.category.CommonUtils;

// 单个Item的点击
public final class RingListItemClickListener implements BaseQuickAdapter.c {
    public final RingListDetailsActivity activity;

    public RingListItemClickListener(RingListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(BaseQuickAdapter adapter, View view, int position) {
        activity.adapter.selectPosition(position);
        // The full ring list is saved as the play list before the broadcast that starts playback.
        CommonUtils.savePlayList(activity, (ArrayList) activity.ringListDetails.getMusicBeanList());
        Intent intent = new Intent();
        intent.setAction("MUSIC_CONTROL_PLAY_NEW");
        // position indexes the adapter's data; the same position is marked selected above.
        intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", (MusicBean) adapter.data.get(position));
        intent.putExtra("MUSIC_PARAMS_PLAY_SOURCE", 1);
        activity.sendBroadcast(intent);
    }
}
