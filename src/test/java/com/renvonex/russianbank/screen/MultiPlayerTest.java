/*
 * Plays a two-player game on one device through AppDriver. It starts the game from the menu with
 * startGame and moves cards with drop, which is shared from SinglePlayerTest. Turns are checked
 * through currentPlayer, which switches between 656 and 654. Between taps the tests work on the
 * piles directly to set up positions that would take long to reach by play. The first test ends on
 * the win screen via leaveOneAce and playToFoundation; the second ends on a card loaded onto the
 * opponent's reserve.
 */
package com.renvonex.russianbank.screen;

import static com.renvonex.russianbank.screen.SinglePlayerTest.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two players on one device from the main menu, every move a tap or drag on the game's View. */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {
    @Test
    public void twoPlayersTakeTurnsToTheWinScreenAndTheMenu() {
        AppDriver app = new AppDriver();
        MultiPlayerScreen s = (MultiPlayerScreen) app.startGame("multi_btn", "devicebtn");
        // The 4000 run lets the deal finish before any move is made.
        app.run(4000);
        assertEquals(656, s.currentPlayer);
        Stack waste = s.piles.get(19), stock = s.piles.get(20);
        // Green: a reserve card does not go on the own waste; the 4 of hearts goes onto the 5 of spades.
        Chip four = s.piles.get(21).getTopChip();
        drop(app, four, waste);
        app.run(300);
        assertSame(s.piles.get(21), four.getStack());
        drop(app, four, s.piles.get(5));
        assertSame(s.piles.get(5), four.getStack());
        // Turned up and laid on the own waste, the stock's top hands the turn over.
        Chip ten = stock.getTopChip();
        app.tap(ten);
        drop(app, ten, waste);
        assertSame(waste, ten.getStack());
        // After the stock card is laid on the own waste, a 1200 run is needed before currentPlayer
        // reads 654.
        app.run(1200);
        assertEquals(654, s.currentPlayer);

        // Red empties side pile 13, which its reserve must fill before the stock may be turned.
        drop(app, s.piles.get(13).getTopChip(), s.piles.get(3));
        Chip queen = s.piles.get(16).getTopChip();
        app.tap(s.piles.get(17).getTopChip());
        // Red's stock top stays unselected while side pile 13 is empty, and stopShield's J() rises
        // above zero along with that refusal.
        assertFalse(s.piles.get(17).getTopChip().isSelected());
        assertTrue(s.stopShield.J() > 0);
        // Meanwhile green's stock lies on its waste.
        while (stock.getChipCount() > 0) {
            // Cards are moved straight between the piles, not dragged, and each one is set
            // selected on the way, like a stock card that has been turned and laid.
            Chip card = stock.removeTopChip();
            card.setSelected(true);
            waste.addChip(card);
        }
        app.run(4500);
        // During the 4500 run, the queen from red's reserve on pile 16 goes onto side pile 13 with
        // no drag from the test.
        assertSame(s.piles.get(13), queen.getStack());
        // Green's turn: its empty stock takes the waste back, turned down.
        app.run(2500);
        assertEquals(656, s.currentPlayer);
        assertEquals(0, waste.getChipCount());
        // The 35 is the ten laid earlier plus the 34 cards moved from the stock: the whole waste
        // comes back, and its top is no longer selected.
        assertEquals(35, stock.getChipCount());
        assertFalse(stock.getTopChip().isSelected());
        Chip top = stock.getTopChip();
        app.tap(top);
        drop(app, top, waste);
        app.run(1200);
        assertEquals(654, s.currentPlayer);

        // leaveOneAce(s, 654) leaves red a single ace. The points are what calculateScore gives
        // right after the ace lands, and the win screen must show that same number in quotes.
        int points = SinglePlayerTest.playToFoundation(app, s, SinglePlayerTest.leaveOneAce(s, 654));
        app.await(WinScreen.class, 3000);
        assertTrue(SinglePlayerTest.showsRegion(app, "icon_redman1"));
        assertTrue(app.shows().contains("\"" + points + "\""));
        app.run(300);
        app.tap(app.find("menuRound"));
        assertTrue(app.screen() instanceof MainMenuScreen);
    }

    @Test
    public void onlyTheOwnCardsPlayAfterTheStockIsTurnedBackOrAReserveLoaded() {
        AppDriver app = new AppDriver();
        MultiPlayerScreen s = (MultiPlayerScreen) app.startGame("multi_btn", "devicebtn");
        app.run(4000);
        Stack waste = s.piles.get(19), stock = s.piles.get(20);
        Chip ten = stock.getTopChip();
        app.tap(ten);
        drop(app, ten, waste);
        app.run(1200);
        // Red ends its turn on its own waste while green's stock lies on green's waste.
        while (stock.getChipCount() > 0) waste.addChip(stock.removeTopChip());
        Chip red = s.piles.get(17).getTopChip();
        app.tap(red);
        drop(app, red, s.piles.get(18));
        app.run(3000);
        assertEquals(656, s.currentPlayer);
        // Once red has laid on its own waste and the turn is green's, only green's stock top is
        // highlighted, not the top of red's reserve.
        assertTrue(stock.getTopChip().isHighlighted());
        assertFalse(s.piles.get(16).getTopChip().isHighlighted());

        // Green loads its side pile 1 onto red's reserve and can't take the card back from there.
        Chip card = s.piles.get(1).getTopChip(), fit;
        // Stock cards are pulled until one has the same value as the side card and an index one
        // away, for example a 6 or an 8 against a 7. The cards passed over go back onto the stock
        // afterwards, and the stock must hold such a card or the loop runs it empty.
        Array<Chip> passed = new Array<>();
        while ((fit = stock.removeTopChip()).getValue() != card.getValue() || Math.abs(fit.getIndex() - card.getIndex()) != 1) passed.add(fit);
        // Putting that card on red's reserve, pile 16, lets the side card be loaded onto it, since
        // it is the same value and one up or down.
        s.piles.get(16).addChip(fit);
        for (int i = 0; i < passed.size; i++) stock.addChip(passed.get(i));
        drop(app, card, s.piles.get(16));
        assertSame(s.piles.get(16), card.getStack());
        app.run(500);
        drop(app, card, s.piles.get(1));
        assertSame(s.piles.get(16), card.getStack());
    }
}
