/*
 * Shows a three-page body-measurement guide that slides and fades in, marks the visible page with
 * three dots, and slides and fades out on back press or close taps. initView sets up the pager,
 * the dots and the click handlers, and picks the opening page from startStage. Page changes reach
 * updateStageDots through a page-change listener. The state field gates onBackPressed: a press in
 * state 0 starts the exit animation, and only once state equals stateFinished does a press pop the
 * back stack. Views are fetched through a per-id cache that onDestroyView empties.
 */
package calvavan.legsworkout.buttandleg.picker;

import app.core.body.picker.BodyGuidePresenter;
import app.core.body.picker.FadeInListener;
import app.core.body.picker.FadeOutEndListener;
import app.core.body.picker.FadeOutListener;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.adapter.BodyGuidePagerAdapter;

import common.ui.screen.FragmentSwitcher;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BodyGuideFragment extends BaseFragment {
    /**
     * Start stage for the no-argument constructor; the static block sets it to 0, which initView
     * maps to page 1.
     */
    public static final int DEFAULT_STAGE;

    @Override
    public int getLayout() {
        return R.layout.body_measure_guide;
    }

    public BodyGuideFragment() {
        this(DEFAULT_STAGE);
    }

    /**
     * state begins at 0 (shown), while 1 and 2 are the exiting and finished codes that
     * onBackPressed compares against.
     */
    public BodyGuideFragment(int startStage) {
        this.startStage = startStage;
        stateExiting = 1;
        stateFinished = 2;
        state = 0;
    }

    /**
     * Adds a new fragment into container viewId under the tag "javaClass" and puts it on the back
     * stack, so a later popBackStack removes it. commitAllowingStateLoss lets the add proceed even
     * after the host has saved its state.
     */
    public static final BodyGuideFragment addTo(FragmentManager fragmentManager, int viewId, int startStage) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        BodyGuideFragment fragment = new BodyGuideFragment(startStage);
        fragmentManager.beginTransaction().add(viewId, fragment, "javaClass").addToBackStack(null).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void initView() {
        if (isAdded()) {
            // Alpha rises from 0 to 127 over 300 ms, with each frame passed to FadeInListener;
            // onBackPressed runs the mirror ramp from 127 to 0.
            ValueAnimator alphaValueAnimator = ValueAnimator.ofInt(0, 127);
            Intrinsics.checkNotNullExpressionValue(alphaValueAnimator, "alphaValueAnimator");
            alphaValueAnimator.setDuration(300L);
            alphaValueAnimator.addUpdateListener(new FadeInListener(this));
            alphaValueAnimator.start();
            ConstraintLayout cy_root = (ConstraintLayout) _$_findCachedViewById(R.id.cy_root);
            Intrinsics.checkNotNullExpressionValue(cy_root, "cy_root");
            // Offsetting cy_root by the status-bar height and then animating translationY to 0
            // slides it into its laid-out position over 300 ms.
            cy_root.setY(FragmentSwitcher.getStatusBarHeight(getActivity()));
            ConstraintLayout cy_root2 = (ConstraintLayout) _$_findCachedViewById(R.id.cy_root);
            Intrinsics.checkNotNullExpressionValue(cy_root2, "cy_root");
            cy_root2.setVisibility(View.VISIBLE);
            ((ConstraintLayout) _$_findCachedViewById(R.id.cy_root)).animate().translationY(0.0f).setDuration(300).start();
        }
        ViewPager viewPager3 = (ViewPager) _$_findCachedViewById(R.id.viewPager3);
        Intrinsics.checkNotNullExpressionValue(viewPager3, "viewPager3");
        viewPager3.setAdapter(null);
        ViewPager viewPager32 = (ViewPager) _$_findCachedViewById(R.id.viewPager3);
        Intrinsics.checkNotNullExpressionValue(viewPager32, "viewPager3");
        // Keeps up to two pages on each side of the current one alive, so swiping between the
        // stages does not rebuild them.
        viewPager32.setOffscreenPageLimit(2);
        ViewPager viewPager33 = (ViewPager) _$_findCachedViewById(R.id.viewPager3);
        Intrinsics.checkNotNullExpressionValue(viewPager33, "viewPager3");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager33.setAdapter(new BodyGuidePagerAdapter(childFragmentManager));
        ((ViewPager) _$_findCachedViewById(R.id.viewPager3)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                BodyGuideFragment.this.updateStageDots(position);
            }
        });
        updateStageDots(0);
        ((ImageView) _$_findCachedViewById(R.id.ivStage1)).setOnClickListener(new StageClickListener(0, this));
        ((ImageView) _$_findCachedViewById(R.id.ivStage2)).setOnClickListener(new StageClickListener(1, this));
        ((ImageView) _$_findCachedViewById(R.id.ivStage3)).setOnClickListener(new StageClickListener(2, this));
        // Action 3 closes the guide through onBackPressed, and one instance serves the exit
        // button, the container background and the positive button.
        View.OnClickListener l = new StageClickListener(3, this);
        // Maps startStage to a page: 0 opens page 1, 1 opens page 0, and any other value opens
        // page 2. For example, the default stage 0 lands on the second page.
        int i = this.startStage;
        if (i != 0) {
            if (i != 1) {
                goToPage(2);
            } else {
                goToPage(0);
            }
        } else {
            goToPage(1);
        }
        ((ImageView) _$_findCachedViewById(R.id.btn_exit)).setOnClickListener(l);
        ((ConstraintLayout) _$_findCachedViewById(R.id.containerConLayout)).setOnClickListener(l);
        ((TextView) _$_findCachedViewById(R.id.btnPositive1)).setOnClickListener(l);
    }

    /**
     * Resets all three dots to unselected and then marks the one for position; a position outside
     * 0–2 leaves every dot unselected.
     */
    public final void updateStageDots(int position) {
        ((ImageView) _$_findCachedViewById(R.id.ivStage1)).setImageResource(R.drawable.dot_not_selected);
        ((ImageView) _$_findCachedViewById(R.id.ivStage2)).setImageResource(R.drawable.dot_not_selected);
        ((ImageView) _$_findCachedViewById(R.id.ivStage3)).setImageResource(R.drawable.dot_not_selected);
        if (position == 0) {
            ((ImageView) _$_findCachedViewById(R.id.ivStage1)).setImageResource(R.drawable.dot_selected);
        } else if (position == 1) {
            ((ImageView) _$_findCachedViewById(R.id.ivStage2)).setImageResource(R.drawable.dot_selected);
        } else if (position == 2) {
            ((ImageView) _$_findCachedViewById(R.id.ivStage3)).setImageResource(R.drawable.dot_selected);
        }
    }

    public final void goToPage(int position) {
        ViewPager viewPager3 = (ViewPager) _$_findCachedViewById(R.id.viewPager3);
        Intrinsics.checkNotNullExpressionValue(viewPager3, "viewPager3");
        viewPager3.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onBackPressed() {
        // A finished state pops the back stack and state 0 starts the exit, while state 1
        // (exiting) matches neither branch, so repeated presses do not restart the animation.
        int i = this.state;
        if (i == this.stateFinished) {
            FragmentManager manager = getFragmentManager();
            Intrinsics.checkNotNull(manager);
            Intrinsics.checkNotNullExpressionValue(manager, "fragmentManager!!");
            if (manager.getFragments().size() > 0) {
                FragmentManager fragmentManager = getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                fragmentManager.popBackStack();
            }
        } else if (i == 0) {
            if (isAdded()) {
                // Set before the animations start, so a second press during the 300 ms exit is
                // ignored.
                this.state = this.stateExiting;
                ValueAnimator alphaValueAnimator = ValueAnimator.ofInt(127, 0);
                Intrinsics.checkNotNullExpressionValue(alphaValueAnimator, "alphaValueAnimator");
                alphaValueAnimator.setDuration(300L);
                alphaValueAnimator.addUpdateListener(new FadeOutListener(this));
                // The slide back down by the status-bar height runs alongside the fade, and
                // FadeOutEndListener is attached to the end of that slide.
                alphaValueAnimator.start();
                ((ConstraintLayout) _$_findCachedViewById(R.id.cy_root)).animate().translationY(FragmentSwitcher.getStatusBarHeight(getActivity())).setDuration(300).setListener(new FadeOutEndListener(this)).start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is a public field that stays null unless assigned, so onClosed is reported
        // only when a presenter was attached.
        BodyGuidePresenter bodyGuidePresenter = this.presenter;
        if (bodyGuidePresenter != null) {
            bodyGuidePresenter.onClosed();
        }
    }

    /**
     * Maps view id to view for _$_findCachedViewById; it is created on the first lookup and
     * cleared in onDestroyView so views from a destroyed hierarchy are not returned.
     */
    public HashMap viewCache;
    public BodyGuidePresenter presenter;
    // 0 while shown; set to stateExiting once the close animation starts
    public int state;
    public int startStage;
    public final int stateExiting;
    public final int stateFinished;

    static {
        DEFAULT_STAGE = 0;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // With no view yet, or after the view is destroyed, the lookup returns null without
            // caching anything, so callers must run only while the view exists.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A null from findViewById is stored as well, but because get then returns null again,
            // the id is looked up afresh on the next call.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
