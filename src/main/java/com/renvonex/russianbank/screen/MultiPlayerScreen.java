package com.renvonex.russianbank.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;

/**
 * MultiPlayerScreen
 *
 * Initializes the multi-player game and handles its card input.
 */

public class MultiPlayerScreen extends GameScreen {

	private float elapsed = 0;

	public MultiPlayerScreen(RussianBankGame game) {
		super(game);
	}

	/** Creates the drag-and-drop input listener for the multi-player game */
	private InputListener createInputListener() {
		return new InputListener() {

			/* Let a card be movable only if it is on top of a card stack */
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first pointer may pick up a card, and none while the cards are dealt.
				// Returning false here means this listener gets no touchDragged or touchUp for
				// that touch.
				if(pointer > 0 || RussianBankGame.paused || dealing) return false;
				if(event.d() instanceof Chip) {
					Chip draggingCard = (Chip)event.d();
					// only highlighted cards can be picked up
					if (!draggingCard.isHighlighted()) return false;

					// tapping an unselected card of the deck (987) turns it over instead of dragging it
					if(draggingCard.getStack().getType() == 987 && !draggingCard.isSelected()) {
						// A deck card may only be turned over if the current player could move
						// onto their own deck. Otherwise the same refusal feedback as a rejected
						// drop in touchUp is given.
						if(!canMoveCard(draggingCard, findPile(currentPlayer, 987))) {
							RussianBankGame.playSound("false");
							draggingCard.animateTo(draggingCard.getStack().getTopChip().J(), draggingCard.posY, 0.25f);
							stopShield.u0();

							// just to give some feedback to the player, why moving is not allowed in this situation
							stopShield.popUp();
							pointerMovePending = true;
							if(currentPlayer == 656) rightMarker.resetPanel();
							else leftMarker.resetPanel();
							clearSelection();
							return false;
						}
						RussianBankGame.playSound("drehen");
						draggingCard.select();
						// Returning false after turning the card over means this tap never becomes
						// a drag.
						return false;
					}

					// remember where the card was grabbed
					draggingCard.originX = x;
					draggingCard.originY = y;
					draggingCard.i0(1.2f);
					draggingCard.u0();
				}
	            // True is returned for every other target too, so drag and up events arrive for
	            // them as well. That is why those handlers check for a Chip again.
	            return true;
			}

			/* Let a card be moved with the mouse/touch until click released */
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				if(event.d() instanceof Chip) {
					Chip draggingCard = (Chip)event.d();

					// while paused the card goes back to its position instead of following the pointer
					if (!RussianBankGame.paused) draggingCard.Q(x - draggingCard.originX, y - draggingCard.originY);
					else draggingCard.animateTo(draggingCard.posX, draggingCard.posY, 0.25f);
				}
			}

