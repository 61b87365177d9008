package es.dornebex.ice.knx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * KNX datapoint main types handled by the model. The value is the main type number, which
 * DptMinorTypeMap looks for in the minor type names ("_" + value + "_").
 */
public enum DataPointType implements Enumerator
{
  /**
   * Values are the main type numbers, so 2, 4, 6, 7 and 8 have no literal here.
   */
  DPT_1(1, "DPT_1", "DPT_1"),
  DPT_3(3, "DPT_3", "DPT_3"),
  DPT_5(5, "DPT_5", "DPT_5"),
  DPT_9(9, "DPT_9", "DPT_9");

  public static final List<DataPointType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

  /**
   * Matches the literal, as the wizard's combos show it; anything else gives null.
   */
  public static DataPointType get(String literal)
  {
    // Linear search over the four literals. A null argument matches nothing and gives null.
    for (DataPointType result : VALUES)
    {
      // The match is exact and case-sensitive: "dpt_1" gives null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private DataPointType(int value, String name, String literal)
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
