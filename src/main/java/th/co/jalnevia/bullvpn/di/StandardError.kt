/*
 * Qualifier that selects the `AppErrorHandler` bound to `StandardErrorHandler`.
 */
package th.co.jalnevia.bullvpn.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class StandardError
