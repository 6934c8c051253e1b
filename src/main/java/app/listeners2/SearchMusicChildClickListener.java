/*
 * Handles taps on the buttons inside each search result row. The id of the tapped view picks an
 * action on the adapter item at that position. The item can be played with the whole result list,
 * have its like state toggled on the server, or have a share or download operation sent through
 * the activity. It can also be set as ring, and that is then announced on the default EventBus.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.activity.SearchMusicActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.net.ServerApi;

import java.util.ArrayList;

import app.ringtone.category.CommonUtils;

public class SearchMusicChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final SearchMusicActivity activity;

    public SearchMusicChildClickListener(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The whole result list is passed along with the tapped item, cast to a raw ArrayList.
            case R.id.ll_play:
                PlayMusicActivity.startPlay(
                        activity,
                        activity.adapter.data.get(position),
                        (ArrayList) activity.adapter.data);
                break;
            case R.id.ll_like:
                // Sends the opposite of the current like flag. The local flag is flipped only on
                // success, by SearchMusicLikeResponseListener, which uses the same position.
                ServerApi.addOperation(
                        activity.adapter.data.get(position),
                        !activity.adapter.data.get(position).isLike(),
                        2,
                        new SearchMusicLikeResponseListener(activity, position));
                break;
            case R.id.ll_share:
                // Share and download build the same SetOperationBean from the item's id and audio
                // URL. They differ only in the third argument, 9 for share and 5 for download, and
                // both pass 2 last.
                activity.handleSetOperation(
                        new SetOperationBean(
                                activity.adapter.data.get(position).getId(),
                                activity.adapter.data.get(position).getAudioUrl(),
                                9,
                                2));
                break;
            case R.id.ll_download:
                activity.handleSetOperation(
                        new SetOperationBean(
                                activity.adapter.data.get(position).getId(),
                                activity.adapter.data.get(position).getAudioUrl(),
                                5,
                                2));
                break;
            case R.id.ll_set_ring:
                // Sets the ring first, then posts EB_SetRing with the same item's id and audio
                // URL.
                CommonUtils.setRing(activity, activity.adapter.data.get(position));
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new EB_SetRing(
                                activity.adapter.data.get(position).getId(),
                                activity.adapter.data.get(position).getAudioUrl()));
                break;
            default:
                break;
        }
        // The same false is returned for every view id, including ids the switch does not handle.
        return false;
    }
}
