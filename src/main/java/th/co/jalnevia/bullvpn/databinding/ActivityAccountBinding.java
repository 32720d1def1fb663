/*
 * Binds the activity_account layout to typed final fields. inflate reads the layout and, when
 * asked, adds it to a parent, then bind looks up each required child by ID. The lookups run in a
 * fixed order and stop at the first missing view, which bind reports by resource name in a
 * NullPointerException. The root itself doubles as accountLayout, so it needs no lookup.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar accToolbar;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final ProgressBar accountLoading;

  @NonNull
  public final ScrollView accountScroll;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Group groupContent;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar accToolbar, @NonNull ConstraintLayout accountLayout,
      @NonNull ProgressBar accountLoading, @NonNull ScrollView accountScroll,
      @NonNull Button btnDeleteAccount, @NonNull Group groupContent) {
    this.rootView = rootView;
    this.accToolbar = accToolbar;
    this.accountLayout = accountLayout;
    this.accountLoading = accountLoading;
    this.accountScroll = accountScroll;
    this.btnDeleteAccount = btnDeleteAccount;
    this.groupContent = groupContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout params;
    // attaching is done by hand afterwards, and a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID to report the resource name.
    int id;
    missingId: {
      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null) {
        break missingId;
      }

      // The root is cast here, not looked up, so this step cannot break out; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout accountLayout = (ConstraintLayout) rootView;

      id = R.id.account_loading;
      ProgressBar accountLoading = ViewBindings.findChildViewById(rootView, id);
      if (accountLoading == null) {
        break missingId;
      }

      id = R.id.account_scroll;
      ScrollView accountScroll = ViewBindings.findChildViewById(rootView, id);
      if (accountScroll == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views.
      return new ActivityAccountBinding((ConstraintLayout) rootView, accToolbar, accountLayout,
          accountLoading, accountScroll, btnDeleteAccount, groupContent);
    }
    // id still holds the ID of the failed lookup; if btn_delete_account was missing, the message
    // ends with the package:id/btn_delete_account name that getResourceName gives.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
