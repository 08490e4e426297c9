/*
 * Binds a result dialog layout under a LinearLayout root: a close Button, a LinearLayout
 * container, a TextView and an ImageView. inflate builds the views and optionally adds them to a
 * parent. bind then resolves the four ids in order and wraps them, so a binding is never returned
 * partly filled. A missing child ends the call with a NullPointerException that names the id,
 * before any binding exists.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

/**
 * A view binding for layout resource R.layout.dialog_user_exam
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class DialogUserExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the reference; click handling is attached by whoever uses the binding.
   */
  @NonNull
  public final Button currentCharacterClose;

  @NonNull
  public final LinearLayout horizontalContainerscoreDlg111;

  @NonNull
  public final TextView scoreResultContent111;

  @NonNull
  public final ImageView scoreResultImage11;

  private DialogUserExamBinding(@NonNull LinearLayout rootView,
      @NonNull Button currentCharacterClose,
      @NonNull LinearLayout horizontalContainerscoreDlg111,
      @NonNull TextView scoreResultContent111, @NonNull ImageView scoreResultImage11) {
    this.rootView = rootView;
    this.currentCharacterClose = currentCharacterClose;
    this.horizontalContainerscoreDlg111 = horizontalContainerscoreDlg111;
    this.scoreResultContent111 = scoreResultContent111;
    this.scoreResultImage11 = scoreResultImage11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view stays detached and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_exam, parent, false);
    // Requires a non-null parent; inflation did not attach, so this is the only place the view
    // joins parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // current_character_close is checked first; if it and the container are both missing, only
      // current_character_close is reported.
      id = R.id.current_character_close;
      Button currentCharacterClose = ViewBindings.findChildViewById(rootView, id);
      if (currentCharacterClose == null) {
        break missingId;
      }

      id = R.id.horizontal_containerscore_dlg111;
      LinearLayout horizontalContainerscoreDlg111 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainerscoreDlg111 == null) {
        break missingId;
      }

      id = R.id.scoreResultContent111;
      TextView scoreResultContent111 = ViewBindings.findChildViewById(rootView, id);
      if (scoreResultContent111 == null) {
        break missingId;
      }

      id = R.id.scoreResultImage11;
      ImageView scoreResultImage11 = ViewBindings.findChildViewById(rootView, id);
      if (scoreResultImage11 == null) {
        break missingId;
      }

      // All four lookups succeeded when control reaches here, and the root cast needs a
      // LinearLayout.
      return new DialogUserExamBinding((LinearLayout) rootView, currentCharacterClose,
          horizontalContainerscoreDlg111, scoreResultContent111, scoreResultImage11);
    }
    // Runs only after a break, with id equal to the failed lookup's id, for example
    // R.id.scoreResultImage11 when only the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
