/*
 * Binds the country layout: inflate loads R.layout.fragment_country and passes its root to bind,
 * which requires an ImageView, a LinearLayout and a RecyclerView by id and builds a binding from
 * them with the LinearLayout root. The first absent view ends binding with a NullPointerException
 * naming its id, so a returned binding has no null fields.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryIvFlag;

  @NonNull
  public final LinearLayout countryLlAuto;

  /**
   * Only the RecyclerView reference is held here; no adapter or layout manager is set in this
   * class, so whoever uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView rvCountry;

  private FragmentCountryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIvFlag, @NonNull LinearLayout countryLlAuto,
      @NonNull RecyclerView rvCountry) {
    this.rootView = rootView;
    this.countryIvFlag = countryIvFlag;
    this.countryLlAuto = countryLlAuto;
    this.rvCountry = rvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only the addView below attaches; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.country_iv_flag;
      ImageView countryIvFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryIvFlag == null) {
        break missingId;
      }

      id = R.id.country_ll_auto;
      LinearLayout countryLlAuto = ViewBindings.findChildViewById(rootView, id);
      if (countryLlAuto == null) {
        break missingId;
      }

      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      return new FragmentCountryBinding((LinearLayout) rootView, countryIvFlag, countryLlAuto,
          rvCountry);
    }
    // If only rv_country is absent, both earlier lookups succeed, id equals R.id.rv_country and
    // the message ends in id/rv_country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
