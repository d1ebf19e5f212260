// Stands in for the app's KryoNet Listener under its obfuscated name: an interface whose four
// callbacks d.listen hands on from a real com.esotericsoftware.kryonet.Listener.
package r.d.c;

public interface i {
    /** disconnected */
    default void a(d connection) {
    }

    /** idle */
    default void b(d connection) {
        h.a(this, connection);
    }

    /** connected */
    default void c(d connection) {
    }

    /** received */
    default void d(d connection, Object object) {
    }
}
