/*
 * Binds the fragment_upgrade layout: a FrameLayout root, a LinearLayout, a RecyclerView and a
 * ProgressBar. inflate creates the tree and delegates to bind, which resolves the three children
 * by id in order. If any child is absent, bind throws and names the first missing id, so a
 * returned binding always holds all three.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout upgradeContent;

  @NonNull
  public final RecyclerView upgradeList;

  @NonNull
  public final ProgressBar upgradeLoading;

  private FragmentUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout upgradeContent, @NonNull RecyclerView upgradeList,
      @NonNull ProgressBar upgradeLoading) {
    this.rootView = rootView;
    this.upgradeContent = upgradeContent;
    this.upgradeList = upgradeList;
    this.upgradeLoading = upgradeLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so parent only supplies layout params. It is attached by hand
    // below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upgrade_content;
      LinearLayout upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.upgrade_list;
      // The declared type RecyclerView decides the cast applied to the generic lookup result. A
      // view of another class under upgrade_list therefore fails with ClassCastException, not a
      // null.
      RecyclerView upgradeList = ViewBindings.findChildViewById(rootView, id);
      if (upgradeList == null) {
        break missingId;
      }

      id = R.id.upgrade_loading;
      ProgressBar upgradeLoading = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLoading == null) {
        break missingId;
      }

      return new FragmentUpgradeBinding((FrameLayout) rootView, upgradeContent, upgradeList,
          upgradeLoading);
    }
    // id here is whichever of upgrade_content, upgrade_list or upgrade_loading was being searched
    // when the break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
