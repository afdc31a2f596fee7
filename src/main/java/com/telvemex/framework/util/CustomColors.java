/*
 * Holds five opaque orange shades as packed ARGB ints built from RGB components.
 */
package com.telvemex.framework.util;

import android.graphics.Color;

public class CustomColors {
	
	int orange = Color.rgb(178, 54, 0);
	int orange1 = Color.rgb(255, 138, 0);
	int orange2 = Color.rgb(255, 200, 135);
	int orange3 = Color.rgb(204, 84, 0);
	int orange4 = Color.rgb(178, 30, 0);
	
}
