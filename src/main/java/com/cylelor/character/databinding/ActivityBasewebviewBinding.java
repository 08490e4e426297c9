/*
 * Binds the activity_basewebview layout, a LinearLayout root holding two TextViews and a WebView,
 * to typed fields. The inflate overloads build the view tree detached and pass its root to bind.
 * bind resolves the three ids in order and throws on the first one that is absent. A successful
 * bind yields an object whose fields all point into that one tree.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

public final class ActivityBasewebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerBack;

  @NonNull
  public final TextView customerBackText;

  @NonNull
  public final WebView webviewFirstXieyi;

  private ActivityBasewebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView customerBack,
      @NonNull TextView customerBackText, @NonNull WebView webviewFirstXieyi) {
    this.rootView = rootView;
    this.customerBack = customerBack;
    this.customerBackText = customerBackText;
    this.webviewFirstXieyi = webviewFirstXieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasewebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasewebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout root that bind expects.
    // Attaching, if requested, happens afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_basewebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasewebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.customer_back;
      TextView customerBack = ViewBindings.findChildViewById(rootView, id);
      if (customerBack == null) {
        break missingId;
      }

      id = R.id.customer_back_text;
      TextView customerBackText = ViewBindings.findChildViewById(rootView, id);
      if (customerBackText == null) {
        break missingId;
      }

      id = R.id.webview_first_xieyi;
      // The result is typed as WebView, so if webview_first_xieyi resolves to another kind of
      // view, the implicit cast throws ClassCastException rather than taking the missing-id path.
      WebView webviewFirstXieyi = ViewBindings.findChildViewById(rootView, id);
      if (webviewFirstXieyi == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails, even though all three children were
      // found.
      return new ActivityBasewebviewBinding((LinearLayout) rootView, customerBack, customerBackText,
          webviewFirstXieyi);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
