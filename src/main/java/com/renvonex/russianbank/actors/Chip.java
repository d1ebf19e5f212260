/*
 * Chip is a Panel with three more images (marker, face and shadow), plus a value, an index and the
 * Stack that owns it. The selected flag and the shadow image stay linked: setSelected, select,
 * deselect and the flip inside animateTo all change both. Stack sets posX and posY and animates
 * chips through Panel's three-argument animateTo. Chip's own two-argument animateTo also flips the
 * chip and inverts its selected state.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

import r.c.a.y.a.j.a_2;
import r.c.a.y.a.j.g;
import r.c.a.y.a.j.h;
import r.c.a.y.a.j.k;
import r.c.a.y.a.j.l;

public class Chip extends Panel {
	
	private r.c.a.y.a.k.d markerImage, faceImage, shadowImage;
	
	private boolean highlighted;
	private boolean selected;
	private int value;
	private int index;
	/**
	 * This stays null until Stack.addChip calls setStack, and isLocked and isMovable both read it.
	 */
	private Stack stack = null;
	private boolean marked = false;
	
	/**
	 * Stack computes these target coordinates before it animates the chip. They are not read back
	 * from the actor.
	 */
	public float posX, posY;
	public float originX, originY;
	
	public Chip(m marker, m face, m shadow, int index) {
		super(marker); 
		
		markerImage = new r.c.a.y.a.k.d(marker);
		markerImage.Z(new r.c.a.v.b(-1065473));
		markerImage.n0(false);
		
		faceImage = new r.c.a.y.a.k.d(face);
		// The face is centered in the base image by halving the size difference: a base 80 wide
		// with a face 60 wide gives 10.
		faceImage.p0((image.I() - faceImage.I()) / 2);
		faceImage.q0((image.y() - faceImage.y()) / 2);
		faceImage.m0(r.c.a.y.a.i.disabled);
		
		shadowImage = new r.c.a.y.a.k.d(shadow);
		shadowImage.f0(0, 2);
		shadowImage.m0(r.c.a.y.a.i.disabled);
		
		highlighted = false;
		
		v0(image);
		v0(markerImage);
		v0(faceImage);
		v0(shadowImage);
		
		this.value = 0;
		this.index = index;
		selected = false;
		
		d0(1);
		Y(J(), L(), image.I(), image.y());
	}
	
	public void setHighlighted(boolean value) {
		this.highlighted = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public Stack getStack() {
		return this.stack;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	/**
	 * A new chip has value 0, so it is not special until setValue gives it 103 or 104.
	 */
	public boolean isSpecial() {
		return (value == 103 || value == 104);
	}
	
	/**
	 * This needs setStack to have been called first.
	 */
	public boolean isLocked() {
		return this.getStack().getType() == 987;
	}
	
	public boolean isHighlighted() {
		return this.highlighted;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public void setStack(Stack stack) {
		this.stack = stack;
	}
	
	/**
	 * The shadow's n0 always gets the inverse of the selected flag.
	 */
	public void setSelected(boolean value) {
		this.selected = value;
		
		shadowImage.n0(!value);
	}

	public void setMarked(boolean flag) {
		this.marked = flag;
		markerImage.n0(flag);
	}

	/**
	 * Pending actions are cleared even when the chip is already selected. In that case nothing new
	 * is queued. The flag changes at once, but the shadow only changes when the queued Runnable
	 * runs.
	 */
	public void select() {
		this.removeAllActions();
		
		if (!selected) {
			selected = true;
			j(a_2.m(1.2f, 1.2f, 0.1f));
			j(a_2.b(a_2.m(0.1f, 1.2f, 0.07f)));
			
			j(a_2.b(a_2.l(new Runnable() {
				
				@Override
				public void run() {
					shadowImage.n0(false);					
				}
			})));
			
			j(a_2.b(a_2.m(1.2f, 1.2f, 0.07f)));
			j(a_2.b(a_2.m(1, 1, 0.1f)));
		}
	}
	
	/**
	 * This mirrors select with longer 0.15 steps. The Runnable passes true to the shadow, and the
	 * call has no effect unless the chip is selected.
	 */
	public void deselect() {
		u0();
		
		if (selected) {
			selected = false;
			j(a_2.m(1.2f, 1.2f, 0.1f));
			j(a_2.b(a_2.m(0.1f, 1.2f, 0.15f)));
			
			j(a_2.b(a_2.l(new Runnable() {
				
				@Override
				public void run() {
					shadowImage.n0(true);				
				}
			})));
			
			j(a_2.b(a_2.m(1.2f, 1.2f, 0.15f)));
			j(a_2.b(a_2.m(1, 1, 0.1f)));
		}
	}
	
	/**
	 * Unlike select, this keeps earlier actions and just queues two more a_2.m steps.
	 */
	public void pulse() {
		j(a_2.m(1.2f, 1.2f, 0.05f));
		j(a_2.b(a_2.m(1, 1, 0.05f)));
	}
	
	/**
	 * The actor's J() and L() become the target of the flipping two-argument animateTo.
	 */
	public void animateToActor(r.c.a.y.a.b actor) {
		animateTo(actor.J(), actor.L());
	}
	
	
	// Animate to a new position, flipping the chip on the way.
	public void animateTo(float x, float y) {
		// moving stays true until finishAction runs. Stack.hasMovingChip checks isMoving, so the
		// owning stack postpones spreading until then.
		setMoving(true);
		u0();
		
		l pressAction = new l();
		pressAction.m(1.2f);
		pressAction.j(0.05f);
		
		g moveAction = new g();
		moveAction.n(x);
		moveAction.o(y);
		moveAction.j(0.2f);
		
		// The Runnable runs between the two a_2.m steps and inverts selected. A chip that starts
		// unselected therefore ends up selected.
		h flipAction = new r.c.a.y.a.j.m();
		flipAction.h(a_2.m(0.1f, 1.2f, 0.09f));
		flipAction.h(a_2.l(new Runnable() {
			
			@Override
			public void run() {
				
				if (isSelected()) {
					shadowImage.n0(true);
					setSelected(false);
				} else {
					shadowImage.n0(false);
					setSelected(true);
				}
			}
		}));
		flipAction.h(a_2.m(1, 1, 0.09f));
		
		h combinedAction = new h();
		combinedAction.h(moveAction);
		combinedAction.h(flipAction);
		
		k finishAction = new k();
		finishAction.i(new Runnable() {
			
			@Override
			public void run() {
				setMoving(false);
			}
		});
		
		// finishAction is the only step that sets moving back to false. Keep it after the press and
		// combined steps.
		h sequencerAction = new r.c.a.y.a.j.m();
		sequencerAction.h(pressAction);
		sequencerAction.h(combinedAction);
		sequencerAction.h(finishAction);
		
		j(sequencerAction);
		
	}


	
	/**
	 * Only the top chip of an enabled pile can be moved.
	 */
	public boolean isMovable() {
		// This needs setStack first. A chip that is not at the top of its stack, or whose stack is
		// disabled, is not movable.
		return stack.isEnabled() && stack.getTopChip() == this;
	}

}
