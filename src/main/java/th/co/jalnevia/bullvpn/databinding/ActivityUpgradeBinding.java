/*
 * Gives typed access to the activity_upgrade layout: an upgrade fragment container and a toolbar
 * under a LinearLayout root. inflate creates the view tree and passes its root to bind. bind looks
 * both views up by id and returns a holder of them and the root, or throws naming the first one
 * missing. getRoot supplies the view for setContentView.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView upgradeFragment;

  @NonNull
  public final MaterialToolbar upgradeToolbar;

  private ActivityUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView upgradeFragment, @NonNull MaterialToolbar upgradeToolbar) {
    this.rootView = rootView;
    this.upgradeFragment = upgradeFragment;
    this.upgradeToolbar = upgradeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root and not parent, which bind depends
    // on. parent only provides layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookup order, upgrade_fragment then upgrade_toolbar, so the message names the
    // view that broke out. If the fragment container is missing, the toolbar is never searched and
    // the message names upgrade_fragment.
    missingId: {
      id = R.id.upgrade_fragment;
      FragmentContainerView upgradeFragment = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFragment == null) {
        break missingId;
      }

      id = R.id.upgrade_toolbar;
      MaterialToolbar upgradeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToolbar == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for the cast to succeed.
      return new ActivityUpgradeBinding((LinearLayout) rootView, upgradeFragment, upgradeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
