/*
 * Draws a horizontal strip with one equal-width text tab per page of a ViewPager.
 * setupWithViewPager must run after the pager has an adapter. It builds the tabs, marks the first
 * as selected and registers for page changes. A tab tap makes the pager step page by page to that
 * tab. Each page change, from a swipe or a tap, moves the highlight colour by way of
 * onPageSelected.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private Context context;
    private ArrayList<TextView> tabs;
    /**
     * Set only by setupWithViewPager when there is at least one page. onPageSelected needs it to
     * be non-null.
     */
    private TextView selectedTab;
    private int selectedColor = 0xff67bdfb;
    private int unselectedColor = 0xff7c7c7c;


    public TabLayout(Context context) {
        super(context);
        this.context = context;
        this.initHorizontal();
    }

    private void initHorizontal() {
        this.setOrientation(HORIZONTAL);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Requires setupWithViewPager to have run first, and position must be below the tab count.
     */
    @Override
    public void onPageSelected(int position) {
        this.selectedTab.setTextColor(this.unselectedColor);
        this.selectedTab = this.tabs.get(position);
        this.selectedTab.setTextColor(this.selectedColor);
    }

    /**
     * Rebuilds the tabs from the adapter on each call. The adapter must be non-null, and the first
     * tab is highlighted without checking the pager's current item.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.removeAllViews();
        this.viewPager = viewPager;
        this.tabs = new ArrayList<>();
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();

        for (int i = 0; i < count; ++i) {
            TextView headTxt = new TextView(this.context);
            headTxt.setOnClickListener(this);
            headTxt.setClickable(true);
            headTxt.getPaint().setFakeBoldText(true);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 15 dp text does not follow the system font
            // scale.
            headTxt.setTextSize(1, 15.0F);
            this.tabs.add(headTxt);
            if (i == 0) {
                headTxt.setTextColor(this.selectedColor);
                this.selectedTab = headTxt;
            } else {
                headTxt.setTextColor(this.unselectedColor);
            }

            headTxt.setGravity(Gravity.CENTER);
            headTxt.setText(adapter.getPageTitle(i));
            LayoutParams label = new LayoutParams(0, -1);
            label.weight = 1.0F;
            headTxt.setLayoutParams(label);
            this.addView(headTxt);
        }

    }

    /**
     * Taps that are not on a known tab do nothing. For a tab, the pager moves one page at a time
     * with smooth scroll. For example, from current 0 to index 3, diff is 3 and n is 1, so it
     * calls setCurrentItem(1), then 2, then 3; from 3 to 1, n is -1 and it visits 2, then 1.
     */
    @Override
    public void onClick(View v) {
        int current = this.viewPager.getCurrentItem();
        int index = -1;

        int diff;
        for (diff = 0; diff < this.tabs.size(); ++diff) {
            if (v == this.tabs.get(diff)) {
                index = diff;
                break;
            }
        }

        if (index > -1) {
            diff = index - current;
            if (diff != 0) {
                int n = Math.abs(diff) / diff;

                for (int k = 1; k <= Math.abs(diff); ++k) {
                    this.viewPager.setCurrentItem(k * n + current, true);
                }

            }
        }
    }

    /**
     * Only stores the colours. Tabs that already exist keep their current colours until the next
     * page change or setup.
     */
    public void setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }
}
