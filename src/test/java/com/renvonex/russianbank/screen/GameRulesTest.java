/*
 * Tests GameScreen's rule methods directly on a freshly laid out board instead of through taps.
 * They cover isValidTarget, canMoveCard's choice of forced move, chooseStartingPlayer,
 * calculateScore and how a side pile spreads its cards. Each test builds a new screen and its
 * decks, and put places a matching card not yet on any pile. Because there is one such card per
 * deck, a given suit and rank can be placed at most twice.
 */
package com.renvonex.russianbank.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.AppDriver;
import com.renvonex.russianbank.logic.Move;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules both game screens rest on, on a board laid out by GameScreen (foundations 0-14 even: spades 0, 2, hearts 4, 6,
 * clubs 8, 10, diamonds 12, 14; side piles 1-15 odd; red's reserve, stock, waste 16-18; green's waste, stock, reserve 19-21).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static final int HEARTS = 101, DIAMONDS = 102, CLUBS = 103, SPADES = 104;
    private GameScreen g;

    @Before
    public void board() {
        AppDriver app = new AppDriver();
        app.await(MainMenuScreen.class, 5000);
        // The app only has to reach the main menu to supply its game. The GameScreen is built and
        // shown by the test itself.
        g = new GameScreen(app.game());
        g.show();
        g.createDecks(new r.c.a.y.a.g());
    }

    /** A card of the suit and rank that lies on no pile yet. */
    private Chip card(int suit, int rank) {
        for (Array<Chip> deck : List.of(g.redDeck, g.greenDeck))
            for (int i = 0; i < deck.size; i++) {
                Chip chip = deck.get(i);
                // A card is free when getStack is null, and the red deck is searched before the
                // green one.
                if (chip.getStack() == null && chip.getValue() == suit && chip.getIndex() == rank) return chip;
            }
        throw new AssertionError("both " + rank + " of " + suit + " lie on piles");
    }

    private Chip put(int pile, int suit, int rank) {
        Chip chip = card(suit, rank);
        g.piles.get(pile).addChip(chip);
        return chip;
    }

    private boolean fits(int suit, int rank, int pile) {
        return g.isValidTarget(card(suit, rank), g.piles.get(pile));
    }

    /** The move canMoveCard left for the pointer to play, as pile indices. */
    private String forced() throws ReflectiveOperationException {
        // selectedMove is read by reflection. indexOf with identity comparison then turns its
        // piles back into board indices.
        Field field = GameScreen.class.getDeclaredField("selectedMove");
        field.setAccessible(true);
        Move move = (Move) field.get(g);
        return g.piles.indexOf(move.from, true) + ">" + g.piles.indexOf(move.to, true);
    }

    @Test
    public void validTargetsPerPileType() {
        // A foundation takes only its own suit, upward: empty spades foundation 0 accepts the
        // spade ace alone, and after it only the two.
        assertTrue(fits(SPADES, 1, 0));
        assertFalse(fits(HEARTS, 1, 0));
        assertFalse(fits(SPADES, 2, 0));
        put(0, SPADES, 1);
        assertTrue(fits(SPADES, 2, 0));
        assertFalse(fits(SPADES, 3, 0));
        // A waste or a reserve takes its top's suit one up or down, and nothing while empty.
        for (int pile : new int[] {18, 16}) {
            assertFalse(fits(HEARTS, 6, pile));
            put(pile, HEARTS, 7);
            assertTrue(fits(HEARTS, 6, pile) && fits(HEARTS, 8, pile));
            assertFalse(fits(DIAMONDS, 6, pile) || fits(HEARTS, 5, pile));
        }
        // A side pile takes anything while empty, then the other colour one down.
        for (int pile : new int[] {1, 3}) {
            assertTrue(fits(DIAMONDS, 4, pile));
            put(pile, HEARTS, 10);
            assertTrue(fits(CLUBS, 9, pile) && fits(SPADES, 9, pile));
            assertFalse(fits(DIAMONDS, 9, pile) || fits(CLUBS, 8, pile));
        }
        // Stock 17 takes no card, not even an ace.
        assertFalse(fits(HEARTS, 1, 17));
    }

    @Test
    public void canMoveCardKeepsTheForcedMoveThatComesFirst() throws ReflectiveOperationException {
        g.currentPlayer = 656;
        int[] side = {1, 3, 5, 7, 9, 11, 13};
        // Clubs 5 to 11 fill side piles 1 to 13, which leaves side pile 15 empty.
        for (int i = 0; i < side.length; i++) put(side[i], CLUBS, 5 + i);
        Chip nine = put(21, HEARTS, 9);
        // Lowest: the reserve must fill the empty side pile 15.
        assertFalse(g.canMoveCard(g.piles.get(1).getTopChip(), g.piles.get(3)));
        assertEquals("21>15", forced());
        assertTrue(g.canMoveCard(nine, g.piles.get(15)));
        // Before it: the turned-up stock card that fits a foundation.
        put(20, CLUBS, 1).select();
        assertFalse(g.canMoveCard(nine, g.piles.get(15)));
        assertEquals("20>8", forced());
        // Before that: a side pile's card that fits a foundation.
        put(5, DIAMONDS, 1);
        assertFalse(g.canMoveCard(nine, g.piles.get(15)));
        assertEquals("5>12", forced());
        // First of all: the reserve's own card for a foundation.
        Chip ace = put(21, HEARTS, 1);
        // Even the side pile move forced a step earlier is now refused in favour of the reserve
        // ace. That ace may still go to foundation 6, the second hearts foundation.
        assertFalse(g.canMoveCard(g.piles.get(5).getTopChip(), g.piles.get(12)));
        assertEquals("21>4", forced());
        assertTrue(g.canMoveCard(ace, g.piles.get(6)));
    }

    @Test
    public void theLowerReserveCardStartsThenTheSidePilesThenChance() {
        // Reserve tops are hearts 5 on pile 16 against spades 9 on pile 21. The lower card
        // decides, giving 654.
        put(16, HEARTS, 5);
        put(21, SPADES, 9);
        assertEquals(654, g.chooseStartingPlayer());
        // Equal fives with empty side piles leave the choice to chance. Eight draws under seed 1
        // produce both values.
        put(21, SPADES, 5);
        Set<Integer> drawn = new HashSet<>();
        MathUtils.random.setSeed(1);
        for (int draw = 0; draw < 8; draw++) drawn.add(g.chooseStartingPlayer());
        assertEquals(Set.of(654, 656), drawn);
        // Once side piles hold cards, the tie is settled by them, so the result is always 656 with
        // no randomness.
        put(9, CLUBS, 8);
        put(7, DIAMONDS, 2);
        assertEquals(656, g.chooseStartingPlayer());
    }

    @Test
    public void theWinnerScores300AndTheLosersCards() {
        for (int i = 1; i <= 5; i++) put(17, CLUBS, i);
        for (int i = 1; i <= 3; i++) put(16, DIAMONDS, i);
        for (int i = 1; i <= 10; i++) put(18, HEARTS, i);
        // For 656, red's piles count: 10 per card on stock 17 or waste 18 and 20 per card on
        // reserve 16, so 300 + 50 + 60 + 100 = 510. For 654 only green's piles count; they are
        // empty, so 300, and one card on stock 20 adds 10.
        assertEquals(300 + 5 * 10 + 3 * 20 + 10 * 10, g.calculateScore(656));
        assertEquals(300, g.calculateScore(654));
        put(20, SPADES, 1);
        assertEquals(310, g.calculateScore(654));
    }

    /** Lets the pile's cards finish their moves and the pile spread them, in frames of 0.1 s. */
    private static void settle(Stack pile) {
        // Calls i(.1f) on every card and then on the pile, 20 times over. The card count is read
        // again on each pass.
        for (int frame = 0; frame < 20; frame++) {
            for (int i = 0; i < pile.getChipCount(); i++) pile.getChip(i).i(.1f);
            pile.i(.1f);
        }
    }

    @Test
    public void aSidePileFansOutItsTopFourCardsAndStacksTheRest() {
        // Four cards laid one by one fan out; two more at once push the lower two under the first.
        Stack side = g.piles.get(1);
        // Clubs from 13 down to 8: the pile settles after each of the first four, then 9 and 8 are
        // added without settling. A final settle leaves J() equal for the lowest three cards, and
        // the top card's J() 75 away from the bottom card's.
        for (int rank = 13; rank > 7; rank--) {
            put(1, CLUBS, rank);
            if (rank > 9) settle(side);
        }
        settle(side);
        assertEquals(side.getChip(0).J(), side.getChip(1).J(), .1f);
        assertEquals(side.getChip(0).J(), side.getChip(2).J(), .1f);
        assertEquals(75, Math.abs(side.getChip(5).J() - side.getChip(0).J()), .1f);
    }
}
