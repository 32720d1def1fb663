/*
 * Makes a VpnActivity inject its dependencies once, as soon as its context becomes available. The
 * constructor registers a listener that calls inject(). inject() casts this activity to
 * GeneratedComponentManagerHolder to get its component, casts that component to
 * VpnActivity_GeneratedInjector, and passes itself in as a VpnActivity.
 */
package th.co.jalnevia.bullvpn.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VpnActivity extends BaseVPNActivity {
  private boolean injected = false;

  Hilt_VpnActivity() {
    _initHiltInternal();
  }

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
    // The injected flag makes repeated calls do nothing, so injection happens at most once.
    if (!injected) {
      injected = true;
      ((VpnActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVpnActivity(UnsafeCasts.<VpnActivity>unsafeCast(this));
    }
  }
}
