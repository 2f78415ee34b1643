// View binding of res/layout/activity_music_setting.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.music_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import calvavan.legsworkout.buttandleg.R;

public final class ActivityMusicSettingBinding implements ViewBinding {
  /**
   * The root that bind() was given, cast to ConstraintLayout; getRoot() returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewClose;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final SeekBar seekbarVolume;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so one call shows or
   * hides them together.
   */
  @NonNull
  public final Group groupVolume;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewOtherMusic;

  @NonNull
  public final TextView tvCloseBtn;

  /**
   * Private, so an instance only comes from bind(), after every one of the nine views has been
   * found.
   */
  private ActivityMusicSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View viewClose, @NonNull LinearLayout lyContent, @NonNull ImageView ivClose, @NonNull SwitchCompat switchEnable, @NonNull SeekBar seekbarVolume, @NonNull Group groupVolume, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewOtherMusic, @NonNull TextView tvCloseBtn) {
    this.rootView = rootView;
    this.viewClose = viewClose;
    this.lyContent = lyContent;
    this.ivClose = ivClose;
    this.switchEnable = switchEnable;
    this.seekbarVolume = seekbarVolume;
    this.groupVolume = groupVolume;
    this.recyclerView = recyclerView;
    this.recyclerViewOtherMusic = recyclerViewOtherMusic;
    this.tvCloseBtn = tvCloseBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given. The parent then only supplies
    // layout params, the root added below is the same view that bind() checks, and attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_music_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicSettingBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Each lookup stores its id before searching, so a break out of the block leaves id holding
    // the first missing view. The ids are checked in alphabetical order, so that is the one
    // reported.
    missingId: {
      id = R.id.groupVolume;
      Group groupVolume = rootView.findViewById(id);
      if (groupVolume == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewOtherMusic;
      RecyclerView recyclerViewOtherMusic = rootView.findViewById(id);
      if (recyclerViewOtherMusic == null) {
        break missingId;
      }

      id = R.id.seekbarVolume;
      SeekBar seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.switchEnable;
      SwitchCompat switchEnable = rootView.findViewById(id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tvCloseBtn;
      TextView tvCloseBtn = rootView.findViewById(id);
      if (tvCloseBtn == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View viewClose = rootView.findViewById(id);
      if (viewClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other view class fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new ActivityMusicSettingBinding((ConstraintLayout) rootView, viewClose, lyContent, ivClose, switchEnable, seekbarVolume, groupVolume, recyclerView, recyclerViewOtherMusic, tvCloseBtn);
    }
    // getResourceName gives the full "package:id/name" form of the id, which makes the failing
    // view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
