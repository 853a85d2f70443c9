// Stand-in for the app runtime (not in this repository): values passed between the app's code and controls.
package com.genexus.android.core.base.metadata.expressions;

import java.math.BigDecimal;

public class Expression {
	public enum Type { IMAGE }

	public static class Value {
		private final String mValue;

		private Value(String value) {
			mValue = value != null ? value : "";
		}

		/** A value of a given type (an image is its URI); the stand-in keeps every value as its text. */
		public Value(Type type, Object value) {
			this(value != null ? value.toString() : null);
		}

		public static Value newString(String value) {
			return new Value(value);
		}

		public static Value newInteger(int value) {
			return new Value(String.valueOf(value));
		}

		public static Value newBoolean(boolean value) {
			return new Value(String.valueOf(value));
		}

		public String coerceToString() {
			return mValue;
		}

		public int coerceToInt() {
			try {
				return new BigDecimal(mValue.trim()).intValue();
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public boolean coerceToBoolean() {
			return mValue.trim().equalsIgnoreCase("true") || mValue.trim().equals("1");
		}

		@Override
		public String toString() {
			return mValue;
		}
	}
}
