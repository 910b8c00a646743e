// Stand-in for the vendor SecureSSLSocketFactory: TLS through the JDK's SSLContext and default trust store.
package com.hihonor.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureSSLSocketFactory extends SSLSocketFactory {
    public static final HostnameVerifier STRICT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private static volatile SecureSSLSocketFactory instance;

    private final SSLSocketFactory delegate;

    private final X509TrustManager trustManager;

    private SecureSSLSocketFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no X509TrustManager");
        }
        trustManager = found;
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] {trustManager}, null);
        delegate = context.getSocketFactory();
    }

    /**
     * The context is ignored: the single shared instance trusts the platform store, whereas the
     * vendor factory loads its bundled CA store through the context.
     */
    public static SecureSSLSocketFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        if (instance == null) {
            synchronized (SecureSSLSocketFactory.class) {
                if (instance == null) {
                    instance = new SecureSSLSocketFactory();
                }
            }
        }
        return instance;
    }

    public X509TrustManager getX509TrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
