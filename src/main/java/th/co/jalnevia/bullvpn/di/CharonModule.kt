package th.co.jalnevia.bullvpn.di

import dagger.Binds
import dagger.Module

import org.strongswan.android.logic.CharonVpnService

@Module
abstract class CharonModule {
    /**
     * Binds the strongSwan CharonVpnService type to itself, adding no interface.
     */
    @Binds
    abstract fun provideCharon(service: CharonVpnService): CharonVpnService
}
