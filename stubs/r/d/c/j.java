// Stands in for the app's KryoNet Server under its obfuscated name: hands on to the real
// com.esotericsoftware.kryonet.Server.
package r.d.c;

import com.esotericsoftware.kryonet.Server;
import java.io.IOException;

public class j implements e {
    private final Server server = new Server();

    /** start */
    public void k() {
        server.start();
    }

    /** stop */
    public void l() {
        server.stop();
    }

    /** bind */
    public void d(int tcpPort, int udpPort) throws IOException {
        server.bind(tcpPort, udpPort);
    }

    /** addListener */
    public void c(i listener) {
        server.addListener(d.listen(listener));
    }

    /** sendToAllTCP */
    public void j(Object object) {
        server.sendToAllTCP(object);
    }

    @Override
    public r.d.b.c t() {
        return new r.d.b.c(server.getKryo());
    }
}
