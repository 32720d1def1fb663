/*
 * Exposes `CharonVpnService` to the singleton graph through a `@Binds` method whose parameter and
 * return type are both `CharonVpnService`.
 */
package th.co.jalnevia.bullvpn.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import org.strongswan.android.logic.CharonVpnService

@Module
@InstallIn(SingletonComponent::class)
abstract class CharonModule {
    @Binds
    abstract fun provideCharon(service: CharonVpnService): CharonVpnService
}
