/*
 * Registers this device's session: register reads the stored Uuid (throwing if it is missing),
 * passes it to the subclass's callRegisterSession, converts the response to IKEv2 user data and
 * saves that to Storage.
 */
package th.co.jalnevia.bullvpn.usecase

import th.co.jalnevia.bullvpn.api.RegisterSessionResponse
import th.co.jalnevia.bullvpn.models.convertToIKEv2UserData
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage

abstract class BaseSessionUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {

    protected abstract fun callRegisterSession(
        uuid: String,
        clientIp: String,
        token: String?,
    ): RegisterSessionResponse

    val classTag = "SessionUseCase"

    fun register(clientIp: String, token: String?) {
        val uuid: String = Storage.getString(Storage.Keys.Uuid)!!
        Storage.save(callRegisterSession(uuid, clientIp, token).convertToIKEv2UserData())
    }
}
