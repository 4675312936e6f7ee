/*
 * Declares the calls for checking TLS sockets, reading their selected protocol and configuring
 * them with a session context and a protocol list.
 */
package com.ff.ads;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsSocketAdapter {

  boolean isSupported();

  boolean matchesSocket(SSLSocket sslSocket);

  String getSelectedProtocol(SSLSocket sslSocket);

  void configureTls(SSLSocket sslSocket, String sessionContext,
      List<? extends Protocol> protocols);
}
