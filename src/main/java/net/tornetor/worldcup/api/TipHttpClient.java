/*
 * Builds one TLS context from a PKCS12 store in the app's raw resources, using it both as the
 * client key source and as the trust source, and reuses that context for every post. Each post
 * opens a fresh HTTPS connection to the one fixed server address, writes the request as UTF-8
 * JSON, reads the whole reply into memory and decodes it as UTF-8. Any I/O failure is logged and
 * turned into null, so callers must check for null rather than catch.
 */
package net.tornetor.worldcup.api;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.tornetor.worldcup.R;

/**
 * Posts requests to the tip server over HTTPS. The key store R.raw.client holds this app's client
 * key and the tip server's certificate, the only one trusted.
 */
public class TipHttpClient {

	static final String SERVER_URL = "https://tips.server.example:8443/";
	private static final char[] KEY_STORE_PASSWORD = "worldcup".toCharArray();

	private final SSLContext sslContext;

	public TipHttpClient(Context context) throws KeyStoreException, CertificateException,
			NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		// The stream is closed in finally so a failed load still releases the resource.
		InputStream in = context.getResources().openRawResource(R.raw.client);
		try {
			keyStore.load(in, KEY_STORE_PASSWORD);
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, KEY_STORE_PASSWORD);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keyStore);
		sslContext = SSLContext.getInstance("TLS");
		// Null lets the platform pick its default source of randomness.
		sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
	}

	/**
	 * Sends the request JSON and returns the reply text, or null when the server cannot be
	 * reached or fails.
	 */
	public String post(String request) {
		try {
			HttpsURLConnection connection = (HttpsURLConnection) new URL(SERVER_URL).openConnection();
			connection.setSSLSocketFactory(sslContext.getSocketFactory());
			// Waits up to 10 seconds to connect and 30 seconds between reads before the
			// IOException path returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Output must be enabled before getOutputStream, which also turns the request into a
			// POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			byte[] buf = new byte[4096];
			int read;
			while ((read = in.read(buf)) != -1) {
				reply.write(buf, 0, read);
			}
			in.close();
			return new String(reply.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e("TipCup", "request failed", e);
			return null;
		}
	}
}
