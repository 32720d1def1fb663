/*
 * Binds the activity_logs layout: a toolbar and two fragment containers, one for logs and one for
 * settings info. inflate builds the tree and passes the root to bind, which checks the three views
 * in a fixed order. It either returns a holder of all of them or throws naming the first one it
 * cannot find. The root is exposed through getRoot for setContentView.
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

public final class ActivityLogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView logsFragment;

  @NonNull
  public final MaterialToolbar logsToolbar;

  @NonNull
  public final FragmentContainerView settingsInfoFragment;

  private ActivityLogsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView logsFragment, @NonNull MaterialToolbar logsToolbar,
      @NonNull FragmentContainerView settingsInfoFragment) {
    this.rootView = rootView;
    this.logsFragment = logsFragment;
    this.logsToolbar = logsToolbar;
    this.settingsInfoFragment = settingsInfoFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, not parent, and bind
    // must receive that root. parent still supplies layout params, and attachToParent true needs
    // it to be non-null.
    View root = inflater.inflate(R.layout.activity_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogsBinding bind(@NonNull View rootView) {
    int id;
    // The order is logs_fragment, logs_toolbar, settings_info_fragment, and id is set before each
    // lookup. For example, if only the settings container is missing, the first two lookups pass
    // and the exception names settings_info_fragment.
    missingId: {
      id = R.id.logs_fragment;
      FragmentContainerView logsFragment = ViewBindings.findChildViewById(rootView, id);
      if (logsFragment == null) {
        break missingId;
      }

      id = R.id.logs_toolbar;
      MaterialToolbar logsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logsToolbar == null) {
        break missingId;
      }

      id = R.id.settings_info_fragment;
      FragmentContainerView settingsInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoFragment == null) {
        break missingId;
      }

      // All three children exist at this point; the cast requires the root to be a LinearLayout.
      return new ActivityLogsBinding((LinearLayout) rootView, logsFragment, logsToolbar,
          settingsInfoFragment);
    }
    // The numeric id is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
