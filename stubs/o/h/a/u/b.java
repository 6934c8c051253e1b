package o.h.a.u;

import android.content.Context;

/**
 * Part of the video-cache stand-in (see o.h.a.e_2): the source-info storage. The stand-in needs none, since a
 * file enters the cache only once it is complete.
 */
public class b {
    public b(Context context) {
    }
}
