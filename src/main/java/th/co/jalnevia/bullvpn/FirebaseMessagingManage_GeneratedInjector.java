/*
 * Declares one inject method for FirebaseMessagingManage; ServiceC implements it.
 */
package th.co.jalnevia.bullvpn;

public interface FirebaseMessagingManage_GeneratedInjector {
  void injectFirebaseMessagingManage(FirebaseMessagingManage firebaseMessagingManage);
}
