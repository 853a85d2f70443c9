/*
 * Calls the SetHint and SetNumericPicture methods of the WWPControlExtender control and checks
 * that they act on controls the coordinator knows by name. The extender is created once per test
 * instance with the shared coordinator, so it finds the controls each test adds. Private fields of
 * GxEditTextNumeric are read by reflection to see the picture that was applied.
 */
package com.priritix.controls;

import static com.priritix.ExampleControls.definition;
import static com.priritix.ExampleControls.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.genexus.android.core.base.controls.IGxControlRuntime;
import com.genexus.android.core.controls.GxEditTextNumeric;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WWPControlExtenderTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Coordinator coordinator = new Coordinator();
	private final IGxControlRuntime extender =
			(IGxControlRuntime) UcFactory.createControl("WWPControlExtender", activity, coordinator, definition("WWPControlExtender"));

	private static Object field(Object control, String name) throws ReflectiveOperationException {
		// The field is looked up on GxEditTextNumeric itself, so this works only for fields
		// declared in that class.
		Field field = GxEditTextNumeric.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(control);
	}

	@Test
	public void setHintAndSetNumericPictureReachTheNamedControls() throws Exception {
		EditText name = new EditText(activity);
		GxEditTextNumeric amount = new GxEditTextNumeric(activity);
		coordinator.addControl("Name", name);
		coordinator.addControl("Amount", amount);
		extender.callMethod("SetHint", values("Name", "Your name"));
		assertEquals("Your name", name.getHint().toString());

		// The arguments are the control name, a length of 10, 2 decimals, signed, and the picture.
		extender.callMethod("SetNumericPicture", values("Amount", "10", "2", "true", "ZZZZZZ9.99"));
		assertEquals("ZZZZZZ9.99", field(amount, "mInputPicture"));
		// Seven places before the point, which matches the integer part of the picture.
		assertEquals(7, field(amount, "mNumberIntegerLengthLimit"));
		amount.setText("-1234567890123");
		// The minus sign is kept and the digits are cut to ten, the length that was given.
		assertEquals("-1234567890", amount.getText().toString());
	}

	@Test
	public void anIntegerPictureKeepsItsLengthAndOtherControlsAreLeftAlone() throws Exception {
		GxEditTextNumeric amount = new GxEditTextNumeric(activity);
		EditText plain = new EditText(activity);
		coordinator.addControl("Amount", amount);
		coordinator.addControl("Plain", plain);
		coordinator.addControl("Panel", new android.widget.LinearLayout(activity));
		extender.callMethod("SetNumericPicture", values("Amount", "6", "0", "false", "ZZZZZ9"));
		// With no decimals, the whole length of 6 goes to the integer part.
		assertEquals(6, field(amount, "mNumberIntegerLengthLimit"));

		extender.callMethod("SetNumericPicture", values("Plain", "6", "0", "false", "ZZZZZ9"));
		// A plain EditText is not numeric, so it gets no input filter.
		assertEquals(0, plain.getFilters().length);
		extender.callMethod("SetHint", values("Panel", "Ignored"));
		extender.callMethod("SetHint", values("Missing", "Ignored"));
		// Neither the panel nor the missing name raises an error, and the plain field's hint stays
		// unset.
		assertNull(plain.getHint());
	}
}
