/*
 * Shows a full-width bottom popup listing the stored playback queue, with the current track
 * highlighted and the play mode shown with its icon, and dims the activity window while it is up.
 * Everything happens in the constructor; clicks on the mode label, list rows and the three collect
 * actions are handled by separate listener classes that receive this popup and work through its
 * public fields. setCurrentMusic can be called again later to move the highlight, and it also
 * passes the track to an attached RingListDialog.
 */
package app.ring.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.view.util.ScreenUtils;
import app.ringtone.category.CommonUtils;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.PopMusicListAdapter;
import com.solritec.quanmin.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class MusicListPopup {

    /**
     * Index into modeItems; -1 means the stored mode was not 0, 1 or 2, and refreshModeText then
     * leaves the label as laid out.
     */
    public int playMode = -1;
    public Context context;
    public RecyclerView recyclerView;
    public View anchorView;
    public MusicListListener listener;
    public RingListDialog ringListDialog;

    /**
     * Each entry's position equals its mode number, which refreshModeText relies on when it
     * indexes by playMode.
     */
    public List<Triple<Integer,String, Drawable>> modeItems = new ArrayList<>();
    public TextView modeText;
    public PopupWindow popupWindow;
    public PopMusicListAdapter adapter;
    public MusicBean currentMusic;

    public MusicListPopup(Context context, View anchorView, MusicBean currentMusic, MusicListListener listener) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        this.currentMusic = currentMusic;

        popupWindow = new PopupWindow(this.context);
        popupWindow.setWidth(ScreenUtils.getScreenWidth(this.context));
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_play_controller_music_list, null);
        TextView collectTv = rootView.findViewById(R.id.tv_collect);
        TextView create_collect_list_tv = rootView.findViewById(R.id.create_collect_list_tv);
        TextView collect_list_tv = rootView.findViewById(R.id.collect_list_tv);
        TextView listTv = rootView.findViewById(R.id.tv_list);
        modeText = rootView.findViewById(R.id.tv_mode);
        // The list comes from local storage at construction; the title count below is fixed at
        // that size.
        List<MusicBean> list = CommonUtils.getMusicList(context);
        recyclerView = rootView.findViewById(R.id.vid_recycler_view);
        adapter = new PopMusicListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        listTv.setText("播放列表(" + list.size() + ")");

        //播放模式图标
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_loop_list, null);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.ic_loop_item, null);
        Drawable drawable3 = context.getResources().getDrawable(R.drawable.ic_loop_shuffle, null);
        modeItems.add(new Triple<Integer, String, Drawable>(0, "列表循环", drawable1));
        modeItems.add(new Triple<Integer, String, Drawable>(1, "单曲循环", drawable2));
        modeItems.add(new Triple<Integer, String, Drawable>(2, "随机播放", drawable3));

        // Only values 0 to 2 are copied; any other stored value keeps playMode at -1.
        int mode = CommonUtils.getPlayMode(context);
        switch (mode) {
            case 0:
                playMode = 0;
                break;
            case 1:
                playMode = 1;
                break;
            case 2:
                playMode = 2;
                break;
        }

        //设置播放模式
        refreshModeText();
        modeText.setOnClickListener(new LoopModeClickListener(this));
        adapter.onItemClickListener = new RingItemSelectListener(this);

        collectTv.setOnClickListener(new PlayListCreateRingClickListener(this));
        create_collect_list_tv.setOnClickListener(new CreateDialogClickListener(this));
        collect_list_tv.setOnClickListener(new MineRingListClickListener(this));


        //监听弹窗消失
        popupWindow.setOnDismissListener(new PlayerPopupDismissListener(this));
        popupWindow.setContentView(rootView);
        popupWindow.setAnimationStyle(R.style.My_PopupAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(this.context.getDrawable(R.color.transparent));
        // Shown at the bottom, raised 200 pixels from the bottom edge.
        popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 200);

        // Dimming to half opacity requires the context to be an Activity.
        Activity activity = ((Activity) this.context);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        // Runs last, after the adapter is attached, so the highlight and scroll apply to the
        // loaded list.
        setCurrentMusic(this.currentMusic);
    }

    public void refreshModeText() {
        if (playMode == -1 || playMode >= modeItems.size())
            return;
        //取出image和text

        Triple<Integer,String,Drawable> item = modeItems.get(playMode);
        modeText.setText(item.getSecond());
        Drawable drawable = item.getThird();
        // Compound drawables draw nothing without bounds, so they are set to the icon's minimum
        // size.
        drawable.setBounds(0, 0, item.getThird().getMinimumWidth(), item.getThird().getMinimumHeight());
        modeText.setCompoundDrawablePadding(10);
        modeText.setCompoundDrawables(item.getThird(), null, null, null);
    }

    public void setCurrentMusic(MusicBean musicBean) {
        this.currentMusic = musicBean;
        if (ringListDialog != null)
            ringListDialog.music = musicBean ;

        // Matching is by id, so the track's id must be non-null; with no match or a null track the
        // previous selection stays.
        if (musicBean != null && adapter.data != null) {
            for (int i = 0; i < adapter.data.size(); i++) {
                MusicBean b = adapter.data.get(i);
                if (musicBean.getId().equals(b.getId())) {
                    adapter.selectPosition(i);
                    break;
                }
            }
        }
        //滚动到目标位置
        int index = adapter.selectedPosition - 2;
        if (index >= 0)
            recyclerView.scrollToPosition(index);
    }


    /**
     * Carries no methods; the constructor only stores it in listener.
     */
    public interface MusicListListener {
    }

}
