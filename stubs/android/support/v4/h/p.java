package android.support.v4.h;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for android.support.v4.view.PagerAdapter (support-core-ui 28.0.0) under its shrunk
 * name; the shrinker dropped the position of destroyItem.
 */
public abstract class p extends PagerAdapter {

    /** getCount */
    public abstract int a();

    /** isViewFromObject */
    public abstract boolean a(View view, Object object);

    /** instantiateItem */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem */
    public abstract void a(ViewGroup container, Object object);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }
}
