/*
 * Binds the fragment_login layout, exposing twelve views under a ConstraintLayout root: buttons, a
 * toggle, two text fields, a fragment container, a constraint Group, a RelativeLayout, a progress
 * bar and a text view. The inflate overloads create the view tree and pass its root to bind. bind
 * looks up eleven of the views by id and throws on the first one that is absent. The twelfth,
 * container, is not looked up at all: it is the root itself, so container and getRoot return the
 * same object.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnForgetPassword;

  @NonNull
  public final ToggleButton btnHidePassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignup;

  /**
   * Refers to the same object as rootView. bind assigns the cast root here and does not search for
   * a child, so this field can never cause a missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final FragmentContainerView fragmentVersion;

  @NonNull
  public final Group group;

  @NonNull
  public final RelativeLayout layoutEdtPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvOptionSignup;

  /**
   * Private so that instances come only from bind, after every looked-up view has passed its null
   * check.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnForgetPassword, @NonNull ToggleButton btnHidePassword,
      @NonNull Button btnLogin, @NonNull Button btnSignup, @NonNull ConstraintLayout container,
      @NonNull EditText edtPassword, @NonNull EditText edtUsername,
      @NonNull FragmentContainerView fragmentVersion, @NonNull Group group,
      @NonNull RelativeLayout layoutEdtPassword, @NonNull ProgressBar progressBar,
      @NonNull TextView tvOptionSignup) {
    this.rootView = rootView;
    this.btnForgetPassword = btnForgetPassword;
    this.btnHidePassword = btnHidePassword;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.container = container;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.fragmentVersion = fragmentVersion;
    this.group = group;
    this.layoutEdtPassword = layoutEdtPassword;
    this.progressBar = progressBar;
    this.tvOptionSignup = tvOptionSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as LayoutParams until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, is returned and bound. A true
    // attachToParent needs a non-null parent, because the root is added to it here.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so a break reports the first missing view in declaration
    // order. Example: if all four buttons are found but edt_password is absent, id is
    // R.id.edt_password when the block exits, and edt_username is never checked.
    missingId: {
      id = R.id.btn_forget_password;
      Button btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_hide_password;
      ToggleButton btnHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnHidePassword == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // No lookup and no update to id happen here, because the root doubles as container. A root
      // that is not a ConstraintLayout throws ClassCastException at this point, before the text
      // fields are looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_username;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.fragment_version;
      // FragmentContainerView is a View in the hierarchy, so it is found by id like the other
      // children.
      FragmentContainerView fragmentVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersion == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.layout_edt_password;
      RelativeLayout layoutEdtPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdtPassword == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_option_signup;
      TextView tvOptionSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSignup == null) {
        break missingId;
      }

      // Casts the root again; the result is the same object already stored in container.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnForgetPassword,
          btnHidePassword, btnLogin, btnSignup, container, edtPassword, edtUsername,
          fragmentVersion, group, layoutEdtPassword, progressBar, tvOptionSignup);
    }
    // Maps the last id tried to its package:type/entry name. An unknown id makes this throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
