/*
 * Panel is the base actor for Chip. It holds one image child, an active flag and a moving flag.
 * animateTo sets moving and clears it in its final Runnable, and Stack checks isMoving on each
 * chip to hold off spreading until every chip is done. The other methods queue effects or clear
 * them: blink, popUp and resetPanel.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

import r.c.a.y.a.j.a_2;
import r.c.a.y.a.l.k;

public class Panel extends r.c.a.y.a.e {

	/**
	 * This is package-private so Chip can read the image's I() and y() when it centers its face
	 * image.
	 */
	r.c.a.y.a.k.d image;
	
	private boolean active = false;
	private boolean moving = false;
	
	public Panel(m textureImage) {
		image = new r.c.a.y.a.k.d(textureImage);
		image.m0(r.c.a.y.a.i.disabled);
		v0(image);
		Y(J(), L(), image.I(), image.y());
	}
	
	/**
	 * Only a real change gets past the early returns, so hasChanged is always true by the time the
	 * style is touched.
	 */
	public void setActive(boolean value) {
		
		if (value && active) {
			// Already active, no need to continue handling.
			return; 
		} else if (!value && !active) {
			return;
		}
		
		
		boolean hasChanged = false;
		
		if (!value && active) {			
			active = false;
			hasChanged = true;
		} else if (value && !active) {
			active = true;
			hasChanged = true;
		}
		
		// The cast needs image.x0() to return an r.c.a.y.a.l.k.
		k s = (k) image.x0();		
		s.q().a(hasChanged, hasChanged);

	}
	
	public void moveOffscreen() {
		f0(-1000, -1000);
	}
	
	
	public void onXChanged(float x) {
	}
	
	public void onYChanged(float y) {
	}
	
	
	public boolean isMoving() {
		return moving;
	}
	
	/**
	 * moving stays true until the last step's Runnable. onXChanged and onYChanged receive the target
	 * coordinates, and they are empty here unless a subclass overrides them.
	 */
	public void animateTo(final float x, final float y, float timer) {
		setMoving(true);
		
		r.c.a.y.a.j.m seqAction = new r.c.a.y.a.j.m();		
		seqAction.h(a_2.j(x, y, timer));
		seqAction.h(a_2.m(1, 1, .07f));
		seqAction.h(a_2.l(new Runnable() {
			
			@Override
			public void run() {
				onXChanged(x);
				onYChanged(y);
				setMoving(false);
			}
		}));
		
		j(seqAction);

	}

	public void animateToActor(r.c.a.y.a.b actor, float timer) {
		animateTo(actor.J(), actor.L(), timer);
	}
	
	public void blink() {
		n0(true);
		j(a_2.g(new r.c.a.y.a.j.m(
				a_2.f(.6f),
				a_2.d(.3f),
				a_2.e(.6f)
		)));
	}
	
	/**
	 * The loop keeps taking the first element while v() is non-empty. It ends only because V takes
	 * that action out of the same array.
	 */
	public void removeAllActions() {
		com.badlogic.gdx.utils.Array<r.c.a.y.a.a_2> actions = v();
		while (actions.c > 0) {		
			V(actions.m(0));
		}
	}
	
	public void setMoving(boolean value) {
		this.moving = value;
	}
	
	/**
	 * The position is half the difference between G()'s e0() and c0() and the panel's own size,
	 * plus 50 on the second coordinate. For example, e0 800 and I 200 give 300.
	 */
	public void popUp() {
		i0(.2f);
		p0((G().e0() - I()) / 2);
		q0((G().c0() - y()) / 2 + 50);
		n0(true);
		j(a_2.m(1.3f, 1.3f, .15f));
		j(a_2.b(a_2.m(1,1, .25f)));
	}
	

	public void resetPanel() {
		removeAllActions();
		n0(true);
		w().d = 1;
	}
	
}
