/*
 * Snaps a RecyclerView to whole pages of rowCount times columnCount items. findSnapView picks the
 * child whose decorated start is nearest the start edge. calculateDistanceToFinalSnap returns the
 * offset that brings that child to the edge, and the snap scroller reuses it once its target is
 * laid out. On a fling, findTargetSnapPosition moves from the page of the start-most child.
 * Orientation helpers are cached and rebuilt when the layout manager changes.
 */
package com.zaldadex.music_lib.utils;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class GridPagerSnapHelper extends SnapHelper {

  @Nullable
  public OrientationHelper verticalHelper;
  @Nullable
  public OrientationHelper horizontalHelper;
  public int rowCount = 1;
  public int columnCount = 1;

  /**
   * Both counts must be positive, since their product divides positions in findTargetSnapPosition.
   */
  public GridPagerSnapHelper(int columnCount, int rowCount) {
    this.columnCount = columnCount;
    this.rowCount = rowCount;
  }

  public final int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager,
      @NonNull View targetView, OrientationHelper helper) {
    // Example: decorated start 120 with 16px start padding and clipToPadding on gives 104; with
    // clipToPadding off the distance is measured from 0.
    return helper.getDecoratedStart(targetView) - (
        layoutManager.getClipToPadding() ? helper.getStartAfterPadding()
            : 0);
  }

  public RecyclerView recyclerView;

  @Override
  public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
    super.attachToRecyclerView(recyclerView);
    // Kept because the snap scroller reads its context and current layout manager, so the helper
    // must be attached before a fling.
    this.recyclerView = recyclerView;
  }

  @Nullable
  public final View findNearestView(RecyclerView.LayoutManager layoutManager,
      OrientationHelper helper) {
    int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      return null;
    }
    View nearestView = null;

    // The reference point is the start edge after padding, not the middle of the list.
    int center;
    if (layoutManager.getClipToPadding()) {
      center = helper.getStartAfterPadding();
    } else {
      center = 0;
    }
    int absClosest = Integer.MAX_VALUE;
    for (int i = 0; i < childCount; i++) {
      View child = layoutManager.getChildAt(i);

      int childCenter = helper.getDecoratedStart(child);
      int absDistance = Math.abs(childCenter - center);

      // Strict comparison keeps the earlier child when two are equally near.
      if (absDistance < absClosest) {
        absClosest = absDistance;
        nearestView = child;
      }
    }
    return nearestView;
  }

  @Nullable
  @Override
  public int[] calculateDistanceToFinalSnap(
      @NonNull RecyclerView.LayoutManager layoutManager,
      @NonNull View targetView) {

    int[] out = new int[2];

    // Each axis gets a distance only if the layout scrolls that way; the other stays 0.
    if (layoutManager.canScrollHorizontally()) {
      out[0] = distanceToStart(layoutManager, targetView,
          getHorizontalHelper(layoutManager));
    } else {
      out[0] = 0;
    }

    if (layoutManager.canScrollVertically()) {
      out[1] = distanceToStart(layoutManager, targetView,
          getVerticalHelper(layoutManager));
    } else {
      out[1] = 0;
    }
    return out;
  }

  @Nullable
  @Override
  public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
    // Without a scroll vector provider no scroller is made, and SnapHelper then does not snap on
    // the fling.
    if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
      return null;
    }
    return new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
            targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        // Duration comes from the larger of the two axis distances; a zero time leaves the action
        // unchanged.
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
          action.update(dx, dy, time, mDecelerateInterpolator);
        }
      }

      @Override
      protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this is about 0.21 ms per pixel.
        return 100f / displayMetrics.densityDpi;
      }

      @Override
      protected int calculateTimeForScrolling(int dx) {
        // Caps every scroll segment at 100 ms, however far it goes.
        return Math.min(100, super.calculateTimeForScrolling(dx));
      }
    };
  }

  @Nullable
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    // Vertical is checked first, so a layout that scrolls both ways snaps on its vertical axis.
    if (layoutManager.canScrollVertically()) {
      return findNearestView(layoutManager, getVerticalHelper(layoutManager));
    } else if (layoutManager.canScrollHorizontally()) {
      return findNearestView(layoutManager, getHorizontalHelper(layoutManager));
    }
    return null;
  }

  @Nullable
  public final View findStartView(RecyclerView.LayoutManager layoutManager,
      OrientationHelper helper) {
    int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      return null;
    }

    View closestView = null;
    int startest = Integer.MAX_VALUE;

    for (int i = 0; i < childCount; i++) {
      final View child = layoutManager.getChildAt(i);
      int childStart = helper.getDecoratedStart(child);

      //if child is more to start than previous closest, set it as closest
      if (childStart < startest) {
        startest = childStart;
        closestView = child;
      }
    }
    return closestView;
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
      int velocityY) {
    int itemCount = layoutManager.getItemCount();
    if (itemCount == 0) {
      return RecyclerView.NO_POSITION;
    }

    final View currentView;

    if (layoutManager.canScrollVertically()) {
      OrientationHelper helper = getVerticalHelper(layoutManager);
      currentView = findStartView(layoutManager, helper);
    } else if (layoutManager.canScrollHorizontally()) {
      OrientationHelper helper = getHorizontalHelper(layoutManager);
      currentView = findStartView(layoutManager, helper);
    } else {
      currentView = null;
    }

    if (currentView == null) {
      return RecyclerView.NO_POSITION;
    }

    int currentPosition = layoutManager.getPosition(currentView);
    if (currentPosition == RecyclerView.NO_POSITION) {
      return RecyclerView.NO_POSITION;
    }

    // Example with 2 rows and 3 columns: page size 6, so a start child at position 14 is on page
    // 2. A forward fling returns 18, and a zero or backward fling returns 12, the start of the
    // same page.
    int pageCount = currentPosition / (rowCount * columnCount);
    // Direction uses horizontal velocity whenever horizontal scrolling is possible, else vertical
    // velocity.
    boolean forwardDirection = layoutManager.canScrollHorizontally() ? velocityX > 0
        : velocityY > 0;

    boolean reverseLayout = false;
    if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
      PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
          .computeScrollVectorForPosition(itemCount - 1);
      if (vectorForEnd != null) {
        // A negative vector toward the last item means the layout is reversed, so a forward fling
        // moves to the previous page instead.
        reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
      }
    }

    if (reverseLayout) {
      if (forwardDirection) {
        pageCount--;
      }
    } else {
      if (forwardDirection) {
        //当前行数加1
        pageCount++;
      }
    }
    // Returns the first position of the chosen page.
    return (pageCount) * (rowCount * columnCount);
  }

  @NonNull
  public final OrientationHelper getHorizontalHelper(
      @NonNull RecyclerView.LayoutManager layoutManager) {
    // Rebuilt whenever the cached helper belongs to a different layout manager.
    if (horizontalHelper == null
        || horizontalHelper.getLayoutManager() != layoutManager) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
    }
    return horizontalHelper;
  }

  @NonNull
  public final OrientationHelper getVerticalHelper(
      @NonNull RecyclerView.LayoutManager layoutManager) {
    if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
    }
    return verticalHelper;
  }
}
