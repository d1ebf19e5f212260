// Stand-in for the libGDX engine: AndroidApplicationConfiguration (the defaults serve).
package r.c.a.t.a;

public class c {
}
