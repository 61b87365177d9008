/*
 * Enumerates the six fuzzy quantity levels stored by FuzzyValue, each with an integer value, a
 * name and a literal. For all six, the name and literal strings are identical, though the Java
 * identifiers ALITTLE and ALOT drop the underscore found in "A_LITTLE" and "A_LOT". Lookups by
 * literal, name or integer return null when nothing matches.
 */
package es.dornebex.ice.knx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FuzzyValueType implements Enumerator
{
  /**
   * The values decrease from 1000005 to 1000000 in declaration order, so getValue() does not
   * follow ordinal(). Persist or compare these constants by value or literal, not by ordinal.
   */
  ALITTLE(1000005, "A_LITTLE", "A_LITTLE"),
  ENOUGH(1000004, "ENOUGH", "ENOUGH"),
  PLENTY_OF(1000003, "PLENTY_OF", "PLENTY_OF"),
  ALOT(1000002, "A_LOT", "A_LOT"),
  ALL(1000001, "ALL", "ALL"),
  BREAK(1000000, "BREAK", "BREAK");

  public static final int ALITTLE_VALUE = 1000005;

  public static final int ENOUGH_VALUE = 1000004;

  public static final int PLENTY_OF_VALUE = 1000003;

  public static final int ALOT_VALUE = 1000002;

  public static final int ALL_VALUE = 1000001;

  public static final int BREAK_VALUE = 1000000;

  private static final FuzzyValueType[] VALUES_ARRAY =
    new FuzzyValueType[] {
      ALITTLE,
      ENOUGH,
      PLENTY_OF,
      ALOT,
      ALL,
      BREAK,
    };

  public static final List<FuzzyValueType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Because the literal equals the name for every constant, this method and getByName give the
   * same result for any input. For example, "A_LOT" gives ALOT, while "ALOT" gives null.
   */
  public static FuzzyValueType get(String literal)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      FuzzyValueType result = VALUES_ARRAY[i];
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  public static FuzzyValueType getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      FuzzyValueType result = VALUES_ARRAY[i];
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Only the six values 1000000 through 1000005 resolve; 0 or 1000006, for example, return null.
   */
  public static FuzzyValueType get(int value)
  {
    switch (value)
    {
      case ALITTLE_VALUE: return ALITTLE;
      case ENOUGH_VALUE: return ENOUGH;
      case PLENTY_OF_VALUE: return PLENTY_OF;
      case ALOT_VALUE: return ALOT;
      case ALL_VALUE: return ALL;
      case BREAK_VALUE: return BREAK;
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private FuzzyValueType(int value, String name, String literal)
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
