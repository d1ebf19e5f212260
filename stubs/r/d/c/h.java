// Stands in for the app's KryoNet helper that holds Listener's default idle: KryoNet's
// com.esotericsoftware.kryonet.Listener.idle does nothing, so neither does this.
package r.d.c;

public final class h {
    private h() {
    }

    /** idle(listener, connection) */
    public static void a(i listener, d connection) {
    }
}
