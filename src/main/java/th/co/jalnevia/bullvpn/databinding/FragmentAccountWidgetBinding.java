/*
 * Gives typed access to the account widget layout: inflate loads R.layout.fragment_account_widget
 * and passes its root to bind, which finds eight required descendants by id in a fixed order and
 * stores them with the root in a new instance. An absent view aborts binding with a
 * NullPointerException that names it, so a returned binding never holds a null field. The views
 * are read through the public final fields, and getRoot returns the top LinearLayout.
 */
package th.co.jalnevia.bullvpn.databinding;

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

import th.co.jalnevia.bullvpn.R;

public final class FragmentAccountWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accTag;

  @NonNull
  public final Button accWidgetBtnRenew;

  @NonNull
  public final LinearLayout accWidgetLlTime;

  @NonNull
  public final ImageView accWidgetPremiumIcon;

  @NonNull
  public final TextView accWidgetTvExpired;

  @NonNull
  public final TextView accWidgetTvUsername;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * Only assigns; the argument order must match the call at the end of bind, where each parameter
   * receives a view of the matching type.
   */
  private FragmentAccountWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView accTag,
      @NonNull Button accWidgetBtnRenew, @NonNull LinearLayout accWidgetLlTime,
      @NonNull ImageView accWidgetPremiumIcon, @NonNull TextView accWidgetTvExpired,
      @NonNull TextView accWidgetTvUsername, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llProtocol) {
    this.rootView = rootView;
    this.accTag = accTag;
    this.accWidgetBtnRenew = accWidgetBtnRenew;
    this.accWidgetLlTime = accWidgetLlTime;
    this.accWidgetPremiumIcon = accWidgetPremiumIcon;
    this.accWidgetTvExpired = accWidgetTvExpired;
    this.accWidgetTvUsername = accWidgetTvUsername;
    this.linearLayout = linearLayout;
    this.llProtocol = llProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater has no container to build layout params from and
    // ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountWidgetBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.acc_tag;
      // The result is cast to TextView on assignment, so a view with this id but another type
      // throws ClassCastException instead of reaching the absent-view path.
      TextView accTag = ViewBindings.findChildViewById(rootView, id);
      if (accTag == null) {
        break missingId;
      }

      id = R.id.acc_widget_btn_renew;
      Button accWidgetBtnRenew = ViewBindings.findChildViewById(rootView, id);
      if (accWidgetBtnRenew == null) {
        break missingId;
      }

      id = R.id.acc_widget_ll_time;
      LinearLayout accWidgetLlTime = ViewBindings.findChildViewById(rootView, id);
      if (accWidgetLlTime == null) {
        break missingId;
      }

      id = R.id.acc_widget_premium_icon;
      ImageView accWidgetPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (accWidgetPremiumIcon == null) {
        break missingId;
      }

      id = R.id.acc_widget_tv_expired;
      TextView accWidgetTvExpired = ViewBindings.findChildViewById(rootView, id);
      if (accWidgetTvExpired == null) {
        break missingId;
      }

      id = R.id.acc_widget_tv_username;
      TextView accWidgetTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (accWidgetTvUsername == null) {
        break missingId;
      }

      // The ids linearLayout and ll_protocol are required like the others; dropping either from
      // the layout makes every bind on it fail.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a LinearLayout, which getRoot's
      // return type relies on.
      return new FragmentAccountWidgetBinding((LinearLayout) rootView, accTag, accWidgetBtnRenew,
          accWidgetLlTime, accWidgetPremiumIcon, accWidgetTvExpired, accWidgetTvUsername,
          linearLayout, llProtocol);
    }
    // Reached only through a break, with id set to the view that was not found; a missing
    // acc_widget_tv_expired yields a message ending in id/acc_widget_tv_expired, and the views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
