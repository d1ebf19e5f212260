// Stands in for the app's KryoNet Connection under its obfuscated name: hands on to the real
// com.esotericsoftware.kryonet.Connection, and turns an r.d.c.i into a real Listener.
package r.d.c;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

public class d {
    private final Connection connection;

    d(Connection connection) {
        this.connection = connection;
    }

    /** sendTCP */
    public int i(Object object) {
        return connection.sendTCP(object);
    }

    static Listener listen(final i listener) {
        return new Listener() {
            @Override
            public void connected(Connection connection) {
                listener.c(new d(connection));
            }

            @Override
            public void disconnected(Connection connection) {
                listener.a(new d(connection));
            }

            @Override
            public void received(Connection connection, Object object) {
                listener.d(new d(connection), object);
            }

            @Override
            public void idle(Connection connection) {
                listener.b(new d(connection));
            }
        };
    }
}
