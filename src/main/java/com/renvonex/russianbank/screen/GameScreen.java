/*
 * Builds and runs the board screen for a two-seat card game. show lays out 22 piles in a fixed
 * index order and adds the sound and menu buttons, while the protected helpers create decks,
 * markers and pointers and enable chips for a player. Placement checks read the pile list by index
 * and type number, and several of them store a suggested move in selectedMove as a side effect
 * when they return false. update drives every timed step (dealing, the pointer hint that plays
 * selectedMove, selecting a 984 top, moving the 983 pile back onto 987, and changing players)
 * through pending flags that all share one timer.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.MenuScreen;
import com.renvonex.russianbank.actors.Panel;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.actors.SlidingPanel;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.BaseScreen;
import com.renvonex.russianbank.logic.Move;

public class GameScreen extends BaseScreen {
    /**
     * initLayout fills this in a fixed order. Indices 0–15 are four rows of types 988, 986, 988
     * and 985, so even indices are type 988 piles whose maxSize is a suit number, and odd indices
     * are side piles with maxSize -1. Indices 16–18 are player 654's 984, 987 and 983 piles, and
     * 19–21 are player 656's 983, 987 and 984 piles. Much of the class reads piles by these
     * indices.
     */
    protected Array<Stack> piles;
    protected Array<Chip> redDeck;
    protected Array<Chip> greenDeck;
    protected Panel leftMarker;
    protected Panel rightMarker;
    protected MenuScreen stopShield;
    protected SlidingPanel pointer;
    protected SlidingPanel movePointer;
    /**
     * Stays -1 until the reveal step of dealing sets it from chooseStartingPlayer. After that it
     * is 654 or 656, and changePlayer swaps it.
     */
    protected int currentPlayer = -1;
    protected boolean rotatePending = false;
    /**
     * Set when the current player runs out of chips after a forced move. The sound and menu
     * listeners ignore touches while it is true.
     */
    protected boolean inputBlocked = false;
    protected boolean playerChangePending = false;
    protected boolean pointerArrivePending = false;
    protected boolean pointerMovePending = false;
    /**
     * Must be set together with slidePending to start the dealing chain in update. The reveal step
     * clears it.
     */
    protected boolean dealing = false;
    protected boolean slidePending = false;
    protected boolean revealPending = false;
    /**
     * Used in place of enableCards for player 654 when gameMode is 789.
     */
    protected boolean handEnabled = false;
    private boolean distributePending = false;
    private boolean distributeStep = false;
    private boolean tableauPending = false;
    private boolean movePending = false;
    private boolean rightRotatePending = false;
    private boolean leftRotatePending = false;
    private boolean collectPending = false;
    /**
     * Shared by every pending step in update. Each step resets it to 0 when it fires.
     */
    private float timer = 0F;
    /**
     * Written by canPlaceOnSuitSlot, noReserveFoundationMove, canPlaceOnReserve and
     * noSidePileFoundationMove when they find a move. The pointer and move steps in update read
     * it.
     */
    private Move selectedMove = null;

    public GameScreen(RussianBankGame game) {
        super(game);
    }

    /**
     * Adds one row of the board: two foundations for a suit with an empty
     * pile on each side.
     */
    private void addSuitButtons(String iconName,
                                String backgroundName,
                                float x,
                                float y,
                                int slot) {

        // Index 4k holds a type 988 pile at x. Its maxSize is the row's suit number, so only chips
        // with that value pass the value check.
        piles.add(createPile(game.getRegion(backgroundName),
                988,
                x,
                y,
                -1,
                false,
                slot));

        // Index 4k+1 holds a type 986 side pile to the right. Its maxSize of -1 matches none of
        // the suit numbers 101–104.
        piles.add(createPile(null,
                986,
                x + 130,
                y,
                -1,
                false,
                -1));

        // Index 4k+2 holds a second type 988 pile for the same suit number, overlaid with the icon
        // region.
        piles.add(createPile(game.getRegion(iconName),
                988,
                x - 130,
                y,
                -1,
                false,
                slot));

        // Index 4k+3 holds a type 985 side pile at the far left. From left to right the row reads
        // 985, 988, 988, 986, while the add order is 988, 986, 988, 985.
        piles.add(createPile(null,
                985,
                x - 260,
                y,
                -1,
                false,
                -1));
    }

    /**
     * Adds the three piles of a player in one row; the order is mirrored
     * for player 656.
     */
    private void addValueButtons(float x,
                                 float y,
                                 int slot,
                                 boolean rotated) {
        // Both branches place piles at x, x+130 and x+260, with 987 always in the middle. For 656
        // the types run 983, 987, 984; otherwise they run 984, 987, 983. initLayout calls this for
        // 654 first, giving indices 16–18, and then for 656, giving 19–21.
        if (slot == 656) {
            piles.add(createSlot(slot, 983, x, y, rotated));

            piles.add(createSlot(slot, 987, x + 130, y,
                    rotated));

            piles.add(createSlot(slot, 984, x + 260, y,
                    rotated));
        } else {
            piles.add(createSlot(slot, 984, x, y, rotated));

            piles.add(createSlot(slot, 987, x + 130, y,
                    rotated));

            piles.add(createSlot(slot, 983, x + 260, y,
                    rotated));
        }
    }

    /**
     * Determines if a card with {@code index} and {@code value} can be placed
     * onto {@code pile}.
     */
    private boolean isValidMove(int index, int value, Stack pile) {
        // The chip's value must equal the pile's maxSize. After that, index 1 is accepted on an
        // empty pile, or an index one above the top. For example, with a top value of 4, index 5
        // passes and index 6 does not.
        if (pile.getMaxSize() == value) {
            if (pile.getChipCount() == 0 && index == 1)
                return true;
            if (index - pile.getTopValue() == 1)
                return true;
        }
        return false;
    }

    private boolean isAdjacentRank(int index, int value, Stack pile) {
        // The top chip must share the value and differ in index by exactly one in either
        // direction, so a top of 7 accepts 6 or 8. This calls getTopChip, which is why
        // isValidTarget first checks that the pile is non-empty.
        return pile.getTopChip().getValue() == value &&
                Math.abs(pile.getTopValue() - index) == 1;
    }

    private boolean isValidColorMove(Chip chip, Stack pile) {
        // Any chip fits an empty pile. Otherwise exactly one of the two chips must be special, and
        // the new chip must be one below the top. For example, a special top of 9 accepts a
        // non-special 8, but not a special 8.
        if (pile.getChipCount() == 0)
            return true;
        Chip top = pile.getTopChip();
        return ((top.isSpecial() && !chip.isSpecial()) ||
                (!top.isSpecial() && chip.isSpecial())) &&
                top.getIndex() - chip.getIndex() == 1;
    }

    /**
     * Compares the top cards of two piles to decide which player starts.
     *
     * @return {@code 654} if the first pile's card is lower, {@code 656} if
     * the second pile's card is lower or {@code -1} on a tie.
     */
    private int compareSeats(int first, int second) {
        int leftValue = piles.get(first).getTopValue();
        int rightValue = piles.get(second).getTopValue();
        // The lower top value takes the seat. With 3 on the first pile and 9 on the second, the
        // result is 654.
        if (leftValue < rightValue)
            return 654;
        if (rightValue < leftValue)
            return 656;
        return -1;
    }

    /**
     * Creates a deck of cards.
     */
    private Array<Chip> createDeck(com.badlogic.gdx.graphics.g2d.m back,
                                   r.c.a.y.a.g listener) {
        // Builds 52 chips in four groups of 13, with suit running 101 to 104 and rank 1 to 13
        // within each group. Chip 13 gets suit 101 and rank 13; chip 14 then starts suit 102 at
        // rank 1.
        Array<Chip> deck = new Array<Chip>();
        int suit = 101;
        int rank = 1;
        for (int i = 0; i < 52; ) {
            com.badlogic.gdx.graphics.g2d.m background = game.getRegion("blatt");
            // The pre-increment makes i run from 1 to 52 inside the body. Faces therefore load
            // from c1 to c52, and the modulo test below sees the 1-based count.
            com.badlogic.gdx.graphics.g2d.m face = game.getRegion("c" + ++i);
            Chip chip = new Chip(background,
                    face,
                    back,
                    rank);
            chip.f0(stage.e0() + 200F,
                    (stage.c0() - chip.y()) / 2F);
            chip.setActive(false);
            chip.setValue(suit);
            chip.l(listener);
            deck.add(chip);
            // rank is handed to the Chip before this increment. At i 13, 26 and 39 the suit steps
            // up and rank resets to 1. At i 52 the suit becomes 105, but the loop ends there.
            rank++;
            if (i % 13 == 0) {
                suit++;
                rank = 1;
            }
            stage.M(chip);
        }
        deck.r();
        return deck;
    }

    /**
     * Creates a pile of chips.
     */
    private Stack createPile(
            com.badlogic.gdx.graphics.g2d.m backgroundTexture,
            int type,
            float x,
            float y,
            int typeModifier,
            boolean rotate,
            int value) {
        // Every pile uses the halterbg region. The type number drives the placement checks, and
        // maxSize is the suit number for type 988 piles and -1 for side piles.
        Stack pile = new Stack(game.getRegion("halterbg"), rotate);
        pile.setType(type);
        pile.setMaxSize(value);
        if (backgroundTexture != null)
            pile.addOverlay(backgroundTexture);
        pile.f0(x, y);
        stage.M(pile);
        return pile;
    }

    /**
     * Creates a player pile with a card counter.
     */
    private Stack createSlot(int slot, int type, float x, float y,
                             boolean rotate) {
        // Player piles carry their owner in slotIndex, which findPile matches together with the
        // type. maxSize is not set here, and each pile gets a counter drawn in HelveticaNeue-34.
        Stack pile = new Stack(game.getRegion("halterbg"), rotate);
        pile.setSlotIndex(slot);
        pile.setType(type);
        pile.f0(x, y);
        pile.addCounter(game.getFont("HelveticaNeue-34"));
        stage.M(pile);
        return pile;
    }

    private Panel createMarker(com.badlogic.gdx.graphics.g2d.m texture, float x, float y) {
        Panel panel = new Panel(texture);
        panel.f0(x, y);
        panel.m0(r.c.a.y.a.i.disabled);
        stage.M(panel);
        return panel;
    }

    private boolean canPlaceOnSuitSlot(Chip chip, Stack pile) {
        // Returns true at once when a chip from a 987 pile fits this type 988 pile by value and
        // index. Otherwise the current player's 987 pile is checked. If its top fits any type 988
        // pile, that move is stored and false is returned; with no such move the result is true.
        if (chip.getStack().getType() == 987 &&
                pile.getType() == 988 &&
                chip.getValue() == pile.getMaxSize()) {
            if (pile.getChipCount() == 0 && chip.getIndex() == 1)
                return true;
            if (pile.getChipCount() > 0 &&
                    chip.getIndex() - pile.getTopValue() == 1)
                return true;
        }
        // Even indices 0–14 are the type 988 piles laid out by addSuitButtons.
        int[] foundations = {0, 2, 4, 6, 8, 10, 12, 14};
        pile = findPile(currentPlayer, 987);
        // Only a top that reports isSelected counts, so an unselected 987 top never produces a
        // suggestion.
        if (pile.getChipCount() > 0 && pile.getTopChip().isSelected()) {
            Chip top = pile.getTopChip();
            for (int i = 0; i < 8; i++) {
                Stack target = piles.get(foundations[i]);
                if (target.getMaxSize() == top.getValue()) {
                    if (target.getChipCount() == 0 && top.getIndex() == 1) {
                        selectedMove = new Move(pile, target);
                        return false;
                    } else if (target.getChipCount() > 0 &&
                            top.getIndex() - target.getTopValue() == 1) {
                        selectedMove = new Move(pile, target);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A 984 chip fitting the foundation is accepted. A chip from any other pile may go to a
     * foundation only while noReserveFoundationMove finds no foundation move for the 984 top. Any
     * non-foundation target gives false.
     */
    private boolean canPlaceOnValueSlot(Chip chip, Stack pile) {
        if (chip.getStack().getType() == 984 &&
                pile.getType() == 988 &&
                chip.getValue() == pile.getMaxSize()) {
            if (pile.getChipCount() == 0 && chip.getIndex() == 1)
                return true;
            if (pile.getChipCount() > 0 &&
                    chip.getIndex() - pile.getTopValue() == 1)
                return true;
        }
        // For a chip that is not from the 984 pile, noReserveFoundationMove runs only when the
        // target is type 988. It may store a 984-to-988 move in selectedMove before returning.
        return chip.getStack().getType() != 984 &&
                pile.getType() == 988 &&
                noReserveFoundationMove();
    }

    /**
     * Returns false and stores the move when the current player's 984 top fits any type 988 pile.
     * It returns true when the 984 pile is empty or nothing fits. For example, a top with index 1
     * and an empty type 988 pile whose maxSize equals that top's value gives false.
     */
    private boolean noReserveFoundationMove() {
        Stack reserve = findPile(currentPlayer, 984);
        int[] suitPiles = {0, 2, 4, 6, 8, 10, 12, 14};

        if (reserve.getChipCount() > 0) {
            Chip top = reserve.getTopChip();
            for (int i = 0; i < 8; i++) {
                Stack target = piles.get(suitPiles[i]);
                if (target.getMaxSize() == top.getValue()) {
                    if (target.getChipCount() == 0 && top.getIndex() == 1) {
                        selectedMove = new Move(reserve, target);
                        return false;
                    } else if (target.getChipCount() > 0 &&
                            top.getIndex() - target.getTopValue() == 1) {
                        selectedMove = new Move(reserve, target);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean canPlaceOnReserve(Chip chip, Stack pile) {
        // Returns true when a chip from a 984 pile goes onto an empty 985 or 986 pile. Otherwise,
        // if the 984 pile still has chips and any odd-index pile is empty, the first empty one in
        // index order becomes the stored target and false is returned.
        if (chip.getStack().getType() == 984 &&
                (pile.getType() == 985 ||
                        pile.getType() == 986) &&
                pile.getChipCount() == 0)
            return true;
        int[] sidePiles = {1, 3, 5, 7, 9, 11, 13, 15};
        Stack reserve = findPile(currentPlayer, 984);
        if (reserve.getChipCount() > 0) {
            for (int i = 0; i < 8; i++) {
                Stack target = piles.get(sidePiles[i]);
                if (target.getChipCount() == 0) {
                    selectedMove = new Move(reserve, target);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A side-pile chip fitting the foundation is accepted. Otherwise the result is
     * noSidePileFoundationMove, which is false when any side-pile top could reach a foundation.
     */
    private boolean canPlaceOnFoundation(Chip chip, Stack pile) {
        if ((chip.getStack().getType() == 985 ||
                chip.getStack().getType() == 986) &&
                pile.getType() == 988 &&
                chip.getValue() == pile.getMaxSize()) {
            if (pile.getChipCount() == 0 && chip.getIndex() == 1)
                return true;
            if (pile.getChipCount() > 0 &&
                    chip.getIndex() - pile.getTopValue() == 1)
                return true;
        }
        // Reached for any other chip or target. A move that does not fit is therefore accepted
        // only when no side-pile top can go to a type 988 pile, and that check also stores the
        // first such move it finds.
        return noSidePileFoundationMove();
    }

    /**
     * Initializes the board including all piles.
     */
    private void initLayout() {
        piles = new Array<Stack>();
        // template is used only for its I() and y() values in the two offsets. It is never passed
        // to stage.M.
        Stack template = new Stack(game.getRegion("halterbg"), false);
        float offsetX = (stage.e0() - template.I()) / 2F + 65;
        float offsetY = stage.c0() - template.y() - 235F;

        System.out.println("OffsetX: " + offsetX + "  OffsetY: " + offsetY);

        // Rows run downward from offsetY in steps of 175 for suits 104, 101, 103 and 102. Indices
        // 0–3 therefore hold suit 104, 4–7 suit 101, 8–11 suit 103 and 12–15 suit 102.
        addSuitButtons("iconpik", "iconpik2", offsetX, offsetY,
                104);
        float rowHeight = 175;
        addSuitButtons("iconherz", "iconherz2", offsetX, offsetY - rowHeight,
                101);
        addSuitButtons("iconkreuz", "iconkreuz2", offsetX,
                offsetY - rowHeight * 2, 103);
        addSuitButtons("iconkaro", "iconkaro", offsetX, offsetY - rowHeight * 3,
                102);

        // Player 654's row sits 180 above the top suit row and is rotated. Player 656's row sits
        // 710 below offsetY. This call order fixes indices 16–21.
        addValueButtons((offsetX - 130) + template.I() / 2F,
                offsetY + rowHeight + 5,
                654,
                true);

        addValueButtons(offsetX - 260 - template.I() / 2F,
                offsetY - rowHeight * 4 - 10,
                656,
                false);
    }

    /**
     * Adds the control buttons for sound and menu navigation.
     */
    private void addSoundAndMenuButtons() {
        Plaque sound = new Plaque(game.getRegion("icon_soundon"),
                "btn_nois");
        if (!RussianBankGame.soundEnabled)
            sound.setBackgroundTexture(game.getRegion("icon_soundof"));
        sound.f0(635, 240);
        sound.l(new r.c.a.y.a.g() {
            @Override
            public boolean i(r.c.a.y.a.f event,
                                     float x,
                                     float y,
                                     int pointer,
                                     int button) {
                // Like the menu listener, this acts only when inputBlocked is false and pointer is
                // 0 or below, and it always returns false.
                if (!inputBlocked && pointer <= 0) {
                    Plaque plaque = (Plaque) event.d();

                    // soundEnabled is a static on RussianBankGame, so every reader of that field
                    // sees the toggle. The icon swaps to match the new state.
                    if (RussianBankGame.soundEnabled) {
                        RussianBankGame.soundEnabled = false;
                        plaque.setBackgroundTexture(game.getRegion("icon_soundof"));
                    } else {
                        RussianBankGame.soundEnabled = true;
                        plaque.setBackgroundTexture(game.getRegion("icon_soundon"));
                    }
                }
                return false;
            }
        });
        stage.M(sound);

        Plaque menu = new Plaque(game.getRegion("btn_menu"), "btn_menu");
        menu.f0(635, 155);
        menu.l(new r.c.a.y.a.g() {
            @Override
            public boolean i(r.c.a.y.a.f event,
                                     float x,
                                     float y,
                                     int pointer,
                                     int button) {
                if (!inputBlocked && pointer <= 0) {
                    // The ad handler event fires before each switch, and every switch builds a new
                    // MainMenuScreen.
                    RussianBankGame.adHandler.onEvent();
                    game.switchScreen(new MainMenuScreen(game));
                }
                return false;
            }
        });

        stage.M(menu);
    }

    protected void createMarkers(com.badlogic.gdx.graphics.g2d.m left,
                                 com.badlogic.gdx.graphics.g2d.m right,
                                 int menuHeight) {
        // The left marker's y depends on menuHeight and the stage's c0(). The right marker uses
        // the fixed values 470 and 180.
        leftMarker = createMarker(left, 20 + 100, stage.c0() - menuHeight);
        rightMarker = createMarker(right, 470, 180);
    }

    protected void createPointers(boolean withSlider) {
        // stopShield and movePointer start at -1000, -1000. The hint steps in update bring them in
        // and send them away through moveOffscreen. Only the optional pointer gets the 220–1150
        // values.
        stopShield = new MenuScreen(game.getRegion("stop_schield"));
        stopShield.d0(1);
        stopShield.f0(-1000, -1000);
        stage.M(stopShield);
        movePointer = new SlidingPanel(game.getRegion("zeiger2"));
        movePointer.setRange(-1000, -1000);
        movePointer.f0(-1000, -1000);
        stage.M(movePointer);
        if (withSlider) {
            pointer = new SlidingPanel(game.getRegion("zeiger"));
            pointer.setRange(220, 1150);
            pointer.f0(220, 1150);
            stage.M(pointer);
        }
    }

    /**
     * Clears any selection state for all chips on the board.
     */
    protected void clearSelection() {
        // Turns highlighting off on every pile, the side piles and player piles included.
        for (int i = 0; i < piles.size; i++)
            piles.get(i).setChipsHighlighted(false);
    }

    protected Stack findNearbyPile(Chip chip) {
        // Returns the first pile in index order within 80 units of the chip, skipping the chip's
        // own pile. It measures to the pile itself when the pile is empty and to its top chip
        // otherwise. It returns null when nothing is that close.
        for (int i = 0; i < piles.size; i++) {
            Stack pile = piles.get(i);
            if (chip.getStack().equals(pile))
                continue;
            float dst;
            if (pile.getChipCount() == 0) {
                dst = com.badlogic.gdx.math.Vector2.dst(
                        pile.J(), pile.L(),
                        chip.J(), chip.L());
            } else {
                r.c.a.y.a.b top = pile.getTopChip();
                dst = com.badlogic.gdx.math.Vector2.dst(
                        top.J(), top.L(),
                        chip.J(), chip.L());
            }
            if (dst < 80)
                return pile;
        }
        return null;
    }

    protected Stack findEmptyPile() {
        // Scans the odd-index side piles in index order and returns the first empty one, or null
        // when all eight hold chips.
        int[] empty = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < 8; i++) {
            Stack pile = piles.get(empty[i]);
            if (pile.getChipCount() == 0)
                return pile;
        }
        return null;
    }

    protected int chooseStartingPlayer() {
        // Compares the two 984 tops (16 and 21) first. On a tie it compares side piles in the
        // pairs 1/15, 5/11, 9/7 and 13/3. After five ties a random sign picks the player.
        int result = compareSeats(16, 21);
        if (result != -1)
            return result;
        result = compareSeats(1, 15);
        if (result != -1)
            return result;
        result = compareSeats(5, 11);
        if (result != -1)
            return result;
        result = compareSeats(9, 7);
        if (result != -1)
            return result;
        result = compareSeats(13, 3);
        if (result != -1)
            return result;
        return com.badlogic.gdx.math.MathUtils.randomSign() == -1 ? 656 :
                654;
    }

    protected Stack findPile(int player, int type) {
        // Linear scan matching both slotIndex and type. It returns the first match, or null when
        // none exists.
        for (int i = 0; i < piles.size; i++) {
            Stack pile = piles.get(i);
            if (pile.getSlotIndex() == player && pile.getType() == type)
                return pile;
        }
        return null;
    }

    protected int calculateScore(int player) {
        // Scores from the opponent's leftover chips: 10 per 987 chip, 20 per 984 chip and 10 per
        // 983 chip, on top of 300. For example, 5, 3 and 2 leftover chips give 300+50+60+20=430.
        int op = player == 654 ? 656 :
                654;
        return 300 + (findPile(op, 987).getChipCount() *
                10) + (findPile(op, 984)
                .getChipCount() * 20) +
                (findPile(op, 983).getChipCount() * 10);
    }

    protected boolean isValidTarget(Chip chip, Stack pile) {
        // Dispatches on the target's type. Type 988 uses the suit-and-next-index rule, 983 and 984
        // need a non-empty pile and an adjacent index of the same value, 985 and 986 use the
        // special-alternation rule, and any other type rejects.
        switch (pile.getType()) {
            case 988:
                return isValidMove(chip.getIndex(), chip.getValue(),
                        pile);
            case 983:
            case 984:
                return pile.getChipCount() > 0 &&
                        isAdjacentRank(chip.getIndex(),
                                chip.getValue(),
                                pile);
            case 985:
            case 986:
                return isValidColorMove(chip, pile);
            default:
                return false;
        }
    }

    /**
     * True while any Chip on the stage reports isMoving.
     */
    public boolean hasMovingChip() {
        // Scans the actor array from stage.Z() and stops at the first Chip whose isMoving is true.
        // The dealing steps in update wait on this.
        Array<r.c.a.y.a.b> actors = stage.Z();
        for (int i = 0; i < actors.size; i++) {
            r.c.a.y.a.b actor = actors.get(i);
            if (actor instanceof Chip) {
                if (((Chip) actor).isMoving())
                    return true;
            }
        }
        return false;
    }

    protected boolean isPlayerOut(int player) {
        // A player is out only when their 984, 987 and 983 piles are all empty.
        int reserve = findPile(player, 984).getChipCount();
        int stock = findPile(player, 987).getChipCount();
        int waste = findPile(player, 983).getChipCount();
        return reserve == 0 && stock == 0 && waste == 0;
    }

    protected boolean hasEmptyPile() {
        // Same odd-index scan as findEmptyPile, but it returns only whether an empty pile exists.
        int[] sidePiles = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < sidePiles.length; i++) {
            if (piles.get(sidePiles[i]).getChipCount() == 0)
                return true;
        }
        return false;
    }

    protected boolean canMoveCard(Chip chip, Stack pile) {
        // Accepts at once through canPlaceOnValueSlot. Next, if the 984 top has a move to a type
        // 988 pile, it rejects with that move stored. Otherwise canPlaceOnFoundation,
        // canPlaceOnSuitSlot and canPlaceOnReserve must all pass in that order. Short-circuiting
        // means selectedMove comes from the first check that fails.
        if (canPlaceOnValueSlot(chip, pile))
            return true;
        if (!noReserveFoundationMove())
            return false;
        if (canPlaceOnFoundation(chip, pile))
            if (canPlaceOnSuitSlot(chip, pile))
                if (canPlaceOnReserve(chip, pile))
                    return true;
        return false;
    }

    @Override public void initialize() {
    }

    protected void collectWaste() {
        Stack from, to;
        // Works on the current player's piles: 983 is the source and 987 the target.
        if (currentPlayer == 654) {
            from = findPile(654, 983);
        } else {
            from = findPile(656, 983);
        }
        if (currentPlayer == 654) {
            to = findPile(654, 987);
        } else {
            to = findPile(656, 987);
        }
        Chip chip;
        // Chips move one at a time from the top, so the 983 order is reversed on 987. Each chip
        // animates to the posX and posY it holds after addChip.
        while (from.getChipCount() > 0) {
            chip = from.removeTopChip();
            to.addChip(chip);
            chip.animateTo(chip.posX, chip.posY);
            System.out.println("Ablage SIZE: " + from.getChipCount());
        }
    }

    protected void dealCardsTo(Array<Chip> chips, Stack pile) {
        Chip chip;
        // Adds the chips in list order and animates each over 0.25 s to the posX and posY it holds
        // after addChip.
        for (int i = 0; i < chips.size; i++) {
            chip = chips.get(i);
                pile.addChip(chip);
            chip.animateTo(chip.posX, chip.posY, .25F);
        }
    }

    protected void dealRound() {
        Chip chip;
        // Makes 13 passes. Each pass moves one chip from 654's 987 pile (17) to its 984 pile (16),
        // and one from 656's 987 pile (20) to its 984 pile (21). Both source piles must hold at
        // least 13 chips.
        for (int i = 0; i < 13; i++) {
            chip = piles.get(17).removeTopChip();
            chip.setStack(piles.get(16));
            piles.get(16).addChip(chip);
            chip.animateTo(chip.posX, chip.posY, .25F);

            chip = piles.get(20).removeTopChip();
            chip.setStack(piles.get(21));
            piles.get(21).addChip(chip);
            chip.animateTo(chip.posX, chip.posY, .25F);
        }
    }

    protected void distributeCards(Stack pile, int start) {
        Chip chip;
        Stack target;
        // Takes four chips from the top of pile and sends them to slot, slot+4, slot+8 and
        // slot+12. A start of 1 gives 1, 5, 9, 13, and a start of 3 gives 3, 7, 11, 15.
        int slot = start;
        for (int i = 0; i < 4; i++) {
            chip = pile.removeTopChip();
            target = piles.get(slot);
            chip.setStack(target);
            target.addChip(chip);
            chip.animateToActor(target);
            slot += 4;
        }
    }

    protected void changePlayer() {
        System.out.println("PLAYER CHANGE");
        // When the incoming player's 987 pile is empty but their 983 pile has chips, rotatePending
        // starts the collect step before any piles are enabled. In gameMode 789, player 654 skips
        // this check and only gets handEnabled.
        if (currentPlayer == 654) {
            currentPlayer = 656;
            rightMarker.blink();
            Stack pile = findPile(656, 983);
            if (findPile(656,
                    987).getChipCount() == 0 &&
                    pile.getChipCount() > 0) {
                RussianBankGame.playSound("drehen");
                rotatePending = true;
            } else if (RussianBankGame.gameMode == 789) {
                enableHand(true);
            } else {
                enableCards(656);
            }
        } else {
            currentPlayer = 654;
            if (RussianBankGame.gameMode == 789) {
                handEnabled = true;
                clearSelection();
            } else {
                Stack pile = findPile(654, 983);
                if (findPile(654,
                        987).getChipCount() == 0 &&
                        pile.getChipCount() > 0) {
                    RussianBankGame.playSound("drehen");
                    rotatePending = true;
                } else {
                    enableCards(currentPlayer);
                }
            }
            leftMarker.blink();
        }
    }

    protected void enableHand(boolean enable) {
        // Sets top highlighting on all eight side piles plus piles 20 and 21, which are 656's 987
        // and 984 piles.
        int[] piles = {1, 3, 5, 7, 9, 11, 13, 15, 20, 21};
        for (int i = 0; i < 10; i++) {
            this.piles.get(piles[i]).setTopHighlighted(enable);
        }
    }

    protected void enableCards(int player) {
        // Highlights the 984 and 987 tops of the given player and turns off the other player's
        // pair. Side piles are highlighted for both players.
        if (player == 654) {
            piles.get(16).setTopHighlighted(true);
            piles.get(17).setTopHighlighted(true);
            piles.get(20).setTopHighlighted(false);
            piles.get(21).setTopHighlighted(false);
        } else {
            piles.get(16).setTopHighlighted(false);
            piles.get(17).setTopHighlighted(false);
            piles.get(20).setTopHighlighted(true);
            piles.get(21).setTopHighlighted(true);
        }
        int[] piles = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < 8; i++) {
            this.piles.get(piles[i]).setTopHighlighted(true);
        }
    }

    /**
     * Runs the timed steps of dealing, move hints and player changes.
     */
    @Override
    public void update(float delta) {
        // Every step shares one timer, so only one pending flag should run at a time. Two at once
        // would each add delta in the same frame and cut each other's waits short. Dealing runs
        // slide (0.3 s), distribute (0.3 s), tableau (0.3 s) and reveal (0.5 s), each step arming
        // the next. It holds while hasMovingChip is true.
        if (dealing && !hasMovingChip()) {
            if (slidePending) {
                timer += delta;
                if (timer > .3F) {
                    timer = 0;
                    slidePending = false;
                    RussianBankGame.playSound("schieben");
                    // After dealRound this returns, so the distribute step starts counting only in
                    // a later frame.
                    dealRound();
                    distributePending = true;
                    return;
                }
            }
            if (distributePending) {
                timer += delta;
                if (timer > .3F) {
                    timer = 0;
                    distributePending = false;
                    System.out.println("Reserve verteilt");
                    distributeCards(piles.get(17), 1);
                    distributeCards(piles.get(20), 3);
                    RussianBankGame.playSound("drehen");
                    distributeStep = true;
                }
            }
            // distributeStep only hands over to tableauPending in the same frame. Timer is already
            // 0, so the 0.3 s count for the tableau step starts at once.
            if (distributeStep) {
                distributeStep = false;
                tableauPending = true;
                System.out.println("Tabloe verteilt");
            }
            if (tableauPending) {
                timer += delta;
                if (timer > .3F) {
                    timer = 0;
                    tableauPending = false;
                    RussianBankGame.playSound("drehen");
                    // Calls select on both 984 tops, the piles that chooseStartingPlayer compares
                    // first.
                    piles.get(16).getTopChip().select();
                    piles.get(21).getTopChip().select();
                    revealPending = true;
                }
            }
            if (revealPending) {
                timer += delta;
                if (timer >= .5F) {
                    timer = 0;
                    revealPending = false;
                    dealing = false;
                    RussianBankGame.playSound("playerChange");
                    int player = chooseStartingPlayer();
                    currentPlayer = player;
                    // With gameMode 789, 654 plays through handEnabled and 656 through
                    // enableHand. Otherwise enableCards selects the starter's piles.
                    if (RussianBankGame.gameMode == 789) {
                        if (player == 654) {
                            leftMarker.blink();
                            clearSelection();
                            handEnabled = true;
                        } else {
                            rightMarker.blink();
                            enableHand(true);
                        }
                    } else {
                        enableCards(player);

                        if (currentPlayer == 654) {
                            leftMarker.blink();
                        } else {
                            rightMarker.blink();
                        }
                    }
                }
            }
        }
        if (playerChangePending) {
            // Waits 1 s before changePlayer runs.
            timer += delta;

            if (timer > 1.0F) {
                timer = 0;
                playerChangePending = false;
                changePlayer();
            }
        }
        // Once set, this waits 1.5 s, removes stopShield and moves movePointer to coordinates
        // derived from selectedMove's source pile. It then arms the arrive step.
        if (pointerMovePending) {
            timer += delta;
            if (timer > 1.5F) {
                timer = 0;
                stopShield.moveOffscreen();
                pointerMovePending = false;
                r.c.a.y.a.b from = selectedMove.from;
                movePointer.p0(from.J() + from.I() / 2);
                movePointer.q0(from.L() +
                        (from.y() - movePointer.y()) / 2);
                movePointer.u0();
                pointerArrivePending = true;
            }
        }
        // After 1 s the pointer animates over 0.5 s toward the target pile's top chip, or toward
        // the pile itself when it is empty.
        if (pointerArrivePending) {
            timer += delta;
            if (timer > 1.0F) {
                timer = 0;
                pointerArrivePending = false;
                movePointer.i0(1.0F);
                r.c.a.y.a.b to = selectedMove.to.getChipCount() == 0 ?
                        selectedMove.to : selectedMove.to.getTopChip();
                float x = to.J() + selectedMove.to.I() / 2;
                float y = selectedMove.to.L() + (selectedMove.to.y() -
                        movePointer.y()) / 2;
                movePointer.animateTo(x, y, .5F);
                movePending = true;
            }
        }
        // After 1.5 s this performs the stored move, taking the source's top chip onto the target.
        if (movePending) {
            timer += delta;
            if (timer > 1.5F) {
                timer = 0;
                movePending = false;
                movePointer.moveOffscreen();
                Chip chip = selectedMove.from.removeTopChip();
                if (chip != null) {
                    selectedMove.to.addChip(chip);
                    RussianBankGame.playSound("schieben");
                    chip.animateTo(chip.posX, chip.posY, .25F);
                }
                // A forced move that empties the player's side wins, as a drop that does so.
                if (isPlayerOut(currentPlayer)) {
                    RussianBankGame.playSound("winner");
                    clearSelection();
                    inputBlocked = true;
                    return;
                }
                // The current player's 984 pile: 21 for 656 and 16 for 654.
                Stack pile;
                if (currentPlayer == 656) {
                    pile = piles.get(21);
                } else {
                    pile = piles.get(16);
                }
                // An unselected 984 top gets a 0.35 s step that selects it before the player
                // changes. A selected top or an empty pile goes straight to playerChangePending.
                if (pile.getChipCount() > 0) {
                    if (!pile.getTopChip().isSelected()) {
                        if (currentPlayer == 656) {
                            rightRotatePending = true;
                        } else {
                            leftRotatePending = true;
                        }
                        RussianBankGame.playSound("drehen");
                    } else {
                        RussianBankGame.playSound("playerChange");
                        playerChangePending = true;
                    }
                } else {
                    RussianBankGame.playSound("playerChange");
                    playerChangePending = true;
                }
            }
        }

        if (rightRotatePending) {
            timer += delta;
            if (timer > 0.35F) {
                timer = 0;
                rightRotatePending = false;
                piles.get(21).getTopChip().select();
                RussianBankGame.playSound("playerChange");
                playerChangePending = true;
            }
        }
        if (leftRotatePending) {
            timer += delta;
            if (timer > 0.35F) {
                timer = 0;
                leftRotatePending = false;
                piles.get(16).getTopChip().select();
                RussianBankGame.playSound("playerChange");
                playerChangePending = true;
            }
        }
        // changePlayer arms this when the incoming player's 987 pile is empty and their 983 pile
        // is not. After 0.3 s collectWaste runs, followed by a 0.5 s collect step.
        if (rotatePending) {
            timer += delta;
            if (timer > .3F) {
                timer = 0;
                rotatePending = false;
                collectWaste();
                collectPending = true;
            }
        }
        // After 0.5 s this enables the current player the same way changePlayer does: enableHand
        // for 656 in gameMode 789, handEnabled for 654 in that mode, and otherwise enableCards.
        if (collectPending) {
            timer += delta;
            if (timer > .5F) {
                timer = 0;
                collectPending = false;
                if (currentPlayer == 656 && RussianBankGame.gameMode == 789) {
                    enableHand(true);
                } else if (RussianBankGame.gameMode == 789) {
                    handEnabled = true;
                } else {
                    enableCards(currentPlayer);
                }
            }
        }
    }

    @Override public void show() {
        super.show();
        // initLayout must run before anything reads piles, because every index lookup depends on
        // the order it builds.
        initLayout();
        addSoundAndMenuButtons();
    }

    protected boolean noSidePileFoundationMove() {
        // Checks side piles in index order 1–15 and, for each non-empty top, the type 988 piles
        // 0–14. The first fit becomes selectedMove and returns false; true means no side-pile top
        // can go to a type 988 pile.
        int[] sidePiles = {1, 3, 5, 7, 9, 11, 13, 15};
        for (int i = 0; i < sidePiles.length; i++) {
            Stack pile = piles.get(sidePiles[i]);
            if (pile.getChipCount() > 0) {
                Chip top = pile.getTopChip();

                int[] suits = {0, 2, 4, 6, 8, 10, 12, 14};

                for (int j = 0; j < suits.length; j++) {
                    Stack target = piles.get(suits[j]);
                    if (target.getMaxSize() == top.getValue()) {
                        if (target.getChipCount() == 0 && top.getIndex() == 1) {
                            selectedMove = new Move(pile, target);
                            return false;
                        } else if (target.getChipCount() > 0 &&
                                top.getIndex() - target.getTopValue() == 1) {
                            selectedMove = new Move(pile, target);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    protected void createDecks(r.c.a.y.a.g listener) {
        // Builds two decks of 52 that differ only in their back region and share one listener.
        // createDeck adds each chip to the stage.
        redDeck = createDeck(game.getRegion("deck_red"), listener);
        greenDeck = createDeck(game.getRegion("deck_green"), listener);
    }
}
