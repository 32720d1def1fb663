/*
 * Binds the activity_contact layout. Its root LinearLayout serves as both the root and
 * contactLayout, and its one looked-up child is contact_toolbar; if the toolbar is missing, bind
 * ends with a NullPointerException naming that ID.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final MaterialToolbar contactToolbar;

  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactLayout, @NonNull MaterialToolbar contactToolbar) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contactToolbar = contactToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws; the inflate call
    // itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID to report the resource name.
    int id;
    missingId: {
      // Cast rather than looked up, so it cannot reach the missing-ID path, but a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout contactLayout = (LinearLayout) rootView;

      id = R.id.contact_toolbar;
      MaterialToolbar contactToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactToolbar == null) {
        break missingId;
      }

      return new ActivityContactBinding((LinearLayout) rootView, contactLayout, contactToolbar);
    }
    // Only the contact_toolbar lookup can reach this line, so the message always names that one
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
