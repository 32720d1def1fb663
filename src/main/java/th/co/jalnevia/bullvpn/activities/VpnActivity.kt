/*
 * Hilt-enabled activity that adds no members to its generated base class.
 */
package th.co.jalnevia.bullvpn.activities

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VpnActivity : Hilt_VpnActivity()
