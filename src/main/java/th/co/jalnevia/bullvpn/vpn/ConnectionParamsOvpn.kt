/*
 * Turns OpenVPN config text and a chosen transport into an OpenVPN profile. openVpnProfile copies
 * fixed settings and credentials, and pulls the CA, client certificate, key and tls-crypt blocks
 * out of the config through getRootCertFromConfig.
 */
package th.co.jalnevia.bullvpn.vpn

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.Connection

class ConnectionParamsOvpn(
    user: UserData,
    server: Server,
    val transmissionProtocol: TransmissionProtocol,
    val port: Int,
    private val config: String
) : ConnectionParams(user, server, VpnProtocol.OpenVPN) {

    fun openVpnProfile(): VpnProfile {
        return VpnProfile(server.name).apply {
            mAuthenticationType = 5
            mCaFilename = getRootCertFromConfig(config, "<ca>", "</ca>")
            mClientCertFilename = getRootCertFromConfig(config, "<cert>", "</cert>")
            mClientKeyFilename = getRootCertFromConfig(config, "<key>", "</key>")
            mTLSAuthFilename = getRootCertFromConfig(config, "<tls-crypt>", "</tls-crypt>")
            mTLSAuthDirection = "tls-crypt"
            mVerb = "3"
            mAuth = "SHA256"
            mCipher = "AES-128-GCM"
            mUsername = user.username
            mUseTLSAuth = true
            mNobind = true
            mTunMtu = 1500
            mMssFix = 0
            mExpectTLSCert = false
            mX509AuthType = 0
            mCheckRemoteCN = false
            mServerName = server.ip
            mPersistTun = true
            mUseLzo = false
            // The first connection entry uses the server IP, uses UDP only when the transport is
            // UDP, and passes the port as text.
            mConnections[0] = Connection().apply {
                mServerName = server.ip
                mUseUdp = transmissionProtocol == TransmissionProtocol.UDP
                mServerPort = "$port"
                mCustomConfiguration = ""
            }
            mPassword = user.password
            mExpectTLSCert = false
        }
    }

    /**
     * Returns the text between the first startTag and the first endTag, with CRLF turned into LF
     * and one leading and one trailing newline dropped, prefixed with [[INLINE]]. If either tag is
     * missing, it returns empty. Example: "<ca>\r\nX\r\n</ca>" gives "[[INLINE]]X".
     */
    private fun getRootCertFromConfig(config: String, startTag: String, endTag: String): String {
        val startIndex = config.indexOf(startTag)
        val endIndex = config.indexOf(endTag)

        return if (startIndex != -1 && endIndex != -1) {
            val substring = config.substring(startIndex + startTag.length, endIndex)
            val formattedString = substring
                .replace("\r\n", "\n")
                .removePrefix("\n")
                .removeSuffix("\n")

            "[[INLINE]]" + formattedString
        } else {
            ""
        }
    }


}
