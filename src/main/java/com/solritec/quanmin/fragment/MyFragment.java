/*
 * Builds the profile screen. onCreateView binds the layout's views and registers for user-info
 * events. It also installs a download-change callback, sets up a three-tab ViewPager2 of
 * collections and histories plus a list of the user's ring lists, and fills the counters. onResume
 * asks the server for the user info and reloads the ring lists, whose results arrive
 * asynchronously into mineRingListAdapter. updateUI redraws the nickname, avatar and VIP views
 * from MyApplication's user info and runs when an EB_UpdateUserInfo event is posted. clickView
 * handles every tap wired by MyFragment_ViewBinding, while the static
 * CommonUtils.downloadChangeListener points at this fragment from onCreateView until onDestroy.
 */
package com.solritec.quanmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.activity.ContactUsActivity;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.activity.MineRingListActivity;
import com.solritec.quanmin.activity.MyCollectActivity;
import com.solritec.quanmin.activity.PushSwitchActivity;
import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.activity.SecretSettingActivity;
import com.solritec.quanmin.activity.SettingActivity;
import com.solritec.quanmin.activity.SuggestionActivity;
import com.solritec.quanmin.activity.WebViewActivity;
import com.solritec.quanmin.adapter.MineRingListAdapter;
import com.solritec.quanmin.adapter.MyDatasListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.EB_UpdateUserInfo;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.main.core.callback.OnDownloadChangeListener;
import app.listeners2.VipPopup;
import app.fragment.listeners.MyFragmentLoginCallback;
import app.fragment.listeners.MyFragmentLoginHandler;
import app.fragment.listeners.MyMusicPopupShower;
import app.fragment.listeners.MyMusicTabDispatcher;
import app.main.core.listener.UserInfoCallback;
import app.main.core.popup.LoginPopup;
import app.main.core.popup.PopupSize;
import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;
import app.ring.dialog.CreateRingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MyFragment extends Fragment {

    @BindView(R.id.vpDatas)
    public ViewPager2 vpDatas;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which clears the bound
     * fields and detaches every click listener.
     */
    public Unbinder unbinder;


    @BindView(R.id.rvRingList)
    public RecyclerView rvRingList;

    //下载数量
    @BindView(R.id.tv_downloadCount)
    public TextView tv_downloadCount;

    //收藏数量
    @BindView(R.id.tv_collectCount)
    public TextView tv_collectCount;

    @BindView(R.id.tv_id)
    public TextView tv_id;

    //头像
    @BindView(R.id.img_head)
    public ImageView img_head;
    //昵称
    @BindView(R.id.tv_nickName)
    public TextView tv_nickName;
    @BindView(R.id.img_maker)
    public ImageView img_maker;
    //成为会员
    @BindView(R.id.rl_becomeVip)
    public ImageView rl_becomeVip;


    /**
     * Adapter for rvRingList, created only in onCreateView, so loadRingList and the ring-list
     * click branch depend on the view having been made.
     */
    public MineRingListAdapter mineRingListAdapter;
    /**
     * Pager adapter for the three tabs; the download-change callback reads its history adapters
     * and its context.
     */
    public MyDatasListAdapter myDatasListAdapter;
    /**
     * Only the tab styling reads this; vpDatas is not moved to this index when the tabs are built.
     */
    public static final int DEFAULT_TAB_INDEX = 0; // 默认展示的Tab下标
    /**
     * List handed to MineRingListAdapter at construction; later changes go through the adapter's
     * data and addData.
     */
    public List<RingListDetails> ringLists = new ArrayList<>();


    //更新Tab标题中的铃单、收藏和下载数量
    public void updateTabTitles() {
        // Counts are recomputed from CommonUtils' stored data each call: collections are audio
        // plus media collections, downloads are audio plus media histories. For example, 2 audio
        // and 3 media collections give the title 收藏(5).
        List<String> titles = new ArrayList<>();

        int collectCount = CommonUtils.getAudioCollections(requireContext()).size() + CommonUtils.getMediaCollections(requireContext()).size();
        int downloadCount = CommonUtils.getAudioHistories(requireContext()).size() + CommonUtils.getMediaHistories(requireContext()).size();

        titles.add("铃单(" + CommonUtils.getRingLists(requireContext()).size() + ")");
        titles.add("收藏(" + collectCount + ")");
        titles.add("下载(" + downloadCount + ")");

        // Titles are read by tab index, so this relies on the three tabs added in onCreateView, in
        // that order, each with the item_my_tab custom view holding tv_title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(titles.get(i));
        }
    }

    //更新下载数量
    public void updateDownloadCount() {
        ArrayList<MediaDetailsInfo> mediaHistories = CommonUtils.getMediaHistories(getActivity());
        ArrayList<MusicBean> audioHistories = CommonUtils.getAudioHistories(getActivity());
        // A null history list counts as 0, so 4 media histories and no audio list show 4.
        int wpSize = mediaHistories != null ? mediaHistories.size() : 0;
        int rmSize = audioHistories != null ? audioHistories.size() : 0;
        int sum = wpSize + rmSize;
        // Appending "" turns the int into text; passing the bare int to setText would make it look
        // up a string resource by that id.
        tv_downloadCount.setText(sum + "");
        // Same collection count as the 收藏 tab title.
        tv_collectCount.setText(CommonUtils.getAudioCollections(getActivity()).size() + CommonUtils.getMediaCollections(getActivity()).size() + "");
    }

    //初始化铃单列表
    public void loadRingList(){
        // The list is emptied and redrawn before the request, so only lists from the latest
        // response are shown; if the request fails, onError leaves the list empty.
        mineRingListAdapter.data.clear();
        mineRingListAdapter.notifyDataSetChanged();
        ServerApi.getRingList(new OnResponseListener() {
            @Override
            public void onError(String code, String msg, String netCode) {
            }

            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to a JSONArray and each element is parsed on its
                // own. An element that fails to parse stays null and is skipped, while the rest
                // are still added.
                JSONArray jsonArray = (JSONArray) data;
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        RingListDetails ringList = null;
                        try {
                            ringList = ToastUtils.fromJson(jsonArray.get(i).toString(), RingListDetails.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (ringList != null) {
                            mineRingListAdapter.addData(ringList);
                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.fragment_my, null);

        // This must run before any bound field is used, since it sets vpDatas, tabLayout and the
        // other @BindView fields. The EventBus registration pairs with the unregister in
        // onDestroy, so a view made again finds the fragment registered already.
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //设置更新回调
        CommonUtils.downloadChangeListener = new OnDownloadChangeListener() {
            @Override
            public void onDownloadChanged() {
                Log.d("MyFragment",  "onDownloadChanged: ");
                //执行更新UI操作(铃声、壁纸历史记录)
                if (myDatasListAdapter != null) {
                    if (myDatasListAdapter.ringHistoryAdapter != null) {
                        myDatasListAdapter.ringHistoryAdapter.replaceData(CommonUtils.getAudioHistories(myDatasListAdapter.context));
                    }
                    if (myDatasListAdapter.wallpaperHistoryAdapter != null) {
                        myDatasListAdapter.wallpaperHistoryAdapter.setNewData(CommonUtils.getMediaHistories(myDatasListAdapter.context));
                    }
                    updateTabTitles();
                }
            }
        };

        //初始化收藏与历史记录适配器
        myDatasListAdapter = new MyDatasListAdapter(requireContext());

        // Clicks and the action menu on the music tab are delegated to helper objects that hold
        // this fragment.
        myDatasListAdapter.setMusicClickListener(new MyMusicTabDispatcher(MyFragment.this));
        myDatasListAdapter.setMusicActionListener(new MyMusicPopupShower(MyFragment.this));

        // Tapping a ring list inside the pager opens its details; the lambda returns null as its
        // Kotlin Unit result.
        myDatasListAdapter.setRingClickListener((Function1<RingListDetails, Unit>) ringListDetails -> {
            RingListDetailsActivity.launch(requireContext(), ringListDetails);
            return null;
        });

        vpDatas.setAdapter(myDatasListAdapter);

        // Same title computation as updateTabTitles, done here because the tabs do not exist yet.
        List<String> titles = new ArrayList<>();
        int collectCount = CommonUtils.getAudioCollections(requireContext()).size() + CommonUtils.getMediaCollections(requireContext()).size();
        int downloadCount = CommonUtils.getAudioHistories(requireContext()).size() + CommonUtils.getMediaHistories(requireContext()).size();
        titles.add("铃单(" + CommonUtils.getRingLists(requireContext()).size() + ")");
        titles.add("收藏(" + collectCount + ")");
        titles.add("下载(" + downloadCount + ")");

        // Three tabs in the order 铃单, 收藏, 下载, one per pager page; both title loops index by this
        // order.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab gets the item_my_tab custom view, which later lookups find by tv_title and
        // underline. Only DEFAULT_TAB_INDEX starts with the selected style and a visible
        // underline.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_my_tab);  // 自定义Tab视图的布局
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            View underline = tab.getCustomView().findViewById(R.id.underline);
            tvTitle.setText(titles.get(i));
            if (i == DEFAULT_TAB_INDEX) {
                tvTitle.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle_Select);
                underline.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
                underline.setVisibility(View.GONE);
            }
        }

        // Tab and pager are kept in step by two listeners: selecting a tab moves the pager, and
        // selecting a page selects its tab. Selecting a tab that is already selected goes to
        // onTabReselected, which does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpDatas.setCurrentItem(tab.getPosition());
                View underline = tab.getCustomView().findViewById(R.id.underline);
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle_Select);
                underline.setVisibility(View.VISIBLE);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab losing selection returns to the normal style and hides its underline.
                View underline = tab.getCustomView().findViewById(R.id.underline);
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
                underline.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vpDatas.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping the pager selects the matching tab, which runs the styling in
                // onTabSelected.
                tabLayout.getTabAt(position).select();
            }
        });

        //铃单初始化
        rvRingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exists only from here on, so loadRingList, which clears its data, must not
        // run before onCreateView.
        mineRingListAdapter = new MineRingListAdapter(ringLists);
        rvRingList.setAdapter(mineRingListAdapter);
        // The position indexes the adapter's current data, which loadRingList rebuilds on each
        // call.
        mineRingListAdapter.onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                RingListDetailsActivity.launch(getActivity(), mineRingListAdapter.data.get(position));
            }
        };

        // Download and collection counters are filled once here; user info and ring lists are left
        // to onResume.
        updateDownloadCount();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses onCreateView's setup: the bindings, the EventBus registration and the shared
        // download callback are released, so the static callback no longer holds this fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        CommonUtils.downloadChangeListener = null;
    }


    /**
     * Nickname and avatar depend on the login kind. Visitors see 点击登录 with the default avatar.
     * Phone users see their phone number, or 手机用户 when it is null or empty, with the default
     * avatar. Other users get their loaded icon and nickname.
     */
    public final void updateUI() {
        UserInfo userInfo = MyApplication.getUserInfo();
        Log.d("TAG", "updateUI: " + userInfo.toString());
        if (!userInfo.isVisitor()) {
            if (userInfo.isPhoneUser()) {
                if (userInfo.getPhoneNo() != null && !userInfo.getPhoneNo().isEmpty()) {
                    tv_nickName.setText(userInfo.getPhoneNo());
                }else {
                    tv_nickName.setText("手机用户");
                }
                img_head.setImageResource(R.drawable.default_avatar);
            }else {
                ToastUtils.loadImage(requireContext(), userInfo.getIconPath(), img_head);
                tv_nickName.setText(userInfo.getNikeName());
            }
        }else { //未登录
            tv_nickName.setText("点击登录");
            img_head.setImageResource(R.drawable.default_avatar);
        }

        // 会员显示会员标识，其他用户显示开通会员入口
        boolean vip = MyApplication.getUserInfo().isRealVip();
        rl_becomeVip.setVisibility(vip ? View.GONE : View.VISIBLE);
        img_maker.setVisibility(vip ? View.VISIBLE : View.GONE);
        tv_id.setVisibility(vip ? View.VISIBLE : View.GONE);
        tv_id.setText("享有会员特权");

    }

    /**
     * EventBus delivers this on the main thread, so updateUI may touch views, and only while the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateUserInfo event) {
        updateUI();
    }

    @OnClick({R.id.rl_becomeVip, R.id.settingView, R.id.collectCountView, R.id.downloadCountView, R.id.ringListCheckView, R.id.loginView, R.id.collectAllView, R.id.ll_download,
            R.id.mineRingListView, R.id.suggestionView, R.id.userAgreementView, R.id.secretSettingView, R.id.privacyView, R.id.contactUsView, R.id.versionView, R.id.aboutUsView, R.id.pushSwitchView})
    public void clickView(View view) {
        // One handler for every tap bound in MyFragment_ViewBinding, chosen by view id.
        switch (view.getId()) {
            case R.id.loginView://未登录进入登录界面
                // Visitors are sent to log in. When the config's province status is 1, a
                // full-screen login popup with this fragment's handlers is shown; otherwise
                // LoginByWxActivity opens. Logged-in users go to settings.
                if(MyApplication.getUserInfo().isVisitor()){
                    if (CommonUtils.getConfig(requireContext()).getProvinceStatus()==1) {

                        LoginPopup loginPopup = new LoginPopup(requireActivity());
                        loginPopup.onLoginListener = new MyFragmentLoginHandler(this);
                        loginPopup.loginCallback = new MyFragmentLoginCallback(this);
                        loginPopup.show(PopupSize.FULL_PORT);
                    }else {
                        startActivity(new Intent(getActivity(), LoginByWxActivity.class));
                    }
                }else {//已登录跳转设置
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.settingView://用户设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_becomeVip: //会员特权
                // A VIP only gets a toast; the return ends the method just as the break would.
                if (MyApplication.getUserInfo().isRealVip()) {
                    ToastUtils.showToast(requireContext(), "您已是会员");
                    return;
                }
                new VipPopup(requireActivity()).show(null,null,null);
                break;
            case R.id.collectCountView: //查看收藏
            // Both collection entries open MyCollectActivity the same way; the two download
            // entries below differ only by passing true as the last argument.
            case R.id.collectAllView:
                MyCollectActivity.launch(getActivity(), 0, false);
                break;

            case R.id.downloadCountView: //查看下载
            case R.id.ll_download:
                MyCollectActivity.launch(getActivity(), 0, true);
                break;

            case R.id.mineRingListView: //查看铃单，没有铃单时新建

                // With no ring list loaded, a tap offers to create one instead of opening the list
                // screen, and a successful creation fetches the lists again.
                if (mineRingListAdapter.data == null || mineRingListAdapter.data.size() == 0) {
                    new CreateRingDialog(getActivity(), new CreateRingDialog.CreateRingListener() {
                        @Override
                        public void onCreated() {
                            loadRingList();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    startActivity(new Intent(getActivity(), MineRingListActivity.class));
                }
                break;
            case R.id.userAgreementView:
                WebViewActivity.launch(requireContext(), 1);
                break;
            case R.id.secretSettingView:   //隐私设置
                startActivity(new Intent(requireContext(), SecretSettingActivity.class));
                break;
            case R.id.privacyView:
                WebViewActivity.launch(requireContext(), 0);
                break;
            case R.id.suggestionView: //意见反馈
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.contactUsView: //联系我们
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;

            case R.id.pushSwitchView://推送开关
                startActivity(new Intent(getActivity(), PushSwitchActivity.class));
                break;
            case R.id.versionView://检查版本
                // Only shows a fixed toast; no version request is made.
                ToastUtils.showToast(getActivity(),"当前已为最新版本");
                break;
            case R.id.aboutUsView://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ringListCheckView://新建铃单
                // Same create dialog as the empty-list case, offered however many lists exist.
                new CreateRingDialog(getActivity(), new CreateRingDialog.CreateRingListener() {
                    @Override
                    public void onCreated() {
                        loadRingList();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume picks up login, VIP or ring-list changes made in other
        // screens; the user-info reply is handled by UserInfoCallback.
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new UserInfoCallback(this));

        loadRingList();
    }


}
