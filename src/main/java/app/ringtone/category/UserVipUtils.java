/*
 * Static helpers over app-wide state. removeFlag drops a key from MyApplication.boolFlags only
 * when the map exists and holds that key. isVip2 is true only when getUserInfo is non-null and
 * isVip returns true.
 */
package app.ringtone.category;

import com.solritec.quanmin.MyApplication;

public class UserVipUtils {

    public static void removeFlag(String key) {
        if (MyApplication.boolFlags!=null&&MyApplication.boolFlags.containsKey(key)) {
            MyApplication.boolFlags.remove(key);
        }
    }

    public  static boolean isVip2() {
        return MyApplication.getUserInfo() != null &&MyApplication.getUserInfo().isVip();
    }

}
