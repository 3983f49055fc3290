/*
 * Builds a TLS socket factory whose trust comes from the given X.509 certificate streams and whose
 * client key comes from a BKS keystore. Either input may be null, and that part's manager array
 * then stays null, so SSLContext.init falls back to the provider's default for it. Any security or
 * read failure comes out as an IllegalStateException.
 */
package com.ralvalor.activatechip.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpsUtils {
    // trusts the given certificates and shows the BKS keystore's key
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManager[] trustManagers = null;
            if (certificates != null) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, and the store must be loaded before
                // any entry can be set.
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // The aliases ca0, ca1 and so on keep the entries apart; a repeated alias
                    // would replace the earlier certificate.
                    trustStore.setCertificateEntry("ca" + i, factory.generateCertificate(certificates[i]));
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Once this store is given, only the certificates just added are trusted, not the
                // platform's usual CAs.
                tmf.init(trustStore);
                trustManagers = tmf.getTrustManagers();
            }
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                // If no installed provider offers BKS, getInstance throws KeyStoreException, which
                // is wrapped below.
                KeyStore keyStore = KeyStore.getInstance("BKS");
                // password must be non-null whenever bksFile is given, and the same password opens
                // both the store and its key.
                keyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, trustManagers, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
