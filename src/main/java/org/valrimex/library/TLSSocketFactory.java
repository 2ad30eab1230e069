/*
 * Builds one SSLContext in the constructor and keeps its socket factory as the delegate. Every
 * createSocket overload asks the delegate for a socket and hands it to enableTLS before returning
 * it. The cipher-suite queries go straight through to the delegate. All sockets therefore share
 * the same key managers, trust managers and random source.
 */
package org.valrimex.library;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS sockets with the given key and trust managers (null for the system ones), with every TLS
 * version the platform supports turned on, since older systems leave TLS 1.1 and 1.2 off.
 */
public class TLSSocketFactory extends SSLSocketFactory {
	private final SSLSocketFactory delegate;

	public TLSSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom random)
			throws KeyManagementException, NoSuchAlgorithmException {
		// Both calls can throw the declared checked exceptions, and if they do no factory is
		// built.
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers, trustManagers, random);
		delegate = context.getSocketFactory();
	}

	/**
	 * Enables exactly the supported protocols whose names start with TLS, so the SSL-named ones
	 * end up off; for supported {SSLv3, TLSv1, TLSv1.2} the enabled list becomes {TLSv1, TLSv1.2}.
	 */
	private Socket enableTLS(Socket socket) {
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> protocols = new ArrayList<String>();
			for (String protocol : sslSocket.getSupportedProtocols()) {
				if (protocol.startsWith("TLS")) protocols.add(protocol);
			}
			// If no TLS name is supported, the socket keeps its default protocols rather than
			// getting an empty list.
			if (!protocols.isEmpty()) {
				sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
			}
		}
		return socket;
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
	public Socket createSocket() throws IOException {
		// The unconnected socket gets its protocols set now, before any connect or handshake.
		return enableTLS(delegate.createSocket());
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTLS(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTLS(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTLS(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLS(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
	}
}
