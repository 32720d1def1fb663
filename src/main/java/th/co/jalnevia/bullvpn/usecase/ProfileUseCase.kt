/*
 * Reads and writes the stored Profile, and can replace it with one built from a VPN protocol and a
 * server.
 */
package th.co.jalnevia.bullvpn.usecase

import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.vpn.Profile
import th.co.jalnevia.bullvpn.vpn.Server
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

class ProfileUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {
  //fetch the stored profile
  fun getProfile(): Profile? {
    return Storage.load(Profile::class.java)
  }

  //persist the given profile
  fun saveProfile(profile: Profile) {
    Storage.save(profile)
  }

  fun updateProfile(protocol: VpnProtocol, server: Server, isSmart: Boolean = false) {
    // Builds a new Profile from the arguments alone and stores it through saveProfile; isSmart is
    // false when callers leave it out.
    val profile = Profile(protocol, ServerWrapper(server, isSmart))
    saveProfile(profile)
  }

}
