/*
 * Binds the fragment_device_management layout, a LinearLayout holding one manage-device button.
 * inflate creates the tree and passes its root to bind, which finds the button by id. bind returns
 * a holder of the root and the button, or throws naming the missing id.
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

public final class FragmentDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnManageDevice;

  private FragmentDeviceManagementBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnManageDevice) {
    this.rootView = rootView;
    this.btnManageDevice = btnManageDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, which bind
    // requires. parent still sets layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always means btn_manage_device is absent, and id
    // already holds it for the message.
    missingId: {
      id = R.id.btn_manage_device;
      Button btnManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDevice == null) {
        break missingId;
      }

      // The button was found; the root must be a LinearLayout for the cast to succeed.
      return new FragmentDeviceManagementBinding((LinearLayout) rootView, btnManageDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
