/*
 * Binds a month calendar layout under a LinearLayout root: previous and next Buttons, a TextView
 * named for the month and year, and a RecyclerView. inflate builds the view tree and optionally
 * attaches it. bind then resolves the four children in the order btnNext, btnPrevious,
 * calendarRecyclerView, tvMonthYear. A returned binding has every field set; a missing id ends in
 * a NullPointerException that names it, and no binding is created.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

/**
 * A view binding for layout resource R.layout.custom_calendar_view
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class CustomCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrevious;

  @NonNull
  public final RecyclerView calendarRecyclerView;

  @NonNull
  public final TextView tvMonthYear;

  private CustomCalendarViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnPrevious, @NonNull RecyclerView calendarRecyclerView,
      @NonNull TextView tvMonthYear) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.calendarRecyclerView = calendarRecyclerView;
    this.tvMonthYear = tvMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent; use the other overload
    // when the view will live inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_calendar_view, parent, false);
    if (attachToParent) {
      // parent.addView requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a chain of nested ifs: every failed lookup jumps straight to
    // the error code below with id already set.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      Button btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.calendarRecyclerView;
      RecyclerView calendarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvMonthYear;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      return new CustomCalendarViewBinding((LinearLayout) rootView, btnNext, btnPrevious,
          calendarRecyclerView, tvMonthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
