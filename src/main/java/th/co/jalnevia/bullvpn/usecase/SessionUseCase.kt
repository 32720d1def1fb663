/*
 * Concrete BaseSessionUseCase whose start, check, stop and register hooks each forward one-to-one
 * to ApiRepository. None of them suspend, and each returns the repository's response unchanged,
 * including a possibly null token for registration.
 */
package th.co.jalnevia.bullvpn.usecase

import th.co.jalnevia.bullvpn.api.RegisterSessionResponse
import th.co.jalnevia.bullvpn.api.SessionServiceResponse
import th.co.jalnevia.bullvpn.api.StartSessionParam
import th.co.jalnevia.bullvpn.repositories.ApiRepository

class SessionUseCase(apiRepository: ApiRepository) : BaseSessionUseCase(apiRepository) {

    /**
     * apiRepository here resolves to the base class member, because the constructor parameter is
     * not declared as a property.
     */
    override fun callStartSession(param: StartSessionParam): SessionServiceResponse {
        return apiRepository.startSession(param)
    }

    override fun callCheckSession(): SessionServiceResponse {
        return apiRepository.checkSession()
    }

    override fun callStopSession(): SessionServiceResponse {
        return apiRepository.stopSession()
    }

    override fun callRegisterSession(
        uuid: String,
        clientIp: String,
        token: String?
    ): RegisterSessionResponse {
        return apiRepository.registerSession(uuid, clientIp, token)
    }
}
