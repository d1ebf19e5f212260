/*
 * Stack is a pile of Chip actors over a background, with an optional count Bubble, and the last
 * chip in the array is the top. addChip and removeTopChip set needsRefresh. Each frame, i() waits
 * until no chip reports isMoving, then spreads the chips with a stride of -25 for type 985 or 25
 * for type 986. Type 988 marks each chip added to it and sets pendingFlip when the count reaches
 * 13. i() then waits 0.3 seconds before calling deselect on the top chip. Chip.isMovable reads the
 * enabled flag.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

import com.renvonex.russianbank.RussianBankGame;

public class Stack extends r.c.a.y.a.e {

	private r.c.a.y.a.k.d background;
	private boolean vertical = false;
	private boolean showCount = false;
	private Bubble counter;
	/**
	 * This starts true, but with the type still -1 the first frame just clears it without
	 * spreading.
	 */
	private boolean needsRefresh = true;
	private boolean pendingFlip = false;

	/**
	 * No type check matches -1, so a stack without a type never spreads, marks or flips.
	 */
	private int type = -1;
	private int maxSize;
	private int extra;
	private int slotIndex;
	private float timer = 0;
	
	private com.badlogic.gdx.utils.Array<Chip> chips = new com.badlogic.gdx.utils.Array<Chip>();
	
	
	public Stack(m bgTexture, boolean vertical) {
		this.background = new r.c.a.y.a.k.d(bgTexture);
		this.vertical = vertical;
		v0(background);
		background.m0(r.c.a.y.a.i.disabled);
		Y(J(), L(), background.I(), background.y());
	}

	/**
	 * At most four top chips get offsets.
	 */
	private void spreadChips(int stride) {
		// Spread chips based on size.
		int i = chips.c;
		
		// The top chip gets stride * 3 and every chip below the top four gets 0. For six chips
		// with stride 25, the offsets from the top down are 75, 50, 25, 0, 0, 0.
		switch (i) {
		
		case 0:
			// Do nothing
			break;
		case 1:
			placeChip(0, 0);
			break;
		case 2:
			placeChip(0, 0);
			placeChip(1, stride);
			break;
		case 3:
			placeChip(0, 0);
			placeChip(1, stride);
			placeChip(2, stride * 2);
			break;
		case 4:
			placeChip(0, 0);
			placeChip(1, stride);
			placeChip(2, stride * 2);
			placeChip(3, stride * 3);
			break;
		default:
			placeChip(i - 1, stride * 3);
			placeChip(i - 2, stride * 2);
			placeChip(i - 3, stride);
			placeChip(i - 4, 0);
			
			for (int k = i - 5; k >= 0; k--) {
				placeChip(k, 0);
			}
			
			break;
		
		}	
		
	}
	
	/**
	 * The chip is centered on the stack and then shifted by stride along x. This calls Panel's
	 * three-argument animateTo, so no flip happens and selection is unchanged.
	 */
	private void placeChip(int i, int stride) {
		Chip chip = chips.get(i);
		chip.posX = this.J() + (I() - chip.I()) / 2 + stride;
		chip.posY = this.L() + (y() - chip.y()) / 2;
		
		chip.animateTo(chip.posX, chip.posY, 0.25f);
	}
	
	public void addChip(Chip chip) {
		float x, y;
		
		// A new chip copies the top chip's stored target, not its on-screen position, so it lines
		// up there until the next spread.
		if (chips.c > 0) {
			x = getTopChip().posX;
			y = getTopChip().posY;
		} else {
			x = this.J() + (I() - chip.I()) / 2;
			y = this.L() + (y() - chip.y()) / 2;
		}
		
		chip.posX = x;
		chip.posY = y;
		
		chips.a(chip);
		
		chip.setStack(this);
		
		// showCount is set only by addCounter, which also creates the counter.
		if (showCount) counter.setText("" + chips.c);
		
		chip.u0();
		
		if (getType() == 985) {

			refreshSelection();
			// Spreading is deferred to i(), which waits until no chip is moving.
			needsRefresh = true;
			
		} else if (getType() == 986) {

			refreshSelection();
			needsRefresh = true;
			
		// Bonus stacks mark the chip and flip the top chip once 13 chips are on it.
		} else if (getType() == 988 || getType() == 983) {
			if (getType() == 988) {
				
				chip.setMarked(true);
				
				// Only the addition that makes exactly 13 chips sets pendingFlip. A 14th chip does
				// not set it again.
				if (getChipCount() == 13) {
					pendingFlip = true;
				}
				
			}
			setChipsHighlighted(false);
		}
		
		
		
	}
	
	public void addOverlay(m newOverlayTexture) {
		r.c.a.y.a.b newOverlay = new r.c.a.y.a.k.d(newOverlayTexture);
		newOverlay.f0((background.I() - newOverlay.I()) / 2, background.L() + (background.y() - newOverlay.y()) / 2);
		newOverlay.m0(r.c.a.y.a.i.disabled);
		
		v0(newOverlay);
	}
	
	
	public void addCounter(com.badlogic.gdx.graphics.g2d.BitmapFont font) {
		
		counter = new Bubble(font);
		// The bubble gets the background's width through its o0 override, so the label and bubble
		// both follow it.
		counter.o0(background.I());
		
		v0(counter);
		v0(background);

		// Vertical stacks flip the bubble and offset it by the background height plus the bubble's
		// own y(). Other stacks leave it unflipped at minus its y().
		if (isVertical()) {
			counter.setFlipped(true);
			counter.q0(background.y() + counter.y());
			background.q0(0);
		} else {
			counter.setFlipped(false);
			counter.q0(-counter.y());
			background.q0(0);
		}
		
		showCount = true;
		Y(J(), L(), background.I(), background.y());
	}

	public int getChipCount() {
		return chips.c;
	}
	
	public Chip getChip(int index) {
		return chips.get(index);
	}
	
	public int getMaxSize() {
		return maxSize;
	}
	
	public int getType() {
		return type;
	}
	
	public int getExtra() {
		return extra;
	}
	
	public int getSlotIndex() {
		return slotIndex;
	}
	
	public Chip getTopChip() {
		int i = chips.c;

		if (i > 0) {
			return chips.get(i - 1);
		}
		
		return null;
	}
	
	/**
	 * This returns the top chip's index, not its value. An empty stack also gives 0.
	 */
	public int getTopValue() {
		
		if (getChipCount() == 0) {
			return 0;
		} else {
			return getTopChip().getIndex();
		}
		
	}
	
	public boolean isSpecialType() {
		return (getType() == 988);
	}
	
	public boolean isBonusType() {
		return (getType() == 983);
	}
	
	public boolean hasMovingChip() {
		
		int i = chips.c;
		
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				if (chips.get(j).isMoving()) {
					return true;
				}
			}
		}
		
		return false;
		
	}
	
	public boolean isVertical() {
		return vertical;
	}
	
	public boolean isPlayable() {
		return (getType() == 985 || getType() == 986);
	}

	/**
	 * This returns null on an empty stack. After the last chip goes, the counter shows empty text
	 * instead of "0". Highlighting is not updated here.
	 */
	public Chip removeTopChip() {
		
		int i = chips.c;
		
		if (i == 0) {
			return null;
		}
		
		i--;
		
		Chip chip = chips.m(i);
		
		if (counter != null) {
			if (chips.c == 0) {
				counter.setText("");
			} else {
				counter.setText(Integer.toString(chips.c));
			}
			
		}
		
		needsRefresh = true;
		return chip;
	}
	
	public void setChipsHighlighted(boolean value) {
		int i = chips.c;
		
		for (int j = 0; j < i; j++) {
			chips.get(j).setHighlighted(value);
		}
	}

	@Override
	public void i(float delta) {
		super.i(delta);
		
		// Wait for all pending animations to finish.
		if (needsRefresh) {
			// Spreading waits while any chip is moving. Types other than 985 and 986 never
			// spread.
			if (!hasMovingChip()) {
				needsRefresh = false;
				
				if (getType() == 985) {
					spreadChips(-25);
				} else if (getType() == 986) {
					spreadChips(25);
				}
			}

		}
		
		// timer only grows while a flip is pending and resets afterwards. At a delta of 1/60 it
		// takes 19 frames to pass 0.3.
		if (pendingFlip) {
			timer += delta;
			if (timer > 0.3f) {
				timer = 0;
				pendingFlip = false;
				RussianBankGame.playSound("drehen");
				
				// deselect only animates a selected chip, and the top chip has to still be there
				// when the timer fires.
				getTopChip().deselect();
			}
		}
	}

	public void setTopHighlighted(boolean value) {
	
		if (chips.c > 0) {
			getTopChip().setHighlighted(value);
		}
	}
	
	public void setMaxSize(int value) {
		this.maxSize = value;
	}
	
	public void setType(int value) {
		this.type = value;
	}
	
	public void setExtra(int value) {
		this.extra = value;
	}
	
	public void setSlotIndex(int value) {
		this.slotIndex = value;
	}
	

	/**
	 * Every chip is cleared and then only the top one is highlighted. An empty stack is left
	 * alone.
	 */
	public void refreshSelection() {
		
		int i = chips.c;
		
		if (i > 0) {
			
			for (int j = 0; j < i; j++) {
				chips.get(j).setHighlighted(false);
			}
			
			chips.get(chips.c - 1).setHighlighted(true);
		}
		
	}
	
	public void selectTopChip() {
		if (getChipCount() > 0) {
			chips.get(chips.c - 1).select();
		}
	}
	
	/**
	 * This behaves the same as selectTopChip.
	 */
	public void selectTopChipIfAny() {
		
		int i = chips.c;
		
		if (i > 0) {
			chips.get(i - 1).select();
		}
		
	}
	
	/**
	 * Stacks start disabled, so no chip is movable until setEnabled(true).
	 */
	private boolean enabled = false;

	/**
	 * An enabled pile lets its top chip be moved (Chip.isMovable), whichever chip is on top.
	 */
	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
