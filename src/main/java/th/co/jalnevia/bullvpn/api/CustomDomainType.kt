/*
 * Two-value enum that tells an alternate domain choice from a custom one.
 */
package th.co.jalnevia.bullvpn.api

enum class CustomDomainType {
    ALTERNATE,
    CUSTOM
}
