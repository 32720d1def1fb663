/*
 * Holds the fully qualified class-name string serving as the lazy key-set entry for
 * OnboardingViewModel.
 */
package th.co.jalnevia.bullvpn.ui.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "th.co.jalnevia.bullvpn.ui.onboarding.OnboardingViewModel";
}
