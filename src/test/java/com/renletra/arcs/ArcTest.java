/*
 * Robolectric tests of the arc models on their own, without the engine: labels from toString,
 * sweep angles from value over maximum, and the second arc's wind-back.
 */
package com.renletra.arcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The arc models as the engine uses them. */
@RunWith(RobolectricTestRunner.class)
public class ArcTest {

	@Test
	public void labelsNameTheWholeValue() {
		Locale.setDefault(Locale.US);
		Arc day = new ArcDay(7);
		day.setValue(1.75f);
		// Labels use the whole part of the value: 1.75 gives day 1, Sunday, and 7.5 gives 7,
		// Saturday.
		assertEquals("Sunday", day.toString());
		day.setValue(7.5f);
		assertEquals("Saturday", day.toString());
		Arc month = new ArcMonth(13);
		month.setValue(1);
		assertEquals("January", month.toString());
		month.setValue(12);
		assertEquals("December", month.toString());
		Arc hour = new ArcHour(24);
		hour.setValue(14.75f);
		// 14.75 prints its whole hours with the unit.
		assertEquals("14 hours", hour.toString());
	}

	@Test
	public void dateOrdinals() {
		Arc date = new ArcDate(31);
		String[] expected = { "1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "30th" };
		int[] days = { 1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 30 };
		for (int i = 0; i < days.length; i++) {
			// Adding 0.9 checks that the label truncates rather than rounds; 11 to 13 take "th"
			// even though they end in 1 to 3.
			date.setValue(days[i] + 0.9f);
			assertEquals(expected[i], date.toString());
		}
	}

	@Test
	public void sweepFollowsValueOverMax() {
		Arc minute = new ArcMinute(60);
		minute.setRect(new RectF(-100, -100, 100, 100));
		minute.setValue(15);
		// The ratio is in degrees: 15 of 60 gives 90.
		assertEquals(90f, minute.getRatio(), 0.001f);
		minute.updateArc();
		assertFalse(minute.getPath().isEmpty());
		// a new max takes effect on the next value
		minute.setMax(30);
		assertEquals(90f, minute.getRatio(), 0.001f);
		minute.setValue(15);
		// 15 of 30 gives 180 once the value is set again.
		assertEquals(180f, minute.getRatio(), 0.001f);
	}

	@Test
	public void secondWindsBackOnlyWhenAnimationIsEnabled() {
		ArcSecond plain = new ArcSecond(60);
		plain.setValue(59);
		assertEquals(59f, plain.getValue(), 0f);

		ArcSecond sec = new ArcSecond(60);
		sec.setAnimationEnabled(true);
		sec.setAnimationSpeed(100);
		sec.setValue(58);
		assertEquals(58f, sec.getValue(), 0f);
		// reaching max - 1 starts the wind-back: each call steps back by 60 / 100
		sec.setValue(59);
		// The step is taken from the current 58, not from 59: 58 - 0.6 = 57.4, and the next call,
		// with 0, gives 56.8.
		assertEquals(57.4f, sec.getValue(), 0.001f);
		sec.setValue(0);
		assertEquals(56.8f, sec.getValue(), 0.001f);
		// it winds back past the incoming value, then takes new values again
		for (int i = 0; i < 100 && sec.getValue() > 30; i++) sec.setValue(30);
		// Stepping down from 56.8 by 0.6 reaches 29.8 after 45 calls; that is the first value
		// below 30, and the wind-back stops there.
		assertEquals(29.8f, sec.getValue(), 0.001f);
		sec.setValue(41);
		assertEquals(41f, sec.getValue(), 0f);
		// 41 of 60 sweeps 360 * 41 / 60 = 246 degrees.
		assertEquals(246f, sec.getRatio(), 0.001f);
	}
}
