/*
 * EMF enumerator of the kinds of action, each constant carrying an int value, a name and a
 * literal; toString returns the literal, which for every constant equals its Java name.
 * Declaration order and values differ: START through TOGGLE have a value one above their ordinal,
 * SHUTTER_UP fills value 4 at ordinal 16, and from SHUTTER_DOWN on ordinal and value agree. Across
 * all constants, each value from 0 to 22 is used once.
 */
package es.dornebex.ice.knx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of an action. The values are not ordinals: the language resources (LangRes maps) and
 * KnxApduValue switch on them, and the database stores them. Literal and name are identical.
 */
public enum ActionType implements Enumerator
{
  TURN_ON(0, "TURN_ON", "TURN_ON"),
  TURN_OFF(1, "TURN_OFF", "TURN_OFF"),
  DIM_UP(2, "DIM_UP", "DIM_UP"),
  DIM_DOWN(3, "DIM_DOWN", "DIM_DOWN"),
  START(5, "START", "START"),
  STOP(6, "STOP", "STOP"),
  OPEN(7, "OPEN", "OPEN"),
  CLOSE(8, "CLOSE", "CLOSE"),
  SET(9, "SET", "SET"),
  GET(10, "GET", "GET"),
  MOVE_FORWARD(11, "MOVE_FORWARD", "MOVE_FORWARD"),
  MOVE_BACK(12, "MOVE_BACK", "MOVE_BACK"),
  DO(13, "DO", "DO"),
  UNDO(14, "UNDO", "UNDO"),
  GO_TO(15, "GO_TO", "GO_TO"),
  TOGGLE(16, "TOGGLE", "TOGGLE"),
  /**
   * Takes value 4, the gap between DIM_DOWN and START, even though it is declared after TOGGLE.
   */
  SHUTTER_UP(4, "SHUTTER_UP", "SHUTTER_UP"),
  SHUTTER_DOWN(17, "SHUTTER_DOWN", "SHUTTER_DOWN"),
  INCREASE(18, "INCREASE", "INCREASE"),
  DECREASE(19, "DECREASE", "DECREASE"),
  MOVE_UP(20, "MOVE_UP", "MOVE_UP"),
  MOVE_DOWN(21, "MOVE_DOWN", "MOVE_DOWN"),
  PONER(22, "PONER", "PONER");

  /**
   * Compile-time copies of the constructor values, usable as switch case labels; each must match
   * the number passed to its constant above.
   */
  public static final int TURN_ON_VALUE = 0;

  public static final int TURN_OFF_VALUE = 1;

  public static final int DIM_UP_VALUE = 2;

  public static final int DIM_DOWN_VALUE = 3;

  public static final int START_VALUE = 5;

  public static final int STOP_VALUE = 6;

  public static final int OPEN_VALUE = 7;

  public static final int CLOSE_VALUE = 8;

  public static final int SET_VALUE = 9;

  public static final int GET_VALUE = 10;

  public static final int MOVE_FORWARD_VALUE = 11;

  public static final int MOVE_BACK_VALUE = 12;

  public static final int DO_VALUE = 13;

  public static final int UNDO_VALUE = 14;

  public static final int GO_TO_VALUE = 15;

  public static final int TOGGLE_VALUE = 16;

  public static final int SHUTTER_UP_VALUE = 4;

  public static final int SHUTTER_DOWN_VALUE = 17;

  public static final int INCREASE_VALUE = 18;

  public static final int DECREASE_VALUE = 19;

  public static final int MOVE_UP_VALUE = 20;

  public static final int MOVE_DOWN_VALUE = 21;

  public static final int PONER_VALUE = 22;

  /**
   * Kept in declaration order, so VALUES.get(4) is START, whose value is 5.
   */
  public static final List<ActionType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

  private final int value;

  private final String name;

  private final String literal;

  private ActionType(int value, String name, String literal)
  {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * Returns the number given at declaration, not ordinal(): SHUTTER_UP gives 4 while its ordinal
   * is 16.
   */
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

  @Override
  public String toString()
  {
    return literal;
  }
}
