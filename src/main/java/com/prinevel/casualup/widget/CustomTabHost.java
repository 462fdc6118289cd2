/*
 * Builds one equal-width tab per pager page, each a centred title and a hidden red badge, and
 * keeps the title and badge views in two lists indexed by page. setBadgeCount needs setViewPager
 * to have run, since it indexes those lists; calling setViewPager again discards the old tabs.
 * Taps change the pager's page, but the highlight moves only through setCurrentTab.
 */
package com.prinevel.casualup.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page of a ViewPager, each with a count badge. Tapping a tab shows its
 * page; the pager's page-change listener is left to the caller, who calls setCurrentTab.
 */
public class CustomTabHost extends LinearLayout {
    private final List<TextView> titles = new ArrayList<TextView>();
    private final List<TextView> badges = new ArrayList<TextView>();

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        // Views and both lists are cleared together, so child i, titles[i] and badges[i] always
        // belong to the same page.
        removeAllViews();
        titles.clear();
        badges.clear();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels; density 2.0 gives 24 px top and bottom, and 8 px (24 / 3) for the
        // badge's side padding and left margin.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);

            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);

            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setPadding(padding / 3, 0, padding / 3, 0);
            badge.setVisibility(View.GONE);
            LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            badgeParams.leftMargin = padding / 3;
            tab.addView(badge, badgeParams);

            // A final copy of i for the listener, so each tab keeps its own page.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the row evenly; three pages give each tab a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        // Highlights the pager's current page as soon as the tabs exist.
        setCurrentTab(pager.getCurrentItem());
    }

    /**
     * Marks the tab selected and its title bold; the others are reset.
     */
    public void setCurrentTab(int index) {
        // getChildCount matches titles.size() while only setViewPager adds children; an index
        // outside the tabs, such as -1, leaves every tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            titles.get(i).setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Shows count on the tab's badge; 0 hides it.
     */
    public void setBadgeCount(int tab, int count) {
        TextView badge = badges.get(tab);
        // Only count > 0 shows the badge, so negative counts are hidden as well; a tab index
        // outside the pages throws IndexOutOfBoundsException from List.get.
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
