package app.ringtone.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.RingListDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.utils.ToastUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MusicBean song(String id) {
        return ToastUtils.fromJson("{\"id\":\"" + id + "\",\"muTitle\":\"t" + id + "\",\"audioUrl\":\"u" + id + "\"}", MusicBean.class);
    }

    private static List<String> ids(List<MusicBean> songs) {
        List<String> ids = new ArrayList<>();
        for (MusicBean song : songs) {
            ids.add(song.getId());
        }
        return ids;
    }

    @Test
    public void playListAndRingListsAreStoredAndReadUnderEveryName() {
        // Until a play list is stored, the player falls back to the cached first page.
        CommonUtils.saveMusicList(context, Arrays.asList(song("c1"), song("c2")));
        assertEquals(Arrays.asList("c1", "c2"), ids(CommonUtils.getMusicPlayList(context)));

        CommonUtils.savePlayList(context, new ArrayList<>(Arrays.asList(song("1"), song("2"))));
        assertEquals(Arrays.asList("1", "2"), ids(CommonUtils.getMusicList(context)));
        assertEquals("t2", CommonUtils.getMusicPlayList(context).get(1).getMuTitle());

        RingListDetails ringList = ToastUtils.fromJson("{\"id\":\"r1\",\"ringtoneName\":\"mine\",\"musicBeanList\":[]}", RingListDetails.class);
        ringList.setMusicBeanList(new ArrayList<>(Arrays.asList(song("1"))));
        CommonUtils.saveRingLists(context, Arrays.asList(ringList));
        List<RingListDetails> read = CommonUtils.loadRingLists(context);
        assertEquals("mine", read.get(0).getRingtoneName());
        assertEquals("u1", read.get(0).getMusicBeanList().get(0).getAudioUrl());
        assertEquals(1, CommonUtils.getRingGroupList(context).size());
    }

    @Test
    public void valuesOtherCodeWritesDirectlyAreRead() {
        // LoopModeClickListener / PlayMusicAdapter and MainActivity's agree button write these keys.
        context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit()
                .putInt("loopMode", 2).putBoolean("agree", true).commit();
        assertEquals(2, CommonUtils.getLoopType(context));
        assertEquals(2, CommonUtils.getPlayMode(context));
        assertTrue(CommonUtils.hasAgreed(context));

        // PlayerService reads the charging sound back from "ChargeMusic".
        CommonUtils.applyMusic(context, song("9"));
        String charge = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).getString("ChargeMusic", null);
        assertEquals("u9", ToastUtils.fromJson(charge, MusicBean.class).getAudioUrl());
    }

    @Test
    public void downloadHistoryKeepsOneEntryPerSongNewestFirstAndTellsTheListener() {
        int[] calls = {0};
        CommonUtils.downloadChangeListener = () -> calls[0]++;
        CommonUtils.saveMusic(context, song("1"));
        CommonUtils.saveCurrentMusic(context, song("2"));
        CommonUtils.saveMusicRecord(context, song("1"));
        assertEquals(Arrays.asList("1", "2"), ids(CommonUtils.getAudioHistories(context)));
        assertEquals(3, calls[0]);
        CommonUtils.downloadChangeListener = null;
    }

    @Test
    public void serverConfigSwitchesAsAboutUsSavesThem() {
        assertTrue(CommonUtils.getConfig(context).canShowInnerAD());
        MyAppServerConfigInfo config = CommonUtils.getConfig(context);
        config.setValue("1");
        config.setProvinceStatus("1");
        CommonUtils.saveServerConfig(context, config);
        assertEquals(1, CommonUtils.getServerConfig(context).getValue());
        assertEquals(1, CommonUtils.getConfig(context).getProvinceStatus());
        assertFalse(CommonUtils.getConfig(context).canShowVideoAD());
    }

    @Test
    public void formatsTimesAndCounts() {
        assertEquals("01:23", CommonUtils.formatTime(83_500));
        assertEquals("999", CommonUtils.formatCount("999"));
        assertEquals("1.2w", CommonUtils.formatCount("12345"));
        assertEquals("0", CommonUtils.formatCount(null));
    }
}
