package th.co.jalnevia.bullvpn.ui.contact;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContactUsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private final FragmentComponentManager componentManager = new FragmentComponentManager(this);

  private boolean injected = false;

  Hilt_ContactUsFragment() {
    super();
  }

  /**
   * Injection runs once the fragment is attached, before its onCreate. The context is left as the
   * host gave it, so getContext() answers as usual.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  /**
   * Builds this fragment's FragmentC on first use, from its host activity's ActivityC, so the host
   * must be an @AndroidEntryPoint activity as well.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag limits injection to one pass: a subclass may call inject() again, and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      ((ContactUsFragment_GeneratedInjector) generatedComponent()).injectContactUsFragment(UnsafeCasts.<ContactUsFragment>unsafeCast(this));
    }
  }

  /**
   * Hilt view models come from ViewModelC; any other view model falls back to the default factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
