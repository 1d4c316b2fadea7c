/*
 * Advances an InfiniteViewPager one page at a time on a repeating timer and pauses while the user
 * touches it. A java.util.Timer task runs on the timer's own thread and only posts an empty
 * message. The Handler then calls nextPage on the thread whose looper it was bound to when this
 * object was created, so the pager is changed on that thread. setViewPager must come before
 * startPageSwitcher, and setDuration only affects timers started after it.
 */
package com.daltevel.mmcarsdb.util;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.daltevel.mmcarsdb.custom.views.InfiniteViewPager;
import com.daltevel.mmcarsdb.custom.views.ViewPagerEx;

import java.util.Timer;
import java.util.TimerTask;

public class SlideSwitcher {

    private Timer mTimer;
    /**
     * Delay before the first switch and between later switches, in milliseconds. The default is
     * six seconds.
     */
    private int mDuration = 6 * 1000;
    private InfiniteViewPager mViewPager;
    private PageSwitcherTask mPageSwitcherTask;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            nextPage();
        }
    };

    class PageSwitcherTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void setupListener() {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent containers from intercepting the gesture, so horizontal drags stay
                // with the pager.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        restartPageSwitcher();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        stopPageSwitcher();
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles the drag
                // itself.
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    public void nextPage() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
    }

    public void restartPageSwitcher() {
        stopPageSwitcher();
        startPageSwitcher();
    }

    public void setDuration(int second) {
        // Converts seconds to milliseconds, so 4 becomes 4000.
        mDuration = second * 1000;
    }

    public void setViewPager(InfiniteViewPager viewPager) {
        mViewPager = viewPager;
        setupListener();
    }

    public void startPageSwitcher() {
        // A cancelled Timer cannot schedule again, so each start creates a fresh Timer and task.
        // Start does not cancel a timer that is already running, which is why restartPageSwitcher
        // stops first.
        mTimer = new Timer();
        mPageSwitcherTask = new PageSwitcherTask();
        mTimer.schedule(mPageSwitcherTask, mDuration, mDuration);
    }

    public void stopPageSwitcher() {
        if (mPageSwitcherTask != null) {
            mPageSwitcherTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPageSwitcherTask = null;
        mTimer = null;
    }
}
