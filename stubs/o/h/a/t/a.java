package o.h.a.t;

import java.util.Collections;
import java.util.Map;

/**
 * Part of the video-cache stand-in (see o.h.a.e_2): the headers added to each download, none here.
 */
public class a {
    public Map<String, String> addHeaders(String url) {
        return Collections.emptyMap();
    }
}
