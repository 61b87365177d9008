/*
 * Enumerates the KNX datapoint subtypes a model can select. Each constant carries three
 * identities: an integer value from 0 to 19 in declaration order, a programmatic name, and a
 * display literal such as "9.001: DPT_Value_Temperature". Three static lookups map each identity
 * back to its constant, returning null instead of throwing when nothing matches, so callers must
 * check the result. The literal is also what toString returns, which is why get(String) compares
 * against toString. Implementing EMF's Enumerator lets these constants serve as values of
 * enum-typed model attributes, such as the minor type held by KnxAction.
 */
package es.dornebex.ice.knx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DptMinorType implements Enumerator
{
  /**
   * Constructor arguments are value, name and literal. The value must equal the matching *_VALUE
   * constant below, because get(int) switches on those constants rather than reading this field.
   */
  DPT_SWITCH_1001(0, "DPT_Switch_1_001", "1.001: DPT_Switch"),
  DPT_BOOL_1002(1, "DPT_Bool_1_002", "1.002: DPT_Bool"),
  DPT_ENABLE_1003(2, "DPT_Enable_1_003", "1.003: DPT_Enable"),
  DPT_RAMP_1004(3, "DPT_Ramp_1_004", "1.004: DPT_Ramp"),
  DPT_ALARM_1005(4, "DPT_Alarm_1_005", "1.005: DPT_Alarm"),
  DPT_BINARY_VALUE_1006(5, "DPT_BinaryValue_1_006", "1.006: DPT_BinaryValue"),
  DPT_STEP_1007(6, "DPT_Step_1_007", "1.007: DPT_Step"),
  DPT_UP_DOWN_1008(7, "DPT_UpDown_1_008", "1.008: DPT_UpDown"),
  DPT_OPEN_CLOSE_1009(8, "DPT_OpenClose_1_009", "1.009: DPT_OpenClose"),
  DPT_START_1010(9, "DPT_Start_1_010", "1.010: DPT_Start"),
  DPT_STATE_1011(10, "DPT_State_1_011", "1.011: DPT_State"),
  DPT_INVERT_1012(11, "DPT_Invert_1_012", "1.012: DPT_Invert"),
  DPT_DIM_SEND_STYLE_1013(12, "DPT_DimSendStyle_1_013", "1.013: DPT_DimSendStyle"),
  DPT_INPUT_SOURCE_1014(13, "DPT_InputSource_1_014", "1.014: DPT_InputSource"),
  DPT_CONTROL_DIMMING_3007(14, "DPT_Control_Dimming_3_007", "3.007: DPT_Control_Dimming"),
  DPT_CONTROL_BLINDS_3008(15, "DPT_Control_Blinds_3_008", "3.008: DPT_Control_Blinds"),
  DPT_SCALING_5001(16, "DPT_Scaling_5_001", "5.001: DPT_Scaling"),
  DPT_ANGLE_5003(17, "DPT_Angle_5_003", "5.003: DPT_Angle"),
  DPT_VALUE_1UCOUNT_5010(18, "DPT_Value_1_Ucount_5_010", "5.010: DPT_Value_1_Ucount"),
  DPT_VALUE_TEMPERATURE_9001(19, "DPT_Value_Temperature_9_001", "9.001: DPT_Value_Temperature");

  /**
   * These are compile-time int constants so that get(int) can use them as switch case labels,
   * which a call to getValue() could not supply.
   */
  public static final int DPT_SWITCH_1001_VALUE = 0;

  public static final int DPT_BOOL_1002_VALUE = 1;

  public static final int DPT_ENABLE_1003_VALUE = 2;

  public static final int DPT_RAMP_1004_VALUE = 3;

  public static final int DPT_ALARM_1005_VALUE = 4;

  public static final int DPT_BINARY_VALUE_1006_VALUE = 5;

  public static final int DPT_STEP_1007_VALUE = 6;

  public static final int DPT_UP_DOWN_1008_VALUE = 7;

  public static final int DPT_OPEN_CLOSE_1009_VALUE = 8;

  public static final int DPT_START_1010_VALUE = 9;

  public static final int DPT_STATE_1011_VALUE = 10;

  public static final int DPT_INVERT_1012_VALUE = 11;

  public static final int DPT_DIM_SEND_STYLE_1013_VALUE = 12;

  public static final int DPT_INPUT_SOURCE_1014_VALUE = 13;

  public static final int DPT_CONTROL_DIMMING_3007_VALUE = 14;

  public static final int DPT_CONTROL_BLINDS_3008_VALUE = 15;

  public static final int DPT_SCALING_5001_VALUE = 16;

  public static final int DPT_ANGLE_5003_VALUE = 17;

  public static final int DPT_VALUE_1UCOUNT_5010_VALUE = 18;

  public static final int DPT_VALUE_TEMPERATURE_9001_VALUE = 19;

  /**
   * Holds the constants in order for the linear scans in get(String) and getByName, where the
   * first match wins. Order would only matter if two entries shared a literal or name, and none
   * here do.
   */
  private static final DptMinorType[] VALUES_ARRAY =
    new DptMinorType[] {
      DPT_SWITCH_1001,
      DPT_BOOL_1002,
      DPT_ENABLE_1003,
      DPT_RAMP_1004,
      DPT_ALARM_1005,
      DPT_BINARY_VALUE_1006,
      DPT_STEP_1007,
      DPT_UP_DOWN_1008,
      DPT_OPEN_CLOSE_1009,
      DPT_START_1010,
      DPT_STATE_1011,
      DPT_INVERT_1012,
      DPT_DIM_SEND_STYLE_1013,
      DPT_INPUT_SOURCE_1014,
      DPT_CONTROL_DIMMING_3007,
      DPT_CONTROL_BLINDS_3008,
      DPT_SCALING_5001,
      DPT_ANGLE_5003,
      DPT_VALUE_1UCOUNT_5010,
      DPT_VALUE_TEMPERATURE_9001,
    };

  /**
   * A read-only view for callers. Any add, remove or set throws UnsupportedOperationException, so
   * the private array behind it cannot be changed through this list.
   */
  public static final List<DptMinorType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Matches the display literal exactly and case-sensitively. For example, "5.001: DPT_Scaling"
   * yields DPT_SCALING_5001, while the name "DPT_Scaling_5_001" yields null. A null argument also
   * yields null, since equals(null) is false.
   */
  public static DptMinorType get(String literal)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      DptMinorType result = VALUES_ARRAY[i];
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * The same scan keyed on the programmatic name instead. "DPT_Angle_5_003" yields DPT_ANGLE_5003,
   * whereas the literal "5.003: DPT_Angle" yields null.
   */
  public static DptMinorType getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      DptMinorType result = VALUES_ARRAY[i];
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Maps a stored integer back to its constant. Any value outside 0 to 19, such as -1 or 20, falls
   * through the switch and returns null.
   */
  public static DptMinorType get(int value)
  {
    switch (value)
    {
      case DPT_SWITCH_1001_VALUE: return DPT_SWITCH_1001;
      case DPT_BOOL_1002_VALUE: return DPT_BOOL_1002;
      case DPT_ENABLE_1003_VALUE: return DPT_ENABLE_1003;
      case DPT_RAMP_1004_VALUE: return DPT_RAMP_1004;
      case DPT_ALARM_1005_VALUE: return DPT_ALARM_1005;
      case DPT_BINARY_VALUE_1006_VALUE: return DPT_BINARY_VALUE_1006;
      case DPT_STEP_1007_VALUE: return DPT_STEP_1007;
      case DPT_UP_DOWN_1008_VALUE: return DPT_UP_DOWN_1008;
      case DPT_OPEN_CLOSE_1009_VALUE: return DPT_OPEN_CLOSE_1009;
      case DPT_START_1010_VALUE: return DPT_START_1010;
      case DPT_STATE_1011_VALUE: return DPT_STATE_1011;
      case DPT_INVERT_1012_VALUE: return DPT_INVERT_1012;
      case DPT_DIM_SEND_STYLE_1013_VALUE: return DPT_DIM_SEND_STYLE_1013;
      case DPT_INPUT_SOURCE_1014_VALUE: return DPT_INPUT_SOURCE_1014;
      case DPT_CONTROL_DIMMING_3007_VALUE: return DPT_CONTROL_DIMMING_3007;
      case DPT_CONTROL_BLINDS_3008_VALUE: return DPT_CONTROL_BLINDS_3008;
      case DPT_SCALING_5001_VALUE: return DPT_SCALING_5001;
      case DPT_ANGLE_5003_VALUE: return DPT_ANGLE_5003;
      case DPT_VALUE_1UCOUNT_5010_VALUE: return DPT_VALUE_1UCOUNT_5010;
      case DPT_VALUE_TEMPERATURE_9001_VALUE: return DPT_VALUE_TEMPERATURE_9001;
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private DptMinorType(int value, String name, String literal)
  {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  public int getValue()
  {
    return value;
  }

  public String getName()
  {
    return name;
  }

  public String getLiteral()
  {
    return literal;
  }

  /**
   * Returns the literal rather than the constant's Java name, so printing shows "1.001:
   * DPT_Switch" instead of DPT_SWITCH_1001. get(String) relies on this when it matches literals.
   */
  @Override
  public String toString()
  {
    return literal;
  }
}
