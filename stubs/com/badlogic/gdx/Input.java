// Stand-in for the libGDX engine: Input (Gdx.input), holding the input processor.
package com.badlogic.gdx;

import r.c.a.n;

public class Input {
    private n processor;

    public void d(n processor) {
        this.processor = processor;
    }

    public n b() {
        return processor;
    }
}
