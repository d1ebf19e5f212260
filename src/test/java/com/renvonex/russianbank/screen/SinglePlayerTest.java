/*
 * Plays a game against the computer through AppDriver and holds the helpers that the multiplayer
 * test reuses. drop aims a drag at a pile's top card, or at the pile itself when it is empty.
 * leaveOneAce rearranges the piles so that a single ace decides the game, and playToFoundation
 * lays that ace and reads the score. plays and showsRegion read how often a sound has played and
 * which images are shown. Turns are read from currentPlayer: 656 for the human, who starts, and
 * 654 for the computer.
 */
package com.renvonex.russianbank.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game against the computer from the main menu, every move a drag on the game's View. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    static int plays(String sound) {
        // Reads the plays field of the object that RussianBankGame.assets.t returns for
        // sounds/<name>.mp3; tests read it before and after a move and compare the two.
        return RussianBankGame.assets.t("sounds/" + sound + ".mp3", r.c.a.s.b.class).plays;
    }

    static boolean showsRegion(AppDriver app, String region) {
        // Matches by reference: the actor's region must be the very object that getRegion returns,
        // not merely an equal one.
        for (r.c.a.y.a.b actor : app.actors())
            if (actor instanceof r.c.a.y.a.k.d && ((r.c.a.y.a.k.d) actor).x0().q() == app.game().getRegion(region)) return true;
        return false;
    }

    static void drop(AppDriver app, Chip chip, Stack pile) {
        // An empty pile has no top card, so the drag aims at the pile itself.
        float[] to = AppDriver.centre(pile.getChipCount() > 0 ? pile.getTopChip() : pile);
        app.drag(chip, to[0], to[1]);
    }

    /** Near the end: the player's cards go to the opponent's stock, but for one ace from there, left on the player's reserve. */
    static Chip leaveOneAce(GameScreen s, int player) {
        // 1310 - player gives the other side, since 1310 - 656 = 654 and 1310 - 654 = 656, so this
        // is the opponent's 987 pile, used here as its stock.
        Stack stock = s.findPile(1310 - player, 987);
        Array<Chip> rest = new Array<>(), ace = new Array<>();
        // Empties the player's 983, 984 and 987 piles into rest.
        for (int type : new int[] {983, 984, 987})
            while (s.findPile(player, type).getChipCount() > 0) rest.add(s.findPile(player, type).removeTopChip());
        while (stock.getTopChip().getIndex() != 1) rest.add(stock.removeTopChip());
        // The opponent's stock is taken down to its first index-1 card from the top, which must
        // exist or removeTopChip reaches an empty pile; the cards above that card also go into
        // rest.
        ace.add(stock.removeTopChip());
        // Set selected, like the reserve tops after the deal.
        ace.get(0).setSelected(true);
        // Everything taken, meaning the player's cards and the opponent's stock cards above the
        // ace, goes onto the opponent's stock, so the player holds only the ace.
        s.dealCardsTo(rest, stock);
        s.dealCardsTo(ace, s.findPile(player, 984));
        s.findPile(player, 984).refreshSelection();
        return ace.get(0);
    }

    /** Drops the ace on a foundation that takes it and returns the points calculateScore gives then. */
    static int playToFoundation(AppDriver app, GameScreen s, Chip ace) {
        Stack foundation = null;
        // Foundations are the even piles 0 to 14. The last one that isValidTarget accepts is used,
        // and at least one must accept the ace.
        for (int f = 0; f < 16; f += 2) if (s.isValidTarget(ace, s.piles.get(f))) foundation = s.piles.get(f);
        drop(app, ace, foundation);
        assertSame(foundation, ace.getStack());
        // Scored right after the lay, before the turn or the screen can change.
        return s.calculateScore(s.currentPlayer);
    }

    @Test
    public void playsAgainstTheComputerToTheResultAndTheMenu() {
        AppDriver app = new AppDriver();
        app.await(MainMenuScreen.class, 5000);
        app.run(300);
        app.tap(app.find("single_btn"));
        app.run(300);
        // btn_nois turns sound off and then on again, and the icon_soundof region is shown in
        // between.
        app.tap(app.find("btn_nois"));
        assertFalse(RussianBankGame.soundEnabled);
        assertTrue(showsRegion(app, "icon_soundof"));
        app.tap(app.find("btn_nois"));
        assertTrue(RussianBankGame.soundEnabled);
        app.tap(app.find("btn_menu"));
        app.run(300);
        // Seeding MathUtils.random before tapping single_btn makes the deal repeatable, and the
        // checks on the human's 4 and the computer's queen depend on that.
        MathUtils.random.setSeed(1);
        app.tap(app.find("single_btn"));
        SinglePlayerScreen s = (SinglePlayerScreen) app.screen();
        app.run(4000);
        // Piles 17 and 20 are the two stocks, and 16 and 21 the two reserves, whose tops are the
        // cards shown selected.
        for (int p = 1; p < 16; p += 2) assertEquals(1, s.piles.get(p).getChipCount());
        assertEquals(35, s.piles.get(17).getChipCount());
        assertEquals(35, s.piles.get(20).getChipCount());
        assertTrue(s.piles.get(16).getTopChip().isSelected() && s.piles.get(21).getTopChip().isSelected());
        assertEquals(13, s.piles.get(21).getChipCount());
        // The human's reserve shows a 4 against the computer's queen, so the human starts.
        assertEquals(656, s.currentPlayer);

        Chip four = s.piles.get(21).getTopChip();
        drop(app, four, s.piles.get(5));
        assertSame(s.piles.get(5), four.getStack());
        // The 8 of diamonds onto the 9 of spades leaves side pile 13 empty, which the reserve must fill first.
        drop(app, s.piles.get(13).getTopChip(), s.piles.get(3));
        Chip two = s.piles.get(9).getTopChip(), forced = s.piles.get(21).getTopChip();
        // plays("false") is read before the refused drop, so that exactly one more play can be
        // checked afterwards.
        int refused = plays("false");
        drop(app, two, s.piles.get(1));
        app.run(500);
        assertSame(s.piles.get(9), two.getStack());
        // The refused two goes back to its place: after the 500 run its J() has settled on posX
        // within 0.1.
        assertEquals(two.posX, two.J(), .1f);
        assertEquals(refused + 1, plays("false"));
        assertTrue(s.stopShield.J() > 0);
        // During the 4500 run the pointer moves the reserve card to pile 13 by itself, and the
        // 1500 run after it ends the human's turn.
        app.run(4500);
        assertSame(s.piles.get(13), forced.getStack());
        app.run(1500);
        assertEquals(654, s.currentPlayer);

        int moves = plays("correct");
        // The computer's turn gets at most 120 runs of 500; at least two more correct plays show
        // that it made moves before handing the turn back.
        for (int t = 0; t < 120 && s.currentPlayer == 654; t++) app.run(500);
        assertEquals(656, s.currentPlayer);
        assertTrue(plays("correct") > moves + 1);
        Chip laid = s.piles.get(18).getTopChip();
        // The card the computer laid on its waste, pile 18, has come to rest, so its L() equals
        // posY.
        assertEquals(laid.posY, laid.L(), .1f);

        int points = playToFoundation(app, s, leaveOneAce(s, 656));
        app.await(ResultScreen.class, 3000);
        // The result screen shows the bundle's winnerMsg and the points from calculateScore, both
        // in quotes.
        assertTrue(app.shows().containsAll(java.util.List.of("\"" + app.game().bundle.get("winnerMsg") + "\"", "\"" + points + "\"")));
        app.run(300);
        app.tap(app.find("menuRound"));
        assertTrue(app.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theComputerWithNoMovePassesAndKeepsACardLoadedOnItsReserve() {
        AppDriver app = new AppDriver();
        SinglePlayerScreen s = (SinglePlayerScreen) app.startGame("single_btn"); // the human starts
        app.run(4000);
        // The computer keeps the 7 of hearts on its reserve, with empty stock and waste; the side
        // piles hold red 2s to 5s and the 8 of hearts, which take neither it nor each other; all
        // else lies on the human's stock.
        Array<Chip> all = new Array<>(), side = new Array<>();
        // Every card leaves its pile before the position is rebuilt.
        for (int p = 0; p < s.piles.size; p++)
            while (s.piles.get(p).getChipCount() > 0) all.add(s.piles.get(p).removeTopChip());
        Stack reserve = s.findPile(654, 984);
        for (int i = 0; i < all.size; i++) {
            Chip chip = all.get(i);
            boolean red = chip.getValue() == 101 || chip.getValue() == 102;
            // The first 7 of 101 goes on the computer's reserve and the first 8 of 101 on pile 15,
            // and red cards are those of 101 or 102.
            if (chip.getValue() == 101 && chip.getIndex() == 7 && reserve.getChipCount() == 0) reserve.addChip(chip);
            else if (chip.getValue() == 101 && chip.getIndex() == 8 && s.piles.get(15).getChipCount() == 0) s.piles.get(15).addChip(chip);
            else if (red && chip.getIndex() > 1 && chip.getIndex() < 6 && side.size < 7) side.add(chip);
            else s.findPile(656, 987).addChip(chip);
        }
        // Odd piles 1 to 13 take side cards 0 to 6 through p / 2, so pile 13 gets side.get(6) and
        // side needs exactly seven cards.
        for (int p = 1; p < 15; p += 2) s.piles.get(p).addChip(side.get(p / 2));
        // The turn is handed to the computer by setting the fields directly, handEnabled included.
        s.currentPlayer = 654;
        s.handEnabled = true;
        // The computer gets at most ten runs of 500 to find it has no move and pass.
        for (int t = 0; t < 10 && s.currentPlayer == 654; t++) app.run(500);
        assertEquals(656, s.currentPlayer);

        // The human loads the 8 onto the computer's reserve and can't take it back from there.
        Chip eight = s.piles.get(15).getTopChip();
        drop(app, eight, reserve);
        assertSame(reserve, eight.getStack());
        app.run(500);
        drop(app, eight, s.piles.get(15));
        assertSame(reserve, eight.getStack());
    }

    @Test
    public void aDragDuringTheDealIsIgnoredAndAForcedLastCardWins() {
        AppDriver app = new AppDriver();
        SinglePlayerScreen s = (SinglePlayerScreen) app.startGame("single_btn");
        while (s.piles.get(3).getChipCount() == 0) app.run(50);
        // The drag is made as soon as pile 3 has its first card, while the deal is still running.
        app.run(300);
        Chip dealt = s.piles.get(3).getTopChip();
        drop(app, dealt, s.piles.get(1));
        assertSame(s.piles.get(3), dealt.getStack());
        app.run(3000);
        assertEquals(656, s.currentPlayer);
        // The human's last card, an ace on the reserve, must go to a foundation: a wrong drag makes
        // the pointer play it, which wins.
        Chip ace = leaveOneAce(s, 656);
        app.run(500);
        drop(app, s.piles.get(1).getTopChip(), s.piles.get(3));
        app.await(ResultScreen.class, 8000);
        // The ace ends on a pile of type 988, where the forced move put it.
        assertEquals(988, ace.getStack().getType());
    }
}
