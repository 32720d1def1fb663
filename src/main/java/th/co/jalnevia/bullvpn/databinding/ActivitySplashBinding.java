/*
 * Binds the activity_splash layout, whose FrameLayout root holds a single fragment container.
 * inflate creates the tree and passes its root to bind. bind finds splash_frame_main by id and
 * wraps it with the root, or throws naming that id. Unlike the toolbar layouts here, getRoot
 * returns a FrameLayout.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView splashFrameMain;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView splashFrameMain) {
    this.rootView = rootView;
    this.splashFrameMain = splashFrameMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, not parent, so bind receives the FrameLayout.
    // attachToParent true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean splash_frame_main is missing, and id already holds
    // that id for the message.
    missingId: {
      id = R.id.splash_frame_main;
      FragmentContainerView splashFrameMain = ViewBindings.findChildViewById(rootView, id);
      if (splashFrameMain == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root, not the LinearLayout the other activity bindings use;
      // any other root type throws ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, splashFrameMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
