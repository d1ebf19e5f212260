// Stand-in for the libGDX engine: scene2d Touchable under its obfuscated name.
package r.c.a.y.a;

public enum i {
    enabled, disabled, childrenOnly
}
