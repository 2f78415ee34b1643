/*
 * Base adapter that supplies pages to a ViewPager and tells it and other observers when the data
 * changes. Subclasses give the count, create items and match views to items. The ViewGroup
 * variants of startUpdate, destroyItem and finishUpdate forward to empty deprecated View variants,
 * so a subclass overrides one form of each.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapter {

    public final DataSetObservable observers = new DataSetObservable();
    /**
     * The pager's own observer, set and read under this adapter's lock, kept apart from the
     * observers list.
     */
    public DataSetObserver observer;

    public abstract void destroyItemAbstract(ViewGroup container, int position, Object object);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    @Deprecated
    public void startUpdateDeprecated(View container) {
    }

    public void startUpdate(ViewGroup container) {
        startUpdateDeprecated(container);
    }

    // -1 means the item's position is unchanged
    public int getItemPosition(Object object) {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * A fraction of the pager's width: 1 makes each page fill it.
     */
    public float getPageWidth(int position) {
        return 1.f;
    }

    /**
     * The pager's observer is told first, then every registered observer.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observers.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves no state, and restoreState ignores what it receives.
     */
    public Parcelable saveState() {
        return null;
    }

    @Deprecated
    public void destroyItemDeprecated(int position, View container, Object object) {
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItemDeprecated(position, container, object);
    }

    /**
     * The lock keeps the assignment ordered with the read in notifyDataSetChanged.
     */
    public final void setViewPagerObserver(ViewPager.PagerObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    @Deprecated
    public void finishUpdateDeprecated(View container) {
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdateDeprecated(container);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
