/*
 * Supplies the four free sport pages to a pager. The constructor stores the tab count, context and
 * network flag, and getItem builds a new fragment per position, handing each the flag so it can
 * decide whether to load its page. MainActivityTest expects this position order to match the tab
 * titles Hockey & Kabaddi, Cricket, Football and NBA.
 */
package com.example.dream11teams4win.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.dream11teams4win.Fragment.CricketFragment;
import com.example.dream11teams4win.Fragment.FootballFragment;
import com.example.dream11teams4win.Fragment.KabaddiFragment;
import com.example.dream11teams4win.Fragment.NBAFragment;

/**
 * A state adapter, so that a new adapter on the same pager does not find the other pages again by tag.
 */
public class tabAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    protected Context mContext;
    protected boolean networkAvailable;

    public tabAdapter(FragmentManager fm, int tabCount, Context mContext, boolean networkAvailable) {
        super(fm);
        this.tabCount = tabCount;
        this.mContext = mContext;
        this.networkAvailable = networkAvailable;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 3 map to a page; getCount reports tabCount, and any other position
        // returns null.
        switch (position) {
            case 0:
                return new KabaddiFragment(mContext, networkAvailable);
            case 1:
                return new CricketFragment(mContext, networkAvailable);
            case 2:
                return new FootballFragment(mContext, networkAvailable);
            case 3:
                return new NBAFragment(mContext, networkAvailable);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
