/*
 * Binds the activity_country layout, a FrameLayout root that holds a Compose-hosted server list, a
 * search field, a loading spinner, a toolbar and two LinearLayouts. bind checks six child IDs in
 * declaration order and throws a NullPointerException naming the first one missing. The root is
 * cast to FrameLayout and reused as countryLayout. inflate builds the view tree and hands it
 * straight to bind.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import th.co.jalnevia.bullvpn.R;

public final class ActivityCountryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeServerList;

  @NonNull
  public final LinearLayout countryContent;

  @NonNull
  public final FrameLayout countryLayout;

  @NonNull
  public final ProgressBar countryLoading;

  @NonNull
  public final EditText countrySearch;

  @NonNull
  public final MaterialToolbar countryToolbar;

  @NonNull
  public final LinearLayout selectSmart;

  private ActivityCountryBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeServerList, @NonNull LinearLayout countryContent,
      @NonNull FrameLayout countryLayout, @NonNull ProgressBar countryLoading,
      @NonNull EditText countrySearch, @NonNull MaterialToolbar countryToolbar,
      @NonNull LinearLayout selectSmart) {
    this.rootView = rootView;
    this.composeServerList = composeServerList;
    this.countryContent = countryContent;
    this.countryLayout = countryLayout;
    this.countryLoading = countryLoading;
    this.countrySearch = countrySearch;
    this.countryToolbar = countryToolbar;
    this.selectSmart = selectSmart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout params come from parent, then
    // attaches only on request; a null parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID to report the resource name.
    int id;
    missingId: {
      id = R.id.compose_server_list;
      // The generic return is cast to ComposeView at this assignment, so a view of another type
      // under this ID throws ClassCastException instead of breaking out.
      ComposeView composeServerList = ViewBindings.findChildViewById(rootView, id);
      if (composeServerList == null) {
        break missingId;
      }

      id = R.id.country_content;
      LinearLayout countryContent = ViewBindings.findChildViewById(rootView, id);
      if (countryContent == null) {
        break missingId;
      }

      // No lookup here: the root view is this field, so no ID-based failure can start at this
      // step.
      FrameLayout countryLayout = (FrameLayout) rootView;

      id = R.id.country_loading;
      ProgressBar countryLoading = ViewBindings.findChildViewById(rootView, id);
      if (countryLoading == null) {
        break missingId;
      }

      id = R.id.country_search;
      EditText countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.country_toolbar;
      MaterialToolbar countryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (countryToolbar == null) {
        break missingId;
      }

      id = R.id.select_smart;
      LinearLayout selectSmart = ViewBindings.findChildViewById(rootView, id);
      if (selectSmart == null) {
        break missingId;
      }

      return new ActivityCountryBinding((FrameLayout) rootView, composeServerList, countryContent,
          countryLayout, countryLoading, countrySearch, countryToolbar, selectSmart);
    }
    // Example: with country_search absent, the first two lookups and country_loading succeed, id
    // holds R.id.country_search at the break, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
