/*
 * Declares the method a Dagger component implements to inject DeviceLimitExceededDialogFragment.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

public interface DeviceLimitExceededDialogFragment_GeneratedInjector {
  void injectDeviceLimitExceededDialogFragment(
      DeviceLimitExceededDialogFragment deviceLimitExceededDialogFragment);
}
