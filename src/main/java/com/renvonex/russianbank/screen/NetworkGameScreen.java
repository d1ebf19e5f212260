/*
 * Builds and runs the shared logic of a two-sided card table played over a connection. It covers
 * 22 piles indexed 0 to 21, a 52-card deck, the deal, and the rules for where a dropped card may
 * go. setupTable must run first, because every other method reaches a pile through its index in
 * the piles array, and the deal methods pop from greenStock and redStock, which setupTable
 * assigns. playerSide, 809 or 807, decides whether getPile returns the pile group 0–2 or 19–21,
 * and canPlaceOn, resolveMove and the search helpers all read it. A drop goes through resolveMove,
 * which asks canPlaceOn and then the foundation and empty-pile searches whether the drop stands or
 * an IndexMove is required instead. Runnables placed on the received queue from another thread are
 * run in arrival order by handleReceived.
 */
package com.renvonex.russianbank.screen;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.MenuScreen;
import com.renvonex.russianbank.actors.Panel;
import com.renvonex.russianbank.actors.Plaque;
import com.renvonex.russianbank.actors.SlidingPanel;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.core.BaseScreen;
import com.renvonex.russianbank.logic.IndexMove;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Declared abstract although every method here has a body; all state is protected, so subclasses
 * share the table, the flags and the received queue.
 */
