/*
 * Inflates or wraps the order screen's layout and keeps typed references to its views: two
 * RecyclerViews, four LinearLayouts, a CommonTabLayout and a TextView under a RelativeLayout root.
 * Both inflate overloads end in bind. bind looks up every child by id and throws if any is absent,
 * so a returned binding has all eight fields set. The object keeps no state beyond these
 * references, and callers read the public fields or take the whole tree from getRoot().
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * A view binding for layout resource R.layout.activity_order
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class ActivityOrderBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to RelativeLayout, so a layout with any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView areaListExam;

  @NonNull
  public final RecyclerView areaListVip;

  @NonNull
  public final LinearLayout emptyViewExam;

  @NonNull
  public final LinearLayout emptyViewVip;

  @NonNull
  public final LinearLayout loginViewViporder;

  @NonNull
  public final LinearLayout registerViewExamorder;

  @NonNull
  public final CommonTabLayout tablayoutOrder;

  @NonNull
  public final TextView userorderBack;

  private ActivityOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView areaListExam, @NonNull RecyclerView areaListVip,
      @NonNull LinearLayout emptyViewExam, @NonNull LinearLayout emptyViewVip,
      @NonNull LinearLayout loginViewViporder, @NonNull LinearLayout registerViewExamorder,
      @NonNull CommonTabLayout tablayoutOrder, @NonNull TextView userorderBack) {
    this.rootView = rootView;
    this.areaListExam = areaListExam;
    this.areaListVip = areaListVip;
    this.emptyViewExam = emptyViewExam;
    this.emptyViewVip = emptyViewVip;
    this.loginViewViporder = loginViewViporder;
    this.registerViewExamorder = registerViewExamorder;
    this.tablayoutOrder = tablayoutOrder;
    this.userorderBack = userorderBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false here lets the inflater build the root's layout
    // params from parent without attaching it. Attaching is done by hand below, so bind gets the
    // same root either way.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first required
    // view that was not found; lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.area_list_exam;
      RecyclerView areaListExam = ViewBindings.findChildViewById(rootView, id);
      if (areaListExam == null) {
        break missingId;
      }

      id = R.id.area_list_vip;
      RecyclerView areaListVip = ViewBindings.findChildViewById(rootView, id);
      if (areaListVip == null) {
        break missingId;
      }

      id = R.id.empty_view_exam;
      LinearLayout emptyViewExam = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewExam == null) {
        break missingId;
      }

      id = R.id.empty_view_vip;
      LinearLayout emptyViewVip = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewVip == null) {
        break missingId;
      }

      id = R.id.login_view_viporder;
      LinearLayout loginViewViporder = ViewBindings.findChildViewById(rootView, id);
      if (loginViewViporder == null) {
        break missingId;
      }

      id = R.id.register_view_examorder;
      LinearLayout registerViewExamorder = ViewBindings.findChildViewById(rootView, id);
      if (registerViewExamorder == null) {
        break missingId;
      }

      id = R.id.tablayout_order;
      CommonTabLayout tablayoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutOrder == null) {
        break missingId;
      }

      id = R.id.userorder_back;
      TextView userorderBack = ViewBindings.findChildViewById(rootView, id);
      if (userorderBack == null) {
        break missingId;
      }

      return new ActivityOrderBinding((RelativeLayout) rootView, areaListExam, areaListVip,
          emptyViewExam, emptyViewVip, loginViewViporder, registerViewExamorder, tablayoutOrder,
          userorderBack);
    }
    // For example, if area_list_exam is found but area_list_vip is not, id is R.id.area_list_vip
    // here and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
