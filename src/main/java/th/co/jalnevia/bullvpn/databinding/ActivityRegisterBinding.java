/*
 * Gives typed access to the activity_register layout: a fragment container, frame_main, and a
 * toolbar. inflate creates the view tree and passes its root to bind. bind resolves both children
 * by id and returns them in one holder, or throws naming the missing one. Its toolbar uses the
 * generic R.id.toolbar, the same id ActivityLoginBinding resolves in its own layout.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView frameMain;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView frameMain, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frameMain = frameMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root instead of parent, so bind gets the tree
    // it expects. Attaching is done afterwards only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup: frame_main first, then toolbar. A break leaves id on the view
    // that failed, so a missing toolbar is reported as R.id.toolbar.
    missingId: {
      id = R.id.frame_main;
      FragmentContainerView frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for this cast to pass.
      return new ActivityRegisterBinding((LinearLayout) rootView, frameMain, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
