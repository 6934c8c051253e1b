package com.solritec.quanmin.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ring.adapter.listener.MusicActionListener
import app.ringtone.category.CommonUtils
import com.solritec.quanmin.MainActivity
import com.solritec.quanmin.adapter.ring.PlayMusicAdapter
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.databinding.FragmentPlayMusicBinding

class PlayMusicFragment : Fragment() {

    private lateinit var binding: FragmentPlayMusicBinding

    var playing = false

    @JvmField var musicActionListener: MusicActionListener? = null

    /**
     * 该标识 将决定是否需要向Activity发送广播。
     */
    private var shouldBroadcastPageChange = true

    @JvmField var adapter: PlayMusicAdapter? = null

    @JvmField var musicBeanList: MutableList<MusicBean> = ArrayList()

    var list: MutableList<MusicBean> by this::musicBeanList

    @JvmField var currentMusicBean: MusicBean? = null

    var currentMusic: MusicBean? by this::currentMusicBean

    /**
     * Set once the pager is built; MainActivity clears it before loadMusicList() rebuilds it.
     */
    @JvmField var isLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayMusicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        arguments?.run {
            // The "musicBean" argument must be a MusicBean, or the cast throws.
            getSerializable("musicBean")?.let { musicBean ->
                currentMusic = musicBean as MusicBean
            }
        }

        // Always reloads the play list here, replacing any list assigned before the view was
        // created.
        list = CommonUtils.getMusicPlayList(context)

        loadMusicList()
    }

    fun loadMusicList() {

        // The list must be non-empty after this, or list[0] below throws.
        if (list.isEmpty()) {
            list = CommonUtils.getMusicPlayList(requireContext())
        }

        // With no song passed in, the first song becomes current and MUSIC_INIT_SIGNAL announces
        // it together with the full list; the mini bar shows it.
        if (currentMusic == null) {
            currentMusic = list[0]
            (requireActivity() as MainActivity).run {
                this.currentMusic = currentMusicBean
                MainActivity.refreshMusicInfo(this)
                Intent().apply {
                    putExtra("MUSIC_PARAMS_CURRENT_LIST", currentMusicBean)
                    putExtra(
                        "MUSIC_PARAMS_CURRENT_DATA",
                        CommonUtils.getMusicPlayList(requireActivity())
                    )
                    action = "MUSIC_INIT_SIGNAL"
                }.also {
                    this.sendBroadcast(it)
                }
            }
        }

        // Stays 0 when the current song's id is not in the list.
        var prepareSelectIndex = 0

        for (i in list.indices) {
            if(currentMusic!!.id == list[i].id){
                prepareSelectIndex = i
                break
            }
        }


        adapter = PlayMusicAdapter(requireContext(), list, playing)
        // Keeps the adapter, the playing flag and the play/pause broadcast in step.
        adapter!!.onPlayingChanged = { value: Boolean ->
            adapter?.playing = value
            playing = value

            (requireActivity() as MainActivity).run {

                Intent().apply {
                    if (value) {
                        action = "MUSIC_CONTROL_PLAY"
                    } else {
                        action = "MUSIC_CONTROL_PAUSE"
                    }
                }.also {
                    this.sendBroadcast(it)
                }
            }

        }
        adapter!!.onLoopModeChanged = { loopType: Int ->
            (requireActivity() as MainActivity).run {

                Intent().run {
                    action = "MUSIC_CONTROL_PLAY_LOOP_TYPE"
                    putExtra("MUSIC_PARAMS_LOOP_TYPE", loopType)
                }.also {
                    this.sendBroadcast(it)
                }
            }
        }

        adapter!!.onPositionChanged = { position: Int ->
            (requireActivity() as MainActivity).run {
                Intent().run {
                    action = "MUSIC_CONTROL_PLAY_SEEK_TO_PROGRESS"
                    putExtra("MUSIC_PARAMS_SET_PROGRESS", position)
                }.also {
                    this.sendBroadcast(it)
                }
            }
        }

        // Read once here, so musicActionListener must be set before the view is created to reach
        // the adapter.
        adapter!!.actionListener = musicActionListener

        val firstLoad = binding.viewPager.adapter == null
        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.setCurrentItem(prepareSelectIndex, false)
        // Registered on the first load only: a reload keeps the callback.
        if (firstLoad) binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Log.d("devdev", "onPageSelected: ")
                super.onPageSelected(position)
                // A page showing the current song was selected by the code (the starting page, a
                // reload, selectMusic) for a song the player was already asked for: only a swipe to
                // another song broadcasts.
                shouldBroadcastPageChange = currentMusic?.id != list[position].id
                currentMusic = list[position]
                if (shouldBroadcastPageChange) {
                    (requireActivity() as MainActivity).run {
                        list[position].let { tempMusic: MusicBean ->

                            // The song swiped to is the one playing now: the mini bar shows it.
                            this.currentMusic = tempMusic
                            MainActivity.refreshMusicInfo(this)

                            Intent().run {
                                action = "MUSIC_CHANGE_SING"
                                putExtra(
                                    "MUSIC_PARAMS_CURRENT_DATA",
                                    tempMusic
                                )
                            }.also {
                                this.sendBroadcast(it)
                            }
                        }
                    }
                }
            }
        })
        isLoaded = true
    }

    /**
     * 仅仅更新播放状态
     * 不会改变歌曲
     */
    fun updatePlayState(playing: Boolean, progress: Int? = null, duration: Int? = null) {
        this.playing = playing
        adapter?.playing = playing
        if (adapter != null) {
            if (progress == null || duration == null) {
                // Only the visible page is refreshed. If either is missing, payload 100 is
                // used instead of the (progress, duration) pair.
                adapter!!.notifyItemChanged(binding.viewPager.currentItem, 100)
            } else {
                adapter!!.notifyItemChanged(binding.viewPager.currentItem, Pair(progress, duration))
            }
        }
    }

    /**
     * 不会改变列表数据源
     */
    fun selectMusic(musicBean: MusicBean, playState: Boolean) {
        /**
         * 更新整体状态信息
         *  1. 播放/暂停 状态
         *  2. 更新歌曲标识
         */
        currentMusic = musicBean
        adapter?.playing = playState
        this.playing = playState

        // An id not in the list leaves the pager where it is, though currentMusic is still
        // replaced. A real page jump fires onPageSelected, which sends no MUSIC_CHANGE_SING.
        val select = list.find { it.id == currentMusic!!.id }
        select?.also {
            binding.viewPager.setCurrentItem(list.indexOf(it), false)
        }
    }

    /**
     * 更新列表数据源中单个Item属性
     * 列表数据将发生改变
     */
    fun updateMusic(musicBean: MusicBean) {
        // Matched by id. Both list and adapter.beans are written at the same index, and only that
        // item is rebound with payload 101.
        val index = list.indexOfFirst { it.id == musicBean.id }
        if (index != -1) {
            list[index] = musicBean
            adapter?.apply {
                beans[index] = musicBean
                notifyItemChanged(index, 101)
            }
        }
    }
}
