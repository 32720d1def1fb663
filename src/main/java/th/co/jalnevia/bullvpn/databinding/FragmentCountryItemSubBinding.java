/*
 * Wraps the fragment_country_item_sub layout, whose root is a FrameLayout, and holds typed
 * references to six of its child views so callers do not have to look them up again. Both inflate
 * overloads build the view tree and pass its root to bind, and a caller that already has the root
 * can call bind directly. bind checks every child in a fixed order and either builds the object
 * through the private constructor or throws on the first view it cannot find. Once built, the
 * references do not change.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentCountryItemSubBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countrySubCaption;

  @NonNull
  public final LinearLayout countrySubLl;

  @NonNull
  public final ImageView countrySubPremiumIcon;

  @NonNull
  public final ImageView countrySubPrivateIcon;

  @NonNull
  public final LinearLayout countrySubTagNew;

  @NonNull
  public final TextView countrySubTvNew;

  private FragmentCountryItemSubBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countrySubCaption, @NonNull LinearLayout countrySubLl,
      @NonNull ImageView countrySubPremiumIcon, @NonNull ImageView countrySubPrivateIcon,
      @NonNull LinearLayout countrySubTagNew, @NonNull TextView countrySubTvNew) {
    this.rootView = rootView;
    this.countrySubCaption = countrySubCaption;
    this.countrySubLl = countrySubLl;
    this.countrySubPremiumIcon = countrySubPremiumIcon;
    this.countrySubPrivateIcon = countrySubPrivateIcon;
    this.countrySubTagNew = countrySubTagNew;
    this.countrySubTvNew = countrySubTvNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build LayoutParams, so the
    // root's own layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root itself and not the
    // parent, because bind needs that root. The root is then added here when asked. Passing
    // attachToParent as true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_country_item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryItemSubBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its resource name.
    int id;
    // Each lookup writes its id into id before testing the result, so after a break id holds the
    // view that was missing. Example: if the caption is found but country_sub_ll is absent, id
    // holds R.id.country_sub_ll and no later views are checked.
    missingId: {
      id = R.id.country_sub_caption;
      TextView countrySubCaption = ViewBindings.findChildViewById(rootView, id);
      if (countrySubCaption == null) {
        break missingId;
      }

      id = R.id.country_sub_ll;
      LinearLayout countrySubLl = ViewBindings.findChildViewById(rootView, id);
      if (countrySubLl == null) {
        break missingId;
      }

      id = R.id.country_sub_premium_icon;
      ImageView countrySubPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (countrySubPremiumIcon == null) {
        break missingId;
      }

      id = R.id.country_sub_private_icon;
      ImageView countrySubPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (countrySubPrivateIcon == null) {
        break missingId;
      }

      id = R.id.country_sub_tag_new;
      LinearLayout countrySubTagNew = ViewBindings.findChildViewById(rootView, id);
      if (countrySubTagNew == null) {
        break missingId;
      }

      id = R.id.country_sub_tv_new;
      TextView countrySubTvNew = ViewBindings.findChildViewById(rootView, id);
      if (countrySubTvNew == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentCountryItemSubBinding((FrameLayout) rootView, countrySubCaption,
          countrySubLl, countrySubPremiumIcon, countrySubPrivateIcon, countrySubTagNew,
          countrySubTvNew);
    }
    // getResourceName returns the full package:type/entry name, so the message names the view
    // rather than a bare number. An id with no matching resource makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
