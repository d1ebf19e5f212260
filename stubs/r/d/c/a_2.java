// Stands in for the app's KryoNet Client under its obfuscated name: hands on to the real
// com.esotericsoftware.kryonet.Client (a Connection, so i() sends on it).
package r.d.c;

import com.esotericsoftware.kryonet.Client;
import java.io.IOException;
import java.net.InetAddress;

public class a_2 extends d implements e {
    private final Client client;

    public a_2() {
        this(new Client());
    }

    private a_2(Client client) {
        super(client);
        this.client = client;
    }

    /** start */
    public void q() {
        client.start();
    }

    /** stop */
    public void r() {
        client.stop();
    }

    /** discoverHost */
    public InetAddress n(int udpPort, int timeoutMillis) {
        return client.discoverHost(udpPort, timeoutMillis);
    }

    /** connect */
    public void m(int timeout, InetAddress host, int tcpPort, int udpPort) throws IOException {
        client.connect(timeout, host, tcpPort, udpPort);
    }

    /** addListener */
    public void a(i listener) {
        client.addListener(d.listen(listener));
    }

    @Override
    public r.d.b.c t() {
        return new r.d.b.c(client.getKryo());
    }
}
