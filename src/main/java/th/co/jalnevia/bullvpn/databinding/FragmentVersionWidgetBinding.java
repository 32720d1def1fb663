/*
 * Binds fragment_version_widget, a layout whose root is itself a TextView, so the binding's root
 * and its tvVersion field are the same view. inflate builds the tree and optionally attaches it,
 * then bind wraps it without any child search.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import th.co.jalnevia.bullvpn.R;

public final class FragmentVersionWidgetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvVersion;

  private FragmentVersionWidgetBinding(@NonNull TextView rootView, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is added to it separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_version_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the root is cast to TextView, so a root of another class fails with
    // ClassCastException, and both fields point at the same object.
    TextView tvVersion = (TextView) rootView;

    return new FragmentVersionWidgetBinding((TextView) rootView, tvVersion);
  }
}
