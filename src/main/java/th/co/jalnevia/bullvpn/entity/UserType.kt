/*
 * Two user kinds, Trial and Pay, as a closed set of values.
 */
package th.co.jalnevia.bullvpn.entity

enum class UserType {
    Trial,
    Pay
}
