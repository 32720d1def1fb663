/*
 * Gives typed access to the activity_ip layout. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up the fragment container and the toolbar by id and stores
 * them, with the root, in a holder whose fields never change. Callers pass getRoot to
 * setContentView and use the two public fields to reach the children.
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

public final class ActivityIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView ipFragment;

  @NonNull
  public final MaterialToolbar ipToolbar;

  private ActivityIpBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView ipFragment, @NonNull MaterialToolbar ipToolbar) {
    this.rootView = rootView;
    this.ipFragment = ipFragment;
    this.ipToolbar = ipToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root rather than
    // parent, which bind needs; parent is still used to build layout params. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id tried last, so a break reports the first view that is missing. If the
    // toolbar is absent, id is R.id.ip_toolbar and the exception names that resource.
    missingId: {
      id = R.id.ip_fragment;
      FragmentContainerView ipFragment = ViewBindings.findChildViewById(rootView, id);
      if (ipFragment == null) {
        break missingId;
      }

      id = R.id.ip_toolbar;
      MaterialToolbar ipToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ipToolbar == null) {
        break missingId;
      }

      // Both children were found; the cast requires the layout root to be a LinearLayout, and any
      // other root type throws ClassCastException here.
      return new ActivityIpBinding((LinearLayout) rootView, ipFragment, ipToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
