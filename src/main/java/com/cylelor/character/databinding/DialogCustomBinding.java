/*
 * Binds a dialog layout whose LinearLayout root contains a HorizontalScrollView and a LinearLayout
 * with id horizontal_container_character_dlg. bind finds both by id and returns a binding only
 * when both exist. Otherwise it throws NullPointerException with the missing resource name. Code
 * using the binding reads the two public fields directly.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

/**
 * A view binding for layout resource R.layout.dialog_custom
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by its own id rather than through the scroll view, so it is found wherever it sits
   * beneath the root.
   */
  @NonNull
  public final LinearLayout horizontalContainerCharacterDlg;

  @NonNull
  public final HorizontalScrollView horizontalScrollCharacterDlg;

  private DialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horizontalContainerCharacterDlg,
      @NonNull HorizontalScrollView horizontalScrollCharacterDlg) {
    this.rootView = rootView;
    this.horizontalContainerCharacterDlg = horizontalContainerCharacterDlg;
    this.horizontalScrollCharacterDlg = horizontalScrollCharacterDlg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater does not turn the root's layout_ attributes from XML into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is resolved first, so if both ids are absent the message names
      // horizontal_container_character_dlg.
      id = R.id.horizontal_container_character_dlg;
      LinearLayout horizontalContainerCharacterDlg = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainerCharacterDlg == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_character_dlg;
      HorizontalScrollView horizontalScrollCharacterDlg = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollCharacterDlg == null) {
        break missingId;
      }

      return new DialogCustomBinding((LinearLayout) rootView, horizontalContainerCharacterDlg,
          horizontalScrollCharacterDlg);
    }
    // getResourceName returns the package-qualified name, for example one ending in
    // id/horizontal_scroll_character_dlg when only the scroll view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