			/* if cards were moved on touchup then check if they were dropped on a stack */
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				if(event.d() instanceof Chip) {
					Chip draggingCard = (Chip)event.d();

					// find a pile within nearby that has the current card as an overlay
					Stack pile = findNearbyPile(draggingCard);

					/* does the drop overlay a stack? */
					if(pile != null) {

						// rule check
						if(!canMoveCard(draggingCard, pile)) {
							RussianBankGame.playSound("false");

							// animate the card back to its stack
							draggingCard.animateTo(draggingCard.posX, draggingCard.posY, 0.25f);

							// just to give some feedback to the player, why moving is not allowed in this situation
							stopShield.u0();
							stopShield.popUp();
							pointerMovePending = true;
							if(currentPlayer == 656) rightMarker.resetPanel();
							else leftMarker.resetPanel();
							clearSelection();
							return;
						}

						boolean actionAllowed = false;
						// A stock card dropped on the current player's own 983 pile is accepted
						// without isValidTarget, once canMoveCard has passed.
						if(pile.getType() == 983 && pile.getSlotIndex() == currentPlayer && draggingCard.getStack().getType() == 987) {
							// card dropped on the current player's own pile (983): hand over to the other player
							if(currentPlayer == 656) rightMarker.resetPanel();
							else leftMarker.resetPanel();
							RussianBankGame.playSound("playerChange");
							actionAllowed = true;
						}
						else {
							actionAllowed = isValidTarget(draggingCard, pile);
							if(actionAllowed) RussianBankGame.playSound("correct");
						
						}
						if(actionAllowed) {
							Stack startPile = draggingCard.getStack();
							// The card leaves its start pile before it joins the target, so it
							// sits in one stack at a time. The start pile is read first, because
							// after addChip getStack() may name the target.
							startPile.removeTopChip();
							pile.addChip(draggingCard);
							// A card loaded onto the other player's reserve is theirs.
							if (pile.getType() == 984 && pile.getSlotIndex() != currentPlayer) draggingCard.setHighlighted(false);

							// turn over the card that is now on top of the start pile (984)
							if(startPile.getType() == 984 && startPile.getChipCount() > 0 && !startPile.getTopChip().isSelected()) {
								RussianBankGame.playSound("drehen");
								startPile.getTopChip().select();
							}

							// dropping a stock card on the current player's own pile (983) ends the turn
							if(pile.getType() == 983 && pile.getSlotIndex() == currentPlayer && startPile.getType() == 987) {
								// The turn change is only flagged here. The start pile keeps its
								// selection until the change happens, and is refreshed only when
								// the same player goes on.
								playerChangePending = true;
							}
							else startPile.refreshSelection();

							// Check for win condition after any move
							if(isPlayerOut(656) || isPlayerOut(654)) {
								System.out.println("GAME OVER");
								RussianBankGame.playSound("winner");

								leftMarker.resetPanel();
								rightMarker.resetPanel();
								clearSelection();
								// Setting this flag also starts the delay in update() that leads
								// to the win screen.
								inputBlocked = true; // Stoppe weitere Eingaben
								draggingCard.animateTo(draggingCard.posX, draggingCard.posY, 0.25f);
								return;
							}

							// empty deck (987): refill it from the player's pile (983)
							int deckCount = (currentPlayer == 656) ? 
								findPile(656, 987).getChipCount() : 
								findPile(654, 987).getChipCount();
								
				            if (deckCount == 0) {
				                System.out.println("Deck is leer");
				                Stack playerBottom = (currentPlayer == 656) ? 
				                    findPile(656, 983) : 
				                    findPile(654, 983);

				                // No refill is flagged when the card was dropped on any 983 pile,
				                // or when the player's 983 pile is already empty.
				                if (playerBottom.getChipCount() > 0 && pile.getType() != 983) {
				                    System.out.println("BOTTOM: Ablage to deck");
				                    RussianBankGame.playSound("drehen");
				                    rotatePending = true;
				                }
				            }
						}
						else {
							RussianBankGame.playSound("wrong");
						}
					}

					// animate the card back to its stack (wether it was moved or not)
					draggingCard.animateTo(draggingCard.posX, draggingCard.posY, 0.25f);
				}
			}
		}; // inputListener
	}

	
	@Override
	public void initialize() {
		System.out.println("Multi Player");

		createDecks(createInputListener());
	}

    @Override
    public void update(float delta) {
        super.update(delta);

        // show the win screen a moment after the game is over
        if (inputBlocked) {
            // The delay only counts while input is blocked. At 60 frames per second, a delta of
            // about 0.0167 passes 1.5 seconds after roughly 90 frames.
            elapsed += delta;
            if (elapsed > 1.5f) {
                // The timer and the block are cleared so that a new game starts from zero.
                elapsed = 0;
                inputBlocked = false;

				game.setScreen(new WinScreen(game, currentPlayer, calculateScore(currentPlayer)));
            }
        }
    }

	@Override
	public void show() {
		super.show();

		// prepare GUI pointer for multiplayer
		createPointers(false);

		// prepare player selection for multiplayer, create the players
		createMarkers(game.getRegion("icon_redman"), game.getRegion("icon_greenman"), 140);

		// prepare the full screen
		stage.d0().w().d = 0;
		RussianBankGame.playSound("shuffle");
		stage.d0().j(Actions.e(0.15f));
		stage.d0().j(Actions.b(Actions.run(new Runnable() {
			@Override
			public void run() {
				RussianBankGame.playSound("schieben");

				dealCardsTo(redDeck, piles.get(17));
				dealCardsTo(greenDeck, piles.get(20));

				dealing = true;
				slidePending = true;
			}
		}) ));
	}

}
