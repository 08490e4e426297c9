/*
 * Binds the activity_bindemail layout, whose RelativeLayout root holds three TextViews, three
 * AppCompatEditText fields and a LinearLayout, to public final fields. Both inflate overloads
 * inflate the layout detached and hand its root to bind. bind checks the seven ids one by one and
 * throws with the name of the first absent id. Because bind accepts any view tree, callers that
 * have already inflated the layout can skip inflate.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

public final class ActivityBindemailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindEmail;

  @NonNull
  public final AppCompatEditText emailPassword;

  @NonNull
  public final TextView emailbackButton;

  @NonNull
  public final AppCompatEditText emailcode;

  @NonNull
  public final TextView emailcodeButton;

  /**
   * The register_view and username ids are also bound by ActivityLoginBinding. Each bind searches
   * only under the root passed to it, so each binding's fields refer to views in its own tree.
   */
  @NonNull
  public final LinearLayout registerView;

  @NonNull
  public final AppCompatEditText username;

  private ActivityBindemailBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindEmail,
      @NonNull AppCompatEditText emailPassword, @NonNull TextView emailbackButton,
      @NonNull AppCompatEditText emailcode, @NonNull TextView emailcodeButton,
      @NonNull LinearLayout registerView, @NonNull AppCompatEditText username) {
    this.rootView = rootView;
    this.bindEmail = bindEmail;
    this.emailPassword = emailPassword;
    this.emailbackButton = emailbackButton;
    this.emailcode = emailcode;
    this.emailcodeButton = emailcodeButton;
    this.registerView = registerView;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object bind received, cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityBindemailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up parent-sized layout params
    // while the inflater still returns the root itself. That root is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_bindemail, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindemailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bind_email;
      TextView bindEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.email_password;
      // The lookup is cast to AppCompatEditText on assignment, so a plain EditText or any other
      // view under this id throws ClassCastException instead of breaking out as missing.
      AppCompatEditText emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }

      id = R.id.emailback_button;
      TextView emailbackButton = ViewBindings.findChildViewById(rootView, id);
      if (emailbackButton == null) {
        break missingId;
      }

      id = R.id.emailcode;
      AppCompatEditText emailcode = ViewBindings.findChildViewById(rootView, id);
      if (emailcode == null) {
        break missingId;
      }

      id = R.id.emailcode_button;
      TextView emailcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (emailcodeButton == null) {
        break missingId;
      }

      id = R.id.register_view;
      LinearLayout registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The RelativeLayout cast fails if the
      // layout's root type is changed.
      return new ActivityBindemailBinding((RelativeLayout) rootView, bindEmail, emailPassword,
          emailbackButton, emailcode, emailcodeButton, registerView, username);
    }
    // With a RelativeLayout root whose only missing child is emailcode, this yields that id's full
    // resource name and the exception below carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
