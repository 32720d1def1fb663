/*
 * Declares one method through which a BaseVPNActivity is injected.
 */
package th.co.jalnevia.bullvpn.activities;

public interface BaseVPNActivity_GeneratedInjector {
  void injectBaseVPNActivity(BaseVPNActivity baseVPNActivity);
}
