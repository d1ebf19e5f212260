package com.renvonex.russianbank.network;

import com.renvonex.russianbank.network.common.Area;
import com.renvonex.russianbank.network.common.Flag;
import com.renvonex.russianbank.network.common.Options;
import com.renvonex.russianbank.network.common.Placeholder;
import com.renvonex.russianbank.network.common.Point;
import com.renvonex.russianbank.network.common.Resolution;
import com.renvonex.russianbank.network.game.PlayerState;
import com.renvonex.russianbank.network.game.Position;
import com.renvonex.russianbank.network.game.Selection;
import com.renvonex.russianbank.network.setup.Dimensions;
import com.renvonex.russianbank.network.setup.Title;

import r.d.b.c;
import r.d.c.e;

/**
 * Registers the classes sent over the network.
 */
public class NetworkRegistry {
    /**
     * Every endpoint passed here gets the same eleven classes in the same fixed order. Keep the
     * list identical wherever it is used, put each class sent over the network into it, and add
     * new classes at the end so earlier entries keep their place.
     */
    public static void registerClasses(e endpoint) {
        final c classRegistry = endpoint.t();
        classRegistry.B(Title.class);
        classRegistry.B(Flag.class);
        classRegistry.B(Resolution.class);
        classRegistry.B(Dimensions.class);
        classRegistry.B(Area.class);
        classRegistry.B(Position.class);
        classRegistry.B(PlayerState.class);
        classRegistry.B(Selection.class);
        classRegistry.B(Point.class);
        classRegistry.B(Options.class);
        classRegistry.B(Placeholder.class);
    }
}
