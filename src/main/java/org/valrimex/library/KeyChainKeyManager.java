/*
 * An X509ExtendedKeyManager for TLS client authentication with a single identity. fromAlias reads
 * the certificate chain and private key for one alias from the Android KeyChain and checks both
 * are present. Every client-alias choice returns that alias, and the getters hand back the chain
 * and key only for it. Server-side methods return null, so it provides no server key.
 */
package org.valrimex.library;

import android.content.Context;
import android.security.KeyChain;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Offers the client certificate and private key that the system KeyChain holds under one alias,
 * for servers that ask for a client certificate. It serves no server side.
 */
public class KeyChainKeyManager extends X509ExtendedKeyManager {
	private final String mClientAlias;
	private final X509Certificate[] mCertificateChain;
	private final PrivateKey mPrivateKey;

	/**
	 * Reads the alias' chain and key from the KeyChain; this blocks, so not on the main thread.
	 *
	 * @throws CertificateException when the alias can't be read or holds no key
	 */
	public static KeyChainKeyManager fromAlias(Context context, String alias) throws CertificateException {
		X509Certificate[] certificateChain;
		PrivateKey privateKey;
		try {
			// Both calls block until the KeyChain answers. Their exceptions, such as a missing
			// grant or an interrupt, come out as CertificateException.
			certificateChain = KeyChain.getCertificateChain(context, alias);
			privateKey = KeyChain.getPrivateKey(context, alias);
		} catch (Exception e) {
			throw new CertificateException(e);
		}
		// An empty chain or a missing key is rejected here, so the getters below never hand out
		// null for the alias itself.
		if (certificateChain == null || certificateChain.length == 0 || privateKey == null) {
			throw new CertificateException("no client certificate under " + alias);
		}
		return new KeyChainKeyManager(alias, certificateChain, privateKey);
	}

	private KeyChainKeyManager(String clientAlias, X509Certificate[] certificateChain, PrivateKey privateKey) {
		mClientAlias = clientAlias;
		mCertificateChain = certificateChain;
		mPrivateKey = privateKey;
	}

	@Override
	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		// keyType and issuers are ignored: the one alias is offered for any request.
		return mClientAlias;
	}

	@Override
	public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
		return mClientAlias;
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		// Any alias other than the stored one gets null.
		return mClientAlias.equals(alias) ? mCertificateChain : null;
	}

	@Override
	public PrivateKey getPrivateKey(String alias) {
		return mClientAlias.equals(alias) ? mPrivateKey : null;
	}

	@Override
	public String[] getClientAliases(String keyType, Principal[] issuers) {
		return new String[] { mClientAlias };
	}

	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		// No server alias: this manager cannot act as the server side of a handshake.
		return null;
	}

	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return null;
	}
}
