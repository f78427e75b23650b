/*
 * Checks how SlidingPanel reads its attributes and how its saved state goes through a parcel.
 * Private fields are read by reflection through field(), and the nested saved state class is named
 * by its binary name.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

	/**
	 * getDeclaredField looks only on SlidingPanel itself; a field declared on a superclass throws
	 * NoSuchFieldException.
	 */
	private static Object field(SlidingPanel panel, String name) throws Exception {
		Field f = SlidingPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(panel);
	}

	@Test
	public void readsItsDurationAttributeOr300AndLoadsItsFade() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SlidingPanel panel = new SlidingPanel(context,
				Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "500").build());
		assertEquals(500, field(panel, "duration"));
		assertTrue(field(panel, "fadeAnimation") instanceof AlphaAnimation);
		SlidingPanel plain = new SlidingPanel(context, Robolectric.buildAttributeSet().build());
		// With no duration attribute the panel falls back to 300.
		assertEquals(300, field(plain, "duration"));
	}

	@Test
	public void savedStateComesBackFromItsParcelInTheOrderItWasWritten() {
		Parcel in = Parcel.obtain();
		// The parcel is laid out as the state reads it back: the superclass state first, then one
		// int.
		new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(in, 0);
		in.writeInt(42);
		in.setDataPosition(0);
		SlidingPanel$SavedState state = (SlidingPanel$SavedState) SlidingPanel$SavedState.CREATOR.createFromParcel(in);
		assertEquals(42, state.savedValue);

		state.savedValue = 7;
		Parcel out = Parcel.obtain();
		state.writeToParcel(out, 0);
		out.setDataPosition(0);
		SlidingPanel$SavedState restored = (SlidingPanel$SavedState) SlidingPanel$SavedState.CREATOR.createFromParcel(out);
		assertEquals(7, restored.savedValue);
		assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
		// No bytes left means writeToParcel wrote exactly what createFromParcel read.
		assertEquals(0, out.dataAvail());
	}
}
