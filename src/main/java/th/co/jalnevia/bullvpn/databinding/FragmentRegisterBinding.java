/*
 * Maps the fragment_register layout, rooted in a ConstraintLayout, to eight child views: a
 * ToggleButton, three EditTexts, a constraint Group, a ProgressBar and two Buttons. Construction
 * goes through inflate, which creates the tree and optionally attaches it, and then through bind.
 * bind resolves every child by id before the private constructor runs, so no instance exists with
 * a missing view.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnHidePassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final Group groupRegister;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button regBtnLogin;

  @NonNull
  public final Button regBtnSignup;

  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnHidePassword, @NonNull EditText edtEmail,
      @NonNull EditText edtPassword, @NonNull EditText edtUsername, @NonNull Group groupRegister,
      @NonNull ProgressBar progressBar, @NonNull Button regBtnLogin, @NonNull Button regBtnSignup) {
    this.rootView = rootView;
    this.btnHidePassword = btnHidePassword;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.groupRegister = groupRegister;
    this.progressBar = progressBar;
    this.regBtnLogin = regBtnLogin;
    this.regBtnSignup = regBtnSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params on the root without adding
    // it. The manual addView that follows requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a failed search leaves id pointing at that
    // view. For example, if btn_hide_password, edt_email and edt_password are found but
    // edt_username is not, the break lands with id equal to R.id.edt_username. The three views
    // already found are dropped, and group_register and the views after it are never searched.
    missingId: {
      id = R.id.btn_hide_password;
      ToggleButton btnHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnHidePassword == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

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

      id = R.id.group_register;
      // findChildViewById is generic over View, so the declared type Group fixes the cast applied
      // to the result. A view of another class under this id fails with ClassCastException rather
      // than producing a null.
      Group groupRegister = ViewBindings.findChildViewById(rootView, id);
      if (groupRegister == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reg_btn_login;
      Button regBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (regBtnLogin == null) {
        break missingId;
      }

      id = R.id.reg_btn_signup;
      Button regBtnSignup = ViewBindings.findChildViewById(rootView, id);
      if (regBtnSignup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and getRoot later returns that
      // same object.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, btnHidePassword, edtEmail,
          edtPassword, edtUsername, groupRegister, progressBar, regBtnLogin, regBtnSignup);
    }
    // The message carries the full resource name of the first missing id, which is the value the
    // break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
