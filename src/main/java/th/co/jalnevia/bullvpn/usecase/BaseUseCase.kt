/*
 * Shared base that holds the ApiRepository, and changeAPIDomain forwards a new domain to it.
 */
package th.co.jalnevia.bullvpn.usecase

import th.co.jalnevia.bullvpn.repositories.ApiRepository

open class BaseUseCase(
    val apiRepository: ApiRepository,
) {
    fun changeAPIDomain(url: String) {
        apiRepository.changeDomain(url)
    }
}
