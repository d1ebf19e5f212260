/*
 * Plays the client side and the host side of a KryoNet game against the app. The test uses its own
 * Server or Client, registered through NetworkRegistry so that both ends share the packet classes.
 * Every packet the test's endpoint receives goes into the fromApp queue from KryoNet's thread.
 * next() takes those packets in order, dropping any of another type, and frames() advances
 * Robolectric's main looper so the app can handle what was sent to it. Resolution and Dimensions
 * widths, with 52 Area packets between them, make up the handshake and the deal; after that, moves
 * travel as Selection, PlayerState, Options, Point and Placeholder packets. The last two tests
 * build a ClientScreen with no connection to check canPlaceOn and resolveMove.
 */
package com.renvonex.russianbank.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.AppDriver;
import com.renvonex.russianbank.logic.IndexMove;
import com.renvonex.russianbank.network.NetworkRegistry;
import com.renvonex.russianbank.network.common.Area;
import com.renvonex.russianbank.network.common.Options;
import com.renvonex.russianbank.network.common.Placeholder;
import com.renvonex.russianbank.network.common.Point;
import com.renvonex.russianbank.network.common.Resolution;
import com.renvonex.russianbank.network.game.PlayerState;
import com.renvonex.russianbank.network.game.Selection;
import com.renvonex.russianbank.network.setup.Dimensions;
import com.renvonex.russianbank.network.setup.Title;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network game (run inside unshare --net with lo up): the app joins by discovery from its
 * menus, and the test is the host device, speaking the same KryoNet protocol with the packets.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkGameTest {
    /**
     * Set by startApp; tests that never call it leave device and game null, which close() allows
     * for.
     */
    private AppDriver device;
    private RussianBankGame game;
    private Server host;
    /**
     * Filled on KryoNet's listener thread and drained on the test thread, which is why it is a
     * blocking queue.
     */
    private final LinkedBlockingQueue<Object> fromApp = new LinkedBlockingQueue<>();

    private void startApp() {
        device = new AppDriver();
        device.await(MainMenuScreen.class, 5000);
        game = device.game();
    }

    /** Runs frames until the condition holds; packets on their way arrive between them. */
    private void frames(BooleanSupplier until) throws InterruptedException {
        // Each step idles the main looper for 50 ms and then sleeps 5 ms of real time so that
        // KryoNet's thread can deliver. 1000 steps give 50 s of looper time before the assert
        // fails.
        for (int n = 0; n < 1000 && !until.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(until.getAsBoolean());
    }

    /** Closes the test's host and the app's connection however a test ends. */
    @After
    public void close() {
        if (host != null) host.stop();
        // Only a NetworkGameScreen is hidden; tests that end on ConnectionScreen or WinScreen
        // leave the screen as it is.
        if (game != null && game.getScreen() instanceof NetworkGameScreen) game.getScreen().hide();
    }

    /** The next packet of this type from the app; frames run only while none is on its way. */
    private <T> T next(Class<T> type) throws InterruptedException {
        while (true) {
            // Polls for 300 ms first, and only when nothing came runs frames until the queue holds
            // something. Packets of any other type, and the "disconnected" marker, are thrown
            // away, so a test must ask for packets in the order the app sends them.
            Object o = fromApp.poll(300, TimeUnit.MILLISECONDS);
            if (o == null) frames(() -> !fromApp.isEmpty());
            else if (type.isInstance(o)) return type.cast(o);
        }
    }

    private void tap(String name) {
        device.run(100);
        device.tap(device.find(name));
    }

    /** Drags the chip onto the pile as a player does. */
    private void drag(Chip chip, Stack onto) {
        device.drag(chip, onto.J() + chip.I() / 2, onto.L() + chip.y() / 2);
    }

    /** Hosts, lets the app join from its menus and deals both decks in suit order. */
    private ClientScreen joinAndDeal() throws Exception {
        host = new Server();
        // bind takes TCP port 57312 and UDP port 54779; the app finds this host by UDP discovery,
        // the same way the Client in hostsDealsAndPicksTheStarter finds the app.
        host.start();
        // Both ends register through NetworkRegistry, because Kryo gives classes their ids in
        // registration order.
        NetworkRegistry.registerClasses(host);
        host.bind(57312, 54779);
        host.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object o) {
                fromApp.add(o);
            }

            @Override
            public void disconnected(Connection connection) {
                // A disconnect arrives as a String in the same queue, and next() never returns it
                // for a packet type.
                fromApp.add("disconnected");
            }
        });
        startApp();
        tap("multi_btn");
        tap("multibtn");
        tap("clientbtn");
        // The screen must already be a ClientScreen right after the tap, before any packet has
        // been exchanged.
        ClientScreen app = (ClientScreen) game.getScreen();
        // The app's first packet is a Title whose text is "player".
        assertEquals("player", next(Title.class).text);

        Resolution hello = new Resolution();
        hello.width = 346;
        host.sendToAllTCP(hello);
        // Each Resolution width the host sends is answered with a Dimensions width: 346 gets 347,
        // and after the deal 348 gets 351.
        assertEquals(347, next(Dimensions.class).width);

        // No ace lies on top anywhere.
        for (int n = 0; n < 52; n++) {
            Area area = new Area();
            // For n = 0 to 51, n / 13 gives 101 to 104 and n % 13 + 1 gives 1 to 13, the same
            // numbers card() passes as suit and rank; for example n = 14 sends 102 and 2. x and y
            // repeat height and width.
            area.height = area.y = 101 + n / 13;
            area.width = area.x = 1 + n % 13;
            host.sendToAllTCP(area);
        }
        Resolution dealt = new Resolution();
        dealt.width = 348;
        host.sendToAllTCP(dealt);
        assertEquals(351, next(Dimensions.class).width);
        return app;
    }

    @Test
    public void joinDealMoveAndTurn() throws Exception {
        ClientScreen app = joinAndDeal();
        // Piles 2 and 19 are the two reserves, and because both sides are dealt from the same
        // suit-ordered Areas, both end on the same top card.
        for (int pile : new int[] {2, 19}) {
            Chip top = app.piles.get(pile).getTopChip();
            assertEquals(13, app.piles.get(pile).getChipCount());
            assertTrue(top.isSelected());
            assertEquals(103, top.getValue());
            assertEquals(10, top.getIndex());
        }
        assertEquals(35, app.piles.get(20).getChipCount());
        assertEquals(13, app.piles.get(6).getTopChip().getIndex());

        // The host begins: it turns its stock card, lays it on its own discard and hands over.
        Resolution hostBegins = new Resolution();
        hostBegins.width = 350;
        // The four packets are sent back to back without waiting; the app has to apply them in
        // order during its frames.
        host.sendToAllTCP(hostBegins);
        host.sendToAllTCP(new Selection(1, true));
        host.sendToAllTCP(new PlayerState(1, 0));
        host.sendToAllTCP(new Placeholder(807));
        Thread.sleep(300); // received packets wait for the frame thread
        // Nothing has changed yet: the packets have arrived but are still waiting for a frame.
        assertEquals(0, app.piles.get(0).getChipCount());
        // The wait also requires the app's stock, pile 20, to be enabled, which marks the handover
        // to the app's turn.
        frames(() -> app.piles.get(0).getChipCount() == 1 && app.piles.get(20).isEnabled());
        assertTrue(app.piles.get(0).getTopChip().isSelected());

        // The app's turn: it turns its stock card, then lays it on its own discard, which ends it.
        Chip stock = app.piles.get(20).getTopChip();
        device.tap(stock);
        // Tapping the stock sends two Selection packets: the first names pile 20 and the second
        // carries selected true.
        assertEquals(20, next(Selection.class).index);
        assertTrue(next(Selection.class).selected);
        drag(stock, app.piles.get(21));
        PlayerState move = next(PlayerState.class);
        assertEquals(20, move.chamber);
        assertEquals(21, move.target);
        // The Placeholder closes the app's turn, and its contents are not checked.
        next(Placeholder.class);
        assertEquals(stock, app.piles.get(21).getTopChip());
        // Once the card is laid, the new stock top can no longer be moved, so the app's turn is
        // over.
        assertFalse(app.piles.get(20).getTopChip().isMovable());

        // The host's turn again: its waste goes back to its stock; the app's cards stay disabled.
        Resolution recycled = new Resolution();
        // A Resolution carrying height 809 starts the host's recycle. The app pauses while the
        // host's pile 1 refills to 35, and resumes with its own stock still disabled.
        recycled.height = 809;
        host.sendToAllTCP(recycled);
        frames(() -> app.paused);
        frames(() -> !app.paused);
        assertEquals(35, app.piles.get(1).getChipCount());
        assertFalse(app.piles.get(20).isEnabled());

        // The host leaves: the app reports the lost connection.
        host.stop();
        // Stopping the host drops the connection, and the app goes back to ConnectionScreen
        // showing the bundle's connectionInterupted text in quotes.
        frames(() -> game.getScreen() instanceof ConnectionScreen);
        assertTrue(device.shows().contains("\"" + game.bundle.e("connectionInterupted") + "\""));
    }

    @Test
    public void refusedMoveAndWin() throws Exception {
        ClientScreen app = joinAndDeal();
        // The host empties tableau pile 15 and hands over: the app's reserve top must go there.
        host.sendToAllTCP(new PlayerState(15, 0));
        host.sendToAllTCP(new Placeholder(807));
        frames(() -> app.piles.get(20).isEnabled());
        Chip reserveTop = app.piles.get(19).getTopChip();
        // The drag from pile 6 onto pile 10 is refused because pile 15 is empty and must be filled
        // from the reserve. The app raises its shield and plays the reserve card there itself.
        drag(app.piles.get(6).getTopChip(), app.piles.get(10));
        frames(() -> app.shield.J() > 0);
        // The refusal goes out as a PlayerState from pile 6, two Options with both flags true,
        // three Points and a Placeholder, in exactly this order; next() would drop a packet asked
        // for out of turn.
        assertEquals(6, next(PlayerState.class).chamber);
        assertTrue(next(Options.class).first);
        assertTrue(next(Options.class).second);
        String pointer = "";
        for (int n = 0; n < 3; n++) {
            Point point = next(Point.class);
            pointer += point.x + "," + point.y + " ";
        }
        assertEquals("19,-1 -1,15 19,15 ", pointer);
        next(Placeholder.class);
        assertEquals(reserveTop, app.piles.get(15).getTopChip());
        // Once the forced move is done, the shield's J() is back at -1000.
        assertEquals(-1000, app.shield.J(), 0);

        // The host takes all the app's cards but its stock's bottom ace and hands over; the ace
        // ends the app's side, which wins with the host's 35 stock, 47 discard and 13 reserve cards.
        for (int n = 0; n < 46; n++) host.sendToAllTCP(new PlayerState(n < 12 ? 19 : 20, 0));
        // Of the 46 PlayerStates above, the 12 from pile 19 empty the reserve, which was left with
        // 12 after the forced move. The 34 from pile 20 leave one card of its 35, the stock's
        // bottom ace.
        host.sendToAllTCP(new Placeholder(807));
        frames(() -> app.piles.get(20).getChipCount() == 1 && app.piles.get(20).isEnabled());
        Chip ace = app.piles.get(20).getTopChip();
        device.run(500); // the taken cards move off it
        device.tap(ace);
        frames(() -> ace.v().size == 0); // the card turns over
        drag(ace, app.piles.get(12));
        // Laying the ace sends two PlayerStates, the first with target 12 and the second with
        // spinning set. The app then switches to WinScreen, which shows 1380 in quotes.
        assertEquals(12, next(PlayerState.class).target);
        assertTrue(next(PlayerState.class).spinning);
        frames(() -> game.getScreen() instanceof WinScreen);
        assertTrue(device.shows().contains("\"1380\""));
    }

    @Test
    public void aForcedMoveOfTheLastCardWins() throws Exception {
        ClientScreen app = joinAndDeal();
        // The host empties tableau pile 15 and takes all the app's cards but its reserve's last;
        // a wrong drag makes the pointer lay that card on pile 15, which ends the app's side.
        host.sendToAllTCP(new PlayerState(15, 0));
        // With no forced move first, the reserve still holds 13 cards, so taking 12 leaves one;
        // the 35 taken from pile 20 empty the stock.
        for (int n = 0; n < 47; n++) host.sendToAllTCP(new PlayerState(n < 12 ? 19 : 20, 0));
        host.sendToAllTCP(new Placeholder(807));
        frames(() -> app.piles.get(20).getChipCount() == 0 && app.piles.get(6).isEnabled());
        Chip last = app.piles.get(19).getTopChip();
        device.run(500); // the taken cards move off
        drag(app.piles.get(6).getTopChip(), app.piles.get(10));
        frames(() -> game.getScreen() instanceof WinScreen);
        // The pointer lays the last card on pile 15 by itself, and no packet is checked on the way
        // to the win.
        assertEquals(app.piles.get(15), last.getStack());
    }

    @Test
    public void hostsDealsAndPicksTheStarter() throws Exception {
        startApp();
        tap("multi_btn");
        tap("multibtn");
        // Here the app is the host: serverbtn makes it wait, showing the bundle's waitForOpponent
        // text, until the test's Client joins.
        tap("serverbtn");
        frames(() -> device.shows().contains("\"" + game.bundle.e("waitForOpponent") + "\""));
        Client other = new Client();
        other.start();
        NetworkRegistry.registerClasses(other);
        other.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object o) {
                fromApp.add(o);
            }
        });
        // discoverHost looks for the app on UDP port 54779 for up to 3000 ms, and connect uses the
        // same TCP and UDP ports that the test host binds in joinAndDeal.
        other.connect(5000, other.discoverHost(54779, 3000), 57312, 54779);
        // The handshake runs with the roles swapped: the app sends 346, then 52 Areas, then 348,
        // and the test answers 347 and 351 just as the app does when it is the client.
        assertEquals(346, next(Resolution.class).width);
        Dimensions ready = new Dimensions();
        ready.width = 347;
        other.sendTCP(ready);
        for (int n = 0; n < 52; n++) next(Area.class);
        assertEquals(348, next(Resolution.class).width);
        ready.width = 351;
        other.sendTCP(ready);
        int starter = next(Resolution.class).width;
        // The app chooses the starter; 350 is the value joinAndDeal sends when the host begins,
        // and 349 is the only other value accepted.
        assertTrue(starter == 349 || starter == 350);
        // Stopping the client sends the app back to ConnectionScreen.
        other.stop();
        frames(() -> game.getScreen() instanceof ConnectionScreen);
    }

    @Test
    public void leavingAtOnceAfterJoining() {
        startApp();
        tap("multi_btn");
        tap("multibtn");
        tap("clientbtn");
        // No host runs in this test; the menu button is tapped right after clientbtn.
        device.tap(device.find("btn_menu"));
        device.run(2000);
        // Leaving lands on ConnectionScreen, where the client button is then looked up again.
        assertTrue(game.getScreen() instanceof ConnectionScreen);
        device.find("clientbtn");
    }

    private static Chip card(NetworkGameScreen table, int pile, int suit, int rank) {
        // Cards are made for side 807 and put straight onto the pile, with no move rules applied.
        Chip chip = table.createCard(suit, rank, 807);
        table.piles.get(pile).addChip(chip);
        return chip;
    }

    @Test
    public void placingRules() {
        startApp();
        // The ClientScreen is built without a connection, and only its piles and rule checks are
        // used.
        ClientScreen t = new ClientScreen(game); // side 807: own piles 19-21, the host's 0-2
        Chip ace = card(t, 3, 101, 1);
        // An ace may go on the empty foundation 12 but not on pile 4, and canPlaceOn also accepts
        // pile 3, the pile it already lies on.
        assertTrue(t.canPlaceOn(ace, t.piles.get(12)));
        assertFalse(t.canPlaceOn(ace, t.piles.get(4)));
        assertTrue(t.canPlaceOn(ace, t.piles.get(3)));
        card(t, 12, 101, 1);
        // With an ace of 101 on pile 12, the 2 of 101 fits on it and the 3 does not.
        assertTrue(t.canPlaceOn(card(t, 7, 101, 2), t.piles.get(12)));
        assertFalse(t.canPlaceOn(card(t, 10, 101, 3), t.piles.get(12)));
        // Tableau: one lower in the other colour, or any card on an empty pile.
        card(t, 6, 103, 6);
        card(t, 14, 102, 6);
        Chip redFive = card(t, 15, 101, 5);
        // 101 and 102 count as the same colour: the 5 of 101 goes on the 6 of 103 but not on the 6
        // of 102.
        assertTrue(t.canPlaceOn(redFive, t.piles.get(6)));
        assertFalse(t.canPlaceOn(redFive, t.piles.get(14)));
        assertTrue(t.canPlaceOn(redFive, t.piles.get(11)));
        // Reserves: same suit one up or down, but never from the reserve's own side.
        card(t, 2, 102, 8);
        card(t, 19, 102, 8);
        Chip seven = card(t, 18, 102, 7);
        // Pile 2 is the host's reserve and pile 19 the app's. The 7 from pile 18 fits on both
        // eights and the 5 of 101 does not, while a 7 from the app's own stock, pile 20, is
        // refused on the app's own reserve.
        assertTrue(t.canPlaceOn(seven, t.piles.get(2)));
        assertFalse(t.canPlaceOn(redFive, t.piles.get(2)));
        assertTrue(t.canPlaceOn(seven, t.piles.get(19)));
        assertFalse(t.canPlaceOn(card(t, 20, 102, 7), t.piles.get(19)));
        // Discards: the own one takes only the stock card, the opponent's takes suit one up or down.
        assertFalse(t.canPlaceOn(seven, t.piles.get(21)));
        // The own discard, pile 21, takes a card from stock pile 20 whatever its suit, here the 9
        // of 104.
        assertTrue(t.canPlaceOn(card(t, 20, 104, 9), t.piles.get(21)));
        card(t, 0, 102, 6);
        // The host's discard, pile 0, takes the 7 of 102 onto its 6 of 102.
        assertTrue(t.canPlaceOn(seven, t.piles.get(0)));
    }

    @Test
    public void forcedMoves() {
        startApp();
        ClientScreen t = new ClientScreen(game);
        Chip reserve = card(t, 19, 103, 7);
        Chip ace = card(t, 3, 101, 1);
        // A valid foundation drop stands; any other drop is refused while an ace waits on the table.
        assertNull(t.resolveMove(ace, t.piles.get(12)));
        IndexMove forced = t.resolveMove(reserve, t.piles.get(6));
        assertEquals(3, forced.from);
        assertEquals(12, forced.to);
        // With no foundation move, the reserve card must go to an empty tableau pile first.
        t.transferCard(3, 12);
        assertNull(t.resolveMove(reserve, t.piles.get(3)));
        // Dropping the reserve 7 on the own discard is replaced by the move from 19 to 3.
        forced = t.resolveMove(reserve, t.piles.get(21));
        assertEquals(19, forced.from);
        assertEquals(3, forced.to);
        // A foundation move of the reserve top comes before the card dropped.
        card(t, 19, 103, 1);
        // With an ace of 103 on the reserve, even a valid foundation drop of the 2 of 101 is
        // replaced by moving the reserve ace to pile 8.
        forced = t.resolveMove(card(t, 7, 101, 2), t.piles.get(12));
        assertEquals(19, forced.from);
        assertEquals(8, forced.to);
    }
}
