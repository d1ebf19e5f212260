// Stand-in for the libGDX engine: InputMultiplexer under its obfuscated name. Each event goes to a
// snapshot of the processors, so screens shown or hidden during an event do not receive it.
package r.c.a;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class m implements n {
    private final List<n> processors = new ArrayList<>();

    public void a(n processor) {
        processors.add(processor);
    }

    public void b(n processor) {
        processors.remove(processor);
    }

    private boolean handled(Predicate<n> event) {
        for (n processor : processors.toArray(new n[0])) {
            if (event.test(processor)) return true;
        }
        return false;
    }

    public boolean n(int screenX, int screenY) {
        return handled(p -> p.n(screenX, screenY));
    }

    public boolean f(float amountX, float amountY) {
        return handled(p -> p.f(amountX, amountY));
    }

    public boolean e(int screenX, int screenY, int pointer, int button) {
        return handled(p -> p.e(screenX, screenY, pointer, button));
    }

    public boolean o(int screenX, int screenY, int pointer, int button) {
        return handled(p -> p.o(screenX, screenY, pointer, button));
    }

    public boolean g(int screenX, int screenY, int pointer) {
        return handled(p -> p.g(screenX, screenY, pointer));
    }

    public boolean t(int keycode) {
        return handled(p -> p.t(keycode));
    }

    public boolean u(int keycode) {
        return handled(p -> p.u(keycode));
    }

    public boolean x(char character) {
        return handled(p -> p.x(character));
    }
}
