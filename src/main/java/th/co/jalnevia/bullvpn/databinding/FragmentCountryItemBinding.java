/*
 * Binds a single country item layout: a FrameLayout holding an IconicsImageButton, an ImageView, a
 * TextView and a LinearLayout, each required by id. inflate loads R.layout.fragment_country_item
 * and delegates to bind, which checks the four views in order and either builds the binding or
 * throws a NullPointerException naming the first one absent.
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

import com.mikepenz.iconics.view.IconicsImageButton;

import th.co.jalnevia.bullvpn.R;

public final class FragmentCountryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconicsImageButton countryItemBtnSub;

  @NonNull
  public final ImageView countryItemIvFlag;

  @NonNull
  public final TextView countryItemTvName;

  @NonNull
  public final LinearLayout countryLl;

  /**
   * Private; bind is the only caller and passes only views it has found, so the fields never hold
   * null.
   */
  private FragmentCountryItemBinding(@NonNull FrameLayout rootView,
      @NonNull IconicsImageButton countryItemBtnSub, @NonNull ImageView countryItemIvFlag,
      @NonNull TextView countryItemTvName, @NonNull LinearLayout countryLl) {
    this.rootView = rootView;
    this.countryItemBtnSub = countryItemBtnSub;
    this.countryItemIvFlag = countryItemIvFlag;
    this.countryItemTvName = countryItemTvName;
    this.countryLl = countryLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the item root's layout_ attributes; passing the
    // containing ViewGroup through the other overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryItemBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.country_item_btn_sub;
      // The assignment casts to IconicsImageButton from the Iconics library, so the layout must
      // declare that view type for country_item_btn_sub or a ClassCastException results.
      IconicsImageButton countryItemBtnSub = ViewBindings.findChildViewById(rootView, id);
      if (countryItemBtnSub == null) {
        break missingId;
      }

      id = R.id.country_item_iv_flag;
      ImageView countryItemIvFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryItemIvFlag == null) {
        break missingId;
      }

      id = R.id.country_item_tv_name;
      TextView countryItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (countryItemTvName == null) {
        break missingId;
      }

      id = R.id.country_ll;
      LinearLayout countryLl = ViewBindings.findChildViewById(rootView, id);
      if (countryLl == null) {
        break missingId;
      }

      return new FragmentCountryItemBinding((FrameLayout) rootView, countryItemBtnSub,
          countryItemIvFlag, countryItemTvName, countryLl);
    }
    // With country_item_tv_name absent, the button and flag are found, id is left at
    // R.id.country_item_tv_name and the thrown message ends in id/country_item_tv_name; country_ll
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
