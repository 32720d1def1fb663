/*
 * Gives typed access to the activity_login layout. inflate creates the view tree and hands its
 * root to bind, which resolves the login fragment container and the toolbar by id. It returns one
 * holder of both, with the root as a LinearLayout. The toolbar's id is the generic R.id.toolbar,
 * which ActivityRegisterBinding also looks up in its own layout.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView loginFragment;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView loginFragment, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loginFragment = loginFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind expects. The optional
    // addView then attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so breaking out of this block reports the right view. If
    // login_fragment is missing, the toolbar is never looked up and the message names
    // login_fragment.
    missingId: {
      id = R.id.login_fragment;
      FragmentContainerView loginFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both views exist. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, loginFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
