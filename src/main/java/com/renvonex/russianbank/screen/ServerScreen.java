/*
 * Hosts a two-player networked game. It starts a KryoNet server, deals both decks and plays the
 * local side, and mirrors every move the remote peer reports. Local drags and drops are checked
 * against the piles and broadcast with sendToAllTCP. Incoming messages are queued from the network
 * thread and applied when update runs handleReceived. update then steps a chain of timed flags
 * that share one timer: a penalty shows the pointer at the source, moves it to the target, makes
 * the forced move, optionally turns a chip, and hands over the turn.
 */
package com.renvonex.russianbank.screen;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.network.NetworkRegistry;
import com.renvonex.russianbank.network.game.PlayerState;
import com.renvonex.russianbank.network.game.Position;
import com.renvonex.russianbank.network.game.Selection;
import com.renvonex.russianbank.network.setup.Dimensions;
import com.renvonex.russianbank.network.setup.Title;
import com.renvonex.russianbank.network.common.Area;
import com.renvonex.russianbank.network.common.Options;
import com.renvonex.russianbank.network.common.Placeholder;
import com.renvonex.russianbank.network.common.Point;
import com.renvonex.russianbank.network.common.Resolution;
import java.io.IOException;
import java.net.BindException;

public class ServerScreen extends NetworkGameScreen {
/**
 * Stays null until startServer runs, about 0.5 seconds after construction, so hide checks it
 * before calling stop.
 */
private Server server;

// Decks
com.badlogic.gdx.utils.Array<Chip> greenDeck;
com.badlogic.gdx.utils.Array<Chip> redDeck;

/**
 * Shared by every timed phase in update, and each phase sets it back to 0 when it fires. A penalty
 * with an unturned chip on piles.get(2) therefore takes 1.5 + 1 + 1.5 + 0.35 + 1 = 5.35 seconds
 * from finishMove to the handover.
 */
private float timer = 0;

/**
 * Set in the constructor so the server binds in update after 0.5 seconds rather than at once.
 */
private boolean startPending = false;
private boolean shufflePending = false;
private boolean dealPending = false;
private boolean turnPending = false;

/**
 * playerSide is set to 809 here; the drag listener later looks up getPile(playerSide, 987) with
 * it.
 */
public ServerScreen(final RussianBankGame game) {
    super(game);
    // Stage starts transparent
    stage.d0().w().d = 0.0F;
    playerSide = 809;

    createDialog();

    setupTable(656);
    createDecks();
    createAvatars(656);
    createButtons();
    createShield();

    System.out.println("SERVER SCREEN");
    startPending = true;
    stage.d0().j(r.c.a.y.a.j.a_2.e(0.1F));

}

/**
 * Runs when resolveMove returns a pending move for the chip just played. The chip returns to its
 * stack, the shield goes up and input stops, and penaltyPending starts the forced-move sequence in
 * update.
 */
private void finishMove(Chip chip) {

    chip.animateTo(chip.getStack().getTopChip().posX, chip.posY, 0.25F);
    shield.u0();
    shield.popUp();

    penaltyPending = true;
    greenAvatar.resetPanel();
    redAvatar.resetPanel();
    disableAllPiles();

    // A PlayerState built from the source index and true; this screen's own handler answers
    // ps.loaded by returning the chip at ps.chamber.
    PlayerState playerState = new PlayerState(chip.getStack().getExtra(), true);
    server.sendToAllTCP(playerState);
    // When this screen receives Options(true, false), it raises the shield and disables the piles;
    // Options(false, true), sent later from update, lowers the shield.
    Options options = new Options(true, false);
    server.sendToAllTCP(options);

}

/**
 * Create the two decks, with drag listeners to allow dragging of chips.
 */
private void createDecks() {
    // Each deck gets its own listener instance, built by createDragListener, so both decks share
    // the same drag and drop rules.
    greenDeck = createDeck(game.getRegion("deck_green"), createDragListener());
    redDeck = createDeck(game.getRegion("deck_red"), createDragListener());

    greenDeck.r();
    redDeck.r();
}

/**
 * Create a drag listener for chips.
 */
private r.c.a.y.a.g createDragListener() {
    // All three overrides broadcast what they do, so the peer can show the same chip, selection or
    // transfer.
    return new r.c.a.y.a.g() {

        @Override
        public boolean i(r.c.a.y.a.f event, float x, float y, int pointer, int button) {

            // Only pointer 0 is handled, and nothing is handled while the game is paused.
            if ((pointer > 0) || RussianBankGame.paused)
                return false;
            else if (event.d() instanceof Chip) {
                Chip chip = (Chip) event.d();

                // A chip that is not movable is rejected at once.
                if (!chip.isMovable()) {

                    return false;

                } else if ((chip.getStack().getType() == 987) && !chip.isSelected()) {

                    // Tapping an unselected chip on a stack of type 987 turns it instead of
                    // dragging it. The peer is told first, then resolveMove checks whether a move
                    // to the player's own 987 pile was owed.
                    Selection selection = new Selection(chip.getStack().getExtra());
                    server.sendToAllTCP(selection);

                    pendingMove = resolveMove(chip, getPile(playerSide, 987));

                    // A non-null result means the tap skipped a required move, so it becomes a
                    // penalty through finishMove.
                    if (pendingMove != null) {
                        RussianBankGame.playSound("false");

                        finishMove(chip);


                    } else {

                        // With no penalty, the chip is flagged as selected, and this screen's
                        // handler treats that flag by playing the turn sound and selecting the top
                        // chip.
                        Selection flag = new Selection(chip.getStack().getExtra(), true);
                        server.sendToAllTCP(flag);

                        RussianBankGame.playSound("drehen");

                        chip.select();
                    }


                    // Returns false in both cases, so a tap that turns a chip never starts a drag.
                    return false;
                }

                // Keeps the touch offset inside the chip so later drag calls move it by that
                // offset.
                chip.originX = x;
                chip.originY = y;
                chip.i0(1.2F);
                chip.u0();
            }
            return true;
        }

        @Override
        public void j(r.c.a.y.a.f event, float x, float y, int pointer) {
            // While paused, the dragged chip is sent back to posX and posY instead of following
            // the pointer.
            super.j(event, x, y, pointer);
            if (event.d() instanceof Chip) {
                Chip chip = (Chip) event.d();

                if (!RussianBankGame.paused) {
                    chip.Q(x - chip.originX, y - chip.originY);
                    // Sends the chip's J() and L() values with its stack's extra index; the
                    // receiving handler looks the chip up by that index.
                    Position position = new Position(chip.J(), chip.L(), chip.getStack().getExtra());
                    server.sendToAllTCP(position);
                } else {
                    chip.animateTo(chip.posX, chip.posY, 0.25f);
                }
            }
        }

        @Override
        public void k(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
            super.k(event, x, y, pointer, button);
            if (event.d() instanceof Chip) {
                Chip chip = (Chip) event.d();
                // A null result skips the checks below and falls through to the reset at the end.
                Stack targetPile = findOverlappingPile(chip);

                if (targetPile != null) {
                    // Even a legal drop becomes a penalty when resolveMove reports a pending move.
                    pendingMove = resolveMove(chip, targetPile);

                    if (pendingMove != null) {

                        // The "false" sound plays only when the chip was dropped on a pile other
                        // than its own.
                        if (chip.getStack().getExtra() != targetPile.getExtra()) {
                            RussianBankGame.playSound("false");
                        }

                        finishMove(chip);

                        return;

                    } else
                        if (canPlaceOn(chip, targetPile)) {

                            RussianBankGame.playSound("correct");

                            // Carries source and target indices; this screen's handler sends such
                            // a PlayerState, with both indices set, to transferCard(chamber,
                            // target).
                            PlayerState playerState = new PlayerState(chip.getStack().getExtra(), targetPile.getExtra());
                            server.sendToAllTCP(playerState);

                            // Read before transferCard moves the chip to targetPile.
                            int origin = chip.getStack().getExtra();

                            transferCard(origin, targetPile.getExtra());

                            // Emptying this side wins with 656. leaving makes update switch to
                            // WinScreen after 1.5 seconds, and the spinning flag tells the peer,
                            // which this screen's handler treats as a win for 654.
                            if (isSideEmpty()) {


                                RussianBankGame.playSound("winner");

                                winner = 656;

                                leaving = true;

                                PlayerState ps = new PlayerState();
                                ps.spinning = true;
                                server.sendToAllTCP(ps);

                                disableAllPiles();

                                chip.animateTo(chip.posX, chip.posY, 0.25f);

                                return;

                            } else {


                                Stack pile987 = getPile(809, 987);
                                Stack pile983 = getPile(809, 983);
                                Stack pile984 = getPile(809, 984);


                             // If the 984 pile of side 809 has an unturned top chip, it is turned
                             // here and the peer is told with alive set.
                             if ((pile984.getChipCount() > 0) && !pile984.getTopChip().isSelected()) {

                                    RussianBankGame.playSound("drehen");

                                    PlayerState turnUp = new PlayerState();
                                    turnUp.alive = true;
                                    server.sendToAllTCP(turnUp);

                                    pile984.selectTopChipIfAny();

                                }

                                // A drop onto side 809's own 983 pile ends the turn: currentSide
                                // becomes 807, and the peer gets a Placeholder naming 807.
                                if ((targetPile.getType() == 983) && targetPile.equals(pile983)) {

                                    RussianBankGame.playSound("playerChange");

                                    greenAvatar.resetPanel();
                                    redAvatar.blink();

                                    disableAllPiles();
                                    currentSide = 807;

                                    Placeholder placeholder = new Placeholder(807);
                                    server.sendToAllTCP(placeholder);

                                } else if ((pile987.getChipCount() == 0)  && (pile983.getChipCount() > 0)) {

                                    // When pile 987 is empty and 983 still has chips, the paused
                                    // phase in update waits 0.5 seconds, then calls collectWaste
                                    // and enables cards again.
                                    paused = true;
                                    activeSide = 809;
                                    currentSide = 809;

                                    Resolution resolution = new Resolution();
                                    resolution.height = 809;
                                    server.sendToAllTCP(resolution);
                                }

                                chip.animateTo(chip.posX, chip.posY, 0.25f);

                                return;
                            }
                        } else
                            RussianBankGame.playSound("wrong");

                }

                // Reached for no target or an illegal target: the peer is told to return the chip,
                // and it goes back locally too.
                PlayerState playerState = new PlayerState(chip.getStack().getExtra(), true);
                server.sendToAllTCP(playerState);
                chip.animateTo(chip.posX, chip.posY, 0.25f);
            }
        }
    };
}

private void prepareGreenCard(Chip card) {
    greenStock.addChip(card);
}
private void prepareRedCard(Chip card) {
    redStock.addChip(card);
}

@Override
public void hide() {
    super.hide();
    if (server != null) {
        server.stop();
    }
}

@Override
public void update(float delta) {
    // Queued network messages are applied first, so every phase below sees the state they set.
    handleReceived();

    // Waits 1.5 seconds after a win before switching to WinScreen, scored with
    // calculateScore(winner). The return skips all other phases for that frame.
    if (leaving) {
        timer +=delta;
        if (timer>1.5F) {
            timer = 0;
            leaving = false;

            int points = calculateScore(winner);


            game.setScreen(new WinScreen(game, winner, points));
            return;
        }

    }

    if (startPending) {
        timer +=delta;
        if (timer>0.5F) {
            timer = 0;
            startPending = false;
            startServer();
            System.out.println("SERVER SCREEN/89 gestart");
        }

    }

    // Stop on a dropped connection unless the game is already being left
    if ( isDisconnected() && !leaving) {
        // The flag is cleared first, so the popup is shown only once per dropped connection.
        setDisconnected(false);
        server.stop();
        showPopup(game.bundle.e("connectionInterupted"), new r.c.a.v.b(-16777045));
        return;
    }

    if (shufflePending) {
        // This phase is untimed: it runs once per frame until both decks are empty.
        timer = 0;

        // Deal one chip from each deck per frame to the stocks
        Area area = new Area();
        Chip card = greenDeck.m(0);
        prepareGreenCard(card);
        // One Area message carries both chips: green value and index in height and width, red
        // value and index in y and x.
        area.height = card.getValue();
        area.width = card.getIndex();

        card = redDeck.m(0);
        prepareRedCard(card);
        area.y = card.getValue();
        area.x = card.getIndex();

        server.sendToAllTCP(area);

        // When both decks are empty, the peer is sent a Resolution with width 348, the stocks are
        // fanned out, and dealing starts at step 1001.
        if ((greenDeck.c == 0) && (redDeck.c == 0)) {
            Resolution r = new Resolution();
            r.width = 348;
            server.sendToAllTCP(r);

            fanOutCards(greenStock);
            fanOutCards(redStock);

            dealPending = true;
            dealStep = 1001;
            shufflePending = false;
        }

    }

    // Each deal step waits until no chip is moving. Steps run 1001, then 1002, then 1003, then
    // 1000, which stops the dealing, and each return delays the next step to a later frame.
    if (dealPending && !hasMovingChip()) {
        dealPending = false;

        if (dealStep == 1001) {

            dealInitialCards();

            dealStep = 1002;
            dealPending = true;

            return;

        } else if (dealStep == 1002) {


            dealFirstCards();

            dealPending = true;
            dealStep = 1003;
            return;

        } else if (dealStep == 1003 ) {

            dealStep = 1000;

            spinCardStacks();

        }
    }

    // First phase of a penalty, 1.5 seconds after finishMove. It lowers the shield on both sides
    // and places the pointer at the pile the move must come from.
    if (penaltyPending) {
        timer +=delta;
        if (timer>1.5F) {
            timer = 0;
            penaltyPending = false;
            shield.moveOffscreen();

            Options options = new Options(false, true);

            server.sendToAllTCP(options);



            Stack pile= piles.get(pendingMove.from);

            // Uses the pile's own getters; for example, with J() at 100 and I() at 80, the
            // pointer's x is 140.
            pointer.p0(pile.J()+ pile.I()/2);
            pointer.q0(pile.L()+ (pile.y()- pointer.y())/2);

            pointer.u0();


            // A -1 target tells the receiving handler to place its pointer at the source pile
            // only.
            Point point = new Point(pendingMove.from, -1);
            server.sendToAllTCP(point);

            pointerAtSource = true;

        }
    }

    // One second later, the pointer glides to the target pile, and the peer gets the same motion
    // through a -1 source.
    if (pointerAtSource) {
        timer +=delta;
        if (timer>1F) {
            timer = 0;
            pointerAtSource = false;


            pointer.i0(1);


            Point point = new Point(-1, pendingMove.to);
            server.sendToAllTCP(point);

            Stack pile= piles.get(pendingMove.to);
            // An empty pile has no top chip, so the pile's own position is used instead.
            float xPos = pile.getChipCount() == 0? pile.J(): pile.getTopChip().J();
            float x = xPos + pile.I()/2;
            float y = pile.L()+ (pile.y()- pointer.y())/2;

            pointer.animateTo(x, y, 0.5F);

            forcedMovePending = true;

        }
    }

    // After another 1.5 seconds, the owed move is made. Point(from, to) makes the peer transfer
    // the chip too and hide its pointer.
    if (forcedMovePending) {
        timer +=delta;
        if (timer>1.5F) {
            timer = 0;
            forcedMovePending = false;

            pointer.moveOffscreen();
            Point point = new Point(pendingMove.from, pendingMove.to);
            server.sendToAllTCP(point);

            Chip chip = transferCard(pendingMove.from, pendingMove.to);

            RussianBankGame.playSound("schieben");
            chip.animateTo(chip.posX, chip.posY, 0.25f);

            // A forced move that empties this side wins, as a drop that does so.
            if (isSideEmpty()) {
                RussianBankGame.playSound("winner");
                winner = 656;
                leaving = true;
                PlayerState ps = new PlayerState();
                ps.spinning = true;
                server.sendToAllTCP(ps);
                disableAllPiles();
                return;
            }

            // The chip on piles.get(2) is turned first if it is not selected yet; either way, the
            // turn then passes through handOverPending.
            Stack pile = piles.get(2);
            if (pile.getChipCount() > 0) {
                if (!pile.getTopChip().isSelected()) {
                    RussianBankGame.playSound("drehen");
                    PlayerState playerState = new PlayerState();
                    playerState.alive = true;
                    server.sendToAllTCP(playerState);

                    turnPending = true;
                } else {
                    RussianBankGame.playSound("playerChange");
                    handOverPending = true;
                }
            } else  {
                RussianBankGame.playSound("playerChange");
                handOverPending = true;
            }
        }
    }


    // Waits 0.35 seconds so the turn of the chip is heard before the turn passes.
    if (turnPending) {
        timer +=delta;
        if (timer > 0.35F) {
            timer = 0;
            turnPending = false;
            piles.get(2).getTopChip().select();
            RussianBankGame.playSound("playerChange");
            handOverPending = true;
        }
    }

    if (handOverPending) {
        timer +=delta;
        if (timer > 1F) {
            timer = 0;
            handOverPending = false;

            // Swaps currentSide, for example from 809 to 807, and sends the new value in a
            // Placeholder.
            currentSide = currentSide == 809 ?807:809;

            redAvatar.blink();
            Placeholder ph = new Placeholder(currentSide);
            server.sendToAllTCP(ph);


        }
    }

    if (paused) {
        timer +=delta;
        if (timer>=0.5F) {
            timer = 0;
            paused = false;
            RussianBankGame.playSound("drehen");
            collectWaste();

            // After the waste is collected, cards are enabled only when side 809 is to move.
            if (currentSide == 809) {
                enableCards();
            }
        }
    }
}



/**
 * Creates, starts and registers the server, then binds it to TCP port 57312 and UDP port 54779.
 * The listener is added only after the bind succeeds; a failed bind returns false.
 */
public boolean startServer() {

    server = new Server();

    server.start();

    NetworkRegistry.registerClasses(server);

    try {
        server.bind(57312, 54779);
        showDialogText(game.bundle.e("waitForOpponent"), r.c.a.v.b.v);
        System.out.println("SERVER is Bind");
    } catch (BindException ex) {
        ex.printStackTrace();
        System.out.println("SERVER Bind: " +" Adress already in use");
        return false;


    } catch (IllegalArgumentException ex) {
        ex.printStackTrace();
        showDialogText(game.bundle.e("connectionFaild"), new r.c.a.v.b(-12169217));
        System.out.println("SERVER IllegalArgumentException: " + " Adress already in use");

        return false;
    } catch (RuntimeException ex) {
        ex.printStackTrace();
        showDialogText(game.bundle.e("connectionFaild"), new r.c.a.v.b(-12169217));
        System.out.println("SERVER RuntimeException: " + " Adress already in use");
    } catch (IOException ex) {
        ex.printStackTrace();
        showDialogText(game.bundle.e("connectionFaild"), new r.c.a.v.b(-12169217));
        System.out.println("SERVER IOException: " + " Adress already in use");
        return false;
    }

    // KryoNet calls these methods on its own thread. received therefore only queues work, and
    // disconnected only sets a flag, which update handles.
    server.addListener(new Listener() {
        @Override
        public void disconnected(Connection connection) {
            setDisconnected(true);
            System.out.println("SERVER Connection Disconnected");
        }

        @Override
        public void connected(Connection connection) {
            // Every new connection makes the server broadcast a Resolution with width 346.
            Resolution r = new Resolution();
            r.width = 346;
            server.sendToAllTCP(r);
        }

        @Override
        public void received(Connection connection, Object o) {
            received.add(() -> handle(connection, o));
        }

        private void handle(Connection connection, Object o) {
            if (o instanceof Position) {
                Position p = (Position) o;
                // Mirror the opponent's drag onto this side of the table
                Chip chip = piles.get(p.index).getTopChip();
                chip.u0();
                chip.f0(stage.e0()-p.x-116, stage.c0()-p.y-81);
            } else if (o instanceof Selection) {
                Selection s = (Selection) o;
                // An index of -1 is ignored; a set flag turns the chip, and a clear flag only
                // pulses it.
                if (s.index != -1) {
                    if (s.selected) {
                        RussianBankGame.playSound("drehen");
                        piles.get(s.index).getTopChip().select();
                    } else {
                        piles.get(s.index).getTopChip().pulse();
                    }
                }
            } else if (o instanceof PlayerState) {
                PlayerState ps = (PlayerState) o;

                // The peer reports its own win, so 654 is the winner here.
                if (ps.spinning) {

                    RussianBankGame.playSound("winner");

                    winner = 654;

                    leaving = true;

                } else if (ps.loaded) {
                    RussianBankGame.playSound("false");
                    Chip chip = piles.get(ps.chamber).getTopChip();
                    chip.animateTo(chip.posX, chip.posY, 0.25f);
                } else if ((ps.chamber == -1) || (ps.target == -1)) {
                    // A -1 source or target means no transfer; only the alive flag acts, by
                    // turning the top chip of 807's 984 pile.
                    if (ps.alive) {
                        RussianBankGame.playSound("drehen");
                        getPile(807, 984).selectTopChip() ;
                    }

                } else {
                    RussianBankGame.playSound("correct");
                    Chip chip = transferCard(ps.chamber, ps.target);
                    chip.animateTo(chip.posX, chip.posY, 0.25f);
                }
            } else if (o instanceof Options) {
                Options options = (Options) o;

                // Both flags may be set, in which case the shield is first raised, then moved off
                // screen.
                if (options.first) {
                    RussianBankGame.playSound("wrong");
                    shield.u0();
                    shield.popUp();
                    updateAvatars();

                    disableAllPiles();

                }
                if (options.second) {
                    shield.moveOffscreen();

                }

            } else if (o instanceof Point) {
                Point point = (Point) o;

                // A -1 in y places the pointer over the top chip of pile x. A -1 in x animates it
                // to pile y. Two real indices perform the transfer.
                if (point.y == -1) {
                    Stack pile = piles.get(point.x);
                    Chip chip = pile.getTopChip();
                    float x = chip.J() + chip.I() / 2;
                    float y = chip.L() + (chip.y() - pointer.y()) / 2;
                    pointer.u0();
                    pointer.f0(x, y);
                } else if (point.x == -1) {
                    Stack pile = piles.get(point.y);
                    float x = pile.J() + pile.I() / 2;
                    float y = pile.L() + (pile.y() - pointer.y()) / 2;
                    pointer.animateTo(x, y, .5F);
                } else {
                    Chip chip = piles.get(point.x).getTopChip();
                    transferCard(point.x, point.y);
                    chip.animateTo(chip.posX, chip.posY, 0.25f);

                    // After transferCard, getStack returns the target, and a type 984 target gets
                    // its top chip selected.
                    if (chip.getStack().getType() == 984) {
                        chip.getStack().selectTopChip();
                    }

                    pointer.moveOffscreen();
                }
            } else if (o instanceof Placeholder) {

                RussianBankGame.playSound("playerChange");
                greenAvatar.blink();
                redAvatar.resetPanel();

                // The peer has handed the turn to 809. As on a local drop, an empty 987 with chips
                // left in 983 pauses play for collectWaste; cards are enabled in every case.
                Stack pile987 = getPile(809, 987);
                Stack pile983 = getPile(809, 983);

               currentSide = 809;

                if ((pile987.getChipCount() == 0)  && (pile983.getChipCount() > 0)) {

                   activeSide = 809;

                    Dimensions dim= new Dimensions();
                    dim.height = 809;
                    server.sendToAllTCP(dim);

                    paused = true;
                }

                enableCards();


            } else  if (o instanceof Title) {

                System.out.println("SERVER: client " + ((Title) o).text + "  connected" );

            } else if (o instanceof Dimensions) {

                Dimensions dims = (Dimensions) o;
                // A width of 347 starts the per-frame shuffle. A width of 351 picks who starts and
                // answers only the sender, with 350 when 809 starts or 349 otherwise. A height of
                // 807 pauses play for side 807.
                if (dims.width == 347) {

                    hideDialog();

                    RussianBankGame.playSound("shuffle");

                    shufflePending = true;

                } else if (dims.width == 351) {

                    currentSide = chooseStartingSide();
                    Resolution r= new Resolution();

                    if (currentSide == 809) {
                        greenAvatar.blink();
                        r.width = 350;
                        enableCards();
                    }
                    else {
                        disableAllPiles();
                        redAvatar.blink();
                        r.width = 349;
                    }

                    // Unlike the other replies, this one goes only to the connection that asked.
                    connection.sendTCP(r);

                } else if (dims.height == 807) {
                    activeSide = 807;
                    paused = true;
                }
            }

        }
    });

    return true;
}

@Override
public void initialize() {}

}
