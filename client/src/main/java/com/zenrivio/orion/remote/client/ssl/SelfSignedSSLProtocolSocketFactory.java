/*
 * Builds a TLS socket factory from a trust store once, at construction, and passes every socket
 * request from the HTTP client to it. createContext is the shared step: a trust manager factory of
 * the platform's default algorithm is initialised with the key store, and a TLS context is built
 * on its trust managers. Only the timeout-aware overload creates, binds and connects a socket
 * itself, so that the connection timeout from the client's parameters applies.
 */
package com.zenrivio.orion.remote.client.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS socket factory that trusts the certificates in the given key store, such as a server's
 * self-signed certificate. A null key store means the JVM's default trust store.
 */
public class SelfSignedSSLProtocolSocketFactory implements SecureProtocolSocketFactory
{
    public SelfSignedSSLProtocolSocketFactory(KeyStore trustStore) throws IOException
    {
        m_factory = createContext(trustStore).getSocketFactory();
    }

    /**
     * @return a TLS context trusting the certificates in the key store (null: the JVM's default)
     */
    public static SSLContext createContext(KeyStore trustStore) throws IOException
    {
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own, and a null
            // random source leaves the choice to the platform; only the trust side is customised.
            context.init(null, tmf.getTrustManagers(), null);
            return context;
        }
        catch (GeneralSecurityException e)
        {
            // Security setup failures are rewrapped as IOException, so callers of the constructor
            // deal with a single checked exception type.
            throw new IOException("Unable to set up SSL: " + e.getMessage(), e);
        }
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        return m_factory.createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
        throws IOException
    {
        return m_factory.createSocket(host, port, localAddress, localPort);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException
    {
        int timeout = params.getConnectionTimeout();
        // A connection timeout of 0 means no limit, so the plain overload is used; any other value
        // is passed to connect in milliseconds, e.g. 5000 waits at most five seconds.
        if (timeout == 0)
        {
            return createSocket(host, port, localAddress, localPort);
        }
        // The socket is created unconnected so that it can be bound to the local address first and
        // then connected with the timeout.
        Socket socket = m_factory.createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        return m_factory.createSocket(socket, host, port, autoClose);
    }

    private final SSLSocketFactory m_factory;
}
