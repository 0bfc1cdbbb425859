// Stand-in for the internet between the second program and its https hosts: an https proxy on 127.0.0.1 (the
// JVM's https.proxyHost/https.proxyPort point at it) that answers CONNECT for the named hosts with a certificate
// of its own (trusted through javax.net.ssl.trustStore) and hands the requests to the backend stand-in.
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class TlsTunnel {
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final ServerSocket server;
    private final KeyManagerFactory keyManagers;
    private SSLContext tls;
    private final List<String> hosts;
    private final int backendPort;
    public final File trustStore;

    private TlsTunnel(int backendPort, List<String> hosts) throws Exception {
        this.backendPort = backendPort;
        this.hosts = hosts;
        File dir = Files.createTempDirectory("tls-tunnel").toFile();
        File keys = new File(dir, "keys.p12");
        StringBuilder san = new StringBuilder();
        for (String h : hosts) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(h);
        // One self-signed certificate, valid for every listed host through its subject alternative
        // names, stands in for the certificates those hosts present on the internet; clients
        // accept it only through the trust store that install() makes the JVM's default.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "tunnel",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("tunnel", keyStore.getCertificate("tunnel"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream o = new FileOutputStream(trustStore)) {
            trusted.store(o, PASSWORD);
        }
        keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "tls-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the tunnel for {@code hosts} (port 443) in front of the backend at 127.0.0.1:{@code backendPort}. */
    public static TlsTunnel start(int backendPort, List<String> hosts) {
        try {
            return new TlsTunnel(backendPort, hosts);
        } catch (Exception e) {
            throw new IllegalStateException("tls tunnel stand-in cannot start", e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points this JVM's https traffic at the tunnel and trusts its certificate. */
    public void install() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "tls-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // headers of the CONNECT request are not needed
            }
            String[] parts = request == null ? new String[0] : request.split(" ");
            String host = parts.length > 1 ? parts[1].replaceFirst(":443$", "") : "";
            OutputStream out = client.getOutputStream();
            // Unlike the open internet, a CONNECT is tunnelled only to a listed host, named bare
            // or with ":443"; any other request, host or port gets a 403 and the connection
            // closes.
            if (parts.length < 2 || !parts[0].equals("CONNECT") || !hosts.contains(host)) {
                System.out.println("[tls-tunnel] refused: " + request);
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(client, host, 443, false);
                 Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
                secure.setUseClientMode(false);
                Thread up = new Thread(() -> pipe(secure, backend), "tls-tunnel-up");
                up.setDaemon(true);
                up.start();
                pipe(backend, secure);
                up.join();
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** Made at the first connection, from the TLS provider in force then (the host may install one, e.g. Conscrypt). */
    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        }
        return tls;
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception ignored) {
            // either side closed
        }
    }
}
