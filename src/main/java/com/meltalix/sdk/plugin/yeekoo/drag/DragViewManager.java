/*
 * Owns a single floating DragView through a process-wide singleton built from the first Activity
 * passed to getInstance. Later calls return that instance regardless of their argument. show
 * detaches the view from any parent and adds it to the given activity's decor view, so the same
 * view moves between activities. hide only detaches it. Button clicks reach the listener last
 * stored by setClickListener, through DragClickRelay.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class DragViewManager {
    private String tag = "DragViewManagerV2";
    private static DragViewManager instance;
    private DragView dragView;
    View.OnClickListener clickListener;

    public DragViewManager(Activity activity) {


        dragView = new DragView(activity);

        SlidingPaneLayout.LayoutParams params = new SlidingPaneLayout.LayoutParams(SlidingPaneLayout.LayoutParams.MATCH_PARENT,
                SlidingPaneLayout.LayoutParams.MATCH_PARENT);

        dragView.setLayoutParams(params);
        // The relay reads clickListener when a click happens, so a listener set after construction
        // still takes effect.
        dragView.getImageBtn().setOnClickListener(new DragClickRelay(this));
    }

    /**
     * Removes the view from whatever parent currently holds it. Does nothing when it is already
     * detached.
     */
    public void hide(Activity activity) {
        if (dragView.getParent() != null) {
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
    }

    public void show(Activity activity) {



        // A view can have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere.
        if (dragView.getParent() != null) {
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
        ViewGroup rootView = ((ViewGroup) activity.getWindow().getDecorView());
        rootView.addView(dragView);
        // bringToFront keeps the button above the decor view's existing children.
        dragView.bringToFront();
        dragView.invalidate();
        dragView.wake();
    }

    public static DragViewManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (DragViewManager.class) {
                if (instance == null) {
                    instance = new DragViewManager(activity);
                }
            }
        }
        return instance;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
