/*
 * Binds one center-menu item layout: the inflate methods build the RelativeLayout tree and pass
 * its root to bind, which finds each of six children by id and returns a binding with all of them,
 * or throws naming the first missing id. Fields are set only by the private constructor after
 * every lookup succeeded.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

public final class LayoutCenterItemviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowWz;

  @NonNull
  public final TextView bandCode;

  @NonNull
  public final ImageView mIcon;

  @NonNull
  public final TextView mTitle;

  /**
   * A nested RelativeLayout inside the root; bind requires a view with this id to exist, and the
   * field's declared type expects a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout menu1;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private LayoutCenterItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowWz, @NonNull TextView bandCode, @NonNull ImageView mIcon,
      @NonNull TextView mTitle, @NonNull RelativeLayout menu1, @NonNull View viewLine) {
    this.rootView = rootView;
    this.arrowWz = arrowWz;
    this.bandCode = bandCode;
    this.mIcon = mIcon;
    this.mTitle = mTitle;
    this.menu1 = menu1;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root; attaching
    // happens next, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_center_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterItemviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // The id is stored before each lookup, so if arrow_wz and band_code are found but m_icon is
    // not, the throw below names m_icon.
    missingId: {
      id = R.id.arrow_wz;
      ImageView arrowWz = ViewBindings.findChildViewById(rootView, id);
      if (arrowWz == null) {
        break missingId;
      }

      id = R.id.band_code;
      TextView bandCode = ViewBindings.findChildViewById(rootView, id);
      if (bandCode == null) {
        break missingId;
      }

      id = R.id.m_icon;
      ImageView mIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIcon == null) {
        break missingId;
      }

      id = R.id.m_title;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.menu_1;
      RelativeLayout menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutCenterItemviewBinding((RelativeLayout) rootView, arrowWz, bandCode, mIcon,
          mTitle, menu1, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
