/*
 * Counter shows an integer in a label laid over a texture image, and sizes itself to that image.
 * setCount stores the number and rewrites the label text.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.graphics.g2d.m;

public class Counter extends r.c.a.y.a.e {

	private r.c.a.y.a.k.g label;
	private int count;
	
	public Counter(m counterTexture, com.badlogic.gdx.graphics.g2d.BitmapFont font) {
		
		r.c.a.y.a.b image = new r.c.a.y.a.k.d(counterTexture);
		
		r.c.a.y.a.k.g.a_2 labelStyle = new r.c.a.y.a.k.g.a_2(font, new r.c.a.v.b(-4845313));
		label = new r.c.a.y.a.k.g("0", labelStyle);
		label.k0(image.I(),image.y());
		label.B0(1);
		
		v0(image);
		v0(label);

		Y(J(), L(), image.I(), image.y());
		m0(r.c.a.y.a.i.disabled);
	}
	
	public void setCount(int count) {
		this.count = count;
		
		// Negative counts are clamped, so setCount(-3) stores and shows 0.
		if (count <0) this.count = 0;
		
		label.E0(Integer.toString(this.count));
	}

}
