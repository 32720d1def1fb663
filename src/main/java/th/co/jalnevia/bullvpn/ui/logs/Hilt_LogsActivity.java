/*
 * Base class that injects LogsActivity once a Context is available. The constructor registers a
 * listener that calls inject. inject asks this activity's component for a
 * LogsActivity_GeneratedInjector and passes the activity to it.
 */
package th.co.jalnevia.bullvpn.ui.logs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import th.co.jalnevia.bullvpn.activities.BaseVPNActivity;

public abstract class Hilt_LogsActivity extends BaseVPNActivity {
  Hilt_LogsActivity() {

    _initHiltInternal();
  }

  /**
   * Guards inject so fields are filled at most once per instance.
   */
  private boolean injected = false;

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Repeat calls do nothing after the first. This object must be both a
    // GeneratedComponentManagerHolder and a LogsActivity, or the casts below throw
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((LogsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLogsActivity((LogsActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
