/*
 * Gives typed access to the activity_share layout: a fragment container and a toolbar under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind resolves both
 * children by id and returns them in one holder, or throws naming the first one missing. Callers
 * use getRoot as the content view and reach the fragment container and toolbar through the public
 * fields.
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

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView shareFragment;

  @NonNull
  public final MaterialToolbar shareToolbar;

  private ActivityShareBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView shareFragment, @NonNull MaterialToolbar shareToolbar) {
    this.rootView = rootView;
    this.shareFragment = shareFragment;
    this.shareToolbar = shareToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is what
    // bind must receive. The later addView runs only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, share_fragment then share_toolbar. A break leaves it on
    // the view that failed; for example, a missing toolbar yields a message with the resource name
    // of share_toolbar.
    missingId: {
      id = R.id.share_fragment;
      FragmentContainerView shareFragment = ViewBindings.findChildViewById(rootView, id);
      if (shareFragment == null) {
        break missingId;
      }

      id = R.id.share_toolbar;
      MaterialToolbar shareToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shareToolbar == null) {
        break missingId;
      }

      // Both children exist here; the cast requires the root to be a LinearLayout.
      return new ActivityShareBinding((LinearLayout) rootView, shareFragment, shareToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