public abstract class NetworkGameScreen
extends BaseScreen  {
    /**********************************************************************
     * SCREEN ITEMS
     **********************************************************************/   
    
    protected Array<Stack> piles;
    
    /**
     * During the deal, greenStock feeds piles 2, 3, 7, 11 and 15, and redStock feeds piles 19, 6,
     * 10, 14 and 18.
     */
    protected Stack greenStock; 
    protected Stack redStock; 
    /**
     * Both are null until createAvatars runs, so updateAvatars, which calls resetPanel on both,
     * must come after it.
     */
    protected Panel redAvatar;
    protected Panel greenAvatar;
    /**
     * Built only by createShield; no method of this class moves them after that.
     */
    protected MenuScreen shield;
    protected SlidingPanel pointer;
    protected IndexMove pendingMove;    
    
    /**********************************************************************
     * GAME STATUS VARIABLES
     **********************************************************************/   
    
    protected int currentSide = -1;
    protected int dealStep = 1_000;
    
    
    /**
     * Stays -1 until set. getPile returns null for -1, so collectWaste fails before a side is
     * chosen.
     */
    protected int activeSide = -1;
    protected int winner;
    /**
     * Must hold 809 or 807 before setupTable, because pileRole reads it while the piles are built.
     * getPile returns null for any other value, so isSideEmpty, resolveMove and findFallbackMove
     * would then throw.
     */
    protected int playerSide;
    
    protected boolean penaltyPending = false;
    protected boolean pointerAtSource = false;
    protected boolean forcedMovePending = false; 
    
    protected boolean handOverPending = false;    
    
    protected boolean paused = false;    
    
    /**
     * Starts false; the only write in this class is in the menu button's handler.
     */
    protected boolean leaving = false;  
    
    /** Packets that KryoNet's thread received, handled by update() on the frame thread. */
    protected final ConcurrentLinkedQueue<Runnable> received = new ConcurrentLinkedQueue<>();
    
    /** Handles the packets received since the last frame, in the order they came. */
    protected void handleReceived() {
        // poll removes each runnable as it takes it and gives null once the queue is empty, so
        // runnables added while this loop runs are handled in the same call rather than on the
        // next frame.
        for (Runnable packet; (packet = received.poll()) != null; ) {
            packet.run();
        }
    }
    
    /**********************************************************************
     * CONSTRUCTOR
     **********************************************************************/     
    
    public NetworkGameScreen(final RussianBankGame game) {
        // Only hands game to BaseScreen; piles, cards, avatars, shield and buttons are built later
        // by the separate create and setup methods.
        super(game);    
    }

    
    
    
    
    
    
    /**
     * The role set here is replaced by pileRole in createPileAt. stackdeep becomes the pile's
     * suit.
     */
    private Stack createPile(m region, int pile, float x, float y, boolean vertical, int stackdeep) {
        // All 22 piles use the same "halterbg" region as their base.
        Stack p1 = new Stack(game.getRegion("halterbg"), vertical);
        p1.setType(pile);
        p1.setMaxSize(stackdeep);
        // pileIcon returns null for every non-foundation index, so only piles 4, 5, 8, 9, 12, 13,
        // 16 and 17 get an overlay.
        if (region != null) {
            p1.addOverlay(region);
        }
        p1.f0(x, y);
        stage.M(p1);
       
        return p1;
    }
    
    /**
     * Returns 807 when the first pile's top rank is lower, 809 when the second's is lower, and -1
     * on a tie so the caller can try the next pair.
     */
    private int comparePiles(int pindex1, int pindex2) {
        int chipsValue1 = piles.get(pindex1).getTopValue();
        int chipsValue2 = piles.get(pindex2).getTopValue(); 
        // Example: top values 3 on the first pile and 9 on the second give 807, while 9 against 9
        // gives -1.
        if (chipsValue1 < chipsValue2) {
            return 807;
        }
        else if (chipsValue2 < chipsValue1) {
            return 809;
        }
        return -1;
    }
    
    
    /**
     * Scans tableau piles in a fixed order and returns the first empty one's index, or -1.
     */
    private int findEmptyPile() {
        // Uses the same tableau order as findMoveFromTable, so with pile 3 filled and pile 6 empty
        // the result is 6.
        int[] emptyPiles = {3,6,7,10,11,14,15,18};
        int pindex = -1;
        for (int i=0; i<emptyPiles.length; i++) {
            int e = emptyPiles[i];
            Stack emptyPile = piles.get(e);
            if (emptyPile.getChipCount() == 0) {
                // getExtra holds the pile index that createPileAt stored, so it equals e here.
                pindex = emptyPile.getExtra();
                break;
            }
        }
        
        return pindex;        
    }


    /**
     * Region names run c1 to c52 in blocks of 13 per suit. Any symbol other than 101 to 103 uses
     * the last block, e.g. symbol 103 with number 5 gives "c31".
     */
    private m cardTexture(int symbol, int number) {
        m texture = null;
        if (symbol == 101) {
            // number is added to the block start, so it must be 1 to 13 to stay inside its suit:
            // 101 with 13 gives "c13", while 14 would reach the next block.
            texture = game.getRegion("c"+number);
        }
        else if (symbol == 102) {
            texture = game.getRegion("c"+(number+13));          
        }
        else if (symbol == 103) {
            texture = game.getRegion("c"+(number+26));          
        }
        else {
            texture = game.getRegion("c"+(number+39));
        }
        
        return texture;
    }
    

    private Stack createPileAt(int side, boolean vertical,
            int housing, int pindex) {
        // The coordinates depend on side, so the same pindex sits at opposite ends of the table
        // for 654 and for any other value.
        Vector2 pos = pilePosition(pindex, side);
        Stack pile;
        // The 654 or 656 type passed here only lasts until the setType call below replaces it with
        // pileRole.
        if (side == 654) {
            pile = createPile(pileIcon(pindex), 654, pos.x, pos.y, vertical, housing);
        }
        else {
            pile = createPile(pileIcon(pindex), 656, pos.x, pos.y, vertical, housing);
        }
        // extra stores the pile's own index, which findEmptyPile, findMatchingPile and the
        // IndexMove builders read back.
        pile.setExtra(pindex);
        pile.setType(pileRole(pindex));
        // The slot index becomes 809 for piles 0–2, 807 for piles 19–21 and -1 for all others;
        // canPlaceOn compares it with playerSide and with the slot of the picked card's pile.
        pile.setSlotIndex(sideOfPile(pindex));        
        return pile;
    }

    
    

    /**
     * Piles 0/21, 1/20 and 2/19 share roles 983, 987 and 984. Every pile not listed, i.e. the
     * foundations 4, 5, 8, 9, 12, 13, 16 and 17, gets 988.
     */
    private int pileRole(int pindex) {
        switch (pindex) {
        case 0:
            return 983;
        case 1:
            return 987;
        case 2:
            return 984;
        case 3:
        case 7:
        case 11:
        case 15:
            // The two tableau groups swap roles 986 and 985 depending on whether playerSide is
            // 809.
            return playerSide != 809 ? 986 : 985;
        // Example: with playerSide 809, piles 6, 10, 14 and 18 get 986 and piles 3, 7, 11 and 15
        // get 985; with 807 the two groups swap.
        case 6:
        case 10:
        case 14:
        case 18:
            return playerSide == 809 ? 986 : 985;
        case 19:
            return 984;
        case 20:
            return 987;
        case 21:
            return 983;
        default:
            return 988;
        }
    }
    
    private int sideOfPile(int pindex) {
        // Uses the same split as getPile, 0–2 for 809 and 19–21 for 807. Every other index returns
        // -1, which never equals playerSide when that is 809 or 807.
        switch (pindex) {
            case 0:
            case 1:
            case 2:
                return 809;
            case 19:
            case 20:
            case 21:
                return 807;
            }
        return -1;
    }

    private m pileIcon(int pindex) {
        // Only the eight foundation indices get a region; any other index leaves the switch and
        // returns null.
        switch (pindex) {
        case 4: return game.getRegion("iconkaro");
        case 5: return game.getRegion("iconkaro");
        case 8: return game.getRegion("iconkreuz");
        case 9: return game.getRegion("iconkreuz2");
        case 12: return game.getRegion("iconherz");
        case 13: return game.getRegion("iconherz2");
        case 16: return game.getRegion("iconpik");
        case 17: return game.getRegion("iconpik2");
        }
        return null;
    }

    /**
     * The board is mirrored: pile p on side 654 takes the spot that pile 21-p has on the other
     * side, e.g. 19 on 654 and 2 elsewhere are both at (305, 157). An unknown index gets (0, 0).
     */
    private Vector2 pilePosition(int pindex, int side) {
        switch (pindex) {
        // The rows run at y 157, 342, 517, 692, 867 and 1052, with tableau piles at x 105 and 495
        // and foundations at x 235 and 365.
        case 19: return side == 654 ? new Vector2(305, 157) : new Vector2(295, 1052);
        case 20: return side == 654 ? new Vector2(175, 157) : new Vector2(425, 1052);
        case 21: return side == 654 ? new Vector2(45,  157) : new Vector2(555, 1052);
        case 18: return side == 654 ? new Vector2(105, 342) : new Vector2(495, 867);
        case 17: return side == 654 ? new Vector2(235, 342) : new Vector2(365, 867);
        case 16: return side == 654 ? new Vector2(365, 342) : new Vector2(235, 867);
        case 15: return side == 654 ? new Vector2(495, 342) : new Vector2(105, 867);
        case 14: return side == 654 ? new Vector2(105, 517) : new Vector2(495, 692);
        case 13: return side == 654 ? new Vector2(235, 517) : new Vector2(365, 692);
        case 12: return side == 654 ? new Vector2(365, 517) : new Vector2(235, 692);
        case 11: return side == 654 ? new Vector2(495, 517) : new Vector2(105, 692);
        case 10: return side == 654 ? new Vector2(105, 692) : new Vector2(495, 517);
        case 9: return side == 654 ? new Vector2(235, 692) : new Vector2(365, 517);
        case 8: return side == 654 ? new Vector2(365, 692) : new Vector2(235, 517);
        case 7: return side == 654 ? new Vector2(495, 692) : new Vector2(105, 517);
        case 6: return side == 654 ? new Vector2(105, 867) : new Vector2(495, 342);
        case 5: return side == 654 ? new Vector2(235, 867) : new Vector2(365, 342);
        case 4: return side == 654 ? new Vector2(365, 867) : new Vector2(235, 342);
        case 3: return side == 654 ? new Vector2(495, 867) : new Vector2(105, 342);
        case 2: return side == 654 ? new Vector2(295, 1052) : new Vector2(305, 157);
        case 1: return side == 654 ? new Vector2(425, 1052) : new Vector2(175, 157);
        case 0: return side == 654 ? new Vector2(555, 1052) : new Vector2(45, 157);
       }
        return new Vector2(0,0);
    }
    
    /**
     * Search order: 984 top to a foundation, then a face-up 987 top, then any tableau top, then
     * the 984 top onto an empty tableau pile. playerSide must be 809 or 807, otherwise getPile
     * returns null.
     */
    private IndexMove findFallbackMove(Chip picked, Stack dropStack) {
        Stack sinking = getPile(playerSide, 984);
        Stack stock = getPile(playerSide, 987);
        // Either top may be null on an empty pile. findMatchingPile returns -1 for null, so an
        // empty 984 pile just moves on to the next step.
        Chip c0 = sinking.getTopChip();
        Chip c2 = stock.getTopChip();
        int pindex = findMatchingPile(c0);
        if (pindex != -1) {
            return new IndexMove(c0.getStack().getExtra(), pindex);
        }

        // A 987 top that is not selected is skipped even when a foundation would take it.
        if (c2 != null && c2.isSelected()) {
            pindex = findMatchingPile(c2);
            if (pindex != -1) {
                return new IndexMove(c2.getStack().getExtra(), pindex);
            }
        }
        // Only reached when neither the 984 top nor the 987 top can go to a foundation.
        IndexMove move = findMoveFromTable();
        if (move != null) {
            return move;
        }
        // Returns null rather than a move when the picked 984 top was itself dropped on an open
        // empty pile.
        if (c0 != null) {
            if (c0.equals(picked) 
                    && dropStack.isPlayable() 
                    && dropStack.getChipCount() == 0) {
                return null;
            }
            // Example: with piles 3 and 6 filled and pile 7 empty, a 984 top on pile 2 gives
            // IndexMove(2, 7).
            pindex = findEmptyPile();
            if (pindex != -1) {
                return new IndexMove(sinking.getExtra(), pindex);
            }
        }

        // Null here when the 984 pile is empty or no tableau pile is free.
        return null;
    }
    
    /**
     * Two foundations share each suit, and the first fitting one in this order wins, e.g. suit 102
     * goes to pile 4 before 5. Example: a 7 whose suit matches pile 8, with a 6 on top, returns 8.
     * Null gives -1.
     */
    private int findMatchingPile(Chip chip) {
        if (chip == null) return -1;
        int[] heaps = {4,5,8,9,12,13,16,17};
        int index = -1;
        for (int i=0; i< heaps.length; i++) {
            int h = heaps[i];
            Stack heap = piles.get(h);
            // getMaxSize holds the suit that setupTable gave the foundation, and getValue holds
            // the card's suit, so only the two foundations of that suit pass this test.
            if (heap.getMaxSize() == chip.getValue()) {
                // An ace (index 1) is placed only on an empty foundation. For any other rank the
                // difference to the top value must be exactly 1, so an 8 on a 6 fails.
                if (heap.getChipCount() == 0 
                        && chip.getIndex() == 1) {
                    index = heap.getExtra();
                    break;
                }
                else if (chip.getIndex() - heap.getTopValue() == 1) {
                    index = heap.getExtra();
                    break;
                }
            }
        }
        return index;
    }
    
    /**
     * Returns the first tableau top, in this order, that a foundation accepts, or null.
     */
    private IndexMove findMoveFromTable() {
        // Only the top chip of each tableau pile is tried. Example: a 5 on pile 10 with a 4 of the
        // same suit on foundation 12 gives IndexMove(10, 12), whatever lies on the later piles.
        int[] tpiles = {3,6,7,10,11,14,15,18};
        IndexMove move = null;
        for (int i=0; i<tpiles.length; i++) {
            int tpile = tpiles[i];
            Stack s = piles.get(tpile);
            Chip c = s.getTopChip();
            if (c != null) {
                int pindex = findMatchingPile(c);
                if (pindex != -1) {
                    move = new IndexMove(c.getStack().getExtra(), pindex);
                    break;
                }
            }
        }
        return move;
    }
    
    /**********************************************************************
     * AVATARS
     **********************************************************************/         
    protected void createAvatars(int plindex) {
        // Needs setupTable first, since positions are taken from piles 19 and 2. Side 656 puts red
        // beside pile 19 and green beside pile 2, and other values swap them.
        redAvatar = plindex == 656 ? new Panel(game.getRegion("icon_redman"))
                : new Panel(game.getRegion("icon_redman1"));
        greenAvatar = plindex == 656 ? new Panel(game.getRegion("icon_greenman"))
                : new Panel(game.getRegion("icon_greenman1"));
        // With 656, red's x is pile 19's x minus 50 minus redAvatar.I(), and its y is pile 19's y
        // plus 168 minus greenAvatar.y(); green sits 170 units (120 + 50) right of pile 2 at the
        // same y. The else branch gives green the left-and-up offset at pile 2 and red the right
        // offset at pile 19.
        if (plindex == 656) {
            Vector2 redReservePos = new Vector2(
                    piles.get(19).J(), piles.get(19).L());
            redAvatar.f0(
                    redReservePos.x - 50 - redAvatar.I(), 
                    redReservePos.y + 168 - greenAvatar.y());

            Vector2 greenReservePos = new Vector2(
                    piles.get(2).J(), piles.get(2).L());
            greenAvatar.f0( greenReservePos.x + 120 + 50, greenReservePos.y);
        }
        else {
            Vector2 greenReservePos = new Vector2(
                    piles.get(2).J(), piles.get(2).L());
            greenAvatar.f0(
                    greenReservePos.x - 50 - redAvatar.I(), 
                    greenReservePos.y + 168 - greenAvatar.y());

            Vector2 redReservePos = new Vector2(
                    piles.get(19).J(), piles.get(19).L());
            redAvatar.f0( redReservePos.x + 120 + 50, redReservePos.y);
        }
        stage.M(redAvatar);
        stage.M(greenAvatar);     
    }
    
    /**********************************************************************
     * SHIELD
     **********************************************************************/            
    protected void createShield() {
        // Shield and pointer are parked at -1000, -1000, away from every pile position, until they
        // are needed.
        shield = new MenuScreen(game.getRegion("stop_schield"));
        shield.d0(1);
        shield.f0(-1000, -1000);        
        stage.M(shield);
        
        pointer = new SlidingPanel(game.getRegion("zeiger2"));
        pointer.setRange(-1000, -1000);      
        pointer.f0(-1000, -1000);        
        stage.M(pointer);        
    }

    protected void disableAllPiles() {
        // Covers all 22 piles. enableCards later turns on only the tableau and one side's 987 and
        // 984 piles, so in this class piles 0 and 21 and the foundations stay disabled after this.
        int size = piles.size;
        for (int i=0; i<size; i++) {
            Stack pile = piles.get(i);
            pile.setEnabled(false);
        }
    }


    /**********************************************************************
     * LOAD
     **********************************************************************/
    
    protected Array<Chip> createDeck(m back, r.c.a.y.a.g listener) {
        // Builds 52 cards with rank counter 1 to 13. The suit advances after every 13th card, so i
        // = 12 is the last card of 101.
        Array<Chip> cards = new Array<>();
        // symbol runs from 101 to 104 over the 52 cards, matching the foundation suits set in
        // setupTable.
        int symbol = 101;
        int counter=1;
        for (int i=0; i<52; i++) {      
            m front = game.getRegion("blatt");
            // Region c(i+1) matches cardTexture: i = 20 gives "c21" with symbol 102 and counter 8,
            // and cardTexture(102, 8) also gives "c21".
            m symb = game.getRegion("c"+(i+1));
            Chip card = new Chip(front, symb, back, counter);
            card.f0(stage.e0() + 200, (stage.c0()-card.y()) / 2);
            card.setSelected(false);
            card.setValue(symbol);
            card.l(listener);
            cards.add(card);
            counter++;
            if ((i+1) % 13  == 0) {
                symbol++;
                counter = 1;
            }
            stage.M(card);
        }   
        // The shuffle affects only the returned array. The cards were added to the stage earlier,
        // in unshuffled order.
        cards.shuffle();
        System.out.println("card w: " + cards.get(0).I() + "  h: " + cards.get(0).y());
        return cards;
    }


    /**
     * Returns the first pile, in index order, whose top card, or the pile itself when empty, lies
     * within 80 units of the chip. The chip's own pile is skipped. Returns null when nothing is
     * close enough.
     */
    protected Stack findOverlappingPile(Chip chip) {
        float a = 0;
        int size = piles.size;
        for (int i=0; i<size; i++) {
            Stack pile = piles.get(i);
            if (!chip.getStack().equals(pile)) {
                if (pile.getChipCount() == 0) {
                    a = Vector2.dst(pile.J(), pile.L(), chip.J(), chip.L());
                }
                else {
                    r.c.a.y.a.b topChip = pile.getTopChip();
                    a = Vector2.dst(topChip.J(), topChip.L(), chip.J(), chip.L());
                }
                // The first match wins, not the nearest: a chip 70 units from pile 3 and 10 units
                // from pile 4 returns pile 3.
                if (a < 80) {
                    return pile;
                }
            }
        }
        return null;
  }  
    
    

    /**********************************************************************
     * GAME SPECIFIC LOGIC
     **********************************************************************/
    
    protected int chooseStartingSide() {
        // Pairs are compared in this fixed order and the first non-tie decides. Piles 2, 19 and
        // the tableau piles must already be dealt.
        int side = comparePiles(19,2);
        if (side != -1) {
            return side;
        }
        // The first pile of every pair was filled from redStock (pile 20) and the second from
        // greenStock, so 807 always means the red-dealt top was lower.
        side = comparePiles(18,3);
        if (side != -1) {
            return side;
        }
        side = comparePiles(14,7);
        if (side != -1) {
            return side;
        }
        side = comparePiles(10,11);
        if (side != -1) {
            return side;
        }
        side = comparePiles(6,15);
        if (side != -1) {
            return side;
        }
            
        // No pile pair decides: pick a random side
        side = MathUtils.randomSign() == -1 ? 809 : 807;
        return side;        
    }    
    
    /**
     * Side 809 maps types 983, 987 and 984 to piles 0, 1 and 2, and side 807 maps them to 21, 20
     * and 19. Any other side or type gives null.
     */
    protected Stack getPile(int side, int type) {
        // Indexes piles directly, so setupTable must already have filled it.
        if (side == 809) {
            if (type == 983) {
                return piles.get(0);
            }
            else if (type == 987) {
                return piles.get(1);
            }
            else if (type == 984) {
                return piles.get(2);
            }
        }
        else if (side == 807) {
            if (type == 983) {
                return piles.get(21);
            }
            else if (type == 987) {
                return piles.get(20);
            }
            else if (type == 984) {
                return piles.get(19);
            }
        }
        return null;
    }
    
    /**
     * 654 scores side 809 and anything else scores 807, so the three piles always exist and the
     * score is never below 300.
     */
    protected int calculateScore(int plindex) {
        int index;
        // Translates plindex into the 809 or 807 form that getPile expects.
        if (plindex == 654) {
            index = 809;
        }
        else {
            index = 807;
        }
        Stack stock = getPile(index, 987);
        Stack discard = getPile(index, 983);
        Stack sinking = getPile(index, 984);
        int score = 0;
        
        if (stock != null && discard != null && sinking != null) {
            // Example: 5 cards in 983, 10 in 987 and 3 in 984 give 300 + 50 + 100 + 60 = 510.
            score += 300 + (discard.getChipCount() * 10)
                    + (stock.getChipCount() * 10)
                    + (sinking.getChipCount() * 20);
        }
        
        return score;
    }
    
    
    
    
    /**********************************************************************
     * EVENTS
     **********************************************************************/
    public boolean hasMovingChip() {
        // Checks every stage actor, so any chip still moving counts.
        Array<r.c.a.y.a.b> actors = stage.Z();
        int size = actors.size;
        for (int i=0; i<size; i++) {
            r.c.a.y.a.b actor = actors.get(i);
            // Actors that are not a Chip are skipped; when no chip is moving, or there are no
            // chips, the result is false.
            if (actor instanceof Chip) {
                if (((Chip)actor).isMoving()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    
    /**
     * True only when all three of playerSide's piles are empty.
     */
    protected boolean isSideEmpty() {
        // Throws rather than returning false when playerSide is neither 809 nor 807, since the
        // piles are then null.
        Stack discard = getPile(playerSide, 983);
        Stack table = getPile(playerSide, 984);
        Stack stock = getPile(playerSide, 987);
        return discard.getChipCount() == 0 
                && table.getChipCount() == 0 
                && stock.getChipCount() == 0;
    }
    
    /**
     * A card dropped back on its own pile is always accepted.
     */
    protected boolean canPlaceOn(Chip picked, Stack dropStack) {
        // Checked before any rule, so a card returned to its starting pile is never rejected, even
        // on a foundation or on the other side's pile.
        if (picked.getStack().getExtra() 
                == dropStack.getExtra()) {
            return true;
        }
        // Foundation: same suit, and either an ace on an empty pile or exactly one rank above the
        // top card, e.g. a 5 on a 4.
        if (dropStack.getType() == 988
                && dropStack.getMaxSize() == picked.getValue()) {
            if (dropStack.getChipCount() == 0
                    && picked.getIndex() == 1) {
                // Ass auf leeren Stapel
                return true;
            }
            if (dropStack.getTopChip() != null
                    && (picked.getIndex() 
                            - dropStack.getTopChip().getIndex() == 1)) {
                return true;
            }
        }
        
        else if (dropStack.getType() == 986
                || dropStack.getType() == 985) {
            if (dropStack.getChipCount() == 0) {
                return true; // Drop on empty
            }
            else if ((dropStack.getTopChip().isSpecial() 
                    && !picked.isSpecial()
                    ) 
                    || (!dropStack.getTopChip().isSpecial() 
                            && picked.isSpecial() 
                    )){
                // ROT auf SCHWARZ
                if (dropStack.getTopChip().getIndex() 
                        - picked.getIndex() == 1) {
                    // Exactly one of the two cards must be special, and the top must be one rank
                    // above the picked card: a 6 on a 7 passes, a 7 on a 6 fails.
                    return true;
                }
            }
        }
        
        else if (dropStack.getType() == 984 
                && dropStack.getSlotIndex() != picked.getStack().getSlotIndex()) {
            // This branch is only reached for the other side's 984 pile. It must be non-empty and
            // match suit with a rank one above or below, e.g. a 6 or an 8 on a 7. Dropping on the
            // card's own side's 984 pile ends as false.
            if (dropStack.getChipCount() > 0) {
                if ((dropStack.getTopChip().getValue() == picked.getValue())
                        && Math.abs(picked.getIndex() - dropStack.getTopValue()) == 1) {
                    return true;
                }                               
            }
        }
        
        else if (dropStack.getType() == 983) {
            int targetSide = dropStack.getSlotIndex();
            // Only a card from a 987 stock may go onto playerSide's own 983 pile.
            if (!picked.isLocked()
                    && dropStack.isBonusType()
                    && playerSide == targetSide){
                // Returning false here ends the check before the own-pile rule in the else branch
                // can accept the card.
                return false;
            }
            // The other side's 983 pile uses the same suit-and-one-rank rule as its 984 pile. The
            // own 983 pile accepts anything.
            if (dropStack.getSlotIndex() != playerSide) {
                if (dropStack.getChipCount() > 0) {
                    if ((dropStack.getTopChip().getValue() == picked.getValue())
                            && Math.abs(picked.getIndex() - dropStack.getTopValue()) == 1) {
                        return true;
                    }
                }               
            }
            else {
                return true;
            }
        }
                
        // Everything not accepted above ends here, e.g. a card on a foundation of another suit, on
        // an empty 984 or 983 pile of the other side, or on any 987 pile.
        return false;
    }
    
    /**
     * A null result means either no forced move or that the drop stands. The caller cannot tell
     * these apart from the return value.
     */
    protected IndexMove resolveMove(Chip chip, Stack stack) {
        // Reads playerSide's 984 top before looking at the drop, because that card can override
        // the drop below.
        Stack sinking = getPile(playerSide, 984);
        Chip c0 = sinking.getTopChip();

        // Unless the drop is on a 988 foundation, the fallback search always decides.
        if (stack.isSpecialType()) {
            if (c0 != null) {
                // When the picked card is the 984 top and cannot go here, only a foundation move
                // for it is offered.
                if (c0.equals(chip) 
                        && !canPlaceOn(chip, stack)) {
                    // Example: a 984 top 3 is dropped where canPlaceOn refuses it while a
                    // foundation of its suit shows a 2; the result moves it from its own pile to
                    // that foundation. Without such a foundation, the result is null.
                    int index = findMatchingPile(chip);
                    if (index != -1) {
                        return new IndexMove(chip.getStack().getExtra(), index);
                    }
                    else {
                        return null;
                    }
                }
                // A foundation move for the 984 top card takes precedence over the card actually
                // dropped.
                if (!c0.equals(chip)) {
                    int index = findMatchingPile(c0);
                    if (index != -1) {
                        return new IndexMove(c0.getStack().getExtra(), index);
                    }
                }
            }
            // Reached only when the drop is invalid.
            if (!canPlaceOn(chip, stack)) {
                return findFallbackMove(chip, stack);
            }
        }
        else {
            return findFallbackMove(chip, stack);
        }
        // Reached when the drop passes canPlaceOn and no 984 foundation move overrides it, so the
        // drop stands.
        return null;
    }
    
    
    
    
    /**
     * Popping from the top reverses the order, so the last discarded card ends lowest on the
     * stock.
     */
    protected void collectWaste() {
        // activeSide, not playerSide, chooses the pile pair, so this can run for either side.
        Stack discard = getPile(activeSide, 983);
        Stack stock = getPile(activeSide, 987);
        // An empty 983 pile leaves the loop at once and moves nothing.
        while (discard.getChipCount() > 0) {
            Chip c = discard.removeTopChip();
            stock.addChip(c);
            c.animateTo(c.posX, c.posY);
            System.out.println("Ablage SIZE: " + discard.getChipCount());
        }
    }
    
    
    /**
     * Alternates 13 cards from stock 1 to pile 2 and from stock 20 to pile 19.
     */
    protected void dealFirstCards() {
        // One green and one red card per round, so both piles grow in step; 26 cards leave the
        // stocks in all.
        for (int i=0; i<13; i++) {
            Chip chipGreen = greenStock.removeTopChip();
            piles.get(2).addChip(chipGreen);
            chipGreen.animateToActor(piles.get(2), 0.2f);
            Chip chipRed = redStock.removeTopChip();
            piles.get(19).addChip(chipRed);
            chipRed.animateToActor(piles.get(19), 0.2f);
        }
    }    


    protected void fanOutCards(Stack stack) {
        // Tabelleiste fächern
        int size = stack.getChipCount();
        // Calls animateToActor for every chip of the pile, from index 0 upward, with 0.15f; an
        // empty pile does nothing.
        for (int i=0; i<size; i++) {
            Chip c1 = stack.getChip(i);          
            c1.animateToActor(stack, 0.15f);
        }
    }

    
    protected void dealInitialCards() {
        // Tabelleiste ausfüllen
        int pindex1 = 3;
        int pindex2 = 6;
        // One card per pile: 4 cards leave each stock here, which makes 17 per stock together with
        // dealFirstCards.
        for (int i=0; i<4; i++) {
            Chip c1 = greenStock.removeTopChip();
            piles.get(pindex1).addChip(c1);
            c1.animateToActor(piles.get(pindex1));
            Chip c2 = redStock.removeTopChip();
            piles.get(pindex2).addChip(c2);
            c2.animateToActor(piles.get(pindex2));
            // Fills piles 3, 7, 11 and 15 from the green stock and 6, 10, 14 and 18 from the red
            // stock.
            pindex1 += 4;
            pindex2 += 4;
        }
    }    
    
    /**
     * Needs dealFirstCards first, because otherwise the tops of piles 2 and 19 are null.
     */
    protected void spinCardStacks() {
        RussianBankGame.playSound("drehen");

        Chip card = piles.get(2).getTopChip();
        // Only the top card of each pile is selected; the cards below keep the unselected state
        // that createDeck and createCard give them.
        card.select();
        card = piles.get(19).getTopChip();
        card.select();              
    }
    

    /**
     * Side 807 enables the tableau plus piles 19 and 20. Any other value enables the tableau plus
     * piles 1 and 2. Piles 0 and 21 are never enabled here.
     */
    protected void enableCards() {
        int[] faced;
        if (playerSide == 807) {
            faced = new int[] {3,6,7,10,11,14,15,18,19,20};
        }
        else {
            faced = new int[]{1,2,3,6,7,10,11,14,15,18};
        }
        // Only enables piles. Piles enabled earlier for the other side stay enabled unless
        // disableAllPiles runs first.
        int counter = faced.length;
        for (int i=0; i<counter; i++) {
            int index = faced[i];
            Stack s = piles.get(index);
            s.setEnabled(true);
        }       
    }

    
    protected void updateAvatars() {
        redAvatar.resetPanel();
        greenAvatar.resetPanel();
    }

    
    /**
     * Moves only the data: the chip's stack is set before it is pushed, and its position is not
     * animated.
     */
    protected Chip transferCard(int storigin, int stdest) {
        // The arguments are pile indices 0 to 21, the same form as IndexMove.from and
        // IndexMove.to, so an IndexMove can be applied as transferCard(move.from, move.to).
        Stack origin = piles.get(storigin);
        Stack dest = piles.get(stdest);
        Chip chip = origin.removeTopChip();
        chip.setStack(dest);
        dest.addChip(chip);
        return chip;
    }
    
    
    /**********************************************************************
     * BUTTONS
     **********************************************************************/    
    
    protected void createButtons() {
        // The starting icon follows soundEnabled at build time; the handler below keeps the flag
        // and the icon in step after that.
        Plaque btn = new Plaque(game.getRegion("icon_soundon"), "btn_nois");
        if (!RussianBankGame.soundEnabled) {
            btn.setBackgroundTexture(game.getRegion("icon_soundof"));
        }                           
        btn.f0(635, 240);
        btn.l(new r.c.a.y.a.g() {
            @Override
            public boolean i(r.c.a.y.a.f e, float x, float y, int p,
                    int b) {
                Plaque btn = (Plaque)e.d();
                // soundEnabled is a static field of RussianBankGame, so the toggle holds for the
                // whole game, not only for this screen.
                if (RussianBankGame.soundEnabled) {
                    RussianBankGame.soundEnabled = false;
                    btn.setBackgroundTexture(game.getRegion("icon_soundof"));
                }
                else {
                    RussianBankGame.soundEnabled = true;
                    btn.setBackgroundTexture(game.getRegion("icon_soundon"));
                }
                return false;
            }       
        });         
        stage.M(btn);
        
        btn = new Plaque(game.getRegion("btn_menu"), "btn_menu");         
        
        
        btn.f0(635, 155);
        btn.l(new r.c.a.y.a.g() {
            @Override
            public boolean i (r.c.a.y.a.f evt, float x, float y, int p, int b) {
                // leaving is set before the screen switch.
                leaving = true;
                game.setScreen(new ConnectionScreen(game));
                return false;
            }
        });
        stage.M(btn);     
    }
    
    
    /**********************************************************************
     * BUILDING THE CHIP
     **********************************************************************/     
    
    
    
    protected Chip createCard(int symbol, int number, int side) {
        // Side 807 gets the red back and any other side the green one. Cards start face down.
        m back = side == 807 ? game.getRegion("deck_red")
                : game.getRegion("deck_green");
        m front = game.getRegion("blatt");
        // cardTexture maps (symbol, number) to a region, e.g. (102, 8) gives "c21". number also
        // goes to the Chip constructor, in the slot that createDeck fills with counter.
        m texture = cardTexture(symbol, number);
        Chip chip = new Chip(front, texture, back, number);
        chip.f0(stage.e0() + 200, (stage.c0()-chip.y()) / 2);
        chip.setSelected(false);
        // The suit is stored with setValue; findMatchingPile and canPlaceOn compare it with a
        // foundation's getMaxSize.
        chip.setValue(symbol);
        stage.M(chip);
        return chip;
    }

    
    /**********************************************************************
     * STARTING THE MATCH
     **********************************************************************/    
    
    protected void setupTable(int side) {
        // vertical is true only when side is 654.
        boolean vertical = side == 654;
        piles = new Array<Stack>();
        // Piles must be added in index order, because piles.get(i) is looked up by the pile's own
        // index everywhere, e.g. in findEmptyPile and transferCard.
        piles.add(createPileAt(side, vertical, 105, 0));
        piles.add(createPileAt(side, vertical, 105, 1));  
        piles.add(createPileAt(side, vertical, 105, 2));
        piles.add(createPileAt(side, vertical, 105, 3));
        // Foundation pairs get the card suits 101 to 104. Every other pile gets 105, which no card
        // from createDeck carries.
        piles.add(createPileAt(side, vertical, 102, 4));  
        piles.add(createPileAt(side, vertical, 102, 5));
        piles.add(createPileAt(side, vertical, 105, 6));
        piles.add(createPileAt(side, vertical, 105, 7));  
        piles.add(createPileAt(side, vertical, 103, 8));
        piles.add(createPileAt(side, vertical, 103, 9));
        piles.add(createPileAt(side, vertical, 105, 10));
        piles.add(createPileAt(side, vertical, 105, 11));
        piles.add(createPileAt(side, vertical, 101, 12));
        piles.add(createPileAt(side, vertical, 101, 13));
        piles.add(createPileAt(side, vertical, 105, 14));
        piles.add(createPileAt(side, vertical, 105, 15));
        piles.add(createPileAt(side, vertical, 104, 16));
        piles.add(createPileAt(side, vertical, 104, 17));
        piles.add(createPileAt(side, vertical, 105, 18));
        // Piles 19 to 21 use the opposite orientation from the rest.
        vertical = !vertical;
        piles.add(createPileAt(side, vertical, 105, 19));
        piles.add(createPileAt(side, vertical, 105, 20));
        piles.add(createPileAt(side, vertical, 105, 21));
        // Only piles 0–2 and 19–21 get a counter, all in the same font.
        piles.get(0).addCounter(game.getFont("HelveticaNeue-34"));
        piles.get(1).addCounter(game.getFont("HelveticaNeue-34"));
        piles.get(2).addCounter(game.getFont("HelveticaNeue-34"));

        piles.get(19).addCounter(game.getFont("HelveticaNeue-34"));
        piles.get(20).addCounter(game.getFont("HelveticaNeue-34"));
        piles.get(21).addCounter(game.getFont("HelveticaNeue-34"));
        // Stocks are piles 1 and 20; the deal methods pop from these fields, so this must run
        // before dealing.
        redStock = piles.get(20);
        greenStock = piles.get(1);        
    }

    
    
    
}
