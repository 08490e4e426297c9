/*
 * Holds typed references to the twelve TextViews of the activity_aboutour layout under its
 * ConstraintLayout root, so callers reach them without their own findViewById calls. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each view by id
 * in a fixed order and throws on the first one that is absent. bind can also be called directly on
 * a tree inflated elsewhere. An instance only keeps the references taken at bind time, so it stays
 * tied to that one view tree.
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

public final class ActivityAboutourBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which is how the ViewBinding contract
   * exposes the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so a binding cannot be
   * re-pointed at views from another inflation.
   */
  @NonNull
  public final TextView bandBeian;

  @NonNull
  public final TextView bandBeianText;

  @NonNull
  public final TextView bandOurBack;

  @NonNull
  public final TextView bandUserXieyi;

  @NonNull
  public final TextView bandUserXieyiText;

  @NonNull
  public final TextView bandVersion;

  @NonNull
  public final TextView bandVersionText;

  @NonNull
  public final TextView bandYinsiXieyi;

  @NonNull
  public final TextView bandYinsiXieyiText;

  @NonNull
  public final TextView bandZhuxiaoAccount;

  @NonNull
  public final TextView bandZhuxiaoAccountText;

  @NonNull
  public final TextView textNotifications;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private ActivityAboutourBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bandBeian,
      @NonNull TextView bandBeianText, @NonNull TextView bandOurBack,
      @NonNull TextView bandUserXieyi, @NonNull TextView bandUserXieyiText,
      @NonNull TextView bandVersion, @NonNull TextView bandVersionText,
      @NonNull TextView bandYinsiXieyi, @NonNull TextView bandYinsiXieyiText,
      @NonNull TextView bandZhuxiaoAccount, @NonNull TextView bandZhuxiaoAccountText,
      @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.bandBeian = bandBeian;
    this.bandBeianText = bandBeianText;
    this.bandOurBack = bandOurBack;
    this.bandUserXieyi = bandUserXieyi;
    this.bandUserXieyiText = bandUserXieyiText;
    this.bandVersion = bandVersion;
    this.bandVersionText = bandVersionText;
    this.bandYinsiXieyi = bandYinsiXieyi;
    this.bandYinsiXieyiText = bandYinsiXieyiText;
    this.bandZhuxiaoAccount = bandZhuxiaoAccount;
    this.bandZhuxiaoAccountText = bandZhuxiaoAccountText;
    this.textNotifications = textNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, typed as ConstraintLayout because bind cast it to
    // that type.
    return rootView;
  }

  @NonNull
  public static ActivityAboutourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when attachToParent is true, so the inflater returns the
    // layout's own root rather than parent. A non-null parent still lends its layout params to
    // that root.
    View root = inflater.inflate(R.layout.activity_aboutour, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards keeps root as the view handed to bind. parent must not be
      // null when attachToParent is true, or this addView call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.band_beian;
      // findChildViewById searches under rootView, and the result is cast to TextView on
      // assignment. An id bound to another widget type therefore throws ClassCastException here
      // instead of being reported as missing.
      TextView bandBeian = ViewBindings.findChildViewById(rootView, id);
      if (bandBeian == null) {
        // The break jumps past the return below, so the code after the block runs only when a
        // lookup failed, with id still holding the failing id.
        break missingId;
      }

      id = R.id.band_beian_text;
      TextView bandBeianText = ViewBindings.findChildViewById(rootView, id);
      if (bandBeianText == null) {
        break missingId;
      }

      id = R.id.band_our_back;
      TextView bandOurBack = ViewBindings.findChildViewById(rootView, id);
      if (bandOurBack == null) {
        break missingId;
      }

      id = R.id.band_user_xieyi;
      TextView bandUserXieyi = ViewBindings.findChildViewById(rootView, id);
      if (bandUserXieyi == null) {
        break missingId;
      }

      id = R.id.band_user_xieyi_text;
      TextView bandUserXieyiText = ViewBindings.findChildViewById(rootView, id);
      if (bandUserXieyiText == null) {
        break missingId;
      }

      id = R.id.band_version;
      TextView bandVersion = ViewBindings.findChildViewById(rootView, id);
      if (bandVersion == null) {
        break missingId;
      }

      id = R.id.band_version_text;
      TextView bandVersionText = ViewBindings.findChildViewById(rootView, id);
      if (bandVersionText == null) {
        break missingId;
      }

      id = R.id.band_yinsi_xieyi;
      TextView bandYinsiXieyi = ViewBindings.findChildViewById(rootView, id);
      if (bandYinsiXieyi == null) {
        break missingId;
      }

      id = R.id.band_yinsi_xieyi_text;
      TextView bandYinsiXieyiText = ViewBindings.findChildViewById(rootView, id);
      if (bandYinsiXieyiText == null) {
        break missingId;
      }

      id = R.id.band_zhuxiao_account;
      TextView bandZhuxiaoAccount = ViewBindings.findChildViewById(rootView, id);
      if (bandZhuxiaoAccount == null) {
        break missingId;
      }

      id = R.id.band_zhuxiao_account_text;
      TextView bandZhuxiaoAccountText = ViewBindings.findChildViewById(rootView, id);
      if (bandZhuxiaoAccountText == null) {
        break missingId;
      }

      id = R.id.text_notifications;
      TextView textNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNotifications == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout; any other root type throws ClassCastException at this point.
      return new ActivityAboutourBinding((ConstraintLayout) rootView, bandBeian, bandBeianText,
          bandOurBack, bandUserXieyi, bandUserXieyiText, bandVersion, bandVersionText, bandYinsiXieyi,
          bandYinsiXieyiText, bandZhuxiaoAccount, bandZhuxiaoAccountText, textNotifications);
    }
    // Full resource name of the missing id, e.g. "com.cylelor.character:id/band_beian" when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind surfaces as a NullPointerException whose message ends with the full resource
    // name, which points at the id to restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
