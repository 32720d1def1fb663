/*
 * Binds the six views of the activity_settings layout: a protocol row, a loading ProgressBar, a
 * ScrollView, a protocol container, a bypass Spinner and a toolbar. inflate creates the tree and
 * passes its root to bind. bind looks each view up by id in a fixed order and builds one holder
 * only when all six are present. Otherwise it stops at the first gap and throws a
 * NullPointerException naming that view's resource. The root is a LinearLayout, returned by
 * getRoot for setContentView.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final ProgressBar settingLoading;

  @NonNull
  public final ScrollView settingScrollview;

  @NonNull
  public final LinearLayout settingsProtocolContainer;

  @NonNull
  public final Spinner settingsSpnBypass;

  @NonNull
  public final MaterialToolbar settingsToolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llProtocol,
      @NonNull ProgressBar settingLoading, @NonNull ScrollView settingScrollview,
      @NonNull LinearLayout settingsProtocolContainer, @NonNull Spinner settingsSpnBypass,
      @NonNull MaterialToolbar settingsToolbar) {
    this.rootView = rootView;
    this.llProtocol = llProtocol;
    this.settingLoading = settingLoading;
    this.settingScrollview = settingScrollview;
    this.settingsProtocolContainer = settingsProtocolContainer;
    this.settingsSpnBypass = settingsSpnBypass;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind requires. parent
    // still shapes the layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ll_protocol, setting_loading, setting_scrollview, settings_protocol_container,
    // settings_spn_bypass, settings_toolbar, and id is set before each one. If only the Spinner is
    // missing, the first four succeed, the fifth breaks, and id stays at R.id.settings_spn_bypass
    // for the message. Later views are never looked up.
    missingId: {
      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.setting_loading;
      ProgressBar settingLoading = ViewBindings.findChildViewById(rootView, id);
      if (settingLoading == null) {
        break missingId;
      }

      id = R.id.setting_scrollview;
      ScrollView settingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (settingScrollview == null) {
        break missingId;
      }

      id = R.id.settings_protocol_container;
      LinearLayout settingsProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsProtocolContainer == null) {
        break missingId;
      }

      id = R.id.settings_spn_bypass;
      Spinner settingsSpnBypass = ViewBindings.findChildViewById(rootView, id);
      if (settingsSpnBypass == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      MaterialToolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, llProtocol, settingLoading,
          settingScrollview, settingsProtocolContainer, settingsSpnBypass, settingsToolbar);
    }
    // getResourceName gives the id's full resource name, so the message says which of the six
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
