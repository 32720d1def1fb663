/*
 * Mutable, nullable package fields; day starts at 0 and connection starts at 1.
 */
package th.co.jalnevia.bullvpn.models

class PackageDetail {
    var package_name: String? = null
    var is_highlight: String? = null
    var description: String? = null
    var day: Int? = 0
    var connection: Int? = 1
}
