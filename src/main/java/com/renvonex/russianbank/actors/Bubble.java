/*
 * Bubble shows a text label, with or without a tinted frame image behind it, and sets its own size
 * from one of the two. The frameless constructor and o0 take the size from the label, and the
 * framed constructor takes it from the frame. setText applies the same choice again after every
 * text change, and setFlipped stores the flag and moves the bubble by the label's size.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

public class Bubble extends r.c.a.y.a.e {

	/**
	 * This stays null in the label-only bubble, and setText checks it to choose whose size to use.
	 */
	private r.c.a.y.a.k.d frame = null;
	private r.c.a.y.a.k.g label;
	private boolean flipped = false;
	
	public Bubble(com.badlogic.gdx.graphics.g2d.BitmapFont font) {
		r.c.a.y.a.k.g.a_2 labelStyle = new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		label = new r.c.a.y.a.k.g(" ", labelStyle);
		label.B0(1);
		label.F0(true);
		this.v0(label);

		Y(J(), L(), label.I(), label.f());
		m0(r.c.a.y.a.i.disabled);
	}

	public Bubble(m bubbleTexture, com.badlogic.gdx.graphics.g2d.BitmapFont font,  float width, float height) {
		frame = new r.c.a.y.a.k.d(bubbleTexture);
		frame.Z(new r.c.a.v.b(0X0000006f));
		frame.k0(width, height);
		
		v0(frame);
		
		r.c.a.y.a.k.g.a_2 labelStyle = new r.c.a.y.a.k.g.a_2(font, r.c.a.v.b.g);
		label = new r.c.a.y.a.k.g(" ", labelStyle);
		// The label is inset 10 from each edge of the frame.
		label.k0(frame.I() - 20, frame.y() - 20);
		label.B0(1);
		label.f0(10, 10);
		this.v0(label);

		Y(J(), L(), frame.I(), frame.y());
		m0(r.c.a.y.a.i.disabled);
	}

	/**
	 * When flipped, the offset passed to f0 is the label's own I() and f(). Unflipping puts it
	 * back at 0, 0.
	 */
	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		
		if (flipped) {
			h0(180);
			f0(label.I(), label.f());
		} else {
			h0(0);
			f0(0, 0);
		}
	}
	
	public void setText(String text) {
		label.E0(text);
		
		if (frame != null) {
			Y(J(), L(), frame.I(), frame.y());	
		} else {
			// With no frame, blank or whitespace-only text falls back to a fixed 20 by 35, so an
			// emptied bubble still has a size. Otherwise the label's e() and y() are used.
			if (label.z0().toString().trim().length() == 0) {
				Y(J(), L(), 20, 35);
			} else {
				Y(J(), L(), label.e(), label.y());
			}
		}
	}

	public void setTextColored(String text, r.c.a.v.b color) {
		this.setText(text);
		label.y0().b = color;
	}
	
	@Override
	public void o0(float w) {
		label.o0(w);
		Y(J(), L(), label.I(), label.f());
	}
	
	
}
