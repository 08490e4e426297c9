/*
 * Binds a calendar dialog layout under a LinearLayout root: a MultiDateCalendarView, confirm and
 * cancel Buttons, and a plain View with id buttonOverlay. Callers either get a fresh tree from
 * inflate or wrap an existing one with bind. Both routes require all four ids to be present
 * beneath the root. The binding only holds references, so listeners and state live in whatever
 * code uses the fields.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;
import com.cylelor.character.ui.MultiDateCalendarView;

/**
 * A view binding for layout resource R.layout.dialog_calendar
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View buttonOverlay;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MultiDateCalendarView dialogCalendarView;

  private DialogCalendarBinding(@NonNull LinearLayout rootView, @NonNull View buttonOverlay,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull MultiDateCalendarView dialogCalendarView) {
    this.rootView = rootView;
    this.buttonOverlay = buttonOverlay;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogCalendarView = dialogCalendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    // Called after inflation, so the parent receives the whole tree; a null parent with
    // attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is buttonOverlay, cancelButton, confirmButton, dialogCalendarView; for a
      // layout lacking both buttons, the exception names cancelButton.
      id = R.id.buttonOverlay;
      View buttonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverlay == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialogCalendarView;
      MultiDateCalendarView dialogCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCalendarView == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root other than LinearLayout throws
      // ClassCastException.
      return new DialogCalendarBinding((LinearLayout) rootView, buttonOverlay, cancelButton,
          confirmButton, dialogCalendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
