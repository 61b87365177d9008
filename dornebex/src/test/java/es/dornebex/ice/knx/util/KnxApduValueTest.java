/*
 * Checks how KnxApduValue turns an action type, a data point type and a value into a group-value
 * write APDU, serialized as lowercase hex. A helper builds a bare action, gets the APDU and
 * serializes it. The tests cover DPT 1 switches, DPT 3 dimming, DPT 5 unsigned values and DPT 9
 * floats. They also check the exceptions for an action the type does not accept, an out-of-range
 * value and a non-numeric value.
 */
package es.dornebex.ice.knx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Value;

public class KnxApduValueTest {

	private static String apdu(ActionType type, DataPointType dpt, DptMinorType minorType, Value value)
			throws KnxApduCreationException {
		// Only the action type, DPT and minor type are set; no group address is needed to build
		// the APDU.
		KnxAction action = new KnxAction();
		action.setActionType(type);
		action.setDpt(dpt);
		action.setDptMinorType(minorType);
		return KnxApduValue.serialize(KnxApduValue.getApdu(action, value));
	}

	private static Value number(String value) {
		NumericValue number = new NumericValue();
		number.setValue(value);
		return number;
	}

	@Test
	public void booleanWritesFollowTheActionType() throws Exception {
		// A 1-bit value rides in the low bits of the APCI byte: 0x00 then 0x80 for a group write,
		// plus 1 for on, giving "0081", and plus 0 for off, giving "0080".
		assertEquals("0081", apdu(ActionType.TURN_ON, DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, null));
		assertEquals("0080", apdu(ActionType.TURN_OFF, DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, null));
		assertEquals("0081", apdu(ActionType.CLOSE, DataPointType.DPT_1, DptMinorType.DPT_OPEN_CLOSE_1009, null));
		// SET sends the value: "0" is false, anything else true
		assertEquals("0080", apdu(ActionType.SET, DataPointType.DPT_1, DptMinorType.DPT_BOOL_1002, number("0")));
		LabelValue summer = new LabelValue();
		summer.setValue("1");
		assertEquals("0081", apdu(ActionType.SET, DataPointType.DPT_1, DptMinorType.DPT_BOOL_1002, summer));
	}

	@Test
	public void dimmingSendsDirectionAndStep() throws Exception {
		// DPT 3 packs a direction bit (8) and a 3-bit step: up with step 3 is 8+3 = 0x0b, so
		// 0x80|0x0b = "8b". Decrease with step 1 is 0+1, giving "81".
		assertEquals("008b", apdu(ActionType.DIM_UP, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, number("3")));
		assertEquals("0081", apdu(ActionType.DECREASE, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, number("1")));
		// SET with a number puts the step code only
		assertEquals("0085", apdu(ActionType.SET, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, number("5")));
		KnxApduCreationException e = assertThrows(KnxApduCreationException.class,
				() -> apdu(ActionType.TURN_ON, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, number("3")));
		// The message names the data point type number, here 3.
		assertEquals("Acción no reconocida para el tipo de datos DPT 3", e.getMessage());
		// Step code 9 is outside 0..7.
		assertThrows(KnxApduCreationException.class,
				() -> apdu(ActionType.SET, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, number("9")));
	}

	@Test
	public void unsignedAndFloatValuesFollowTheMinorType() throws Exception {
		// DPT 5 needs a full byte, which follows the APCI. Scaling 5.001 maps 100 % to 255 (0xff),
		// whereas count 5.010 sends 42 unchanged as 0x2a.
		assertEquals("0080ff", apdu(ActionType.SET, DataPointType.DPT_5, DptMinorType.DPT_SCALING_5001, number("100")));
		assertEquals("00802a", apdu(ActionType.SET, DataPointType.DPT_5, DptMinorType.DPT_VALUE_1UCOUNT_5010, number("42")));
		assertThrows(KnxApduCreationException.class,
				() -> apdu(ActionType.SET, DataPointType.DPT_5, DptMinorType.DPT_VALUE_1UCOUNT_5010, number("300")));
		// DPT 9 stores 0.01·M·2^E: 21.5 gives 2150, which is too large for the 11-bit mantissa, so
		// E = 1 and M = 1075. Then (1<<11)|1075 = 0x0c33.
		assertEquals("00800c33", apdu(ActionType.SET, DataPointType.DPT_9, DptMinorType.DPT_VALUE_TEMPERATURE_9001, number("21.5")));
		assertThrows(NumberFormatException.class,
				() -> apdu(ActionType.SET, DataPointType.DPT_9, DptMinorType.DPT_VALUE_TEMPERATURE_9001, number("calor")));
	}
}
