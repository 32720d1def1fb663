package th.co.jalnevia.bullvpn.core.storage

import android.content.Context
import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

private val Context.dataStore by preferencesDataStore(name = "secure_storage")

/**
 * Secure storage using Tink for encryption and DataStore for persistence.
 *
 * Strings are encrypted with AES256-GCM (AEAD) before storing and decrypted on retrieval.
 * The encryption key is managed via Android Keystore.
 */
@Singleton
class SecureStorage
    @Inject
    constructor(
        private val context: Context,
    ) {
        // Lazy, so the keyset is loaded or created on first encrypt or decrypt; AeadConfig must be
        // registered before getPrimitive.
        private val aead: Aead by lazy {
            // Register Tink AEAD config
            AeadConfig.register()

            // Build AndroidKeysetManager
            AndroidKeysetManager
                .Builder()
                .withSharedPref(context, KEYSET_NAME, PREF_FILE_NAME)
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .keysetHandle
                .getPrimitive(RegistryConfiguration.get(), Aead::class.java)
        }

        /**
         * Store an encrypted string value in DataStore.
         *
         * @param key The preference key to store under.
         * @param value The plaintext string value to encrypt and store.
         */
        suspend fun putEncryptedString(
            key: Preferences.Key<String>,
            value: String,
        ) {
            context.dataStore.edit { prefs ->
                val encrypted = encrypt(value)
                prefs[key] = encrypted
            }
        }

        /**
         * Retrieve a decrypted string value from DataStore.
         *
         * @param key The preference key to retrieve.
         * @return The decrypted plaintext value, or null if not found.
         */
        suspend fun getEncryptedString(key: Preferences.Key<String>): String? {
            val prefs =
                context.dataStore.data
                    .first()
            val encrypted = prefs[key] ?: return null
            return decrypt(encrypted)
        }

        /**
         * Clear all secure storage data.
         */
        suspend fun clear() {
            // Removes the DataStore entries only; the keyset in the shared prefs file stays.
            context.dataStore.edit { it.clear() }
        }

        // Encryption/Decryption helpers
        private fun encrypt(plaintext: String): String = when (plaintext) {
            "" -> ""
            else -> {
                val plaintextBytes = plaintext.toByteArray(Charsets.UTF_8)
                // Associated data is null, so a ciphertext is not bound to its preference key;
                // decrypt must also pass null.
                val encrypted = aead.encrypt(plaintextBytes, null)
                // DEFAULT inserts line breaks; decrypt decodes with DEFAULT, which accepts them.
                Base64.encodeToString(encrypted, Base64.DEFAULT)
            }
        }

        // Stored "" comes back as "", and any Base64 or Tink failure (corrupt entry, lost keyset)
        // is also swallowed into "", so only a missing key yields null.
        private fun decrypt(ciphertext: String): String = when (ciphertext) {
            "" -> ""
            else ->
                try {
                    val decoded = Base64.decode(ciphertext, Base64.DEFAULT)
                    val decrypted = aead.decrypt(decoded, null)
                    String(decrypted, Charsets.UTF_8)
                } catch (e: Exception) {
                    // Decryption failed - invalid ciphertext or corrupt data
                    ""
                }
        }

        companion object {
            /**
             * Renaming any of these loses the keyset, after which every stored value reads back as
             * "".
             */
            private const val KEYSET_NAME = "secure_keyset"
            private const val PREF_FILE_NAME = "secure_key_prefs"
            private const val MASTER_KEY_URI = "android-keystore://secure_master_key"
        }
    }
