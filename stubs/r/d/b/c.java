// Stands in for the app's KryoNet Kryo under its obfuscated name: hands on to the real
// com.esotericsoftware.kryo.Kryo of the endpoint.
package r.d.b;

import com.esotericsoftware.kryo.Kryo;

public class c {
    private final Kryo kryo;

    public c(Kryo kryo) {
        this.kryo = kryo;
    }

    /** register */
    public void B(Class<?> type) {
        kryo.register(type);
    }
}
