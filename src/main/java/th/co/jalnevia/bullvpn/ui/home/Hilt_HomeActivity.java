/*
 * Injects a HomeActivity through Hilt once its context is available: the constructor registers a
 * listener that calls inject, and inject casts this to the component holder and to HomeActivity
 * before injecting.
 */
package th.co.jalnevia.bullvpn.ui.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import th.co.jalnevia.bullvpn.activities.BaseVPNActivity;

public abstract class Hilt_HomeActivity extends BaseVPNActivity {
  private boolean injected = false;

  Hilt_HomeActivity() {
    super();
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
    // The injected flag turns later calls into no-ops, so fields are set only once per instance.
    if (!injected) {
      injected = true;
      ((HomeActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }
}
