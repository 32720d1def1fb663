/*
 * Binds the contact-us layout: inflate loads R.layout.fragment_contact_us and hands its root to
 * bind, which looks up seventeen required descendants (seven LinearLayouts, nine TextViews and one
 * ImageView) in declaration order. bind builds the binding only when all are found, so each public
 * final field is non-null for the instance's life. Otherwise it throws a NullPointerException
 * naming the first absent id. Callers read the views through the fields and attach or show the
 * tree through getRoot, which returns the ConstraintLayout root.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the passed view to that type; a layout with
   * another top element fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contactLlEmail;

  @NonNull
  public final LinearLayout contactLlFb;

  @NonNull
  public final LinearLayout contactLlInfo;

  @NonNull
  public final LinearLayout contactLlLine;

  @NonNull
  public final LinearLayout contactLlPhone;

  @NonNull
  public final LinearLayout contactLlWebsite;

  @NonNull
  public final LinearLayout contactLlWechat;

  @NonNull
  public final TextView contactTvEmail;

  @NonNull
  public final TextView contactTvFb;

  @NonNull
  public final TextView contactTvLine;

  @NonNull
  public final TextView contactTvPhone;

  @NonNull
  public final TextView contactTvWebsite;

  @NonNull
  public final TextView contactTvWechat;

  @NonNull
  public final ImageView ivLogoContactUs;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final TextView tvVersion;

  /**
   * Eighteen parameters, many sharing a type, so swapping two arguments in the call at the end of
   * bind would compile yet bind the wrong view; keep both lists in the same order.
   */
  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contactLlEmail, @NonNull LinearLayout contactLlFb,
      @NonNull LinearLayout contactLlInfo, @NonNull LinearLayout contactLlLine,
      @NonNull LinearLayout contactLlPhone, @NonNull LinearLayout contactLlWebsite,
      @NonNull LinearLayout contactLlWechat, @NonNull TextView contactTvEmail,
      @NonNull TextView contactTvFb, @NonNull TextView contactTvLine,
      @NonNull TextView contactTvPhone, @NonNull TextView contactTvWebsite,
      @NonNull TextView contactTvWechat, @NonNull ImageView ivLogoContactUs,
      @NonNull TextView textView, @NonNull TextView tvCopyRight, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.contactLlEmail = contactLlEmail;
    this.contactLlFb = contactLlFb;
    this.contactLlInfo = contactLlInfo;
    this.contactLlLine = contactLlLine;
    this.contactLlPhone = contactLlPhone;
    this.contactLlWebsite = contactLlWebsite;
    this.contactLlWechat = contactLlWechat;
    this.contactTvEmail = contactTvEmail;
    this.contactTvFb = contactTvFb;
    this.contactTvLine = contactTvLine;
    this.contactTvPhone = contactTvPhone;
    this.contactTvWebsite = contactTvWebsite;
    this.contactTvWechat = contactTvWechat;
    this.ivLogoContactUs = ivLogoContactUs;
    this.textView = textView;
    this.tvCopyRight = tvCopyRight;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root's layout_ attributes have no container to
    // resolve against and LayoutInflater ignores them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params for it while attachToRoot stays
    // false, so the addView below is the only attach; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and each one breaks to the throw below on a null, so no later
    // view is searched once one is absent.
    missingId: {
      id = R.id.contact_ll_email;
      LinearLayout contactLlEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactLlEmail == null) {
        break missingId;
      }

      id = R.id.contact_ll_fb;
      LinearLayout contactLlFb = ViewBindings.findChildViewById(rootView, id);
      if (contactLlFb == null) {
        break missingId;
      }

      id = R.id.contact_ll_info;
      LinearLayout contactLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactLlInfo == null) {
        break missingId;
      }

      id = R.id.contact_ll_line;
      LinearLayout contactLlLine = ViewBindings.findChildViewById(rootView, id);
      if (contactLlLine == null) {
        break missingId;
      }

      id = R.id.contact_ll_phone;
      LinearLayout contactLlPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactLlPhone == null) {
        break missingId;
      }

      id = R.id.contact_ll_website;
      LinearLayout contactLlWebsite = ViewBindings.findChildViewById(rootView, id);
      if (contactLlWebsite == null) {
        break missingId;
      }

      id = R.id.contact_ll_wechat;
      LinearLayout contactLlWechat = ViewBindings.findChildViewById(rootView, id);
      if (contactLlWechat == null) {
        break missingId;
      }

      id = R.id.contact_tv_email;
      TextView contactTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactTvEmail == null) {
        break missingId;
      }

      id = R.id.contact_tv_fb;
      TextView contactTvFb = ViewBindings.findChildViewById(rootView, id);
      if (contactTvFb == null) {
        break missingId;
      }

      id = R.id.contact_tv_line;
      TextView contactTvLine = ViewBindings.findChildViewById(rootView, id);
      if (contactTvLine == null) {
        break missingId;
      }

      id = R.id.contact_tv_phone;
      TextView contactTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactTvPhone == null) {
        break missingId;
      }

      id = R.id.contact_tv_website;
      TextView contactTvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (contactTvWebsite == null) {
        break missingId;
      }

      id = R.id.contact_tv_wechat;
      TextView contactTvWechat = ViewBindings.findChildViewById(rootView, id);
      if (contactTvWechat == null) {
        break missingId;
      }

      id = R.id.iv_logo_contact_us;
      // Cast to ImageView on assignment: a view with this id but another type throws
      // ClassCastException instead of taking the absent-view path.
      ImageView ivLogoContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoContactUs == null) {
        break missingId;
      }

      // R.id.textView is required like the rest; a layout that renames or drops it fails binding.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the arguments follow the constructor's
      // parameter order.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, contactLlEmail, contactLlFb,
          contactLlInfo, contactLlLine, contactLlPhone, contactLlWebsite, contactLlWechat,
          contactTvEmail, contactTvFb, contactTvLine, contactTvPhone, contactTvWebsite,
          contactTvWechat, ivLogoContactUs, textView, tvCopyRight, tvVersion);
    }
    // id still holds the id of the failed step, and getResourceName turns it into a full name: if
    // contact_tv_line is absent, the message reads Missing required view with ID: followed by
    // package:id/contact_tv_line, and contact_tv_phone onward are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
