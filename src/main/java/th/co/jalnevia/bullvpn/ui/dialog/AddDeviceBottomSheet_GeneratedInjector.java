/*
 * Declares the method a Dagger component implements to inject AddDeviceBottomSheet.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

public interface AddDeviceBottomSheet_GeneratedInjector {
  void injectAddDeviceBottomSheet(AddDeviceBottomSheet addDeviceBottomSheet);
}
