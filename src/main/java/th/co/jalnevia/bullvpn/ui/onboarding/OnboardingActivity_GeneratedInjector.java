/*
 * Declares the hook that injects dependencies into an OnboardingActivity instance.
 */
package th.co.jalnevia.bullvpn.ui.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
