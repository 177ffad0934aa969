package com.a.c;

import android.view.View;

import com.a.a.ac;
import com.a.a.aj;

import java.util.ArrayList;

/**
 * Relays each callback it receives to a.j while a.j is set, and on every frame writes interpolated
 * values through a.b.
 */
class l implements aj, com.a.a.b {
	final j a ;
l(final j animator) {
	super();
	this.a= animator;
}
@Override
public void a( final com.a.a.a_2 animation){
	if(a.j != null){
		a.j.a(animation);
	}
}


/**
 * On every frame of animation, set the values on the relevant objects
 * according to the animator's setup data
 */
@Override
public void a( final ac animation){

	final float t = animation.h();
	// Every animation reaching here must still have an entry in a.m; a missing one throws
	// NullPointerException on the next line.
	final n propertyMap = (n) a.m.get(animation);
	int propertyMask = propertyMap.a;
	// any of the transform properties is animated
	if ((propertyMask & 0x1ff) != 0) {
		final View view = (View) a.c.get();
		if (view != null) {
			view.invalidate();
		}
	}
	final ArrayList<m> propertyList = propertyMap.b;
	if (propertyList != null) {
		int count = propertyList.size();
		for (int i = 0; i < count; ++i) {
			final m valueStruct = propertyList.get(i);
			// Linear step from b by t times c: with b 10, c 5 and t 0.4 the value written is 12.
			final float endValue = valueStruct.b
					+ t * valueStruct.c;
			a.b(valueStruct.a, endValue);
		}
	}
	final View view = (View) a.c.get();
	if (view != null) {
		view.invalidate();
	}
}


@Override
public void b( final com.a.a.a_2 animation){
	if (a.j != null) {
		a.j.b(animation);
	}
	// Drops this animation's entry; once none remain, a.j is cleared so later callbacks are not
	// relayed.
	a.m.remove(animation);
	if (a.m.isEmpty()) {
		a.j = null;
	}
}

@Override
public void c( final com.a.a.a_2 animation){
	if (a.j != null) {
		a.j.c(animation);
	}
}

@Override
public void d( final com.a.a.a_2 animation){
	if (a.j != null) {
		a.j.d(animation);
	}
}
}
