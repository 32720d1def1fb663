/*
 * Binds the fragment_domain_settings layout: two buttons, a text field, three LinearLayouts, a
 * Spinner and two SwitchCompat toggles under a ConstraintLayout root. Callers get an instance from
 * either inflate overload, which inflates the layout and delegates to bind, or by calling bind on
 * an existing root. bind looks up the nine children one after another and stops at the first one
 * that is absent, so an instance exists only when all nine were found.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import th.co.jalnevia.bullvpn.R;

public final class FragmentDomainSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button domainSettingsBtnReset;

  @NonNull
  public final Button domainSettingsBtnSave;

  @NonNull
  public final EditText edtManualUrl;

  @NonNull
  public final LinearLayout llDomainSetting;

  @NonNull
  public final LinearLayout llManual;

  @NonNull
  public final LinearLayout llManualUrl;

  @NonNull
  public final Spinner spinApi;

  @NonNull
  public final SwitchCompat switchManualDomain;

  @NonNull
  public final SwitchCompat switchSelectDomain;

  private FragmentDomainSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button domainSettingsBtnReset, @NonNull Button domainSettingsBtnSave,
      @NonNull EditText edtManualUrl, @NonNull LinearLayout llDomainSetting,
      @NonNull LinearLayout llManual, @NonNull LinearLayout llManualUrl, @NonNull Spinner spinApi,
      @NonNull SwitchCompat switchManualDomain, @NonNull SwitchCompat switchSelectDomain) {
    this.rootView = rootView;
    this.domainSettingsBtnReset = domainSettingsBtnReset;
    this.domainSettingsBtnSave = domainSettingsBtnSave;
    this.edtManualUrl = edtManualUrl;
    this.llDomainSetting = llDomainSetting;
    this.llManual = llManual;
    this.llManualUrl = llManualUrl;
    this.spinApi = spinApi;
    this.switchManualDomain = switchManualDomain;
    this.switchSelectDomain = switchSelectDomain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDomainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating against a null parent leaves the root's layout_ attributes unapplied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDomainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the layout root, not the parent, is returned and
    // passed to bind. It is added afterwards only on request. attachToParent as true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_domain_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDomainSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its resource name.
    int id;
    // The lookups run in declaration order, and only the first gap is reported. Example: if both
    // edt_manual_url and spin_api are absent, the block breaks at edt_manual_url and the message
    // never mentions spin_api.
    missingId: {
      id = R.id.domain_settings_btn_reset;
      Button domainSettingsBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (domainSettingsBtnReset == null) {
        break missingId;
      }

      id = R.id.domain_settings_btn_save;
      Button domainSettingsBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (domainSettingsBtnSave == null) {
        break missingId;
      }

      id = R.id.edt_manual_url;
      EditText edtManualUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtManualUrl == null) {
        break missingId;
      }

      id = R.id.ll_domain_setting;
      LinearLayout llDomainSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDomainSetting == null) {
        break missingId;
      }

      id = R.id.ll_manual;
      LinearLayout llManual = ViewBindings.findChildViewById(rootView, id);
      if (llManual == null) {
        break missingId;
      }

      id = R.id.ll_manual_url;
      LinearLayout llManualUrl = ViewBindings.findChildViewById(rootView, id);
      if (llManualUrl == null) {
        break missingId;
      }

      id = R.id.spin_api;
      Spinner spinApi = ViewBindings.findChildViewById(rootView, id);
      if (spinApi == null) {
        break missingId;
      }

      id = R.id.switch_manual_domain;
      SwitchCompat switchManualDomain = ViewBindings.findChildViewById(rootView, id);
      if (switchManualDomain == null) {
        break missingId;
      }

      id = R.id.switch_select_domain;
      SwitchCompat switchSelectDomain = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectDomain == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentDomainSettingsBinding((ConstraintLayout) rootView, domainSettingsBtnReset,
          domainSettingsBtnSave, edtManualUrl, llDomainSetting, llManual, llManualUrl, spinApi,
          switchManualDomain, switchSelectDomain);
    }
    // getResourceName maps the stored id to its package:type/entry name. An id unknown to the
    // resources makes this throw Resources.NotFoundException rather than the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
