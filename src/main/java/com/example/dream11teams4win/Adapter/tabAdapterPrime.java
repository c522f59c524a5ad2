/*
 * Serves the same four-tab order as tabAdapter but builds the fragments from the PrimeFragment
 * package, reusing the parent's protected count, context and network flag. MainActivityTest
 * expects the first prime page to load the Kabaddi URL without the /free/ suffix.
 */
package com.example.dream11teams4win.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.dream11teams4win.PrimeFragment.CricketFragment;
import com.example.dream11teams4win.PrimeFragment.FootballFragment;
import com.example.dream11teams4win.PrimeFragment.KabaddiFragment;
import com.example.dream11teams4win.PrimeFragment.NBAFragment;

public class tabAdapterPrime extends tabAdapter {

    public tabAdapterPrime(FragmentManager fm, int tabCount, Context mContext, boolean networkAvailable) {
        super(fm, tabCount, mContext, networkAvailable);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is inherited, so positions beyond 3 also return null here.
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
}
