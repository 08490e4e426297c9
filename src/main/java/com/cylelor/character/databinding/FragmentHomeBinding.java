/*
 * Gives typed access to the twenty-four required children of the fragment_home layout under a
 * ConstraintLayout root. These include a DrawingView from the drawingboard package, a GifImageView
 * from the droidsonroids gif library and a ProgressBar, beside TextView, ImageView and container
 * views. Both inflate overloads produce a tree and pass it to bind, which finds each child by id
 * and calls the private constructor only once all are present. A returned binding therefore has no
 * null field; a failed lookup ends in a NullPointerException naming the missing id.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Cast from the view given to bind only after all twenty-four lookups succeed, so a tree with a
   * different root class fails late, with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView, so a Button or any other TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnExam;

  @NonNull
  public final TextView btnGifController;

  @NonNull
  public final TextView character1View;

  @NonNull
  public final TextView character2View;

  @NonNull
  public final TextView character3View;

  @NonNull
  public final TextView character4View;

  @NonNull
  public final TextView character5View;

  @NonNull
  public final TextView character6View;

  @NonNull
  public final TextView characterDescRemark;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final GifImageView gifView;

  @NonNull
  public final LinearLayout homeDrawButtonLayout;

  @NonNull
  public final LinearLayout horizontalContainerCharacter;

  @NonNull
  public final FrameLayout paintButtonLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final ImageView userSignImageview;

  @NonNull
  public final ImageView userSignVipview;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewSpace;

  @NonNull
  public final View viewSpace1;

  @NonNull
  public final ImageView weekImageview;

  /**
   * Private: the arguments arrive in the order bind looks them up, and each has already been
   * checked against null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnComplete,
      @NonNull TextView btnExam, @NonNull TextView btnGifController,
      @NonNull TextView character1View, @NonNull TextView character2View,
      @NonNull TextView character3View, @NonNull TextView character4View,
      @NonNull TextView character5View, @NonNull TextView character6View,
      @NonNull TextView characterDescRemark, @NonNull FrameLayout container, @NonNull ImageView cover,
      @NonNull DrawingView drawingView, @NonNull GifImageView gifView,
      @NonNull LinearLayout homeDrawButtonLayout,
      @NonNull LinearLayout horizontalContainerCharacter,
      @NonNull FrameLayout paintButtonLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textHome, @NonNull ImageView userSignImageview,
      @NonNull ImageView userSignVipview, @NonNull View viewSpace, @NonNull View viewSpace1,
      @NonNull ImageView weekImageview) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnExam = btnExam;
    this.btnGifController = btnGifController;
    this.character1View = character1View;
    this.character2View = character2View;
    this.character3View = character3View;
    this.character4View = character4View;
    this.character5View = character5View;
    this.character6View = character6View;
    this.characterDescRemark = characterDescRemark;
    this.container = container;
    this.cover = cover;
    this.drawingView = drawingView;
    this.gifView = gifView;
    this.homeDrawButtonLayout = homeDrawButtonLayout;
    this.horizontalContainerCharacter = horizontalContainerCharacter;
    this.paintButtonLayout = paintButtonLayout;
    this.progressBar = progressBar;
    this.textHome = textHome;
    this.userSignImageview = userSignImageview;
    this.userSignVipview = userSignVipview;
    this.viewSpace = viewSpace;
    this.viewSpace1 = viewSpace1;
    this.weekImageview = weekImageview;
  }

  /**
   * Narrows ViewBinding's return type to ConstraintLayout; the same instance is returned each
   * time.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false so the inflater returns the layout root, not the parent, and bind can
   * search it; the parent is still passed so the root gets layout params. attachToParent true
   * requires a non-null parent, or addView throws.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere; nothing is inflated here, and each call builds a new
   * binding over the same views.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // With twenty-four lookups, a tree missing both btn_exam and week_imageview stops at lookup
    // two and reports btn_exam; week_imageview, lookup twenty-four, is never tried.
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_exam;
      TextView btnExam = ViewBindings.findChildViewById(rootView, id);
      if (btnExam == null) {
        break missingId;
      }

      id = R.id.btn_gif_controller;
      TextView btnGifController = ViewBindings.findChildViewById(rootView, id);
      if (btnGifController == null) {
        break missingId;
      }

      id = R.id.character_1_view;
      TextView character1View = ViewBindings.findChildViewById(rootView, id);
      if (character1View == null) {
        break missingId;
      }

      id = R.id.character_2_view;
      TextView character2View = ViewBindings.findChildViewById(rootView, id);
      if (character2View == null) {
        break missingId;
      }

      id = R.id.character_3_view;
      TextView character3View = ViewBindings.findChildViewById(rootView, id);
      if (character3View == null) {
        break missingId;
      }

      id = R.id.character_4_view;
      TextView character4View = ViewBindings.findChildViewById(rootView, id);
      if (character4View == null) {
        break missingId;
      }

      id = R.id.character_5_view;
      TextView character5View = ViewBindings.findChildViewById(rootView, id);
      if (character5View == null) {
        break missingId;
      }

      id = R.id.character_6_view;
      TextView character6View = ViewBindings.findChildViewById(rootView, id);
      if (character6View == null) {
        break missingId;
      }

      // character_desc_remark is also looked up by the score dialog binding; since the search is
      // confined to rootView's tree, each binding finds the view in its own layout.
      id = R.id.character_desc_remark;
      TextView characterDescRemark = ViewBindings.findChildViewById(rootView, id);
      if (characterDescRemark == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      // The result is cast to DrawingView at this assignment, so a child with this id of an
      // unrelated class throws ClassCastException instead of breaking out.
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.gifView;
      GifImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.home_draw_button_layout;
      LinearLayout homeDrawButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawButtonLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_container_character;
      LinearLayout horizontalContainerCharacter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainerCharacter == null) {
        break missingId;
      }

      id = R.id.paint_button_layout;
      FrameLayout paintButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (paintButtonLayout == null) {
        break missingId;
      }

      // This id, progressBar, differs from the progress_bar id used by the loading mask binding,
      // so the two layouts' bars cannot be found under one id.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.user_sign_imageview;
      ImageView userSignImageview = ViewBindings.findChildViewById(rootView, id);
      if (userSignImageview == null) {
        break missingId;
      }

      id = R.id.user_sign_vipview;
      ImageView userSignVipview = ViewBindings.findChildViewById(rootView, id);
      if (userSignVipview == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.view_space_1;
      View viewSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace1 == null) {
        break missingId;
      }

      id = R.id.week_imageview;
      ImageView weekImageview = ViewBindings.findChildViewById(rootView, id);
      if (weekImageview == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; swapping two same-typed views,
      // such as character1View and character2View, would still compile and bind each field to the
      // wrong view.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnComplete, btnExam,
          btnGifController, character1View, character2View, character3View, character4View,
          character5View, character6View, characterDescRemark, container, cover, drawingView,
          gifView, homeDrawButtonLayout, horizontalContainerCharacter, paintButtonLayout,
          progressBar, textHome, userSignImageview, userSignVipview, viewSpace, viewSpace1,
          weekImageview);
    }
    // Resolves the numeric id to its resource name for the message; if the id has no name,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
