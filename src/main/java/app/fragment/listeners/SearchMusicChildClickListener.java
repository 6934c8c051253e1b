package app.fragment.listeners;

import android.view.Gravity;
import android.view.View;

import app.ringtone.core.operation.OperationActivity;
import app.ring.dialog.RingGroupPopup;
import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.fragment.SearchMusicFragment;
import com.solritec.quanmin.net.ServerApi;

/**
 * RecyclerView子View的点击事件处理器
 */
public final class SearchMusicChildClickListener implements BaseQuickAdapter.b {
    public final SearchMusicFragment searchFragment;

    public SearchMusicChildClickListener(SearchMusicFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public final boolean a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Cases match child view resource ids, and each one acts on the adapter item at position
        // i.
        switch (view.getId()) {
            case R.id.ll_add_group:
                new RingGroupPopup(searchFragment.requireActivity(), searchFragment.adapter.data.get(i)).showAtLocation(searchFragment.anchorView, Gravity.BOTTOM, 0, 200);
                break;
            case R.id.ll_like:
                // The like is sent as the opposite of the current flag; the listener flips the
                // local flag only on success.
                ServerApi.addOperation(searchFragment.adapter.data.get(i), !searchFragment.adapter.data.get(i).isLike(), 2, new SearchMusicLikeListener(searchFragment, i));
                break;
            case R.id.ll_download:
                ((OperationActivity) searchFragment.getActivity())
                        .handleSetOperation(new SetOperationBean(searchFragment.adapter.data.get(i).getId(), searchFragment.adapter.data.get(i).getAudioUrl(), 5, 2));
                break;
            case R.id.ll_set_ring:
                CommonUtils.saveMusic(searchFragment.getActivity(), searchFragment.adapter.data.get(i));
                // The music is saved before the ringtone (operation 7) is handed over.
                ((OperationActivity) searchFragment.getActivity())
                        .handleSetOperation(new SetOperationBean(searchFragment.adapter.data.get(i).getId(), searchFragment.adapter.data.get(i).getAudioUrl(), 7, 2));
                break;
            case R.id.ll_share:
                ((OperationActivity) searchFragment.getActivity())
                        .handleSetOperation(new SetOperationBean(searchFragment.adapter.data.get(i).getId(), searchFragment.adapter.data.get(i).getAudioUrl(), 9, 2));
                break;
            default:
                break;
        }
        // Returns false for every id, handled or not.
        return false;
    }
}
