package com.solritec.quanmin.net;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.ringtone.category.CommonUtils;

/**
 * ServerApi's authorization with the backend stand-in: a like kept by the server for the logged-in user only, and a
 * token the server doesn't know. (Songs page by page and a like shown in the next list: RingChildFragmentTest.)
 */
@RunWith(RobolectricTestRunner.class)
// A plain application: these calls need no SDKs.
@Config(application = Application.class)
public class ServerApiTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static Object call(java.util.function.Consumer<AtomicReference<Object>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(answer);
        awaitMain(() -> answer.get() != null);
        return answer.get();
    }

    private static MusicListBean songs(int page) {
        return (MusicListBean) call(answer -> ServerApi.getMusic(0, page, listener(answer)));
    }

    @Test
    public void afterLoginAsAnotherUserClearedNetSendsTheNewAuthorization() {
        TestBackend.loginVisitor();
        MusicBean song = songs(1).getList().get(0);
        call(answer -> ServerApi.addOperation(song, true, 2, listener(answer)));
        assertTrue(songs(1).getList().get(0).isLike());

        TestBackend.loginVisitor();
        assertFalse(songs(1).getList().get(0).isLike());
    }

    @Test
    public void anUnknownTokenReachesTheErrorSide() {
        CommonUtils.saveAuthorization(RuntimeEnvironment.getApplication(), "no-such-token");
        Net.get().clear();
        Object answer = call(a -> ServerApi.getMusic(0, 1, listener(a)));
        assertArrayEquals(new String[]{"401", "登录已失效，请重新登录", "/music/list"}, (String[]) answer);
    }
}
