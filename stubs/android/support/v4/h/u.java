package android.support.v4.h;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stands in for android.support.v4.view.ViewPager (support-core-ui 28.0.0) under its shrunk name.
 */
public class u extends ViewPager {

    public u(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addOnPageChangeListener(listener) */
    public void a(e_2 listener) {
        addOnPageChangeListener(listener);
    }

    /** ViewPager.OnPageChangeListener; the shrinker dropped the pixel offset of onPageScrolled. */
    public interface e_2 extends ViewPager.OnPageChangeListener {

        /** onPageSelected */
        void a(int position);

        /** onPageScrolled */
        void a(int position, float positionOffset);

        /** onPageScrollStateChanged */
        void b(int state);

        @Override
        default void onPageSelected(int position) {
            a(position);
        }

        /**
         * The pixel offset is dropped here before a(position, positionOffset) is called, unlike
         * the support library's listener, whose implementers receive all three arguments.
         */
        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset);
        }

        @Override
        default void onPageScrollStateChanged(int state) {
            b(state);
        }
    }
}
