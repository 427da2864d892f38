/*
 * Stand-in for the auto-scrolling ViewPager library, which no registry serves here: a ViewPager that
 * moves to the next page (after the last, back to the first) every interval ms while started. Own
 * code, written from the app's calls.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll(int delayTimeInMills) {
        removeCallbacks(scroll);
        postDelayed(scroll, delayTimeInMills);
    }

    public void stopAutoScroll() {
        removeCallbacks(scroll);
    }
}
