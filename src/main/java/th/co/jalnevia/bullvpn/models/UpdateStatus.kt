/*
 * Enumerates three status values; this file gives them no behaviour.
 */
package th.co.jalnevia.bullvpn.models

enum class UpdateStatus {
    UP_TO_DATE,
    USER_EXPIRED,
    REACH_24H
}
