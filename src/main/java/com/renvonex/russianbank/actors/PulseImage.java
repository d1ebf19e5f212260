package com.renvonex.russianbank.actors;

import r.c.a.v.m;

public class PulseImage extends r.c.a.y.a.k.d {

	private boolean shrinking = false;
	private boolean spinning = false;
	private boolean firstPulse = true;
	private boolean growing = false;
	private boolean settling = false;
	private float speed = .01f;
	private float pulseStep = .01f;
	
	public PulseImage(m textureRegion) {
		super(textureRegion);
		m0(r.c.a.y.a.i.disabled);
		Y(J(), L(), textureRegion.V(), textureRegion.S());
		i0(2);
	}

	/**
	 * Phases in order: shrink to 1, then spin while speed rises 0.06 per call up to 6. The first
	 * cap starts growing, then growing and settling alternate between 1.8 and 1.0 in steps of
	 * 0.01. spinning is never turned off.
	 */
	@Override
	public void i(float delta) {
		super.i(delta);
		
		if (shrinking) {
			i0(E() - .045f);
			if (E() <= 1.0f){
				i0(1);
				shrinking = false;
				spinning = true;
				speed = .1f;
			}
		}
		
		if (spinning) {
			h0(D() - speed);
			if ((speed += 0.06) >= 6) {
				speed = 6;
				
				if (firstPulse) {
					growing = true;
					firstPulse = false;
				}
			} 
		}
		
		if (growing) {
			i0(E() + pulseStep);

			if (E() >= 1.8f) {
				growing = false;
				settling = true;
			}
		}
		
		if (settling) {
			i0(E() - pulseStep);
			if (E() <= 1.0f) {
				growing = true;
				settling = false;
			}
		}
		
	}

	public void start() {
		shrinking = true;
	}

	

}
