/*
 * Sizes and places the floating music control bar, then makes it draggable within its container.
 * run() reads the container height, which is 0 until the container has been laid out, so it gives
 * a real position only after layout. The bounds are captured once in run(), so later size changes
 * are not seen by the drag handler. Touch positions are kept in the activity's lastTouchX and
 * lastTouchY fields and shared across events.
 */
package app.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solritec.quanmin.MainActivity;

import app.lib.view.util.ScreenUtils;

public class MusicControlLayoutRunnable implements Runnable {
    public final MainActivity activity;

    public MusicControlLayoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams musicLayoutParams = (RelativeLayout.LayoutParams) activity.rl_musicControl.getLayoutParams();
        // The bar spans the screen minus 10dp on each side. Example at density 3: 1080 − 60 =
        // 1020px wide, with leftMargin 30px.
        musicLayoutParams.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 20f);
        // Places the bar 50dp above the container's bottom; with a 2000px container at density 3
        // that is topMargin 1850.
        musicLayoutParams.topMargin = activity.rl_controlContent.getHeight() - ScreenUtils.dp2px(activity, 50f);
        musicLayoutParams.leftMargin = ScreenUtils.dp2px(activity, 10f);

        activity.rl_musicControl.setLayoutParams(musicLayoutParams);
        final int viewWidth = musicLayoutParams.width;
        final int viewHeight = ScreenUtils.dp2px(activity, 49f);
        final int screenWidth = ScreenUtils.getScreenWidth(activity);
        final int screenHeight = activity.rl_controlContent.getHeight();

        activity.rl_musicControl.setOnTouchListener(new View.OnTouchListener() {
            // Time of the last ACTION_DOWN, used to tell a tap from a drag.
            public long lastClickTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        activity.lastTouchX = (int) event.getRawX();
                        activity.lastTouchY = (int) event.getRawY();
                        lastClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.lastTouchX = (int) event.getRawX();
                        activity.lastTouchY = (int) event.getRawY();
                        // A press released within 500ms counts as a tap; it only logs the like
                        // state.
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            if (activity.currentMusic!=null) {
                                Log.d("Main", "onTouch: "+activity.currentMusic.isLike());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are taken from the previous event, not from the press, because
                        // lastTouch is updated after each move.
                        int dx = (int) event.getRawX() - activity.lastTouchX;
                        int dy = (int) event.getRawY() - activity.lastTouchY;
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        // 限制控件不超出容器范围
                        if (l < 0) {
                            l = 0;
                            r = 0 + viewWidth;
                        }

                        if (t < 0) {
                            t = 0;
                            b = 0 + viewHeight;
                        }

                        // The horizontal limit is the screen width, while the vertical limit is
                        // the container height. Example: r = 1100 with screenWidth 1080 and
                        // viewWidth 1020 gives l = 60.
                        if (r > screenWidth) {
                            l = screenWidth - viewWidth;
                        }

                        if (b > screenHeight) {
                            t = screenHeight - viewHeight;
                        }

                        System.out.println("touch==== 左边距：" + l);
                        System.out.println("touch==== 上边距：" + t);
                        System.out.println("touch==== 移动距离x：" + dx);
                        System.out.println("touch==== 移动距离y：" + dy);
                        RelativeLayout.LayoutParams musicLayoutParams = (RelativeLayout.LayoutParams) activity.rl_musicControl.getLayoutParams();
                        musicLayoutParams.leftMargin = l;
                        musicLayoutParams.topMargin = t;
                        activity.rl_musicControl.setLayoutParams(musicLayoutParams);
                        activity.lastTouchX = (int) event.getRawX();
                        activity.lastTouchY = (int) event.getRawY();
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, so the view's own click handling never
                // receives them.
                return true;
            }
        });
    }
}
