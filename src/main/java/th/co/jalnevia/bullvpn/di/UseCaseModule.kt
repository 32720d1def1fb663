/*
 * Exposes three use cases held by the static `UseCaseProvider` to the Hilt graph, so injected
 * classes and static callers share the same objects.
 */
package th.co.jalnevia.bullvpn.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import th.co.jalnevia.bullvpn.usecase.AppUseCase
import th.co.jalnevia.bullvpn.usecase.AuthenticationUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserProfileUseCase

@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {
    /**
     * None of these providers has a scope annotation, so the matching `UseCaseProvider` property
     * is read again at every injection.
     */
    @Provides
    fun provideAuthenticationUseCase(): AuthenticationUseCase = UseCaseProvider.authenticationUseCase

    @Provides
    fun provideAppUseCase(): AppUseCase = UseCaseProvider.appUseCase

    @Provides
    fun provideUserProfileUseCase(): UserProfileUseCase = UseCaseProvider.userProfileUseCase
}
