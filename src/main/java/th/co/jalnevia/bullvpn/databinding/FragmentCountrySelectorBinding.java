/*
 * Binds the fragment_country_selector layout: a ConstraintLayout root holding a container, a flag
 * image, a caption text and an image button. The inflate overloads create the view tree and hand
 * it to bind. bind resolves the four children in declaration order and returns a fully populated
 * instance, or throws an exception that names the first id it could not find. The private
 * constructor can only be reached through bind, so every public field is non-null.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countrySelectorContainer;

  @NonNull
  public final ImageView countrySelectorIvFlag;

  @NonNull
  public final TextView countrySelectorTvCaption;

  @NonNull
  public final ImageButton ibFavorite;

  private FragmentCountrySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countrySelectorContainer, @NonNull ImageView countrySelectorIvFlag,
      @NonNull TextView countrySelectorTvCaption, @NonNull ImageButton ibFavorite) {
    this.rootView = rootView;
    this.countrySelectorContainer = countrySelectorContainer;
    this.countrySelectorIvFlag = countrySelectorIvFlag;
    this.countrySelectorTvCaption = countrySelectorTvCaption;
    this.ibFavorite = ibFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must supply them when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, which bind needs. A
    // non-null parent still supplies the LayoutParams type, and attachToParent as true must come
    // with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_country_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrySelectorBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its resource name.
    int id;
    // id always holds the last id tried. Example: the container, flag and caption are found but
    // ib_favorite is absent, so id is R.id.ib_favorite when the block breaks, and the exception
    // names that view.
    missingId: {
      id = R.id.country_selector_container;
      LinearLayout countrySelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorContainer == null) {
        break missingId;
      }

      id = R.id.country_selector_iv_flag;
      ImageView countrySelectorIvFlag = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorIvFlag == null) {
        break missingId;
      }

      id = R.id.country_selector_tv_caption;
      TextView countrySelectorTvCaption = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorTvCaption == null) {
        break missingId;
      }

      id = R.id.ib_favorite;
      ImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorite == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentCountrySelectorBinding((ConstraintLayout) rootView,
          countrySelectorContainer, countrySelectorIvFlag, countrySelectorTvCaption, ibFavorite);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
