/*
 * Registers the eleven payload classes with the endpoint's Kryo instance. Kryo assigns
 * registration IDs in call order, so client and server must register the same classes in the same
 * order. Inserting a class anywhere but the end shifts the IDs of every class after it. Kryo's
 * default instantiation needs a no-argument constructor, which each class listed here has.
 */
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

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

/**
 * Registers the classes sent over the network.
 */
public class NetworkRegistry {
    /**
     * Must run on an endpoint before it sends or receives any of these types.
     */
    public static void registerClasses(EndPoint endpoint) {
        final Kryo classRegistry = endpoint.getKryo();
        classRegistry.register(Title.class);
        classRegistry.register(Flag.class);
        classRegistry.register(Resolution.class);
        classRegistry.register(Dimensions.class);
        classRegistry.register(Area.class);
        classRegistry.register(Position.class);
        classRegistry.register(PlayerState.class);
        classRegistry.register(Selection.class);
        classRegistry.register(Point.class);
        classRegistry.register(Options.class);
        classRegistry.register(Placeholder.class);
    }
}
