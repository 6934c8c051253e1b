/*
 * Shows one music category as a list, loaded page by page from ServerApi.getMusic. The first load
 * waits until the fragment becomes visible to the user, then pull-to-refresh restarts at page 1
 * and scrolling fetches the next page. Row taps open the player, and child views like, download,
 * set a ring or lock-screen sound, or open a popup with those same choices. Like changes made on
 * other screens arrive as EventBus events and are applied to matching rows. Page results go to
 * RingChildResponseListener, which gets this fragment and so shares its public fields.
 */
package com.solritec.quanmin.fragment;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.adapter.MusicListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.net.ServerApi;

import java.util.ArrayList;
import java.util.List;

import app.ringtone.core.operation.OperationActivity;
import app.fragment.listeners.RingChildLikeListener;
import app.fragment.listeners.RingChildResponseListener;
import app.ring.dialog.PlayModePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingChildFragment extends Fragment {

     /**
      * The category id sent with every getMusic request, taken from the "type" argument.
      */
     public int type = 0;
     public MusicListAdapter adapter;
     /**
      * Pages count from 1 here. Refresh sets this back to 1, and load more raises it before each
      * request.
      */
     public int page = 1;
     /**
      * Once true, load more sends no further requests.
      */
     public boolean lastPage = false;
     public SwipeRefreshLayout refreshLayout;
     public RecyclerView recyclerView;
     public ArrayList<MusicBean> musicList = new ArrayList<>();
     /**
      * Keeps the load in setUserVisibleHint to a single run for each fragment instance.
      */
     public boolean requested = false;
     /**
      * Set only when the host is a MainActivity. While it is null, the more button opens no popup.
      */
     public MainActivity mainActivity = null;

    /**
     * Sends the opposite of the row's current like state, with the fixed argument 2.
     * RingChildLikeListener receives the fragment and the row position so it can apply the answer
     * to that row.
     */
    public static void toggleLike(RingChildFragment fragment, int position) {
        ServerApi.addOperation(fragment.adapter.data.get(position), !fragment.adapter.data.get(position).isLike(), 2, new RingChildLikeListener(fragment, position));
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring_child, null);

        // Pairs with the unregister in onDestroy, not with a view callback, so a view made again
        // finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout = view.findViewById(R.id.refresh_view_layout);
        recyclerView = view.findViewById(R.id.rv_list);

        if (getArguments() != null) {
            // When arguments exist, they must hold an int under "type". A missing value would fail
            // to unbox here.
            type = (int) getArguments().get("type");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MusicListAdapter(musicList);

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops every row and starts again from page 1.
                page = 1;
                musicList.clear();
                adapter.notifyDataSetChanged();
                ServerApi.getMusic(type, page, new RingChildResponseListener(RingChildFragment.this));
            }
        });

        adapter.onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player gets the tapped item plus the full adapter list. The cast requires
                // adapter.data to be an ArrayList.
                PlayMusicActivity.startPlay(getActivity(), RingChildFragment.this.adapter.data.get(position), (ArrayList<MusicBean>) RingChildFragment.this.adapter.data);
            }
        };

        adapter.onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the id of the clicked child view. Ids not listed here do nothing.
                switch (view.getId()) {
                    case R.id.iv_like:
                        toggleLike(RingChildFragment.this, position);
                        break;

                    case R.id.tv_name:
                        PlayMusicActivity.startPlay(getActivity(), RingChildFragment.this.adapter.data.get(position), (ArrayList<MusicBean>) RingChildFragment.this.adapter.data);
                        break;

                    case R.id.tv_action_download: {
                        // Starts the download, then reports it to the host activity with the
                        // arguments 5 and 2. The host must be an OperationActivity or the cast
                        // throws.
                        app.ringtone.category.CommonUtils.downloadMusic(getActivity(), RingChildFragment.this.adapter.data.get(position));
                        ((OperationActivity) getActivity()).handleSetOperation(new SetOperationBean(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl(), 5, 2));
                        break;
                    }

                    case R.id.tv_action_set_ring: {
                        // Setting a ring is not done here: an EB_SetRing with the item's id and
                        // audio URL is posted for whichever subscriber handles it.
                        EventBus.getDefault().post(new EB_SetRing(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl()));
                        break;
                    }

                    case R.id.tv_action_set_lock_screen: {
                        ((OperationActivity) getActivity()).handleSetOperation(new SetOperationBean(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl(), 9, 2));
                        break;
                    }

                    case R.id.iv_more: {
                        // The popup is anchored to the host's frameLayout and is told whether the
                        // item is liked. Its choices are 0 ring, 1 lock screen, 2 download, 3 like
                        // and 4 play.
                        if (mainActivity != null) {
                            new PlayModePopup(getContext(), mainActivity.frameLayout, RingChildFragment.this.adapter.data.get(position).isLike(), new PlayModePopup.PlayModeListener() {
                                @Override
                                public void onSelected(int choice) {

                                    switch (choice) {
                                        case 0:
                                            EventBus.getDefault().post(new EB_SetRing(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl()));
                                            break;
                                        case 1: {
                                            //lock
                                            if (getActivity().checkSelfPermission(
                                                    permission.READ_EXTERNAL_STORAGE) !=
                                                    PackageManager.PERMISSION_GRANTED ||
                                                    getActivity().checkSelfPermission(
                                                            permission.WRITE_EXTERNAL_STORAGE) !=
                                                            PackageManager.PERMISSION_GRANTED
                                            ) {
                                                // If either storage permission is missing, both are
                                                // requested with code 0 and this choice is dropped
                                                // by the return. The user has to pick it again once
                                                // the permissions are granted.
                                                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                                                permission.WRITE_EXTERNAL_STORAGE,
                                                                permission.READ_EXTERNAL_STORAGE},
                                                        0);
                                                return;
                                            }
                                            ((OperationActivity) getActivity()).handleSetOperation(new SetOperationBean(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl(), 9, 2));

                                            break;
                                        }
                                        case 2: {
                                            //download
                                            if (getActivity().checkSelfPermission(
                                                    permission.READ_EXTERNAL_STORAGE) !=
                                                    PackageManager.PERMISSION_GRANTED ||
                                                    getActivity().checkSelfPermission(
                                                            permission.WRITE_EXTERNAL_STORAGE) !=
                                                            PackageManager.PERMISSION_GRANTED
                                            ) {
                                                // Same permission gate as choice 1, ahead of the
                                                // same download-and-report steps the download button
                                                // runs.
                                                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                                                permission.WRITE_EXTERNAL_STORAGE,
                                                                permission.READ_EXTERNAL_STORAGE},
                                                        0);
                                                return;
                                            }
                                            app.ringtone.category.CommonUtils.downloadMusic(getActivity(), RingChildFragment.this.adapter.data.get(position));
                                            ((OperationActivity) getActivity()).handleSetOperation(new SetOperationBean(RingChildFragment.this.adapter.data.get(position).getId(), RingChildFragment.this.adapter.data.get(position).getAudioUrl(), 5, 2));
                                            break;
                                        }
                                        case 3: {
                                            //like
                                            RingChildFragment.toggleLike(RingChildFragment.this, position);
                                            break;
                                        }
                                        case 4: {
                                            // This is the last case, so falling off the end needs
                                            // no break.
                                            PlayMusicActivity.startPlay(getActivity(), RingChildFragment.this.adapter.data.get(position), (ArrayList<MusicBean>) RingChildFragment.this.adapter.data);
                                        }
                                    }

                                }
                            });

                        }
                        break;
                    }
                }
                // Returns false for every id, including the ones handled above.
                return false;
            }
        };

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so after the first page 1 the next call asks
                // for page 2.
                if (!lastPage) {
                    page++;
                    ServerApi.getMusic(type, page, new RingChildResponseListener(RingChildFragment.this));
                }
            }
        }, recyclerView);
        return view;
    }


   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unregisters only here, so events keep arriving while the fragment exists, even without a
      // view.
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(EB_UpdateCollectStatus status) {
      // adapter is null until the first onCreateView, and events that come earlier are ignored.
      if (adapter != null) {
         List<MusicBean> list = adapter.data;
         // Every row whose id matches is updated and redrawn, not just the first. No filter is
         // applied on the event's type.
         for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(status.id)){
               list.get(i).setLike(status.isCollect);
               adapter.notifyItemChanged(i);
            }
         }
      }

   }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment is shown, it loads the current page, normally 1. Later
        // visibility changes send nothing because requested stays true.
        if (isVisibleToUser && !requested) {
            ServerApi.getMusic(type, page, new RingChildResponseListener(RingChildFragment.this));
            requested = true;
        }
    }
}
