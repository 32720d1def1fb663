/*
 * Binds the fragment_profile layout, a LinearLayout root, to four children: an ImageButton, an
 * ImageView and two TextViews. inflate creates the tree without attaching it, optionally adds it
 * to a parent, then delegates to bind. bind finds each child by id in a fixed order and stops at
 * the first one missing, so callers get either a complete binding or an exception.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibProfileEdit;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvProfileName;

  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibProfileEdit,
      @NonNull ImageView ivProfile, @NonNull TextView tvEmail, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.ibProfileEdit = ibProfileEdit;
    this.ivProfile = ivProfile;
    this.tvEmail = tvEmail;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand gives the root layout params derived from
    // parent while still returning the root rather than parent. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ib_profile_edit, iv_profile, tv_email, tv_profile_name. If
    // iv_profile is absent, id still holds R.id.iv_profile when the break lands, and the later
    // views are never searched.
    missingId: {
      id = R.id.ib_profile_edit;
      ImageButton ibProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibProfileEdit == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, ibProfileEdit, ivProfile, tvEmail,
          tvProfileName);
    }
    // getResourceName turns the int id into its full resource name for the message. The String can
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
