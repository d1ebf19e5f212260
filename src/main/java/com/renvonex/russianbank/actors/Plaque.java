/*
 * Plaque draws a backdrop image, optionally with a text label and an icon, and sizes itself to
 * cover them. The font constructor makes the label 30 taller than its text needs. It widens the
 * label to the backdrop when the backdrop is wider, and moves the backdrop up by the label's
 * height. The text-only constructor passes the text to c0 and takes its size from the backdrop
 * alone.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

import r.c.a.y.a.l.k;

public class Plaque extends r.c.a.y.a.e {

	private r.c.a.y.a.k.d backdrop, icon;
	private boolean enabled = true;
	
	public Plaque(m backdropTexture, com.badlogic.gdx.graphics.g2d.BitmapFont font, String text) {
		backdrop = new r.c.a.y.a.k.d(backdropTexture);
		backdrop.m0(r.c.a.y.a.i.disabled);
		v0(backdrop);
		
		r.c.a.y.a.k.g.a_2 labelStyle = new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		r.c.a.y.a.k.g label = new r.c.a.y.a.k.g(text, labelStyle);
		
		label.k0(label.e(), label.f() + 30);
		label.B0(1);
		label.m0(r.c.a.y.a.i.disabled);
		v0(label);
		
		// Align to center.
		if (backdrop.I() > label.I()) {
			label.o0(backdrop.I());
		}
		
		// A wider label shifts the backdrop by half the difference: a label 300 wide and a
		// backdrop 200 wide give 50.
		backdrop.p0(backdrop.I() >= label.I() ? 0 : (label.I() - backdrop.I()) / 2);
		backdrop.q0(label.y());
		
		float width = Math.max(backdrop.I(), label.I());
		// The width is the wider of the two parts, and the height is the label plus the backdrop
		// stacked.
		Y(J(), L(), width, label.y() + backdrop.y());
	}
	
	public Plaque(m backdropTexture, String text) {
		backdrop = new r.c.a.y.a.k.d(backdropTexture);
		backdrop.m0(r.c.a.y.a.i.disabled);
		v0(backdrop);
		
		c0(text);
		Y(J(), L(), backdrop.I(), backdrop.y());
		
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}
	
	/**
	 * Placement uses the backdrop's current L() and size. With a backdrop 100 wide and an icon 40
	 * wide, the icon goes at 30 - 7 = 23.
	 */
	public void addIcon(m iconTexture) {
		
		icon = new r.c.a.y.a.k.d(iconTexture);
		// Centred, then moved 7 to the left.
		icon.p0((backdrop.I() - icon.I()) / 2 - 7);
		icon.q0(backdrop.L() + (backdrop.y() - icon.y()) / 2);
		
		v0(icon);
		icon.m0(r.c.a.y.a.i.disabled);
		
	}
	
	public void setBackgroundTexture(m backdropTexture) {
		backdrop.y0(new k(backdropTexture));
		// The bounds become the backdrop's size alone, leaving out any label height set by the
		// font constructor.
		Y(J(), L(), backdrop.I(), backdrop.y());
	}
	
}
