/*
 * Runs a game against the computer on top of GameScreen: the human moves cards (Chip actors) by
 * dragging, while the computer plays from update as a small state machine. A drag listener, built
 * in createDragListener and handed to createDecks in initialize, checks each drop with canMoveCard
 * and isValidTarget and then moves the chip between Stack piles. On the computer's turn update
 * waits half a second, picks the first applicable move from a fixed priority list of try* helpers,
 * each of which stores its choice in pendingMove, and plays it in two animated steps. First the
 * hand (pointer) travels to the source pile, then the chip and hand travel to the target, with
 * aiMoving, aiStep, aiFlipPending, aiEndTurnPending and the inherited handEnabled and inputBlocked
 * carrying that state between frames.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.logic.Move;

public class SinglePlayerScreen extends GameScreen {

    /**
     * Filled by each try* helper just before it returns true, and by the last-resort move in
     * update; steps 1 and 2 read its from and to piles, so it is only replaced when a new choice
     * is made.
     */
    private Move pendingMove = null;

    /**
     * True from the moment a move or flip is chosen until its last step finishes; update only
     * advances steps while it is set and the pointer has stopped.
     */
    private boolean aiMoving = false;
    /**
     * Tells the step-1 handler to end the turn instead of moving a chip, once the hand has been
     * sent back.
     */
    private boolean aiEndTurnPending = false;
    /**
     * Marks that the current step 1 only flips the computer's deck top rather than moving a card.
     */
    private boolean aiFlipPending = false;
    /**
     * Shared by two countdowns in update: the 1.5 s wait before the result screen and the 0.5 s
     * pause before each computer choice; each resets it to zero when it fires.
     */
    private float aiTimer = 0;
    /**
     * -1 when idle, 1 while the hand travels to the source pile, 2 while the chip and hand travel
     * to the target.
     */
    private int aiStep = -1;

    public SinglePlayerScreen(RussianBankGame game) {
        super(game);
        System.out.println("KONSTRUKTOR");
    }

    private InputListener createDragListener() {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first touch pointer starts a drag, and nothing responds while paused or
                // while the cards are dealt.
                if (pointer > 0 || RussianBankGame.paused || dealing) return false;

                if (event.d() instanceof Chip) {
                    Chip chip = (Chip) event.d();
                    if (!chip.isHighlighted()) return false;

                    // A tap on the human's unflipped deck top (type 987, slot 656) is a flip, not
                    // a drag: canMoveCard is asked whether the chip may go to its own deck pile,
                    // and on refusal the same rejection sequence as in touchUp runs. Both outcomes
                    // return false, so scene2d sends no drag or touchUp for this touch.
                    if (chip.getStack().getType() == 987 && chip.getStack().getSlotIndex() == 656 && !chip.isSelected()) {
                        Stack deckStack = findPile(656, 987);
                        if (!canMoveCard(chip, deckStack)) {
                            RussianBankGame.playSound("false");
                            chip.animateTo(chip.getStack().getTopChip().J(), chip.posY, .25f);
                            stopShield.u0();
                            stopShield.popUp();
                            pointerMovePending = true;
                            rightMarker.resetPanel();
                            clearSelection();
                            return false;
                        }
                        RussianBankGame.playSound("drehen");
                        chip.select();
                        SinglePlayerScreen.this.pointer.u0();
                        return false;
                    } else {
                        // Stores where inside the chip it was grabbed, so touchDragged can keep
                        // that point under the finger.
                        chip.originX = x;
                        chip.originY = y;
                        chip.i0(1.2f);
                        chip.u0();
                    }
                }
                // Returning true, also for touches on actors that are not Chips, keeps this
                // listener receiving touchDragged and touchUp for the touch.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (event.d() instanceof Chip) {
                    Chip chip = (Chip) event.d();
                    if (!RussianBankGame.paused) {
                        // Example: grabbed at (30, 40) and now at local (50, 45), the chip is
                        // offset by (20, 5). While paused the chip is sent back to posX/posY
                        // instead of following.
                        chip.Q(x - chip.originX, y - chip.originY);
                    } else {
                        chip.animateTo(chip.posX, chip.posY, .25f);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!(event.d() instanceof Chip)) return;

                Chip chip = (Chip) event.d();
                Stack droped = findNearbyPile(chip);
                // No pile close enough: the drop is abandoned and the chip returns to posX/posY
                // without a sound.
                if (droped == null) {
                    chip.animateTo(chip.posX, chip.posY, 0.25f);
                    return;
                }

                // Refusal plays a sound, returns the chip, pops up stopShield, sets
                // pointerMovePending and clears the selection and the right marker panel; the deck
                // tap in touchDown repeats this sequence, so keep both alike.
                if (!canMoveCard(chip, droped)) {
                    RussianBankGame.playSound("false");
                    chip.animateTo(chip.posX, chip.posY, .25f);
                    stopShield.u0();
                    stopShield.popUp();
                    pointerMovePending = true;
                    rightMarker.resetPanel();
                    clearSelection();
                    return;
                }

                boolean moved = false;
                // The human laying a card from a 987 pile onto their own 983 pile counts as a move
                // and also sets playerChangePending, the turn-ending case; any other drop must
                // pass isValidTarget.
                if (currentPlayer == 656 && droped.getSlotIndex() == 656 && droped.getType() == 983
                        && chip.getStack().getType() == 987) {
                    rightMarker.resetPanel();
                    playerChangePending = true;
                    RussianBankGame.playSound("playerChange");
                    moved = true;

                } else if (isValidTarget(chip, droped)) {
                    RussianBankGame.playSound("correct");
                    moved = true;
                }

                if (moved) {
                    // parent is read before the move so the checks below still refer to the pile
                    // the chip left.
                    Stack parent = chip.getStack();
                    parent.removeTopChip();
                    droped.addChip(chip);
                    // A card loaded onto the computer's reserve is the computer's.
                    if (droped.getType() == 984 && droped.getSlotIndex() == 654) chip.setHighlighted(false);

                    // Taking a card from a 984 pile exposes the next one, which is flipped with
                    // select if it is not already selected.
                    if (parent.getType() == 984 && parent.getChipCount() > 0 && !parent.getTopChip().isSelected()) {
                        RussianBankGame.playSound("drehen");
                        parent.getTopChip().select();
                    }

                    // A drop onto the computer's 983 pile checks whether the human's 984 and 987
                    // piles are both empty; if so rotatePending is set, otherwise
                    // parent.refreshSelection runs as it does for every other drop.
                    if (droped.getType() == 983 && droped.getSlotIndex() == 654) {
                        Stack reserve = findPile(656, 984);
                        Stack deck = findPile(656, 987);
                        if(reserve != null && deck != null) {
                            if (deck.getChipCount() == 0 && reserve.getChipCount() == 0) {
                                System.out.println ("BOTTOM: Ablage to deck");
                                RussianBankGame.playSound("drehen");
                                rotatePending = true;
                            } else parent.refreshSelection();
                        }
                    } else parent.refreshSelection();

                    // When isPlayerOut(656) holds the human has won: inputBlocked makes update
                    // show ResultScreen after 1.5 s, and the return skips the deck check below.
                    if (isPlayerOut(656)) {
                        System.out.println ("GAME OVER: WINNER BOTTOM");
                        RussianBankGame.playSound("winner");
                        clearSelection();
                        inputBlocked = true;
                        chip.animateTo(chip.posX, chip.posY, .25f);
                        return;
                    }

                    Stack deckStack = findPile(656, 987);
                    // An emptied 987 pile for the human with cards in their 983 pile sets
                    // rotatePending, the flag the computer also sets when its own deck runs out,
                    // except when this drop itself went onto a 983 pile.
                    if (deckStack.getChipCount() == 0) {
                        System.out.println ("BOTTOM: Deck is leer");
                        Stack ablage = findPile(656, 983);
                        if (ablage.getChipCount() > 0 && droped.getType() != 983) {
                            System.out.println ("BOTTOM: Ablage to deck");
                            RussianBankGame.playSound("drehen");
                            rotatePending = true;
                        }
                    }
                } else {
                    // Reached when canMoveCard allowed the drop but neither the turn-ending rule
                    // nor isValidTarget accepted it; the chip stays on its pile.
                    RussianBankGame.playSound("wrong");
                }
                // On a move posX/posY are read after addChip, so the chip animates to wherever
                // addChip left them; otherwise it goes back.
                chip.animateTo(chip.posX, chip.posY, .25f);
            }
        };
    }

    /**
     * Odd pile indices 1 to 15 are the eight slots the other helpers call tabSlots; those holding
     * exactly one chip are returned in slot order.
     */
    private Array<Stack> findSingleCardPiles() {
        Array<Stack> result = new Array<>();
        int[] slots = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < 8; i++) {
            Stack pile = piles.get(slots[i]);
            if (pile.getChipCount() == 1) result.a(pile);
        }
        return result;
    }

    /**
     * A 987 top only counts once selected. The chip fits a pile among the even indices 0 to 14
     * whose getMaxSize equals its getValue, if that pile is empty and the chip's index is 1, or if
     * its index is one above getTopValue: with top value 4, index 5 gives 5 - 4 = 1 and matches.
     * The first fit in slot order wins, and since the Move records only the pile, callers pass a
     * pile's top chip.
     */
    private boolean tryMoveToFoundation(Chip chip) {
        Stack from = chip.getStack();
        if (from.getType() == 987 && !chip.isSelected()) return false;
        int[] foundationSlots = {0, 2, 4, 6, 8, 10, 12, 14};
        for (int i = 0; i < 8; i++) {
            Stack foundation = piles.get(foundationSlots[i]);
            if (foundation.getMaxSize() == chip.getValue()) {
                if (foundation.getChipCount() == 0 && chip.getIndex() == 1) {
                    pendingMove = new Move(from, foundation);
                    return true;
                }
                if (foundation.getChipCount() > 0 && chip.getIndex() - foundation.getTopValue() == 1) {
                    pendingMove = new Move(from, foundation);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStackOnPile(Chip chip, Stack target) {
        // An empty target is refused even where isValidTarget would accept it, so the computer's
        // moves onto the human's piles need a card already there.
        if (target.getChipCount() == 0) return false;
        return isValidTarget(chip, target);
    }

    private boolean tryMoveDeckToTableau() {
        int[] tabSlots = {1, 3, 5, 7, 9, 11, 13, 15};
        Stack deck = findPile(654, 987);
        Chip deckTop = deck.getTopChip();

        // Only a flipped (selected) deck top of the computer's is played, and any empty pile found
        // by hasEmptyPile and findEmptyPile takes priority over stacking.
        if (deckTop == null || !deckTop.isSelected()) return false;
        if (hasEmptyPile()) {
            pendingMove = new Move(deck, findEmptyPile());
            return true;
        }

        for (int i = 0; i < 8; i++) {
            Stack tab = piles.get(tabSlots[i]);
            if (tab.getChipCount() == 0) {
                pendingMove = new Move(deck, tab);
                return true;
            }
            Chip tabTop = tab.getTopChip();

            // A rule of its own rather than isValidTarget: the two chips must differ in isSpecial
            // and the tableau top's index must be one higher, so a special 8 accepts a non-special
            // 7 since 8 - 7 = 1.
            if ((tabTop.isSpecial() && !deckTop.isSpecial()) || (!tabTop.isSpecial() && deckTop.isSpecial())) {
                if (tabTop.getIndex() - deckTop.getIndex() == 1) {
                    pendingMove = new Move(deck, tab);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tryMoveReserveToTableau() {
        int[] tabSlots = {1, 3, 5, 7, 9, 11, 13, 15};
        Stack reserve = findPile(654, 984);
        // The reserve top moves whether or not it is selected; an empty pile is preferred, else
        // the first tableau slot where isValidTarget accepts it.
        if (reserve.getChipCount() > 0) {
            if (hasEmptyPile()) {
                pendingMove = new Move(reserve, findEmptyPile());
                return true;
            }
            for (int i = 0; i < 8; i++) {
                Stack tab = piles.get(tabSlots[i]);
                if (isValidTarget(reserve.getTopChip(), tab)) {
                    pendingMove = new Move(reserve, tab);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each nonempty tableau slot, its top chip is offered first to the human's 984 pile and
     * then to the human's 983 pile; both must already hold a card, as canStackOnPile requires.
     */
    private boolean tryMoveTableauToSide() {
        Array<Integer> tabSlots = new Array<>();
        tabSlots.b(1, 3, 5, 7);
        tabSlots.b(9, 11, 13, 15);

        // takes the tableau slots in random order
        for (int i = tabSlots.c - 1; i >= 0; i--) {
            // i counts down from tabSlots.c - 1 to 0 and is passed to MathUtils.g, so the loop
            // makes as many draws as there were slots at the start.
            int slot = tabSlots.m(MathUtils.g(i));
            Stack tab = piles.get(slot);
            if (tab.getChipCount() == 0) continue;

            Chip tabTop = tab.getTopChip();

            Stack reserve = findPile(656, 984);
            if (canStackOnPile(tabTop, reserve)) {
                pendingMove = new Move(tab, reserve);
                return true;
            }

            Stack discard = findPile(656, 983);
            if (canStackOnPile(tabTop, discard)) {
                pendingMove = new Move(tab, discard);
                return true;
            }
        }
        return false;
    }

    /**
     * Slots are tried from 1 to 15 and the first top chip accepted by tryMoveToFoundation ends the
     * search, with pendingMove already set by that call.
     */
    private boolean tryMoveAnyTableauToFoundation() {
        int[] tabSlots = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < 8; i++) {
            Stack tab = piles.get(tabSlots[i]);
            if (tab.getChipCount() == 0) continue;
            if (tryMoveToFoundation(tab.getTopChip())) return true;
        }
        return false;
    }

    private boolean tryMoveToEmptyTableau() {
        int[] tabSlots = {1, 3, 5, 7, 9, 11, 13, 15};
        // Acts only when no empty pile exists: it looks for a single-card tableau pile whose chip
        // fits on another tableau pile, so the move frees a column; with an empty pile present it
        // returns false at once.
        if (!hasEmptyPile()) {
            Array<Stack> singleCards = findSingleCardPiles();
            while (singleCards.c > 0) {
                Stack source = singleCards.m(0);
                Chip chip = source.getTopChip();
                for (int i = 0; i < 8; i++) {
                    Stack tab = piles.get(tabSlots[i]);
                    if (isValidTarget(chip, tab)) {
                        pendingMove = new Move(source, tab);
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * fromType and toType are pile types. The AI's pile of type fromType feeds the human's pile of
     * type toType. Only a selected top chip moves, and only onto a non-empty target.
     */
    private boolean tryMoveFromPileTo(int fromType, int toType) {
        // Example: tryMoveFromPileTo(987, 984) plays the computer's flipped deck top onto the
        // human's 984 pile when canStackOnPile allows it.
        Stack from = findPile(654, fromType);
        if (from.getChipCount() > 0) {
            Chip chip = from.getTopChip();
            if (fromType == 987 && !chip.isSelected()) return false;
            if (chip.isSelected()) {
                Stack target = findPile(656, toType);
                if (canStackOnPile(chip, target)) {
                    pendingMove = new Move(from, target);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The step is recorded before the hand starts moving; update acts on aiStep only once
     * pointer.isMoving() is false.
     */
    private void beginAiStep(Stack targetPile, int step) {
        aiStep = step;
        moveHandToPile(targetPile);
    }

    private void moveHandToPile(Stack pile) {
        // Example: if pile.I() returns 120 and pointer.I() returns 60, 30 is added to the x of the
        // pile, or of its top chip when it has one; y is pile.L() plus half of pile.y(), and the
        // hand gets there in 0.5 s.
        float targetX = (pile.getChipCount() == 0) ? pile.J() : pile.getTopChip().J();
        targetX += (pile.I() - pointer.I()) / 2f;
        float targetY = pile.L() + pile.y() / 2f;
        pointer.u0();
        pointer.animateTo(targetX, targetY, .5f);
    }

    @Override
    public void initialize() {
        super.initialize();
        System.out.println("INITIALIZE SINGLE PLAYER");
        // createDecks receives this screen's drag listener; the computer needs none, since update
        // moves its chips directly.
        createDecks(createDragListener());
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // After a win or loss sets inputBlocked, aiTimer counts to 1.5 s before ResultScreen is
        // shown for currentPlayer, about 90 frames at 60 frames a second; until then the rest of
        // update keeps running.
        if (inputBlocked) {
            aiTimer += delta;
            if (aiTimer > 1.5f) {
                aiTimer = 0f;
                inputBlocked = false;
                game.d(new ResultScreen(game, calculateScore(currentPlayer), currentPlayer));
                return;
            }
        }

        if (currentPlayer == 654) {
            if (handEnabled) {
                aiTimer += delta;
                if (aiTimer > .5f) {
                    aiTimer = 0f;
                    // handEnabled is cleared at once, so later frames skip the choice until a
                    // finished step or a flip sets it again, after another 0.5 s.
                    handEnabled = false;

                    // Priorität 1: leeres Deck aus der Ablage auffüllen
                    System.out.println("KI AmZUg");
                    Stack deckPile = findPile(654, 987);
                    Stack discardPile = findPile(654, 983);
                    // Refilling the deck ends this pass without moving the hand or setting aiStep;
                    // handEnabled stays false, so nothing in this method picks the next move.
                    if (deckPile.getChipCount() == 0 && discardPile.getChipCount() > 0) {
                        // Ablage to Deck flippen
                        RussianBankGame.playSound("drehen");
                        rotatePending = true;
                        handEnabled = false;
                        return;
                    }

                    // Priorität 2: Reserve zu Family
                    Stack reserve = findPile(654, 984);
                    Chip reserveTop = reserve.getTopChip();
                    if (reserveTop != null && tryMoveToFoundation(reserveTop)) {
                        System.out.println("KI: reserve To Family");
                        // pendingMove was just set by the helper, so its from pile is where the
                        // hand goes first; every priority below follows the same pattern.
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 3: Spalte zu Family
                    if (tryMoveAnyTableauToFoundation()) {
                        System.out.println("KI: Tableou To Family");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 4: Deck Deckkarte zu Family
                    Stack deck = findPile(654, 987);
                    Chip deckTop = deck.getTopChip();
                    // tryMoveToFoundation itself rejects an unflipped deck top, so no selection
                    // check is needed here.
                    if (deckTop != null && tryMoveToFoundation(deckTop)) {
                        System.out.println("KI: Deck To Family");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 5: Reserve zu Spalte
                    if (tryMoveReserveToTableau()) {
                        System.out.println("KI: Reserve to Tableou");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 6: Deck Top zu Spalte
                    if (tryMoveDeckToTableau()) {
                        System.out.println("KI: Deck to Tableou");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 7: Reserve zu Seitenstapel
                    if (tryMoveFromPileTo(984, 984)) {
                        System.out.println("KI: Reserve to Reserve");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 8: Deck Top zu Seitenstapel
                    if (tryMoveFromPileTo(987, 984)) {
                        System.out.println("KI: Deck to Reserve");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 9: Reserve zum Ablagestapel
                    if (tryMoveFromPileTo(984, 983)) {
                        System.out.println("KI: Reserve to Ablage");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 10: Deck Top zum Ablagestapel
                    if (tryMoveFromPileTo(987, 983)) {
                        System.out.println("KI: Deck to Ablage");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 11: Spalte zu Seitenstapel oder Ablage
                    if (tryMoveTableauToSide()) {
                        System.out.println("KI: Tablou to Reserve oder Ablage");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 12: Einzelkarte verschieben, um eine Spalte freizumachen
                    if (tryMoveToEmptyTableau()) {
                        System.out.println("KI: Leeres Tablou Platz");
                        beginAiStep(pendingMove.from, 1);
                        aiMoving = true;
                        return;
                    }

                    // Priorität 13: Deckkarte aufdecken
                    if (deckPile.getChipCount() > 0 && !deckPile.getTopChip().isSelected()) {
                        System.out.println("KI: Deckkarte aufdecken");
                        beginAiStep(deckPile, 1);
                        aiFlipPending = true;
                        aiMoving = true;
                        return;
                    }

                    // Priorität 14: Deckkarte auf Ablage legen
                    // Last resort: the deck top goes to the AI's own 983 pile, which step 2 treats
                    // as the end of the turn. With deck and 983 pile both empty, step 1 ends it.
                    pendingMove = new Move(deckPile, discardPile);
                    beginAiStep(deckPile, 1);
                    aiMoving = true;
                    System.out.println("KI zug nicht möglich - deckkarte to Ablage");
                }
            }

            // Steps advance only between hand animations, polled every frame through
            // pointer.isMoving().
            if (aiMoving && !pointer.isMoving()) {
                if (aiStep == 1) {
                    System.out.println("KI Zug Schritt 1 beendet");
                    // End of turn is checked first, so a hand sent back after the last move hands
                    // the turn over through changePlayer once it stops.
                    if (aiEndTurnPending) {
                        aiEndTurnPending = false;
                        aiMoving = false;
                        System.out.println("KI Zug beendet -> Player Cahnge");
                        RussianBankGame.playSound("playerChange");
                        leftMarker.resetPanel();
                        changePlayer();
                        return;
                    }

                    if (aiFlipPending) {
                        aiFlipPending = false;
                        RussianBankGame.playSound("drehen");
                        findPile(654, 987).selectTopChip();
                        handEnabled = true;
                        aiMoving = false;
                        return;
                    }

                    // The top chip is read now rather than at choice time; chip and hand then
                    // travel together to the target for step 2, aiming at the target's top chip or
                    // at the pile itself when it is empty.
                    Stack target = pendingMove.to;
                    Chip chip = pendingMove.from.getTopChip();
                    if (chip != null) {
                        chip.u0();
                        float x = (target.getChipCount() == 0) ? target.J() : target.getTopChip().J();
                        chip.animateTo(x, target.L(), 0.5f);
                        beginAiStep(target, 2);
                    } else {
                        // Nothing to lay off: the hand goes back and the next pass ends the turn.
                        aiEndTurnPending = true;
                        pointer.animateIn();
                    }
                } else if (aiStep == 2) {
                    System.out.println("KI Zug Schritt 2 beendet");
                    RussianBankGame.playSound("correct");
                    // Only now is the chip taken off the source pile; the step-1 animation moved
                    // it without changing either pile.
                    Chip chip = pendingMove.from.removeTopChip();

                    // A move onto the computer's own 983 pile ends the turn: aiStep is reset to 1
                    // with aiEndTurnPending, so once the hand is back the step-1 branch calls
                    // changePlayer.
                    if (pendingMove.to.getType() == 983 && chip != null
                            && findPile(654, 983).equals(pendingMove.to)) {
                        pendingMove.to.addChip(chip);
                        chip.animateTo(chip.posX, chip.posY, .25f);
                        aiEndTurnPending = true;
                        pointer.animateIn();
                        aiStep = 1;
                        return;
                    }

                    // As in the human's drop, a 984 source exposes its next card, which is flipped
                    // if needed.
                    if (pendingMove.from.getType() == 984 && pendingMove.from.getChipCount() > 0
                            && !pendingMove.from.getTopChip().isSelected()) {
                        RussianBankGame.playSound("drehen");
                        pendingMove.from.selectTopChip();
                    }

                    pendingMove.to.addChip(chip);
                    chip.animateTo(chip.posX, chip.posY, .25f);
                    pointer.u0();
                    aiMoving = false;

                    // isPlayerOut(654) means the computer has played out; inputBlocked then drives
                    // the 1.5 s wait at the top of update. Otherwise handEnabled lets the next
                    // choice start after 0.5 s.
                    if (isPlayerOut(654)) {
                        System.out.println("KI GAME OVER");
                        RussianBankGame.playSound("lost");
                        inputBlocked = true;
                        aiMoving = false;
                        handEnabled = false;
                        pointer.animateIn();
                    } else {
                        handEnabled = true;
                    }

                    // Back to idle, so no step runs until the next choice calls beginAiStep.
                    aiStep = -1;
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        createPointers(true);
        // The robot icon is passed before the green man icon, matching the computer's leftMarker
        // and the human's rightMarker used elsewhere in this class.
        createMarkers(game.getRegion("icon_robot"), game.getRegion("icon_greenman"), 165);
        stage.d0().w().d = 0f;
        RussianBankGame.playSound("shuffle");
        stage.d0().j(Actions.e(0.15f));
        // The Runnable deals redDeck to pile 17 and greenDeck to pile 20, then sets dealing, the
        // flag touchDown checks so no drag starts during the deal, and slidePending.
        stage.d0().j(Actions.b(Actions.l(new Runnable () {
            @Override
            public void run() {
                RussianBankGame.playSound("schieben");
                dealCardsTo(redDeck, piles.get(17));
                dealCardsTo(greenDeck, piles.get(20));
                dealing = true;
                slidePending = true;
            }
        })));
    }
}
