/*
 * Binds the activity_domain_settings layout. inflate builds the ConstraintLayout tree and may
 * attach it, then bind finds the toolbar, loading spinner and main frame by ID and reuses the root
 * as domainLayout. The first missing ID aborts bind with a NullPointerException that carries its
 * resource name.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivityDomainSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar apiToolbar;

  @NonNull
  public final ConstraintLayout domainLayout;

  @NonNull
  public final ProgressBar domainLoading;

  /**
   * A FrameLayout found under frame_main; the binding only references it and places nothing
   * inside.
   */
  @NonNull
  public final FrameLayout frameMain;

  private ActivityDomainSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar apiToolbar, @NonNull ConstraintLayout domainLayout,
      @NonNull ProgressBar domainLoading, @NonNull FrameLayout frameMain) {
    this.rootView = rootView;
    this.apiToolbar = apiToolbar;
    this.domainLayout = domainLayout;
    this.domainLoading = domainLoading;
    this.frameMain = frameMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from that parent; a
    // true flag with no parent throws at addView.
    View root = inflater.inflate(R.layout.activity_domain_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID to report the resource name.
    int id;
    missingId: {
      id = R.id.api_toolbar;
      MaterialToolbar apiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apiToolbar == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so it cannot be reported missing; a root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout domainLayout = (ConstraintLayout) rootView;

      id = R.id.domain_loading;
      ProgressBar domainLoading = ViewBindings.findChildViewById(rootView, id);
      if (domainLoading == null) {
        break missingId;
      }

      id = R.id.frame_main;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      return new ActivityDomainSettingsBinding((ConstraintLayout) rootView, apiToolbar,
          domainLayout, domainLoading, frameMain);
    }
    // Example: if domain_loading is absent, apiToolbar is found, id becomes R.id.domain_loading,
    // the break skips frame_main, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
