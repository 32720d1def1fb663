/*
 * Registers four singleton `AppErrorHandler` implementations in the app graph. Each binding
 * carries its own qualifier, so a consumer picks an implementation by annotating its
 * `AppErrorHandler` parameter. Without the qualifiers, the four bindings of the same type would
 * collide.
 */
package th.co.jalnevia.bullvpn.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.error.FlexibleErrorHandler
import th.co.jalnevia.bullvpn.error.HomeErrorHandler
import th.co.jalnevia.bullvpn.error.StandardErrorHandler
import th.co.jalnevia.bullvpn.error.UnauthenticatedErrorHandler

@Module
@InstallIn(SingletonComponent::class)
abstract class ErrorModule {
    @Binds
    @Singleton
    @UnauthenticatedError
    abstract fun bindUnauthenticatedErrorHandler(
        unauthenticatedErrorHandler: UnauthenticatedErrorHandler
    ): AppErrorHandler

    @Binds
    @Singleton
    @StandardError
    abstract fun bindStandardErrorHandler(
        standardErrorHandler: StandardErrorHandler
    ): AppErrorHandler

    @Binds
    @Singleton
    @FlexibleError
    abstract fun bindFlexibleErrorHandler(
        flexibleErrorHandler: FlexibleErrorHandler
    ): AppErrorHandler

    @Binds
    @Singleton
    @HomeError
    abstract fun bindHomeErrorHandler(
        homeErrorHandler: HomeErrorHandler
    ): AppErrorHandler
}
