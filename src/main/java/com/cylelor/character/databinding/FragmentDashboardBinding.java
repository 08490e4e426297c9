/*
 * Gives typed access to the fragment_dashboard layout: three RecyclerViews, three TextViews with
 * examscore ids, three LinearLayouts, a CommonTabLayout and a TextView under a ConstraintLayout
 * root. inflate always ends in bind, which looks up all eleven children by id and only then calls
 * the private constructor, so every public field of a returned binding is non-null. The caller
 * owns the returned tree and decides where getRoot() is attached.
 */
package com.cylelor.character.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylelor.character.R;
import com.flyco.tablayout.CommonTabLayout;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout after the lookups, so a tree with another root
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaListMoney;

  @NonNull
  public final RecyclerView areaListScore;

  @NonNull
  public final RecyclerView areaListSign;

  @NonNull
  public final TextView examscoreBack;

  @NonNull
  public final TextView examscoreCurrentrq;

  @NonNull
  public final TextView examscoreFront;

  @NonNull
  public final LinearLayout loginViewSign;

  @NonNull
  public final LinearLayout registerViewMoney;

  @NonNull
  public final LinearLayout registerViewScore;

  @NonNull
  public final CommonTabLayout tablayoutRank;

  @NonNull
  public final TextView textDashboard;

  /**
   * Only bind calls this, once every argument has passed its null check.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView areaListMoney, @NonNull RecyclerView areaListScore,
      @NonNull RecyclerView areaListSign, @NonNull TextView examscoreBack,
      @NonNull TextView examscoreCurrentrq, @NonNull TextView examscoreFront,
      @NonNull LinearLayout loginViewSign, @NonNull LinearLayout registerViewMoney,
      @NonNull LinearLayout registerViewScore, @NonNull CommonTabLayout tablayoutRank,
      @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.areaListMoney = areaListMoney;
    this.areaListScore = areaListScore;
    this.areaListSign = areaListSign;
    this.examscoreBack = examscoreBack;
    this.examscoreCurrentrq = examscoreCurrentrq;
    this.examscoreFront = examscoreFront;
    this.loginViewSign = loginViewSign;
    this.registerViewMoney = registerViewMoney;
    this.registerViewScore = registerViewScore;
    this.tablayoutRank = tablayoutRank;
    this.textDashboard = textDashboard;
  }

  /**
   * Returns the same ConstraintLayout on every call, typed narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and its layout_ attributes have no
   * container to build params for.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater returns the layout root itself, which bind
   * must search; attaching is then done by addView. A true attachToParent with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are confined to rootView's tree, so ids this layout shares with other layouts in R.id
   * do not clash.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A missing child breaks out here with id naming that child: for example, without
    // area_list_score, lookup two of eleven fails and the remaining nine are skipped.
    missingId: {
      id = R.id.area_list_money;
      RecyclerView areaListMoney = ViewBindings.findChildViewById(rootView, id);
      if (areaListMoney == null) {
        break missingId;
      }

      id = R.id.area_list_score;
      RecyclerView areaListScore = ViewBindings.findChildViewById(rootView, id);
      if (areaListScore == null) {
        break missingId;
      }

      id = R.id.area_list_sign;
      RecyclerView areaListSign = ViewBindings.findChildViewById(rootView, id);
      if (areaListSign == null) {
        break missingId;
      }

      id = R.id.examscore_back;
      TextView examscoreBack = ViewBindings.findChildViewById(rootView, id);
      if (examscoreBack == null) {
        break missingId;
      }

      id = R.id.examscore_currentrq;
      TextView examscoreCurrentrq = ViewBindings.findChildViewById(rootView, id);
      if (examscoreCurrentrq == null) {
        break missingId;
      }

      id = R.id.examscore_front;
      TextView examscoreFront = ViewBindings.findChildViewById(rootView, id);
      if (examscoreFront == null) {
        break missingId;
      }

      id = R.id.login_view_sign;
      LinearLayout loginViewSign = ViewBindings.findChildViewById(rootView, id);
      if (loginViewSign == null) {
        break missingId;
      }

      id = R.id.register_view_money;
      LinearLayout registerViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (registerViewMoney == null) {
        break missingId;
      }

      id = R.id.register_view_score;
      LinearLayout registerViewScore = ViewBindings.findChildViewById(rootView, id);
      if (registerViewScore == null) {
        break missingId;
      }

      id = R.id.tablayout_rank;
      // CommonTabLayout comes from the flyco tablayout library; a view with this id of an
      // unrelated class throws ClassCastException on this assignment.
      CommonTabLayout tablayoutRank = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutRank == null) {
        break missingId;
      }

      id = R.id.text_dashboard;
      TextView textDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textDashboard == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, areaListMoney, areaListScore,
          areaListSign, examscoreBack, examscoreCurrentrq, examscoreFront, loginViewSign,
          registerViewMoney, registerViewScore, tablayoutRank, textDashboard);
    }
    // The message carries the resource name rather than the integer, so the missing view can be
    // traced back to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
