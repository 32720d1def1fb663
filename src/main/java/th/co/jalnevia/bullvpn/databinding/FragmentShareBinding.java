/*
 * Holds the fragment_share layout's LinearLayout root and two Buttons found under R.id.sh_copy and
 * R.id.sh_more. inflate creates the tree and passes it to bind, which looks up both buttons in
 * that order and constructs the binding only when both exist.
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

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shCopy;

  @NonNull
  public final Button shMore;

  private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull Button shCopy,
      @NonNull Button shMore) {
    this.rootView = rootView;
    this.shCopy = shCopy;
    this.shMore = shMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root is added to it separately and only on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sh_copy;
      Button shCopy = ViewBindings.findChildViewById(rootView, id);
      if (shCopy == null) {
        break missingId;
      }

      // If sh_copy is missing, the block exits before this line, so the exception names sh_copy
      // even when sh_more is also absent.
      id = R.id.sh_more;
      Button shMore = ViewBindings.findChildViewById(rootView, id);
      if (shMore == null) {
        break missingId;
      }

      return new FragmentShareBinding((LinearLayout) rootView, shCopy, shMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
