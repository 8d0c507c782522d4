/*
 * Stand-in for a network (Ethernet/WLAN) receipt printer: a TCP listener on 127.0.0.1 (a port of at most 4 digits)
 * that accepts the app's connections and keeps every byte it receives, so the ESC/POS bytes a print sends can be read
 * back. stop() closes the listener and its connections, as a printer that is switched off.
 */
package netprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class NetPrinterListener {

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<Socket> clients = new ArrayList<>();

    /**
     * Listens on a port no earlier printer of this JVM had, counting up to 9999 (the app takes ports of at most 4 digits) from
     * a start drawn per JVM, so that nothing left from an earlier test, or another JVM's printer, reaches this printer.
     */
    public NetPrinterListener() throws IOException {
        this(bindFree());
    }

    /** Listens on this port: the same printer switched on again at its address. */
    public NetPrinterListener(int port) throws IOException {
        this(new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1")));
    }

    private static int nextPort = 2000 + new java.util.Random().nextInt(7000);

    /** A free port of at most 4 digits that no earlier printer of this JVM had, bound. */
    public static synchronized ServerSocket bindFree() throws IOException {
        for (; ; ) {
            int port = nextPort++;
            try {
                return new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                if (port >= 9999) {
                    throw e;
                }
            }
        }
    }

    private NetPrinterListener(ServerSocket bound) {
        server = bound;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        synchronized (clients) {
                            clients.add(s);
                        }
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                read(s);
                            }
                        }, "net-printer-read");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "net-printer-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void read(Socket s) {
        byte[] buf = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (received) {
                    received.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Every byte received so far, over all connections. */
    public byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** How many connections the app opened. */
    public int connections() {
        synchronized (clients) {
            return clients.size();
        }
    }

    /** Switches the printer off: closes the listener and every open connection. */
    public void stop() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
        }
    }
}
