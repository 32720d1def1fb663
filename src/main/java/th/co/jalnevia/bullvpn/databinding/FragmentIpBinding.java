/*
 * Binds the fragment_ip layout: a ConstraintLayout root with a constraint Group, an image, a
 * progress bar, two LinearLayouts and three text views. The inflate overloads build the view tree
 * and pass its root to bind. bind resolves the eight children in order and either constructs the
 * binding or throws with the name of the first absent id. The fields are final and are set only by
 * the private constructor, which bind calls once every lookup has passed.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentIpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper view that is present in the hierarchy, so it is found by
   * id like the other children.
   */
  @NonNull
  public final Group groupIp;

  @NonNull
  public final ImageView imgIpProtection;

  @NonNull
  public final ProgressBar ipLoading;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpProtection;

  @NonNull
  public final TextView tvStatus;

  private FragmentIpBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupIp,
      @NonNull ImageView imgIpProtection, @NonNull ProgressBar ipLoading,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llIcon, @NonNull TextView tvIp,
      @NonNull TextView tvIpProtection, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.groupIp = groupIp;
    this.imgIpProtection = imgIpProtection;
    this.ipLoading = ipLoading;
    this.llDetail = llDetail;
    this.llIcon = llIcon;
    this.tvIp = tvIp;
    this.tvIpProtection = tvIpProtection;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root's layout_ attributes are not converted into
    // LayoutParams until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself for bind. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its resource name.
    int id;
    // Before each null test, id is set to the view being sought, so a break leaves id pointing at
    // the missing view. Example: if group_ip, img_ip_protection and ip_loading are found but
    // ll_detail is absent, the block exits with id equal to R.id.ll_detail.
    missingId: {
      id = R.id.group_ip;
      Group groupIp = ViewBindings.findChildViewById(rootView, id);
      if (groupIp == null) {
        break missingId;
      }

      id = R.id.img_ip_protection;
      ImageView imgIpProtection = ViewBindings.findChildViewById(rootView, id);
      if (imgIpProtection == null) {
        break missingId;
      }

      id = R.id.ip_loading;
      ProgressBar ipLoading = ViewBindings.findChildViewById(rootView, id);
      if (ipLoading == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_protection;
      TextView tvIpProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvIpProtection == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All eight views exist at this point. The cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentIpBinding((ConstraintLayout) rootView, groupIp, imgIpProtection, ipLoading,
          llDetail, llIcon, tvIp, tvIpProtection, tvStatus);
    }
    // Converts the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
