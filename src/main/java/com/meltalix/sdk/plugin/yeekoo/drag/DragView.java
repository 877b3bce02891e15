/*
 * Shows a draggable floating icon button inside an AbsoluteLayout that covers the activity. On a
 * touch-up the button is saved and slides to the nearer side edge. Its side and vertical position
 * are stored in the "igame" SharedPreferences under separate keys for portrait and landscape. An
 * auto-hide Runnable (SnapToEdgeTask) runs on the main-looper Handler; it slides the button half
 * off-screen, and HideEndListener then dims it. A touch-down or wake cancels any pending hide and
 * restores full opacity. wake reschedules the hide after 2 s.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;

public class DragView extends AbsoluteLayout {
    private Context context;
    ImageView imageBtn;
    private int screenHeight;
    private int orientation;
    private SharedPreferences prefs;
    private Handler handler;
    private Runnable autoHideTask;
    private ResourceLoader resourceLoader;
    /**
     * The screen width and height are read once in init and are not refreshed if the display size
     * changes later.
     */
    int screenWidth;
    /**
     * The button's side in pixels (45 dp); the button is square.
     */
    int btnHeight;
    private int touchSlop;
    private boolean hidden;
    private boolean debugEnabled;

    /**
     * autoHideTask is created before init so the Handler has a Runnable to post and remove from
     * the first touch onward.
     */
    public DragView(Activity activity) {
        super(activity);
        this.autoHideTask = new SnapToEdgeTask(this);
        this.hidden = false;
        this.debugEnabled = false;
        this.init(activity, null, 0);
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    public ImageView getImageBtn() {
        return imageBtn;
    }

    /**
     * Places the button half off the edge nearest its centre-side. With screenWidth 1080 and
     * btnHeight 135, the left case spans -67..67 and the right case spans 1013..1147.
     */
    private void snapToEdge() {
        this.hidden = false;
        this.log("after need hide");
        int[] base = new int[2];
        this.imageBtn.getLocationOnScreen(base);
        this.imageBtn.clearAnimation();
        if (base[0] < this.screenWidth / 2) {
            this.imageBtn.layout(-this.btnHeight / 2, base[1], this.btnHeight / 2, base[1] + this.btnHeight);
        } else {
            this.imageBtn.layout(this.screenWidth - this.btnHeight / 2, base[1], this.screenWidth + this.btnHeight / 2, base[1] + this.btnHeight);
        }

    }

    /**
     * Posts the hide 2000 ms later. Pair it with removeCallbacks so copies do not stack, as wake
     * does.
     */
    final void scheduleAutoHide() {
        this.handler.postDelayed(this.autoHideTask, 2000L);
    }

    private void cancelAutoHide() {
        // ImageView.setAlpha(int) takes 0..255, so 255 undoes the 69 set when the button is
        // hidden.
        this.imageBtn.setAlpha(255);
        this.handler.removeCallbacks(this.autoHideTask);
    }

    /**
     * Stores only the side (left if x is less than half the width) and y. loadPosition rebuilds x
     * from the side, so a dropped button always returns flush to an edge.
     */
    final void savePosition() {
        int[] base = new int[2];
        this.imageBtn.getLocationOnScreen(base);
        // Updating the AbsoluteLayout params keeps the dropped position when the parent lays out
        // again; otherwise the button would jump back to its old x/y.
        AbsoluteLayout.LayoutParams set = (AbsoluteLayout.LayoutParams)this.imageBtn.getLayoutParams();
        set.x = base[0];
        set.y = base[1];
        SharedPreferences.Editor editor = this.prefs.edit();
        // Values 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. Any
        // other value writes nothing except the commit.
        if (this.orientation == 1) {
            if (base[0] < this.screenWidth / 2) {
                editor.putBoolean("floatLeft_p", true);
            } else {
                editor.putBoolean("floatLeft_p", false);
            }

            editor.putInt("floatY_p", base[1]);
        } else if (this.orientation == 2) {
            if (base[0] < this.screenWidth / 2) {
                editor.putBoolean("floatLeft_l", true);
            } else {
                editor.putBoolean("floatLeft_l", false);
            }

            editor.putInt("floatY_l", base[1]);
        }

        // commit writes to disk synchronously on the calling (UI) thread, before the edge
        // animation starts.
        editor.commit();
    }

    /**
     * Order matters: orientation is set before loadPosition, resources are loaded before
     * loadDrawable, and screenWidth and btnHeight are set before loadPosition, which uses both for
     * the right-side x.
     */
    private void init(Activity activity, AttributeSet attrs, int defStyle) {
        this.context = activity;
        this.handler = new Handler(this.context.getMainLooper());
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.initResources(activity);
        ViewConfiguration ac = ViewConfiguration.get(this.context);
        this.touchSlop = ac.getScaledTouchSlop();
        Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        this.prefs = activity.getSharedPreferences("igame", 0);
        this.imageBtn = new DragButton(this.context);
        // Example: 45 dp at density 3.0 is 135 px.
        this.btnHeight = DragView.dp2px(this.context, 45);
        int[] base = new int[2];
        // For example, a saved right side in portrait with width 1080 and btnHeight 135 gives x =
        // 945, with y read from "floatY_p".
        this.loadPosition(base);
        this.imageBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(this.btnHeight, this.btnHeight, base[0], base[1]));
        this.imageBtn.setImageDrawable(this.loadDrawable("float_icon.png"));
        this.imageBtn.setClickable(true);
        this.addView(this.imageBtn);
        this.setBackgroundColor(0x00000000);
    }

    private void loadPosition(int[] base) {
        int x = 0;
        int y = 0;
        if (this.orientation == 1) {
            if (this.prefs.getBoolean("floatLeft_p", true)) {
                x = 0;
            } else {
                x = this.screenWidth - this.btnHeight;
            }

            y = this.prefs.getInt("floatY_p", 0);
        } else if (this.orientation == 2) {
            if (this.prefs.getBoolean("floatLeft_l", true)) {
                x = 0;
            } else {
                x = this.screenWidth - this.btnHeight;
            }

            y = this.prefs.getInt("floatY_l", 0);
        }

        this.log("init loc, left=" + x + "***top=" + y);
        base[0] = x;
        base[1] = y;
    }

    /**
     * Rounds to the nearest pixel: 45 dp at density 2.75 is 123.75 + 0.5 = 124.25, which truncates
     * to 124.
     */
    public static int dp2px(Context ctx, float x) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (x * scale + 0.5F);
    }

    /**
     * Writes to Log.d with tag "igame", and only while debugEnabled is true; the constructor sets
     * it to false.
     */
    final void log(String msg) {
        if (!this.debugEnabled) {
            return;
        }
        Log.d("igame", msg);
    }

    private void initResources(Activity activity) {
        this.resourceLoader = new ResourceLoader(activity);
        this.resourceLoader.registerFolders("igame/user", new String[]{"drawable"});
        // The string file name depends on the language held by CacheManager, e.g. "values_" +
        // language + ".xml". CacheManager must already be set up when the view is built.
        this.resourceLoader.registerStringFile("igame/user", "string", "values_" + CacheManager.requireInstance().getLanguage() + ".xml");
        this.resourceLoader.load();
    }

    private Drawable loadDrawable(String file) {
        return this.resourceLoader.getDrawable(file);
    }

    /**
     * Cancels any pending hide, restores full opacity and restarts the 2 s countdown.
     */
    public void wake() {
        this.handler.removeCallbacks(this.autoHideTask);
        this.imageBtn.setAlpha(255);
        this.scheduleAutoHide();
    }

    class DragButton extends AppCompatImageView {
        final DragView dragView = DragView.this;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private int nextX;
        private int nextY;

        public DragButton(Context context) {
            super(context);
        }

        /**
         * Saves first, so the stored side matches the edge the animation heads for. The button
         * stays on the same half: from x 300 (width 1080) it moves by -300 to x = 0, and from x
         * 800 it moves by 1080 - 135 - 800 = 145.
         */
        private void animateToEdge(MotionEvent event) {
            DragView.this.savePosition();
            int[] p = new int[2];
            DragView.this.imageBtn.getLocationOnScreen(p);
            DragView.this.log("top=" + p[1] + "***left=" + p[0]);
            int distanceToHide;
            if (p[0] < DragView.this.screenWidth / 2) {
                distanceToHide = -p[0];
            } else {
                distanceToHide = DragView.this.screenWidth - DragView.this.btnHeight - p[0];
            }

            TranslateAnimation animation = new TranslateAnimation(0.0F, distanceToHide, 0.0F, 0.0F);
            // Integer division runs before abs, so the duration is about half a millisecond per
            // pixel: 300 px takes 150 ms and 145 px takes 72 ms. A button already at the edge gets
            // a 0 ms animation.
            animation.setDuration(Math.abs(distanceToHide / 2));
            animation.setAnimationListener(new DragAnimationListener(this, p));
            DragView.this.imageBtn.startAnimation(animation);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                // Captures the raw pointer position and the button's on-screen origin. Moves are
                // computed as offsets from both, so the finger keeps its grip point on the button.
                case MotionEvent.ACTION_DOWN /*0*/:
                    DragView.this.cancelAutoHide();
                    this.downX = ev.getRawX();
                    this.downY = ev.getRawY();
                    DragView.this.log("down x=" + this.downX + "***y=" + this.downY);
                    int[] base = new int[2];
                    DragView.this.imageBtn.getLocationOnScreen(base);
                    this.startX = base[0];
                    this.startY = base[1];
                    break;
                case MotionEvent.ACTION_UP /*1*/:
                    float upX = ev.getRawX();
                    float upY = ev.getRawY();
                    DragView.this.log("up x=" + upX + "***y" + upY);
                    // Runs on every touch-up, even a tap, so a tap also saves the position and
                    // snaps the button to an edge.
                    this.animateToEdge(ev);
                    // Movement over 2 px on either axis counts as a drag. The event is consumed so
                    // super never sees the UP and no click fires; a smaller movement falls through
                    // to super, which performs the click.
                    if (Math.abs(upX - this.downX) > 2.0F || Math.abs(upY - this.downY) > 2.0F) {
                        DragView.this.log("no click");
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE /*2*/:
                    // Example: start x 100, down at raw 150, now raw 400, so nextX = 350. It is
                    // then clamped to 0..screenWidth-btnHeight and 0..screenHeight-btnHeight so
                    // the whole button stays on screen.
                    this.nextX = (int) (this.startX + ev.getRawX() - this.downX);
                    this.nextY = (int) (this.startY + ev.getRawY() - this.downY);
                    if (this.nextX + 0 < 0) {
                        this.nextX = 0;
                    }

                    if (this.nextX + 0 > DragView.this.screenWidth - DragView.this.btnHeight) {
                        this.nextX = DragView.this.screenWidth - DragView.this.btnHeight;
                    }

                    if (this.nextY < 0) {
                        this.nextY = 0;
                    }

                    if (this.nextY > DragView.this.screenHeight - DragView.this.btnHeight) {
                        this.nextY = DragView.this.screenHeight - DragView.this.btnHeight;
                    }

                    // Calls layout directly without touching LayoutParams. The stored x/y are only
                    // updated by savePosition on the touch-up.
                    DragView.this.imageBtn.layout(this.nextX, this.nextY, this.nextX + DragView.this.btnHeight, this.nextY + DragView.this.btnHeight);
                    break;
            }

            return super.onTouchEvent(ev);
        }
    }
}
