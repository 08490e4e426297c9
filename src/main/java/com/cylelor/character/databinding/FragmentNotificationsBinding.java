/*
 * Binds the notifications fragment layout to typed fields: either inflate method builds the view
 * tree and hands its root to bind, which looks up every required child by id and either returns a
 * binding holding them all or throws naming the first id it could not find. The fields are final
 * and filled only by the private constructor, so a binding never holds a null view. Callers reach
 * the outer ConstraintLayout through getRoot and the child TextViews through the public fields.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the inflated root to
   * ConstraintLayout, so the layout's top element must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The band fields come in pairs, each plain name with a matching Text field, and bind looks them
   * up pair by pair in the order they are declared here.
   */
  @NonNull
  public final TextView bandAboutour;

  @NonNull
  public final TextView bandAboutourText;

  @NonNull
  public final TextView bandKefu;

  @NonNull
  public final TextView bandKefuText;

  @NonNull
  public final TextView bandLogout;

  @NonNull
  public final TextView bandLogoutText;

  @NonNull
  public final TextView bandStudyJob;

  @NonNull
  public final TextView bandStudyJobText;

  @NonNull
  public final TextView bandUserId;

  @NonNull
  public final TextView bandUserIdText;

  @NonNull
  public final TextView bandUserMail;

  @NonNull
  public final TextView bandUserMailText;

  @NonNull
  public final TextView bandUserOrder;

  @NonNull
  public final TextView bandUserOrderText;

  @NonNull
  public final TextView bandUserPassword;

  @NonNull
  public final TextView bandUserPasswordText;

  /**
   * Looked up last in bind, so a missing text_notifications is reported only when all sixteen band
   * views were found.
   */
  @NonNull
  public final TextView textNotifications;

  /**
   * Private so that a binding exists only through bind, after all seventeen lookups returned
   * non-null views.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bandAboutour, @NonNull TextView bandAboutourText,
      @NonNull TextView bandKefu, @NonNull TextView bandKefuText,
      @NonNull TextView bandLogout, @NonNull TextView bandLogoutText,
      @NonNull TextView bandStudyJob, @NonNull TextView bandStudyJobText,
      @NonNull TextView bandUserId, @NonNull TextView bandUserIdText,
      @NonNull TextView bandUserMail, @NonNull TextView bandUserMailText,
      @NonNull TextView bandUserOrder, @NonNull TextView bandUserOrderText,
      @NonNull TextView bandUserPassword, @NonNull TextView bandUserPasswordText,
      @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.bandAboutour = bandAboutour;
    this.bandAboutourText = bandAboutourText;
    this.bandKefu = bandKefu;
    this.bandKefuText = bandKefuText;
    this.bandLogout = bandLogout;
    this.bandLogoutText = bandLogoutText;
    this.bandStudyJob = bandStudyJob;
    this.bandStudyJobText = bandStudyJobText;
    this.bandUserId = bandUserId;
    this.bandUserIdText = bandUserIdText;
    this.bandUserMail = bandUserMail;
    this.bandUserMailText = bandUserMailText;
    this.bandUserOrder = bandUserOrder;
    this.bandUserOrderText = bandUserOrderText;
    this.bandUserPassword = bandUserPassword;
    this.bandUserPasswordText = bandUserPasswordText;
    this.textNotifications = textNotifications;
  }

  /**
   * Returns the same root instance on every call; the fragment would normally return this from its
   * view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from XML cannot be resolved against a container, and
   * the root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root;
    // attachToRoot is always false because an attaching inflate returns the parent rather than
    // this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Every lookup first stores its id, so a break leaves id holding the one that failed; for
    // example, if band_aboutour and band_aboutour_text are found but band_kefu is not, control
    // leaves the block with id equal to R.id.band_kefu and the later ids are never checked.
    missingId: {
      id = R.id.band_aboutour;
      TextView bandAboutour = ViewBindings.findChildViewById(rootView, id);
      if (bandAboutour == null) {
        break missingId;
      }

      id = R.id.band_aboutour_text;
      TextView bandAboutourText = ViewBindings.findChildViewById(rootView, id);
      if (bandAboutourText == null) {
        break missingId;
      }

      id = R.id.band_kefu;
      TextView bandKefu = ViewBindings.findChildViewById(rootView, id);
      if (bandKefu == null) {
        break missingId;
      }

      id = R.id.band_kefu_text;
      TextView bandKefuText = ViewBindings.findChildViewById(rootView, id);
      if (bandKefuText == null) {
        break missingId;
      }

      id = R.id.band_logout;
      TextView bandLogout = ViewBindings.findChildViewById(rootView, id);
      if (bandLogout == null) {
        break missingId;
      }

      id = R.id.band_logout_text;
      TextView bandLogoutText = ViewBindings.findChildViewById(rootView, id);
      if (bandLogoutText == null) {
        break missingId;
      }

      id = R.id.band_study_job;
      TextView bandStudyJob = ViewBindings.findChildViewById(rootView, id);
      if (bandStudyJob == null) {
        break missingId;
      }

      id = R.id.band_study_job_text;
      TextView bandStudyJobText = ViewBindings.findChildViewById(rootView, id);
      if (bandStudyJobText == null) {
        break missingId;
      }

      id = R.id.band_user_id;
      TextView bandUserId = ViewBindings.findChildViewById(rootView, id);
      if (bandUserId == null) {
        break missingId;
      }

      id = R.id.band_user_id_text;
      TextView bandUserIdText = ViewBindings.findChildViewById(rootView, id);
      if (bandUserIdText == null) {
        break missingId;
      }

      id = R.id.band_user_mail;
      TextView bandUserMail = ViewBindings.findChildViewById(rootView, id);
      if (bandUserMail == null) {
        break missingId;
      }

      id = R.id.band_user_mail_text;
      TextView bandUserMailText = ViewBindings.findChildViewById(rootView, id);
      if (bandUserMailText == null) {
        break missingId;
      }

      id = R.id.band_user_order;
      TextView bandUserOrder = ViewBindings.findChildViewById(rootView, id);
      if (bandUserOrder == null) {
        break missingId;
      }

      id = R.id.band_user_order_text;
      TextView bandUserOrderText = ViewBindings.findChildViewById(rootView, id);
      if (bandUserOrderText == null) {
        break missingId;
      }

      id = R.id.band_user_password;
      TextView bandUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (bandUserPassword == null) {
        break missingId;
      }

      id = R.id.band_user_password_text;
      TextView bandUserPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (bandUserPasswordText == null) {
        break missingId;
      }

      id = R.id.text_notifications;
      TextView textNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNotifications == null) {
        break missingId;
      }

      // Reached only when all seventeen views exist; the cast runs after the lookups, so a wrong
      // root type surfaces as ClassCastException rather than a missing-view error.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, bandAboutour,
          bandAboutourText, bandKefu, bandKefuText, bandLogout, bandLogoutText, bandStudyJob,
          bandStudyJobText, bandUserId, bandUserIdText, bandUserMail, bandUserMailText,
          bandUserOrder, bandUserOrderText, bandUserPassword, bandUserPasswordText,
          textNotifications);
    }
    // The numeric id becomes its resource name, so the message reads like
    // com.cylelor.character:id/band_kefu instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so fixing it may expose another on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
