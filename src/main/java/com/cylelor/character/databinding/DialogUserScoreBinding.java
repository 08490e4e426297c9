/*
 * Gives typed access to the views of the dialog_user_score layout. Both inflate overloads build
 * the view tree and pass it to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind finds each of the thirteen required children by id and only then calls the
 * private constructor with them and the root. Any miss ends in an exception instead of a binding,
 * so a returned binding never holds a null field.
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

public final class DialogUserScoreBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to LinearLayout only after all lookups
   * succeed, so a tree whose root is another class fails late, with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backCharacter;

  @NonNull
  public final TextView character11View;

  @NonNull
  public final TextView character21View;

  @NonNull
  public final TextView character31View;

  @NonNull
  public final TextView character41View;

  @NonNull
  public final TextView character51View;

  @NonNull
  public final TextView character61View;

  @NonNull
  public final TextView characterDescRemark;

  @NonNull
  public final Button currentCharacter;

  @NonNull
  public final LinearLayout horizontalContainerscoreDlg;

  @NonNull
  public final Button nextCharacter;

  @NonNull
  public final TextView scoreResultContent;

  @NonNull
  public final ImageView scoreResultImage;

  /**
   * Private so that bind, which has already null-checked every argument, is the only way to build
   * a binding.
   */
  private DialogUserScoreBinding(@NonNull LinearLayout rootView, @NonNull Button backCharacter,
      @NonNull TextView character11View, @NonNull TextView character21View,
      @NonNull TextView character31View, @NonNull TextView character41View,
      @NonNull TextView character51View, @NonNull TextView character61View,
      @NonNull TextView characterDescRemark, @NonNull Button currentCharacter,
      @NonNull LinearLayout horizontalContainerscoreDlg, @NonNull Button nextCharacter,
      @NonNull TextView scoreResultContent, @NonNull ImageView scoreResultImage) {
    this.rootView = rootView;
    this.backCharacter = backCharacter;
    this.character11View = character11View;
    this.character21View = character21View;
    this.character31View = character31View;
    this.character41View = character41View;
    this.character51View = character51View;
    this.character61View = character61View;
    this.characterDescRemark = characterDescRemark;
    this.currentCharacter = currentCharacter;
    this.horizontalContainerscoreDlg = horizontalContainerscoreDlg;
    this.nextCharacter = nextCharacter;
    this.scoreResultContent = scoreResultContent;
    this.scoreResultImage = scoreResultImage;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is attached nowhere and gets no layout
   * params from a container, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static DialogUserScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false and attaching is done by hand, because inflating with true would
   * return the parent rather than the layout root that bind must search. The parent is still
   * passed so the inflater can build the root's layout params. With attachToParent true, a null
   * parent makes addView throw NullPointerException.
   */
  @NonNull
  public static DialogUserScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; each call builds a new binding over the same existing views.
   */
  @NonNull
  public static DialogUserScoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the throw with id
    // still holding the id just tried. For example, if both back_character and next_character are
    // absent, the block exits at the first lookup and next_character is never searched.
    missingId: {
      id = R.id.back_character;
      // The generic result is cast to the declared type on assignment, so a child with this id but
      // an unrelated class throws ClassCastException rather than breaking out.
      Button backCharacter = ViewBindings.findChildViewById(rootView, id);
      if (backCharacter == null) {
        break missingId;
      }

      id = R.id.character_11_view;
      TextView character11View = ViewBindings.findChildViewById(rootView, id);
      if (character11View == null) {
        break missingId;
      }

      id = R.id.character_21_view;
      TextView character21View = ViewBindings.findChildViewById(rootView, id);
      if (character21View == null) {
        break missingId;
      }

      id = R.id.character_31_view;
      TextView character31View = ViewBindings.findChildViewById(rootView, id);
      if (character31View == null) {
        break missingId;
      }

      id = R.id.character_41_view;
      TextView character41View = ViewBindings.findChildViewById(rootView, id);
      if (character41View == null) {
        break missingId;
      }

      id = R.id.character_51_view;
      TextView character51View = ViewBindings.findChildViewById(rootView, id);
      if (character51View == null) {
        break missingId;
      }

      id = R.id.character_61_view;
      TextView character61View = ViewBindings.findChildViewById(rootView, id);
      if (character61View == null) {
        break missingId;
      }

      id = R.id.character_desc_remark;
      TextView characterDescRemark = ViewBindings.findChildViewById(rootView, id);
      if (characterDescRemark == null) {
        break missingId;
      }

      id = R.id.current_character;
      Button currentCharacter = ViewBindings.findChildViewById(rootView, id);
      if (currentCharacter == null) {
        break missingId;
      }

      id = R.id.horizontal_containerscore_dlg;
      LinearLayout horizontalContainerscoreDlg = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainerscoreDlg == null) {
        break missingId;
      }

      id = R.id.next_character;
      Button nextCharacter = ViewBindings.findChildViewById(rootView, id);
      if (nextCharacter == null) {
        break missingId;
      }

      id = R.id.scoreResultContent;
      TextView scoreResultContent = ViewBindings.findChildViewById(rootView, id);
      if (scoreResultContent == null) {
        break missingId;
      }

      id = R.id.scoreResultImage;
      ImageView scoreResultImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreResultImage == null) {
        break missingId;
      }

      return new DialogUserScoreBinding((LinearLayout) rootView, backCharacter, character11View,
          character21View, character31View, character41View, character51View, character61View,
          characterDescRemark, currentCharacter, horizontalContainerscoreDlg, nextCharacter,
          scoreResultContent, scoreResultImage);
    }
    // Turns the numeric id into its package:type/entry name for the message; getResourceName
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
