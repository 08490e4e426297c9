/*
 * Binds a payment dialog layout under a LinearLayout root: two Buttons, a RadioGroup with two
 * RadioButtons, a TextView, a WebView and a LinearLayout container. inflate produces the tree and
 * may attach it to a parent. bind then resolves all eight children by id in field order and
 * returns a binding only when each exists. A missing id aborts with a NullPointerException naming
 * it, so later code can use every field without null checks.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;

/**
 * A view binding for layout resource R.layout.dialog_pay
 */
@SuppressWarnings("UnnecessaryInitializer")
public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayCancle;

  @NonNull
  public final Button btnPayNext;

  @NonNull
  public final LinearLayout horizontalContainerpayDlg;

  /**
   * The two radio buttons are separate fields; nothing here ties them to this group, so which
   * group each belongs to is set by the layout.
   */
  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final RadioButton radioSvip;

  @NonNull
  public final RadioButton radioVip;

  @NonNull
  public final TextView vipContent;

  /**
   * The WebView is only found and stored; no settings or content are applied here.
   */
  @NonNull
  public final WebView webViewPay;

  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayCancle,
      @NonNull Button btnPayNext, @NonNull LinearLayout horizontalContainerpayDlg,
      @NonNull RadioGroup radioGroupGender, @NonNull RadioButton radioSvip,
      @NonNull RadioButton radioVip, @NonNull TextView vipContent, @NonNull WebView webViewPay) {
    this.rootView = rootView;
    this.btnPayCancle = btnPayCancle;
    this.btnPayNext = btnPayNext;
    this.horizontalContainerpayDlg = horizontalContainerpayDlg;
    this.radioGroupGender = radioGroupGender;
    this.radioSvip = radioSvip;
    this.radioVip = radioVip;
    this.vipContent = vipContent;
    this.webViewPay = webViewPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; attachToParent decides next whether
    // parent receives the view.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the first absent view. For example, it
    // is radioVip when all views before it exist but radioVip does not.
    missingId: {
      id = R.id.btnPayCancle;
      Button btnPayCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCancle == null) {
        break missingId;
      }

      id = R.id.btnPayNext;
      Button btnPayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNext == null) {
        break missingId;
      }

      id = R.id.horizontal_containerpay_dlg;
      LinearLayout horizontalContainerpayDlg = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainerpayDlg == null) {
        break missingId;
      }

      id = R.id.radioGroupGender;
      RadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = R.id.radioSvip;
      RadioButton radioSvip = ViewBindings.findChildViewById(rootView, id);
      if (radioSvip == null) {
        break missingId;
      }

      id = R.id.radioVip;
      RadioButton radioVip = ViewBindings.findChildViewById(rootView, id);
      if (radioVip == null) {
        break missingId;
      }

      id = R.id.vipContent;
      TextView vipContent = ViewBindings.findChildViewById(rootView, id);
      if (vipContent == null) {
        break missingId;
      }

      id = R.id.webView_pay;
      WebView webViewPay = ViewBindings.findChildViewById(rootView, id);
      if (webViewPay == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass; the eight children are passed in
      // constructor order.
      return new DialogPayBinding((LinearLayout) rootView, btnPayCancle, btnPayNext,
          horizontalContainerpayDlg, radioGroupGender, radioSvip, radioVip, vipContent, webViewPay);
    }
    // The message is built only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
