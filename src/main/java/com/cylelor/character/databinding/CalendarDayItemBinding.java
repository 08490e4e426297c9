/*
 * Binds a single day cell: a FrameLayout root with two TextViews found by id in bind. The root is
 * exposed twice, through getRoot() and through dayContainer, and both refer to the same object.
 * Both inflate paths pass through bind, which throws NullPointerException naming the first missing
 * id.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

/**
 * A view binding for layout resource R.layout.calendar_day_item
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class CalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dayContainer;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView markView;

  private CalendarDayItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dayContainer, @NonNull TextView dayText, @NonNull TextView markView) {
    this.rootView = rootView;
    this.dayContainer = dayContainer;
    this.dayText = dayText;
    this.markView = markView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets a container supply layout params while the
    // caller decides when to add the view; pass attachToParent true only with a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as dayContainer, so no lookup or id assignment happens for it. A
      // root that is not a FrameLayout fails here with ClassCastException rather than with the
      // missing-view exception.
      FrameLayout dayContainer = (FrameLayout) rootView;

      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.markView;
      TextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      return new CalendarDayItemBinding((FrameLayout) rootView, dayContainer, dayText, markView);
    }
    // id is always set by this point, because only the dayText and markView lookups can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
