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
  SHUTTER_UP(4, "SHUTTER_UP", "SHUTTER_UP"),
  SHUTTER_DOWN(17, "SHUTTER_DOWN", "SHUTTER_DOWN"),
  INCREASE(18, "INCREASE", "INCREASE"),
  DECREASE(19, "DECREASE", "DECREASE"),
  MOVE_UP(20, "MOVE_UP", "MOVE_UP"),
  MOVE_DOWN(21, "MOVE_DOWN", "MOVE_DOWN"),
  PONER(22, "PONER", "PONER");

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
