/*
 * Wraps the fragment_promo_code layout, whose LinearLayout root must contain a Button under
 * R.id.btn_promo_code. The inflate overloads build the view tree and route it through bind, which
 * is the only place that checks for that child and creates an instance.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPromoCode;

  private FragmentPromoCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnPromoCode) {
    this.rootView = rootView;
    this.btnPromoCode = btnPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and is added to parent only when attachToParent is
    // true. A null parent is therefore allowed only together with false.
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_promo_code;
      Button btnPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoCode == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout. Any other root type raises
      // ClassCastException here, after the child check has already passed.
      return new FragmentPromoCodeBinding((LinearLayout) rootView, btnPromoCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
