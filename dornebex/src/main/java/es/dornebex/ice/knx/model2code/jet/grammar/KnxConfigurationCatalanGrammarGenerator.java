/*
 * Turns a KnxConfiguration model into the text of a voice grammar in ABNF form with semantic tags,
 * and returns it as one string. The factory fixes the line separator that every template constant
 * embeds. generate then walks the model's locations, devices, parameters, actions, values and
 * scenes several times, gathering names into sets that become alternation rules. Fixed template
 * text and rules built through ExpressionBuilder go into one buffer in a single pass, so the order
 * of appends is the order of the output. A set of declared rule names is built up as sections are
 * written and is passed to every ExpressionBuilder.emitRule call.
 */
package es.dornebex.ice.knx.model2code.jet.grammar;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.FuzzyValue;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.MeasurementUnit;
import es.dornebex.ice.knx.MeasurementUnitLabel;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.language.LangResFactory;
import es.dornebex.util.ActionConcept;
import es.dornebex.util.ExpressionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Instances hold only final template strings, so one instance can run generate repeatedly; each
 * call builds its own buffer and its own sets.
 */
public class KnxConfigurationCatalanGrammarGenerator implements KnxConfigurationGrammarGenerator
{
  /**
   * Hand-off slot read by the NL initializer during construction; create sets it just before
   * constructing and clears it right after, so it is non-null only while create runs.
   */
  protected static String nl;
  /**
   * Synchronized on the class so that two concurrent create calls cannot overwrite each other's
   * separator between setting nl and the constructor reading it. Example: create("\r\n") yields an
   * instance whose NL, and every TEXT_ constant built from it, uses "\r\n", and nl is null again
   * afterwards.
   */
  public static synchronized KnxConfigurationCatalanGrammarGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    KnxConfigurationCatalanGrammarGenerator result = new KnxConfigurationCatalanGrammarGenerator();
    // Clearing the slot means an instance constructed later without create falls back to the
    // system separator instead of reusing this one.
    nl = null;
    return result;
  }
  /**
   * Computed once per instance during construction, before the TEXT_ initializers below, because
   * field initializers run in declaration order; that order is why every TEXT_ string that
   * concatenates NL sees the chosen separator, and moving this field below them would make them
   * read null.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * Grammar header: ABNF with UTF-8, language es-ES, voice mode, semantics tag format, and
   * $command as the root rule, which generate writes last.
   */
  protected final String TEXT_1 = "#ABNF 1.0 UTF-8;" + NL + "" + NL + "language es-ES;" + NL + "mode voice;" + NL + "tag-format <semantics/1.0>;" + NL + "" + NL + "root $command;" + NL;
  /**
   * Many constants below are only a line break; they sit between the sections appended around
   * them, so dropping one changes the layout of the output but not its rules.
   */
  protected final String TEXT_2 = NL;
  protected final String TEXT_3 = NL;
  /**
   * Opening and closing halves of the $location rule; generate writes the joined names between
   * TEXT_4 and TEXT_5. The pairs TEXT_8/9, 12/13, 16/17, 20/21, 27/28, 31/32 and 43/44 wrap their
   * rules the same way.
   */
  protected final String TEXT_4 = NL + "\t\t$location = (" + NL + "\t\t\t";
  protected final String TEXT_5 = NL + "\t\t);";
  protected final String TEXT_6 = NL;
  protected final String TEXT_7 = NL;
  protected final String TEXT_8 = NL + "\t\t$npdevice = (" + NL + "\t\t\t";
  protected final String TEXT_9 = NL + "\t\t);";
  protected final String TEXT_10 = NL;
  protected final String TEXT_11 = NL;
  protected final String TEXT_12 = NL + "\t\t$pdevice = (" + NL + "\t\t\t";
  protected final String TEXT_13 = NL + "\t\t);";
  protected final String TEXT_14 = NL;
  protected final String TEXT_15 = NL;
  protected final String TEXT_16 = NL + "\t\t$nfparam = (" + NL + "\t\t\t";
  protected final String TEXT_17 = NL + "\t\t);";
  protected final String TEXT_18 = NL;
  protected final String TEXT_19 = NL;
  protected final String TEXT_20 = NL + "\t\t$fparam = (" + NL + "\t\t\t";
  protected final String TEXT_21 = NL + "\t\t);";
  protected final String TEXT_22 = NL;
  protected final String TEXT_23 = NL;
  /**
   * Unlike the other name rules, $intensity_unit is indented one tab less, and its closing
   * constant TEXT_25 ends with an extra line break.
   */
  protected final String TEXT_24 = NL + "\t$intensity_unit = (" + NL + "\t\t";
  protected final String TEXT_25 = NL + "\t);" + NL;
  protected final String TEXT_26 = NL;
  protected final String TEXT_27 = NL + "\t\t$numeric_intensity = (" + NL + "\t\t\t";
  protected final String TEXT_28 = NL + "\t\t);";
  protected final String TEXT_29 = NL;
  protected final String TEXT_30 = NL;
  protected final String TEXT_31 = NL + "\t\t$label_intensity = (" + NL + "\t\t\t";
  protected final String TEXT_32 = NL + "\t\t);";
  protected final String TEXT_33 = NL;
  protected final String TEXT_34 = NL;
  /**
   * Fixed block that defines $fuzzy_intensity, $lower_intensity and $raise_intensity from literal
   * Spanish phrases. generate appends it only when the model holds a FuzzyValue, and its content
   * never depends on the model.
   */
  protected final String TEXT_35 = NL + "\t\t$fuzzy_intensity = (" + NL + "\t\t\t\"mucho\" | \"un montón\" | \"casi todo\" | \"casi del todo\" | \"muchísimo\" | \"un huevo\" | \"mucho más\" | \"mucho menos\" |" + NL + "\t\t\t\"un poco\" | \"un pelín\" | \"poco\" | \"algo\" | \"no demasiado\" | \"en parte\" | \"muy poco\" | \"apenas\" |" + NL + "\t\t\t\"casi nada\" | \"poquísimo\" | [un] poquito | [un] poquico |" + NL + "\t\t\t\"todo\" | \"todas\" | \"del todo\" | \"completamente\" | \"por completo\" | \"al máximo\" | \"al minimo\" |" + NL + "\t\t\t\"más\" | \"menos\" | \"bastante\"" + NL + "\t\t);" + NL + "\t\t" + NL + "\t\t$lower_intensity = (" + NL + "\t\t\t(([un poco] | [mucho]) \"más flojo\") | (([un poco] | [mucho]) \"más bajo\") | \"al mínimo\"" + NL + "\t\t);" + NL + "\t\t" + NL + "\t\t$raise_intensity = (" + NL + "\t\t\t(([un poco] | [mucho]) \"más fuerte\") | (([un poco] | [mucho]) \"más alto\") | \"al máximo\"" + NL + "\t\t);";
  protected final String TEXT_36 = NL;
  protected final String TEXT_37 = NL;
  protected final String TEXT_38 = NL + "\t\t\t";
  protected final String TEXT_39 = "\t" + NL + "\t";
  protected final String TEXT_40 = NL + NL + "\t";
  protected final String TEXT_41 = "\t\t" + NL;
  protected final String TEXT_42 = NL;
  protected final String TEXT_43 = NL + "\t\t$scenes = (" + NL + "\t\t\t";
  protected final String TEXT_44 = NL + "\t\t);";
  protected final String TEXT_45 = NL;
  protected final String TEXT_46 = NL;
  /**
   * Fixed section, always appended, that defines $prep_det as "del" or a preposition followed by a
   * determinant, together with $preposition, $determinant, $repeat_command and $stop_command; the
   * last two tag their result as "REPETIR" and "STOP".
   */
  protected final String TEXT_47 = NL + "// ----------------------" + NL + "// PARTÍCULAS ELEMENTALES" + NL + "// ----------------------" + NL + "" + NL + "$prep_det = (" + NL + "\tdel |" + NL + "\t$preposition $determinant" + NL + ");" + NL + "" + NL + "$preposition = (" + NL + "\tpara | de | a | en" + NL + ");" + NL + "" + NL + "$determinant = (" + NL + "\tel | la | los | las" + NL + ");" + NL + "" + NL + "// -------" + NL + "// REPETIR" + NL + "// -------" + NL + "" + NL + "$repeat_command = (" + NL + "\t\"un poco mas\" |" + NL + "\t\"un poquito mas\" |" + NL + "\t\"otra vez\" |" + NL + "\t\"una vez mas\" |" + NL + "\t\"de nuevo\" |" + NL + "\t\"mas\" |" + NL + "\t\"un poco mas\" |" + NL + "\t\"todavía mas\" |" + NL + "\t\"repite\" |" + NL + "\t\"repetir\"" + NL + ") {out = \"REPETIR\"};" + NL + "\t\t" + NL + "// -------" + NL + "// STOP" + NL + "// -------" + NL + "" + NL + "$stop_command = (" + NL + "\t\"ya\" |" + NL + "\t\"vale\" |" + NL + "\t\"basta\" |" + NL + "\t\"para\" |" + NL + "\t\"parar\" |" + NL + "\t\"hasta ahí\" |" + NL + "\t\"ya vale\" |" + NL + "\t\"ya basta\"" + NL + ") {out = \"STOP\"};" + NL;
  /**
   * TEXT_48, 50, 68, 90 and 95 write section headings as comment lines inside the generated
   * grammar; they carry no rules.
   */
  protected final String TEXT_48 = NL + "" + NL + "// ------------" + NL + "// DISPOSITIVOS " + NL + "// ------------" + NL;
  protected final String TEXT_49 = NL;
  protected final String TEXT_50 = NL + "" + NL + "// ---------------------" + NL + "// COMPLEMENTOS DIRECTOS" + NL + "// ---------------------" + NL;
  protected final String TEXT_51 = NL;
  protected final String TEXT_52 = NL;
  protected final String TEXT_53 = NL;
  protected final String TEXT_54 = NL;
  protected final String TEXT_55 = NL;
  protected final String TEXT_56 = NL;
  protected final String TEXT_57 = NL;
  protected final String TEXT_58 = NL;
  protected final String TEXT_59 = NL;
  protected final String TEXT_60 = NL;
  protected final String TEXT_61 = NL;
  protected final String TEXT_62 = NL;
  protected final String TEXT_63 = NL;
  protected final String TEXT_64 = NL;
  protected final String TEXT_65 = NL;
  protected final String TEXT_66 = NL;
  protected final String TEXT_67 = NL;
  protected final String TEXT_68 = NL + "" + NL + "// ------------------" + NL + "// OTROS COMPLEMENTOS" + NL + "// ------------------" + NL;
  protected final String TEXT_69 = NL;
  protected final String TEXT_70 = NL;
  protected final String TEXT_71 = NL;
  protected final String TEXT_72 = NL;
  protected final String TEXT_73 = NL;
  protected final String TEXT_74 = NL;
  protected final String TEXT_75 = NL;
  protected final String TEXT_76 = NL;
  protected final String TEXT_77 = NL;
  protected final String TEXT_78 = NL;
  protected final String TEXT_79 = NL;
  protected final String TEXT_80 = NL;
  protected final String TEXT_81 = NL;
  protected final String TEXT_82 = NL;
  protected final String TEXT_83 = NL;
  protected final String TEXT_84 = NL;
  protected final String TEXT_85 = NL;
  protected final String TEXT_86 = NL;
  protected final String TEXT_87 = NL;
  protected final String TEXT_88 = NL;
  protected final String TEXT_89 = NL;
  protected final String TEXT_90 = NL + "" + NL + "// -----------------" + NL + "// COMANDOS NORMALES " + NL + "// -----------------" + NL;
  protected final String TEXT_91 = NL;
  protected final String TEXT_92 = NL;
  protected final String TEXT_93 = NL;
  protected final String TEXT_94 = NL;
  protected final String TEXT_95 = NL + "" + NL + "// ----------" + NL + "// REGLA ROOT" + NL + "// ----------" + NL;
  protected final String TEXT_96 = NL;
  protected final String TEXT_97 = NL;

  /**
   * Builds the whole grammar for one configuration. The argument must be a KnxConfiguration,
   * otherwise the cast throws ClassCastException. Each model-driven section appends its rule only
   * when it collected something, and then records the rule name in tokens. The composite rules
   * written after the fixed particles are appended unconditionally, even when a rule they
   * reference was skipped.
   */
  public String generate(Object argument)
  {
    // One buffer per call; the result is the appends concatenated in source order.
    final StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TEXT_1);
    KnxConfiguration knxConfiguration = (KnxConfiguration)argument;
    
    // TOKENS
    Set<String> tokens = new HashSet<String>(40);
    
    // PATRON PARA TOKENS
    Pattern PATTERN = Pattern.compile("\\$[\\w_]+");    
    // tokens records the names of rules declared so far, and PATTERN matches a rule reference such
    // as "$comp_pdev_loc" (a dollar sign followed by word characters). Both are handed to every
    // emitRule call together with these three strings. Unlike the TEXT_ constants, these strings
    // use a literal "\n" rather than NL.
    String RULE_SEP = " |\n";
    String RULE_PRE = " = (\n";
    String RULE_POST = "\n);";    

    // Spacing only; the rule sections start after these.
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    
    // Location names and their alternative names in model order. The LinkedHashSet drops repeats,
    // so a name used by two locations, or as an alias, appears once at its first position.
    // Example: "salón" with alias "sala", then "cocina" with alias "sala", gives salón, sala,
    // cocina.
    Set<String> locations = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      locations.add(location.getName());      
      for (final AlternativeName altName : location.getAlternativeNames()) {
        locations.add(altName.getName());
      }
    }
    
    // With no locations, the $location rule is not written and "$location" stays out of tokens,
    // although $directo_location and other rules below still mention $location.
    if (!locations.isEmpty()) {
      tokens.add("$location");
      stringBuffer.append(TEXT_4);
      // joinExpressions receives the names with " | " as separator, producing the body placed
      // between TEXT_4 and TEXT_5.
      stringBuffer.append(ExpressionBuilder.joinExpressions(locations, " | "));
      stringBuffer.append(TEXT_5);
    }
    
    stringBuffer.append(TEXT_6);
    stringBuffer.append(TEXT_7);
    
    // Devices without parameters, with their alternative names, gathered across all locations, so
    // a device name repeated in several locations appears once.
    Set<String> npDevices = new LinkedHashSet<String>();    
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {      
        // The parameter list alone decides the split: devices that fail this test are the ones the
        // next loop collects.
        if (device.getParameters().isEmpty()) {
          npDevices.add(device.getName());
          for (final AlternativeName altName : device.getAlternativeNames()) {
            npDevices.add(altName.getName());
          }
        }
      }
    }

    if (!npDevices.isEmpty()) {
      tokens.add("$npdevice");
      stringBuffer.append(TEXT_8);
      stringBuffer.append(ExpressionBuilder.joinExpressions(npDevices, " | "));
      stringBuffer.append(TEXT_9);
    }
    
    stringBuffer.append(TEXT_10);
    stringBuffer.append(TEXT_11);
    
    // Devices with at least one parameter. Each device goes to exactly one of the two sets, but a
    // name or alias shared by a parameterless device and a device with parameters ends up in both.
    Set<String> pDevices = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {      
        if (!device.getParameters().isEmpty()) {
          pDevices.add(device.getName());
          for (final AlternativeName altName : device.getAlternativeNames()) {
            pDevices.add(altName.getName());
          }
        }
      }
    }

    if (!pDevices.isEmpty()) {
      tokens.add("$pdevice");
      stringBuffer.append(TEXT_12);
      stringBuffer.append(ExpressionBuilder.joinExpressions(pDevices, " | "));
      stringBuffer.append(TEXT_13);
    }
    
    stringBuffer.append(TEXT_14);
    stringBuffer.append(TEXT_15);
    
    // A parameter counts as fuzzy when any value of any of its actions is a FuzzyValue. Parameters
    // with no actions, or only actions without values, stay non-fuzzy and are collected here. Only
    // parameter names are gathered, not their devices.
    Set<String> nfParam = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {
        
        for (final Parameter parameter : device.getParameters()) {
          
          boolean isFuzzy = false;
          for (final Action action : parameter.getActions()) {
            for (final Value value : action.getValues()) {              
              // Plain assignment works only because of the breaks: once the result is true, both
              // loops exit before a later value could reset it to false.
              isFuzzy = value instanceof FuzzyValue;  
              if (isFuzzy) break;
            }
            if (isFuzzy) break;
          }
          
          if (!isFuzzy) {
            nfParam.add(parameter.getName());
          }                     
        }
      }
    }
    
    if (!nfParam.isEmpty()) {
      tokens.add("$nfparam");
      stringBuffer.append(TEXT_16);
      stringBuffer.append(ExpressionBuilder.joinExpressions(nfParam, " | "));
      stringBuffer.append(TEXT_17);
    }
    
    stringBuffer.append(TEXT_18);
    stringBuffer.append(TEXT_19);
    
    // Same fuzzy test as above with the opposite outcome, so each parameter lands in exactly one
    // of nfParam and fparam. Two parameters that share a name but differ in fuzziness put that
    // name in both rules.
    Set<String> fparam = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {
        
        for (final Parameter parameter : device.getParameters()) {
          
          boolean isFuzzy = false;
          for (final Action action : parameter.getActions()) {            
            for (final Value value : action.getValues()) {              
              isFuzzy = value instanceof FuzzyValue;
              if (isFuzzy) break; 
            }
            if (isFuzzy) break;
          }
          
          if (isFuzzy) {
            fparam.add(parameter.getName());
          }                     
        }
      }
    }
    
    if (!fparam.isEmpty()) {
      tokens.add("$fparam");
      stringBuffer.append(TEXT_20);
      stringBuffer.append(ExpressionBuilder.joinExpressions(fparam, " | "));
      stringBuffer.append(TEXT_21);
    }
    
    stringBuffer.append(TEXT_22);
    stringBuffer.append(TEXT_23);
    
    // Unit labels of every NumericValue that has a MeasurementUnit, from both parameter actions
    // and device-level actions. Values of other types, and numeric values without a unit,
    // contribute nothing.
    Set<String> units = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {
        
        for (final Parameter parameter : device.getParameters()) {
          
          for (final Action action : parameter.getActions()) {
            for (final Value value : action.getValues()) {
              
              if (value instanceof NumericValue) {
                final MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
                // A NumericValue may carry no unit; it is skipped rather than dereferenced.
                if (unit != null) {
                  for (final MeasurementUnitLabel label : unit.getMeasurementUnitLabels()) {
                    units.add(label.getLabel());
                  }
                }
              }
            }
          }
        }
        
        for (final Action action : device.getActions()) {
          for (final Value value : action.getValues()) {
            
            if (value instanceof NumericValue) {
              final MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
              if (unit != null) {
                for (final MeasurementUnitLabel label : unit.getMeasurementUnitLabels()) {
                  units.add(label.getLabel());
                }
              }
            }
          }
        }
      }
    }
    
    // Three fixed percentage phrases are added after the model's labels, so the set is never empty
    // and $intensity_unit is written for every configuration. A model label equal to one of these
    // phrases keeps its earlier position.
    units.add("por ciento");
    units.add("por cien");
    units.add("sobre cien");
    
    tokens.add("$intensity_unit");
    stringBuffer.append(TEXT_24);
    stringBuffer.append(ExpressionBuilder.joinExpressions(units, " | "));
    stringBuffer.append(TEXT_25);
    stringBuffer.append(TEXT_26);
    
    // A plain HashSet, unlike the other collections, so the order of the numeric alternatives
    // follows hashing, not model order.
    Set<String> numbers = new HashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {
        
        for (final Parameter parameter : device.getParameters()) {
          
          for (final Action action : parameter.getActions()) {
            
            // Every action reached here must be a KnxAction with a non-null data point type,
            // otherwise the cast or the equals call throws. Only actions of type DPT_5 or DPT_9
            // contribute, and then every value of such an action is added through getValue,
            // whatever its Value subclass.
            DataPointType dpt = ((KnxAction)action).getDpt();
            if (!dpt.equals(DataPointType.DPT_5) && !dpt.equals(DataPointType.DPT_9)) continue;              
            for (final Value value : action.getValues()) {              
              numbers.add(value.getValue());
            }
          }
        }
        
        // Device-level actions are filtered the same way. Both loops feed one set, so a value
        // repeated across actions appears once.
        for (final Action action : device.getActions()) {            
          
          DataPointType dpt = ((KnxAction)action).getDpt();
          if (!dpt.equals(DataPointType.DPT_5) && !dpt.equals(DataPointType.DPT_9)) continue;              
          for (final Value value : action.getValues()) {              
            numbers.add(value.getValue());
          }
        }
      }
    }

    if (!numbers.isEmpty()) {
      tokens.add("$numeric_intensity");
      stringBuffer.append(TEXT_27);
      stringBuffer.append(ExpressionBuilder.joinExpressions(numbers, " | "));
      stringBuffer.append(TEXT_28);
    }
    
    stringBuffer.append(TEXT_29);
    stringBuffer.append(TEXT_30);
    
    // Labels of LabelValue values plus their alternative names, from parameter actions and device
    // actions, in model order without duplicates.
    Set<String> labelValues = new LinkedHashSet<String>();
    for (final Location location : knxConfiguration.getLocations()) {
      
      for (final Device device : location.getDevices()) {
        
        for (final Parameter parameter : device.getParameters()) {
          
          for (final Action action : parameter.getActions()) {
            for (final Value value : action.getValues()) {
              
              if (value instanceof LabelValue) {
                LabelValue labelValue = (LabelValue) value;
                labelValues.add(labelValue.getLabel());
                for (final AlternativeName alias : labelValue.getAlternativeNames()) {
                  labelValues.add(alias.getName());
                }
              }
            }
          }
        }
        
        for (final Action action : device.getActions()) {
          for (final Value value : action.getValues()) {
            
            if (value instanceof LabelValue) {
              LabelValue labelValue = (LabelValue) value;
              labelValues.add(labelValue.getLabel());
              for (final AlternativeName alias : labelValue.getAlternativeNames()) {
                labelValues.add(alias.getName());
              }
            }
          }
        }
      }
    }

    if (!labelValues.isEmpty()) {
      tokens.add("$label_intensity");
      stringBuffer.append(TEXT_31);
      stringBuffer.append(ExpressionBuilder.joinExpressions(labelValues, " | "));
      stringBuffer.append(TEXT_32);
    }
    
    stringBuffer.append(TEXT_33);
    stringBuffer.append(TEXT_34);
    
    // Fuzzy_intensity
    boolean esFuzzy = false;
    // Looks for any FuzzyValue, and every loop condition also checks !esFuzzy, so the whole walk
    // stops at the first hit. Unlike the fparam test, device-level actions count here, so the
    // fuzzy block can be written even when $fparam was not.
    for (Iterator<Location> iter1 = knxConfiguration.getLocations().iterator(); iter1.hasNext() && !esFuzzy;) {
      Location location = iter1.next();
      
      for (Iterator<Device> iter2 = location.getDevices().iterator(); iter2.hasNext() && !esFuzzy;) {
        Device device = iter2.next();
        
        for (Iterator<Parameter> iter3 = device.getParameters().iterator(); iter3.hasNext() && !esFuzzy;) {
          Parameter parameter = iter3.next();
          
          for (Iterator<Action> iter4 = parameter.getActions().iterator(); iter4.hasNext() && !esFuzzy;) {
            Action action = iter4.next();
            
            for (Iterator<Value> iter5 = action.getValues().iterator(); iter5.hasNext() && !esFuzzy;) {
              Value value = iter5.next();
              
              // No break is needed: setting the flag makes every enclosing loop condition false at
              // its next check.
              esFuzzy = value instanceof FuzzyValue;
            }            
          }          
        }
        
        for (Iterator<Action> iter3 = device.getActions().iterator(); iter3.hasNext() && !esFuzzy;) {
          Action action = iter3.next();

          for (Iterator<Value> iter4 = action.getValues().iterator(); iter4.hasNext() && !esFuzzy;) {
            Value value = iter4.next();
              
            esFuzzy = value instanceof FuzzyValue;
          }
        }                
      }
    }
    
    // The three names are recorded together because TEXT_35 defines all three at once.
    if (esFuzzy) {
      tokens.add("$fuzzy_intensity");
      tokens.add("$lower_intensity");
      tokens.add("$raise_intensity");
      
      stringBuffer.append(TEXT_35);
    }
    
    stringBuffer.append(TEXT_36);
    stringBuffer.append(TEXT_37);
    
    // Integer codes of every action type used by parameters or devices. PONER and SET are added
    // first, so their concepts are emitted even for a model that never uses them. Duplicate codes
    // collapse in the set.
    Set<Integer> actions = new HashSet<Integer>();
    actions.add(ActionType.PONER.getValue());
    actions.add(ActionType.SET.getValue());
    for (final Location location : knxConfiguration.getLocations()) {
     
      for (final Device device : location.getDevices()) {
       
        for (final Parameter parameter : device.getParameters()) {
         
          for (final Action action : parameter.getActions()) {
            // Assumes every action has a non-null action type; getValue gives the integer code
            // that the language resources are queried with.
            actions.add(action.getActionType().getValue());
          }
        }
       
        for (final Action action : device.getActions()) {
          actions.add(action.getActionType().getValue());
        }
      }
    }
    
    Set<String> actionRules = new HashSet<String>();
    for (final Integer action : actions) {
      
      // Fetches the language resources for the configuration's language on each iteration and maps
      // the action code to a concept. The concept's rule name and instance phrases become a rule
      // named "$<rule name>_action"; example: a concept whose rule name is "abrir" gives
      // "$abrir_action".
      ActionConcept concept = LangResFactory.
          getInstance(knxConfiguration.getLanguage()).getActionConcept(action);               
      String ruleName = "$" + concept.getRuleName() + "_action";
      
      // Set.add returns false for a rule name already emitted, so two action codes that map to the
      // same concept rule name produce that rule only once. Iterating over the Integer HashSet
      // fixes the order in which these rules appear.
      if (actionRules.add(ruleName)) {
        stringBuffer.append(TEXT_38);        
        stringBuffer.append(ExpressionBuilder.emitRule(ruleName, concept.getInstances(), 
            tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
      }
    }      
    stringBuffer.append(TEXT_39);         
        
    // $action is the alternation of every per-concept rule name emitted above. It is built from a
    // HashSet, so the order of its alternatives is not model order.
    stringBuffer.append(ExpressionBuilder.emitRule("$action", (new ArrayList<String>(actionRules)), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_40);
    // $set_action names two fixed rules. These match rules written above only when the concepts
    // for the action codes in the set use the rule names "selec" and "poner".
    stringBuffer.append(ExpressionBuilder.emitRule("$set_action", Arrays.asList(new String[]{"$selec_action", "$poner_action"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_41);
    stringBuffer.append(TEXT_42);
    
    // Scene names and alternative names from the configuration's scenes. $scenes is written only
    // when there is at least one, while $scene_command later references it regardless.
    Set<String> scenes = new LinkedHashSet<String>();
    for (final KnxScene scene : knxConfiguration.getScenes()) {
      scenes.add(scene.getName());      
      for (final AlternativeName altName : scene.getAlternativeNames()) {
        scenes.add(altName.getName());
      }
    }
    
    if (!scenes.isEmpty()) {
      tokens.add("$scenes");
      stringBuffer.append(TEXT_43);
      stringBuffer.append(ExpressionBuilder.joinExpressions(scenes, " | "));
      stringBuffer.append(TEXT_44);
    }
    
    stringBuffer.append(TEXT_45);
    stringBuffer.append(TEXT_46);
    // After the fixed particles are appended, their names are added to tokens, before any emitRule
    // call that references them. "$intensity_unit" is listed there again, which the Set ignores.
    stringBuffer.append(TEXT_47);
    
    // TOKENS QUE SE EMITEN DE FORMA INMEDIATA
    tokens.addAll(Arrays.asList(new String[] {"$prep_det","$preposition", "$determinant", "$intensity_unit",
                                              "$repeat_command", "$stop_command"}));

    stringBuffer.append(TEXT_48);
    stringBuffer.append(TEXT_49);
    // $device joins both device rules, whether or not either was written above.
    stringBuffer.append(ExpressionBuilder.emitRule("$device", Arrays.asList(new String[] {"$pdevice", "$npdevice"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_50);
    stringBuffer.append(TEXT_51);
    // The "directo" rules require a determinant before the device, location or parameter, while
    // the "comp" rules further down make the preposition-determinant optional. Rules ending in
    // _loc also accept an optional trailing location, itself with an optional
    // preposition-determinant.
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_dev_loc", Arrays.asList(new String[] {"$determinant $device [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_52);
    stringBuffer.append(TEXT_53);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_pdev_loc", Arrays.asList(new String[] {"$determinant $pdevice [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_54);
    stringBuffer.append(TEXT_55);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_npdev_loc", Arrays.asList(new String[] {"$determinant $npdevice [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_56);
    stringBuffer.append(TEXT_57);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_device", Arrays.asList(new String[] {"$determinant $device"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_58);
    stringBuffer.append(TEXT_59);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_pdevice", Arrays.asList(new String[] {"$determinant $pdevice"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_60);
    stringBuffer.append(TEXT_61);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_npdevice", Arrays.asList(new String[] {"$determinant $npdevice"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_62);
    stringBuffer.append(TEXT_63);
    // $directo_location is the only "directo" rule on a location alone; $common_command uses it
    // with the on/off and open/close verbs.
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_location", Arrays.asList(new String[] {"$determinant $location"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_64);
    stringBuffer.append(TEXT_65);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_fparam", Arrays.asList(new String[] {"$determinant $fparam"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_66);
    stringBuffer.append(TEXT_67);
    stringBuffer.append(ExpressionBuilder.emitRule("$directo_nfparam", Arrays.asList(new String[] {"$determinant $nfparam"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_68);
    stringBuffer.append(TEXT_69);
    // "comp" variants of the same subjects follow, each starting with an optional $prep_det so
    // that phrases such as "de la cocina" and plain "cocina" both match.
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_dev_loc", Arrays.asList(new String[] {"[$prep_det] $device [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_70);
    stringBuffer.append(TEXT_71);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_pdev_loc", Arrays.asList(new String[] {"[$prep_det] $pdevice [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_72);
    stringBuffer.append(TEXT_73);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_npdev_loc", Arrays.asList(new String[] {"[$prep_det] $npdevice [[$prep_det] $location]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_74);
    stringBuffer.append(TEXT_75);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_device", Arrays.asList(new String[] {"[$prep_det] $device"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_76);
    stringBuffer.append(TEXT_77);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_pdevice", Arrays.asList(new String[] {"[$prep_det] $pdevice"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_78);
    stringBuffer.append(TEXT_79);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_npdevice", Arrays.asList(new String[] {"[$prep_det] $npdevice"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_80);
    stringBuffer.append(TEXT_81);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_location", Arrays.asList(new String[] {"[$prep_det] $location"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_82);
    stringBuffer.append(TEXT_83);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_fparam", Arrays.asList(new String[] {"[$prep_det] $fparam"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_84);
    stringBuffer.append(TEXT_85);
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfparam", Arrays.asList(new String[] {"[$prep_det] $nfparam"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_86);
    stringBuffer.append(TEXT_87);
    // Accepts either a label value, or a number with an optional preposition, determinant and
    // unit. Example: "al 50 por ciento" fits the second alternative when 50 is a collected numeric
    // value.
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfintensity", Arrays.asList(new String[] {"[$preposition] $label_intensity",
                                                                                                   "[$preposition] [$determinant] $numeric_intensity [$intensity_unit]"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_88);
    stringBuffer.append(TEXT_89);
    // $comp_intensity widens $comp_nfintensity with the fuzzy phrases, and it names
    // $fuzzy_intensity even when TEXT_35 was not appended.
    stringBuffer.append(ExpressionBuilder.emitRule("$comp_intensity", Arrays.asList(new String[] {"$fuzzy_intensity", "$comp_nfintensity"}), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_90);
    
    // Counter for the out.rule tags. Each alternative of $common_command reads rule++ as it is
    // built, and Java evaluates array initializer elements left to right, so each tag equals the
    // alternative's position: 0 for the first up to 55 for the last. Inserting, removing or
    // reordering an alternative renumbers every later one and changes the out.rule value that
    // downstream code receives for the same phrase.
    int rule = 0;
    
    stringBuffer.append(TEXT_91);
    stringBuffer.append(TEXT_92);
    // Main command rule with 56 alternatives, each tagged with its position in out.rule. The last
    // ten also set out.action to a fixed verb: "bajar" for the $lower_intensity forms, "subir" for
    // the $raise_intensity forms, and "cambiar" for phrases without a verb that name a device,
    // parameter or location and then a value.
    stringBuffer.append(ExpressionBuilder.emitRule("$common_command", Arrays.asList(new String[] {
    // enciende el salón -> $turnon_action $directo_location
    "($turnon_action | $turnoff_action) $directo_location\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",    
    // abre la persiana del salón
    "($open_action | $close_action) $directo_location\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // enciende las luces del salon -> $action $directo_dev_loc
    "$action $directo_dev_loc\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // dim the lights of the salon -> $action $directo_pdev_loc $comp_intensity
    "$action $directo_pdev_loc $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // seleccionar la luz del pasillo azul -> $set_action $directo_pdev_loc $comp_nfparam $comp_nfintensity 
    "$set_action $directo_pdev_loc $comp_nfparam $comp_nfintensity\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // set heating a uno de la salita -> $action $directo_pdevice $comp_intensity $comp_location
    "$action $directo_pdevice $comp_intensity $comp_location\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // poner al 50% -> $set_action $comp_intensity
    "$set_action $comp_intensity\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // haz algo aqui
    "$action $directo_fparam\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // queria enceder las luces de mi despacho
    "$action $directo_fparam $comp_pdev_loc\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abre fuerte aqui
    "$action $directo_fparam $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abre fuerte las persianas de mi despacho
    "$action $directo_fparam $comp_intensity $comp_pdev_loc\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // deseo degradar el calor de mi habitacion
    "$action $directo_fparam $comp_intensity $comp_location\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // haz algo fuerte aqui
    "$action $directo_fparam $comp_location $comp_intensity\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir fuerte aqui las persianas
    "$action $directo_fparam $comp_pdev_loc $comp_intensity\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir fuerte aqui las persianas de mi dormitorio
    "$action $directo_fparam $comp_pdevice $comp_intensity $comp_location\t\t\t{ out.rule = " + (rule++) + "; }",
    // haz algo blanco aqui
    "$action $directo_nfparam $comp_nfintensity\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abre blanco aqui las persianas 
    "$action $directo_nfparam $comp_nfintensity $comp_pdev_loc\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // deseo degradar el amarillo de mi habitacion
    "$action $directo_nfparam $comp_nfintensity $comp_location\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // haz algo amarillo aqui
    "$action $directo_nfparam $comp_location $comp_nfintensity\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir amarillo aqui las persianas
    "$action $directo_nfparam $comp_pdev_loc $comp_nfintensity\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir amarillo aqui las persianas de mi dormitorio
    "$action $directo_nfparam $comp_pdevice $comp_nfintensity $comp_location\t\t{ out.rule = " + (rule++) + "; }",
    // bajar fuerte alarma
    "$action $comp_intensity $directo_pdev_loc\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir fuerte persianas aqui
    "$action $comp_intensity $directo_fparam\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir fuerte aqui las persianas
    "$action $comp_intensity $directo_fparam $comp_location\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir blanco aqui las persianas
    "$action $comp_intensity $directo_fparam $comp_pdev_loc\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // bajar blanco alarma
    "$action $comp_nfintensity $directo_nfparam\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir blanco persianas aqui
    "$action $comp_nfintensity $directo_nfparam $comp_location\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // abrir blanco aqui las persianas
    "$action $comp_nfintensity $directo_nfparam $comp_pdev_loc\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui enciende las luces
    "$comp_location $action $directo_device\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre fuerte persianas
    "$comp_location $action $directo_pdevice $comp_intensity\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui establece el amarillo del tv
    "$comp_location $set_action $directo_pdevice $comp_nfparam $comp_nfintensity\t{ out.rule = " + (rule++) + "; }",    
    // aqui enciende las luces de mi habitacion
    "$comp_location $action $directo_fparam $comp_intensity\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre fuerte las persianas de mi deposito
    "$comp_location $action $directo_fparam $comp_pdevice $comp_intensity\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre amarillo las persianas
    "$comp_location $action $directo_nfparam $comp_nfintensity\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre amarillo las persianas de mi deposito
    "$comp_location $action $directo_nfparam $comp_nfintensity $comp_pdevice\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre amarillo las persianas de mi deposito
    "$comp_location $action $directo_nfparam $comp_pdevice $comp_nfintensity\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre blanco persianas
    "$comp_location $action $comp_intensity $directo_pdevice\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre fuerte cortinas
    "$comp_location $action $comp_intensity $directo_fparam\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre amarillo cortinas 
    "$comp_location $action $comp_nfintensity $directo_nfparam\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre fuerte cortinas de mi deposito
    "$comp_location $action $comp_intensity $directo_fparam $comp_pdevice\t\t\t{ out.rule = " + (rule++) + "; }",
    // aqui abre amarillo cortinas de mi deposito
    "$comp_location $action $comp_nfintensity $directo_nfparam $comp_pdevice\t\t{ out.rule = " + (rule++) + "; }",
    // la luz de la cocina encendiendo algo
    "$device [$comp_location] $action\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // la luz de la cocina abre fuerte algo
    "$pdevice [$comp_location] $action $directo_fparam\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // la luz de la cocina abre fuerte algo fuerte
    "$pdevice [$comp_location] $action $directo_fparam $comp_intensity\t\t\t\t{ out.rule = " + (rule++) + "; }",
    // la luz de la cocina abre amarillo algo amarillo
    "$pdevice [$comp_location] $action $directo_nfparam $comp_nfintensity\t\t\t{ out.rule = " + (rule++) + "; }",
    // la luz de la cocina abre algo fuerte algo
    "$pdevice [$comp_location] $action $comp_intensity\t\t\t\t\t\t\t\t{ out.rule = " + (rule++) + "; }",    
    // poner/set [det] $fparam ... más bajo
    "[$set_action] [$determinant] $fparam [$comp_pdev_loc] $lower_intensity\t\t\t{ out.action = \"bajar\"; out.rule = " + (rule++) + "; }",
    // poner/set [det] $fparam ... más alto
    "[$set_action] [$determinant] $fparam [$comp_pdev_loc] $raise_intensity\t\t\t{ out.action = \"subir\"; out.rule = " + (rule++) + "; }",
    // poner/set más bajo [det] $fparam
    "[$set_action] $lower_intensity [$determinant] $fparam [$comp_pdev_loc]\t\t\t{ out.action = \"bajar\"; out.rule = " + (rule++) + "; }",
    // poner/set más alto [det] $fparam
    "[$set_action] $raise_intensity [$determinant] $fparam [$comp_pdev_loc]\t\t\t{ out.action = \"subir\"; out.rule = " + (rule++) + "; }",
    // la luz de la cocina automática blanca
    "[$determinant] $pdevice [$comp_location] $comp_nfparam $comp_nfintensity\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }",
    // la automatica blanca de la cocina
    "[$determinant] $nfparam [$comp_pdev_loc] $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }",
    // la luz de la cocina fuerte
    "[$determinant] $pdevice [$comp_location] $comp_intensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }",
    // la blanca de la cocina
    "[$determinant] $location $comp_nfparam $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }",
    // la automatica en la cocina
    "[$determinant] $nfparam $comp_location $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }",
    // la de la cocina fuerte
    "[$determinant] $location $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = " + (rule++) + "; }"
    }), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    
    // Spacing before the scene command.
    stringBuffer.append(TEXT_93);
    stringBuffer.append(TEXT_94);
    // Scene command: an optional set verb with determinant, then a scene name. Its tag sets
    // out.action to "seleccionar" but no out.rule, so the root rule copies only the action for
    // scenes.
    stringBuffer.append(ExpressionBuilder.emitRule("$scene_command", 
        Arrays.asList(new String[] {
          
    // seleccionar la escena [de] Despedida    
    "[$set_action $determinant] $scenes\t\t\t\t\t\t\t\t\t\t\t\t{ out.action = \"seleccionar\"; }"}    
    ), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    
    // Root-rule heading; the rule it introduces must be written because the header in TEXT_1
    // declares $command as root.
    stringBuffer.append(TEXT_95);
    stringBuffer.append(TEXT_96);
    // Each of the four alternatives sets out.type. The common and scene alternatives also copy the
    // inner rule's semantic result through rules.common_command and rules.scene_command, and only
    // the common one copies a rule number.
    stringBuffer.append(ExpressionBuilder.emitRule("$command", Arrays.asList(new String[] {
    "$common_command\t{ out.type = \"COMMON\"; out.action = rules.common_command.action; out.rule = rules.common_command.rule; }",
    "$scene_command\t\t{ out.type = \"SCENE\"; out.action = rules.scene_command.action; }",
    "$repeat_command\t{ out.type = \"REPEAT\"; }",
    "$stop_command  \t{ out.type = \"STOP\"; }"
    }), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
    stringBuffer.append(TEXT_97);
    
    // The buffer holds header, model-driven rules, fixed particles, composite rules and the root,
    // in that order.
    return stringBuffer.toString();
  }
}
