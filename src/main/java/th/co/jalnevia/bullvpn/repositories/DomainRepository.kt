/*
 * Reads all stored domains from the app database on the IO dispatcher, throwing an Error when the
 * database, DAO or list comes back null.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Domain

class DomainRepository {
    suspend fun getDomainList(context: Context): List<Domain> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(context)?.domainDao()?.getAllSync()
                ?: throw Error("Context is null")
        }
    }
}
