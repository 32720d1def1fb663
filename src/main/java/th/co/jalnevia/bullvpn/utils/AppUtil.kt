package th.co.jalnevia.bullvpn.utils

import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.models.DomainListHolder
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

/**
 * Helper utilities for storing and retrieving application-wide configuration and domain data.
 */
object AppUtil {

    /**
     * Persisted application configuration.
     */
    val appConfig
        get() = Storage.load<AppConfig>(AppConfig::class.java)

    /**
     * Builds a default [AppConfig] using the provided domain.
     *
     * @param domain the current domain selection
     * @return default application configuration
     */
    fun getDefaultAppConfig(domain: Domain): AppConfig {
        // The default protocol is IKEv2, and the two trailing fields are left null.
        return AppConfig(domain, VpnProtocol.IKEv2, null, null)
    }

    /**
     * Saves the available list of domains in local storage.
     *
     * @param items the list to persist
     */
    fun saveDomainList(items: List<Domain>) {
        // The list is wrapped in DomainListHolder so it can be loaded back by that class, as
        // getDomainList does.
        Storage.save(DomainListHolder(items))
    }

    /**
     * Retrieves the stored list of domains, or an empty list if not available.
     *
     * @return list of domains
     */
    fun getDomainList(): List<Domain> {
        val holder = Storage.load(DomainListHolder::class.java)
        // If no holder is stored, an empty list is returned instead of null.
        return holder?.items ?: emptyList()
    }

    /**
     * Persists the given application configuration.
     *
     * @param config configuration to save
     */
    fun setAppConfig(config: AppConfig) {
        Storage.save(config)
    }
}
