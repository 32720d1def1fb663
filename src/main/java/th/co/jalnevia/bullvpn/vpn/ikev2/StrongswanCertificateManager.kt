/*
 * Reads a certificate bundled in the app assets, adds it to strongSwan's local certificate store
 * and then resets strongSwan's TrustedCertificateManager; init runs the parse step and then the
 * store step. Parsing returns null on a certificate or I/O error. Storing returns false on any
 * exception, and errors are only printed.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2

import android.content.Context

import java.io.IOException
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import org.strongswan.android.logic.TrustedCertificateManager

object StrongswanCertificateManager {

    fun init(context: Context) {
        val cert = parseCertificate(context)
        storeCertificate(cert)
    }

    fun parseCertificate(context: Context): X509Certificate? {
        // parse certificate in assets
        try {
            val cf = CertificateFactory.getInstance("X.509")
            // use closes the asset stream even when returning from inside the block.
            context.assets.open("lets-encrypt-r3.der").use { certStream ->
                return cf.generateCertificate(certStream) as X509Certificate
            }
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    fun storeCertificate(cert: X509Certificate?): Boolean {
        try {
            // store certificate in strongSwan's local certificate store
            val keyStore = KeyStore.getInstance("LocalCertificateStore");
            // A KeyStore must be loaded before entries can be set.
            keyStore.load(null, null)
            // A null alias is passed, and cert is null when parsing failed; any exception here
            // makes the method return false.
            keyStore.setCertificateEntry(null, cert)
            TrustedCertificateManager.getInstance().reset()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
