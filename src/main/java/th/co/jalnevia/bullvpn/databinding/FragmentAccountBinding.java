/*
 * Binds the account fragment layout to typed references: inflate loads R.layout.fragment_account,
 * then bind looks up nine required child views by id and passes them, with the root, to the
 * private constructor. Both inflate paths end in bind, so a binding exists only once every view is
 * found. The first absent id stops the lookup and is reported by resource name in a
 * NullPointerException. Callers reach the views through the public final fields, and the top view
 * through getRoot.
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

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the passed view to LinearLayout, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accBtnRenew;

  @NonNull
  public final LinearLayout accLlExpired;

  @NonNull
  public final ImageView accPremiumIcon;

  @NonNull
  public final TextView accTvConnection;

  @NonNull
  public final TextView accTvDeviceLabel;

  @NonNull
  public final TextView accTvExpired;

  @NonNull
  public final TextView accTvRemain;

  @NonNull
  public final TextView accTvTag;

  @NonNull
  public final TextView accTvUsername;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null;
   * the NonNull marks on the fields rest on that.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull Button accBtnRenew,
      @NonNull LinearLayout accLlExpired, @NonNull ImageView accPremiumIcon,
      @NonNull TextView accTvConnection, @NonNull TextView accTvDeviceLabel,
      @NonNull TextView accTvExpired, @NonNull TextView accTvRemain, @NonNull TextView accTvTag,
      @NonNull TextView accTvUsername) {
    this.rootView = rootView;
    this.accBtnRenew = accBtnRenew;
    this.accLlExpired = accLlExpired;
    this.accPremiumIcon = accPremiumIcon;
    this.accTvConnection = accTvConnection;
    this.accTvDeviceLabel = accTvDeviceLabel;
    this.accTvExpired = accTvExpired;
    this.accTvRemain = accTvRemain;
    this.accTvTag = accTvTag;
    this.accTvUsername = accTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so it can supply matching layout params; attaching is
    // left to the addView below, so the tree is added at most once.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block on its first null and skips the return, so the code
    // after the block runs only when a view is absent.
    missingId: {
      id = R.id.acc_btn_renew;
      Button accBtnRenew = ViewBindings.findChildViewById(rootView, id);
      if (accBtnRenew == null) {
        break missingId;
      }

      id = R.id.acc_ll_expired;
      LinearLayout accLlExpired = ViewBindings.findChildViewById(rootView, id);
      if (accLlExpired == null) {
        break missingId;
      }

      id = R.id.acc_premium_icon;
      ImageView accPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (accPremiumIcon == null) {
        break missingId;
      }

      id = R.id.acc_tv_connection;
      TextView accTvConnection = ViewBindings.findChildViewById(rootView, id);
      if (accTvConnection == null) {
        break missingId;
      }

      id = R.id.acc_tv_device_label;
      TextView accTvDeviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (accTvDeviceLabel == null) {
        break missingId;
      }

      id = R.id.acc_tv_expired;
      TextView accTvExpired = ViewBindings.findChildViewById(rootView, id);
      if (accTvExpired == null) {
        break missingId;
      }

      id = R.id.acc_tv_remain;
      TextView accTvRemain = ViewBindings.findChildViewById(rootView, id);
      if (accTvRemain == null) {
        break missingId;
      }

      id = R.id.acc_tv_tag;
      TextView accTvTag = ViewBindings.findChildViewById(rootView, id);
      if (accTvTag == null) {
        break missingId;
      }

      id = R.id.acc_tv_username;
      TextView accTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (accTvUsername == null) {
        break missingId;
      }

      return new FragmentAccountBinding((LinearLayout) rootView, accBtnRenew, accLlExpired,
          accPremiumIcon, accTvConnection, accTvDeviceLabel, accTvExpired, accTvRemain, accTvTag,
          accTvUsername);
    }
    // Only the first absent view is reported: if acc_btn_renew exists but acc_ll_expired does not,
    // id still holds R.id.acc_ll_expired and the message ends with its full name, such as
    // package:id/acc_ll_expired, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
