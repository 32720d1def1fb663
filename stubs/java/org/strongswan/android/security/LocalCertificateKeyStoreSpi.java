// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry): the
// "LocalCertificateStore" key store, which holds certificates only, in memory for the app's process. It chooses
// each certificate's alias itself; the alias a caller gives is not used.
package org.strongswan.android.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All instances share one static map, so a certificate set through one KeyStore object is found by
 * any loaded later. The alias is "local:" plus the certificate's hashCode in hex, which
 * Certificate derives from its encoding, so an equal certificate set twice keeps one entry.
 */
public final class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    private static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        CERTIFICATES.put(alias(cert), cert);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return CERTIFICATES.get(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(CERTIFICATES.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return CERTIFICATES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return CERTIFICATES.size();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return CERTIFICATES.containsKey(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return CERTIFICATES.containsKey(alias(cert)) ? alias(cert) : null;
    }

    private static String alias(Certificate cert) {
        return "local:" + Integer.toHexString(cert.hashCode());
    }

    @Override
    public void engineDeleteEntry(String alias) {
        CERTIFICATES.remove(alias);
    }

    // A store of certificates alone: no keys.

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("certificates only");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("certificates only");
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("kept in memory");
    }
}
