/*
 * Declares the method a Dagger component implements to inject AddDeviceDialog.
 */
package th.co.jalnevia.bullvpn.ui.dialog;

public interface AddDeviceDialog_GeneratedInjector {
  void injectAddDeviceDialog(AddDeviceDialog addDeviceDialog);
}
