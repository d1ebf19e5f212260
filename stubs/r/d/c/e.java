// Stands in for the app's KryoNet EndPoint under its obfuscated name: hands on to the real
// com.esotericsoftware.kryonet.EndPoint (Server or Client).
package r.d.c;

public interface e {
    /** getKryo */
    r.d.b.c t();
}
