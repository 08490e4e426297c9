/*
 * Binds the activity_exam layout to typed fields. Its ConstraintLayout root holds a DrawingView, a
 * GifImageView, a ProgressBar, three TextViews, a FrameLayout, a LinearLayout and a plain spacer
 * View. The inflate overloads inflate the layout detached, optionally add it to a parent, and pass
 * the root to bind. bind resolves nine ids in a fixed order and stops at the first absent one with
 * an exception that names it. The custom DrawingView and GifImageView classes are looked up
 * exactly like framework widgets.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;
import com.cylelor.drawingboard.DrawingView;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCharacterExam;

  @NonNull
  public final TextView btnCompleteExam;

  /**
   * Typed as DrawingView, so the layout must declare that class or a subclass under
   * drawing_view_exam, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final DrawingView drawingViewExam;

  @NonNull
  public final FrameLayout examButtonLayout;

  @NonNull
  public final GifImageView gifViewExam;

  @NonNull
  public final LinearLayout homeDrawButtonLayoutExam;

  @NonNull
  public final ProgressBar progressBarExam;

  @NonNull
  public final TextView textHome;

  /**
   * Typed as plain View, so any widget under view_space_exam satisfies the lookup and only its
   * absence fails bind.
   */
  @NonNull
  public final View viewSpaceExam;

  /**
   * Private, so the nine references can only come from a bind call that has already found each of
   * them.
   */
  private ActivityExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCharacterExam, @NonNull TextView btnCompleteExam,
      @NonNull DrawingView drawingViewExam, @NonNull FrameLayout examButtonLayout,
      @NonNull GifImageView gifViewExam, @NonNull LinearLayout homeDrawButtonLayoutExam,
      @NonNull ProgressBar progressBarExam, @NonNull TextView textHome,
      @NonNull View viewSpaceExam) {
    this.rootView = rootView;
    this.btnCharacterExam = btnCharacterExam;
    this.btnCompleteExam = btnCompleteExam;
    this.drawingViewExam = drawingViewExam;
    this.examButtonLayout = examButtonLayout;
    this.gifViewExam = gifViewExam;
    this.homeDrawButtonLayoutExam = homeDrawButtonLayoutExam;
    this.progressBarExam = progressBarExam;
    this.textHome = textHome;
    this.viewSpaceExam = viewSpaceExam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching waits for the
    // attachToParent check so that root stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_character_exam;
      TextView btnCharacterExam = ViewBindings.findChildViewById(rootView, id);
      if (btnCharacterExam == null) {
        break missingId;
      }

      id = R.id.btn_complete_exam;
      TextView btnCompleteExam = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteExam == null) {
        break missingId;
      }

      id = R.id.drawing_view_exam;
      DrawingView drawingViewExam = ViewBindings.findChildViewById(rootView, id);
      if (drawingViewExam == null) {
        break missingId;
      }

      id = R.id.exam_button_layout;
      FrameLayout examButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (examButtonLayout == null) {
        break missingId;
      }

      // Ids keep their layout spelling, mixed case included, such as gifView_exam and
      // progressBar_exam. Renaming one in the layout changes the R field this code refers to.
      id = R.id.gifView_exam;
      GifImageView gifViewExam = ViewBindings.findChildViewById(rootView, id);
      if (gifViewExam == null) {
        break missingId;
      }

      id = R.id.home_draw_button_layout_exam;
      LinearLayout homeDrawButtonLayoutExam = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawButtonLayoutExam == null) {
        break missingId;
      }

      id = R.id.progressBar_exam;
      ProgressBar progressBarExam = ViewBindings.findChildViewById(rootView, id);
      if (progressBarExam == null) {
        break missingId;
      }

      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.view_space_exam;
      // Any View subclass passes this assignment, so this lookup can fail only by absence, not by
      // type.
      View viewSpaceExam = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceExam == null) {
        break missingId;
      }

      // All nine references are non-null at this point. The ConstraintLayout cast on the root is
      // the last check that can fail.
      return new ActivityExamBinding((ConstraintLayout) rootView, btnCharacterExam, btnCompleteExam,
          drawingViewExam, examButtonLayout, gifViewExam, homeDrawButtonLayoutExam, progressBarExam,
          textHome, viewSpaceExam);
    }
    // For example, "com.cylelor.character:id/drawing_view_exam" if the first two buttons exist
    // but the drawing view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
