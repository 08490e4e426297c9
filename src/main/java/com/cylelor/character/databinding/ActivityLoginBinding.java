/*
 * Binds the activity_login layout to public fields. Its RelativeLayout root contains a CheckBox,
 * two AppCompatEditText inputs, two LinearLayout groups, a CommonTabLayout and four TextViews.
 * inflate builds the tree detached, attaches it to a parent only on request, and calls bind. bind
 * walks ten ids in order and throws on the first one it cannot find. A bound object keeps
 * references into exactly one view tree.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkuserxieyi;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView loginauto;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final LinearLayout registerView;

  /**
   * The class comes from the com.flyco.tablayout package, and the implicit cast in bind requires
   * that class or a subclass under the tablayout id.
   */
  @NonNull
  public final CommonTabLayout tablayout;

  @NonNull
  public final AppCompatEditText username;

  @NonNull
  public final TextView userzhengce;

  @NonNull
  public final TextView yinsizhengce;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkuserxieyi,
      @NonNull TextView login, @NonNull LinearLayout loginView, @NonNull TextView loginauto,
      @NonNull AppCompatEditText password, @NonNull LinearLayout registerView,
      @NonNull CommonTabLayout tablayout, @NonNull AppCompatEditText username,
      @NonNull TextView userzhengce, @NonNull TextView yinsizhengce) {
    this.rootView = rootView;
    this.checkuserxieyi = checkuserxieyi;
    this.login = login;
    this.loginView = loginView;
    this.loginauto = loginauto;
    this.password = password;
    this.registerView = registerView;
    this.tablayout = tablayout;
    this.username = username;
    this.userzhengce = userzhengce;
    this.yinsizhengce = yinsizhengce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same view bind received, cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs.
    // A supplied parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkuserxieyi;
      // A CheckBox is expected here. A different widget under checkuserxieyi throws
      // ClassCastException on this assignment instead of being reported as missing.
      CheckBox checkuserxieyi = ViewBindings.findChildViewById(rootView, id);
      if (checkuserxieyi == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.loginauto;
      TextView loginauto = ViewBindings.findChildViewById(rootView, id);
      if (loginauto == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // register_view and username are ids also bound by ActivityBindemailBinding. Each lookup is
      // confined to the rootView passed in, so this binding gets only the views of the login tree.
      id = R.id.register_view;
      LinearLayout registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.tablayout;
      CommonTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.userzhengce;
      TextView userzhengce = ViewBindings.findChildViewById(rootView, id);
      if (userzhengce == null) {
        break missingId;
      }

      id = R.id.yinsizhengce;
      TextView yinsizhengce = ViewBindings.findChildViewById(rootView, id);
      if (yinsizhengce == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, checkuserxieyi, login, loginView,
          loginauto, password, registerView, tablayout, username, userzhengce, yinsizhengce);
    }
    // For example, "com.cylelor.character:id/password" when only the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, so the failing id can be read
    // straight from the crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
