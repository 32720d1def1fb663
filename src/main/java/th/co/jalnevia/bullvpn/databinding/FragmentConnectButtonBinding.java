/*
 * Binds the connect button layout, whose only required view is a ConnectLoader under a FrameLayout
 * root. inflate loads R.layout.fragment_connect_button and delegates to bind, which either returns
 * a binding holding that view or throws a NullPointerException naming its id.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;
import th.co.jalnevia.bullvpn.ui.home.ConnectLoader;

public final class FragmentConnectButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConnectLoader connectWidgetBtnConnect2;

  private FragmentConnectButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ConnectLoader connectWidgetBtnConnect2) {
    this.rootView = rootView;
    this.connectWidgetBtnConnect2 = connectWidgetBtnConnect2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by inflate, so a non-null parent is
    // required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connect_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectButtonBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.connect_widget_btn_connect2;
      // The found view is cast to ConnectLoader on assignment, so the layout must declare that
      // view type for this id.
      ConnectLoader connectWidgetBtnConnect2 = ViewBindings.findChildViewById(rootView, id);
      if (connectWidgetBtnConnect2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot's declared type.
      return new FragmentConnectButtonBinding((FrameLayout) rootView, connectWidgetBtnConnect2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
