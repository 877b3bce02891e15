/*
 * Lays out a white, full-screen vertical panel built in code. At the top is a 48 dp grey header
 * with a 250 dp TabLayout centred in it and a back button at the left. Below the header are a 1 px
 * divider line and a ViewPager that takes the rest of the space. The public IDs let callers find
 * the back button, tab strip and pager with findViewById. They can then set the pager adapter,
 * call setupWithViewPager on the tab strip, and attach a back click handler.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltalix.sdk.plugin.yeekoo.util.LayoutUtils;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;

public class FloatEntryView extends BaseLview {
    /**
     * The three IDs must stay distinct from each other and from any other view IDs in the same
     * hierarchy, or findViewById may return the wrong view.
     */
    public static final int ID_BACK = 4081;
    public static final int ID_TAB = 4082;
    public static final int ID_PAGER = 4083;
    private Context context;

    public FloatEntryView(Context context, ResourceLoader resourceLoader) {
        super(context, resourceLoader);
        this.context = context;
        this.setupLayout();
    }

    private void buildHeader() {
        RelativeLayout header = new RelativeLayout(this.context);
        header.setBackgroundColor(-1052688);
        header.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, this.dpToPx(48)));
        this.addView(header);
        LinearLayout tab = new TabLayout(this.context);
        tab.setId(FloatEntryView.ID_TAB);
        RelativeLayout.LayoutParams tabSet = new RelativeLayout.LayoutParams(this.dpToPx(250), LayoutParams.FILL_PARENT);
        tabSet.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        tab.setLayoutParams(tabSet);
        header.addView(tab);
        ImageView iconBack = new ImageView(this.context);
        iconBack.setImageDrawable(this.getDrawable("back.png"));
        // The cast below relies on this helper having attached iconBack with RelativeLayout
        // params. The icon is then shrunk to 17 dp and centred in a 46 dp touch box.
        RelativeLayout backLayout = LayoutUtils.createCenteredLayout(this.context, iconBack, this.dpToPx(46), this.dpToPx(46));
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iconBack.getLayoutParams();
        rl.width = this.dpToPx(17);
        rl.height = this.dpToPx(17);
        iconBack.setLayoutParams(rl);
        LayoutParams first = new LayoutParams(this.dpToPx(46), this.dpToPx(46));
        first.leftMargin = this.dpToPx(5);
        backLayout.setLayoutParams(first);
        backLayout.setId(FloatEntryView.ID_BACK);
        header.addView(backLayout);
        View line = new View(this.context);
        line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
        line.setBackgroundColor(-3552823);
        this.addView(line);
    }

    /**
     * The pager starts with no adapter, and TabLayout.setupWithViewPager needs one, so the caller
     * must set the adapter before linking the tabs.
     */
    private void buildPager() {
        ViewPager pager = new ViewPager(this.context);
        pager.setId(FloatEntryView.ID_PAGER);
        LayoutParams wlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        pager.setLayoutParams(wlp);
        this.addView(pager);
    }

    /**
     * The header is built before the pager because children are stacked in the order they are
     * added, which keeps the header on top.
     */
    private void setupLayout() {
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.setBackgroundColor(-1);
        this.buildHeader();
        this.buildPager();
    }
}
