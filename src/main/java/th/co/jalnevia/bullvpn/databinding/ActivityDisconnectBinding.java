/*
 * Binds the activity_disconnect layout, which exposes no child views. bind only checks the root
 * and casts it to ConstraintLayout, and inflate builds that root and may attach it to a parent.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import th.co.jalnevia.bullvpn.R;

public final class ActivityDisconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDisconnectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisconnectBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so a null root is rejected here;
    // otherwise the cast would accept null and the binding would be built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDisconnectBinding((ConstraintLayout) rootView);
  }
}
