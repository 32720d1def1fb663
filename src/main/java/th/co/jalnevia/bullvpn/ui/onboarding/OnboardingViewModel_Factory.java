/*
 * Creates OnboardingViewModel instances for Dagger from an analytics event handler and a
 * Facebook-enable facade, both reached through providers. The static create method stores the
 * providers, and get resolves them only when a view model is requested.
 */
package th.co.jalnevia.bullvpn.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler;
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<AnalyticsEventHandler> analyticsEventHandlerProvider;

  private final Provider<FacebookEnableFacade> facebookEnableFacadeProvider;

  private OnboardingViewModel_Factory(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider) {
    this.analyticsEventHandlerProvider = analyticsEventHandlerProvider;
    this.facebookEnableFacadeProvider = facebookEnableFacadeProvider;
  }

  /**
   * Resolves both providers on every call, so each view model gets whatever the providers return
   * at that moment. The values are then handed to newInstance, so both creation paths share one
   * constructor call.
   */
  @Override
  public OnboardingViewModel get() {
    return newInstance(analyticsEventHandlerProvider.get(), facebookEnableFacadeProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public static OnboardingViewModel_Factory create(
      Provider<AnalyticsEventHandler> analyticsEventHandlerProvider,
      Provider<FacebookEnableFacade> facebookEnableFacadeProvider) {
    return new OnboardingViewModel_Factory(analyticsEventHandlerProvider, facebookEnableFacadeProvider);
  }

  /**
   * Builds the view model directly from already-resolved dependencies.
   */
  public static OnboardingViewModel newInstance(AnalyticsEventHandler analyticsEventHandler,
      FacebookEnableFacade facebookEnableFacade) {
    return new OnboardingViewModel(analyticsEventHandler, facebookEnableFacade);
  }
}
