/*
 * Turns a KNX home-automation configuration model into a Spanish ABNF speech grammar whose root
 * rule is $command. The static create method fixes the line separator that an instance's text
 * fragments are built from. generate then casts its argument and walks locations, devices,
 * parameters, actions and values to collect names, units, numeric values, labels and scenes,
 * emitting one alternative rule per non-empty collection. Fixed fragments and rules assembled
 * through ExpressionBuilder are appended to one buffer in a fixed order. A token set shared across
 * the method records the rule names defined so far and is handed to each emitRule call.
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
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Implements the grammar generator interface for Spanish; an instance holds only final strings,
 * and each generate call works on its own local buffer and sets, so one instance can produce
 * several grammars in turn.
 */
public class KnxConfigurationSpanishGrammarGenerator
implements KnxConfigurationGrammarGenerator
{

	/**
	 * Creates a new instance of the class, using a given line separator.
	 * @param lineSeparator the line separator
	 * @return a new instance of the class
	 */
	public static synchronized KnxConfigurationSpanishGrammarGenerator create(String lineSeparator)
	{
		// The static nl is set only for the duration of the constructor call, because the instance
		// field NL reads it while the object is built. Resetting it to null afterwards makes any
		// instance created directly with new fall back to the system line separator. The method is
		// synchronized so two create calls cannot interleave their writes to nl.
		nl = lineSeparator;
		// NL and every TEXT fragment are fixed here, while nl still holds the requested separator.
		KnxConfigurationSpanishGrammarGenerator result = new KnxConfigurationSpanishGrammarGenerator();
		nl = null;
		return result;
	}

	/**
	 * The line separator used for generating text.
	 */
	protected static String nl;

	/**
	 * Instance field initializers, including NL and all TEXT constants, run after super() returns,
	 * so they capture whatever nl holds at that moment.
	 */
	public KnxConfigurationSpanishGrammarGenerator()
	{
		super();
	}

	/**
	 * Chosen once per instance: the separator passed to create, or the line.separator system
	 * property when nl is null. Field initializers run in textual order, so every TEXT fragment
	 * that uses NL must stay declared after this field, or it would be built with a null
	 * separator.
	 */
	public final String NL = nl == null ? System.getProperties().getProperty("line.separator") : nl;//$NON-NLS-1$
	/**
	 * Grammar header: ABNF 1.0 in UTF-8, Spanish (Spain) language, voice mode, semantic tags in
	 * the semantics/1.0 format, and $command as the root rule, which generate emits last.
	 */
	protected final String TEXT_1 = "#ABNF 1.0 UTF-8;"+NL+NL+"language es-ES;"+NL+"mode voice;"+NL+"tag-format <semantics/1.0>;"+NL+NL+"root $command;"+NL;
	/**
	 * Fragments that are only NL separate sections of the output; the pairs appended around each
	 * block keep blank lines between the generated rules.
	 */
	protected final String TEXT_2 = NL;
	protected final String TEXT_3 = NL;
	/**
	 * Opening and closing wrapper for a generated alternative rule; the joined names go between
	 * TEXT_4 and TEXT_5. The same pattern repeats for $npdevice, $pdevice, $nfparam, $fparam,
	 * $numeric_intensity, $label_intensity and $scenes.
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
	 * $intensity_unit is indented one tab less than the other wrapped rules and ends with an extra
	 * NL.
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
	 * Fixed block appended only when some value in the model is a FuzzyValue. It defines
	 * $fuzzy_intensity as a list of quantity phrases, plus $lower_intensity and $raise_intensity,
	 * which $common_command alternatives use to set out.action to bajar or subir.
	 */
	protected final String TEXT_35 = NL + "\t\t$fuzzy_intensity = (" + NL + "\t\t\t\"mucho\" | \"un montón\" | \"casi todo\" | \"casi del todo\" | \"muchísimo\" | \"un huevo\" | \"mucho más\" | \"mucho menos\" |" + NL + "\t\t\t\"un poco\" | \"un pelín\" | \"poco\" | \"algo\" | \"no demasiado\" | \"en parte\" | \"muy poco\" | \"apenas\" |" + NL + "\t\t\t\"casi nada\" | \"poquísimo\" | [un] poquito | [un] poquico |" + NL + "\t\t\t\"todo\" | \"todas\" | \"del todo\" | \"completamente\" | \"por completo\" | \"al máximo\" | \"al minimo\" |" + NL + "\t\t\t\"más\" | \"menos\" | \"bastante\"" + NL + "\t\t);" + NL + "\t\t" + NL + "\t\t$lower_intensity = (" + NL + "\t\t\t(([un poco] | [mucho]) \"más flojo\") | (([un poco] | [mucho]) \"más bajo\") | \"al mínimo\"" + NL + "\t\t);" + NL + "\t\t" + NL + "\t\t$raise_intensity = (" + NL + "\t\t\t(([un poco] | [mucho]) \"más fuerte\") | (([un poco] | [mucho]) \"más alto\") | \"al máximo\"" + NL + "\t\t);";
	protected final String TEXT_36 = NL;
	protected final String TEXT_37 = NL;
	/**
	 * TEXT_38 precedes each per-concept action rule; TEXT_39 and TEXT_40 separate the $action and
	 * $set_action rules that follow them.
	 */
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
	 * Static grammar part: the $prep_det, $preposition and $determinant particles, the
	 * $repeat_command phrases, and $stop_command, whose tag sets out.action to parar. generate
	 * registers these rule names in its token set right after appending this text.
	 */
	protected final String TEXT_47 = NL + "// ----------------------" + NL + "// PARTÍCULAS ELEMENTALES" + NL + "// ----------------------" + NL + NL + "$prep_det = (" + NL + "\tdel |" + NL + "\t$preposition $determinant" + NL + ");" + NL + NL + "$preposition = (" + NL + "\tpara | de | a | en" + NL + ");" + NL + NL + "$determinant = (" + NL + "\tel | la | los | las" + NL + ");" + NL + NL + "// -------" + NL + "// REPETIR" + NL + "// -------" + NL + NL + "$repeat_command = (" + NL + "\t\"un poco mas\" |" + NL + "\t\"un poquito mas\" |" + NL + "\t\"otra vez\" |" + NL + "\t\"una vez mas\" |" + NL + "\t\"de nuevo\" |" + NL + "\t\"mas\" |" + NL + "\t\"un poco mas\" |" + NL + "\t\"todavía mas\" |" + NL + "\t\"repite\" |" + NL + "\t\"repetir\"" + NL + ");" + NL + "\t\t" + NL + "// -------" + NL + "// STOP" + NL + "// -------" + NL + NL + "$stop_command = (" + NL + "\t\"ya\" |" + NL + "\t\"vale\" |" + NL + "\t\"basta\" |" + NL + "\t\"para\" |" + NL + "\t\"parar\" |" + NL + "\t\"hasta ahí\" |" + NL + "\t\"ya vale\" |" + NL + "\t\"ya basta\"" + NL + ") { out.action = \"parar\"; };" + NL;
	/**
	 * Section headings are written as // comments into the grammar output, not into Java code.
	 */
	protected final String TEXT_48 = NL + NL + "// ------------" + NL + "// DISPOSITIVOS " + NL + "// ------------" + NL;
	protected final String TEXT_49 = NL;
	protected final String TEXT_50 = NL + NL + "// ---------------------" + NL + "// COMPLEMENTOS DIRECTOS" + NL + "// ---------------------" + NL;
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
	protected final String TEXT_68 = NL + NL + "// ------------------" + NL + "// OTROS COMPLEMENTOS" + NL + "// ------------------" + NL;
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
	protected final String TEXT_90 = NL + NL + "// -----------------" + NL + "// COMANDOS NORMALES " + NL + "// -----------------" + NL;
	protected final String TEXT_91 = NL;
	protected final String TEXT_92 = NL;
	protected final String TEXT_93 = NL;
	protected final String TEXT_94 = NL;
	protected final String TEXT_95 = NL + NL + "// ----------" + NL + "// REGLA ROOT" + NL + "// ----------" + NL;
	protected final String TEXT_96 = NL;
	protected final String TEXT_97 = NL;

	/**
	 * Builds the whole grammar in one pass. The argument must be a KnxConfiguration, or the cast
	 * throws ClassCastException. Collections that end up empty produce no rule and no token, while
	 * the fixed rules appended later still name them in their alternatives.
	 */
	public String generate(Object argument)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(TEXT_1);
		KnxConfiguration knxConfiguration =  (KnxConfiguration) argument ;
		// Names of rules already written to the output; each name is added when its rule is
		// emitted, which happens before the later emitRule calls that refer to it.
		Set<String> tokens = new HashSet<String>(40);
		// Matches a rule reference: a dollar sign followed by word characters. In "$determinant
		// $device [[$prep_det] $location]" it finds $determinant, $device, $prep_det and
		// $location. It is passed to every emitRule call together with tokens.
		Pattern PATTERN = Pattern.compile("\\$[\\w_]+");
		// These separators handed to emitRule are fixed \n strings, independent of NL.
		String RULE_SEP = " |\n";
		String RULE_PRE = " = (\n";
		String RULE_POST = "\n);";
		stringBuffer.append(TEXT_2);
		stringBuffer.append(TEXT_3);
		{
			// LinkedHashSet keeps first-seen order and drops repeats, so a location alias that
			// equals another location's name is listed once.
			Set<String> locations = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				locations.add(location.getName());
				for (AlternativeName altName : location.getAlternativeNames())
					locations.add(altName.getName());
			}
			// With no locations, neither the $location rule nor its token is produced.
			if (!locations.isEmpty()){
				tokens.add("$location");
				stringBuffer.append(TEXT_4);
				stringBuffer.append(ExpressionBuilder.joinExpressions(locations," | "));
				stringBuffer.append(TEXT_5);
			}
			stringBuffer.append(TEXT_6);
			stringBuffer.append(TEXT_7);
			// Devices without parameters form $npdevice and those with parameters form $pdevice.
			// Both loops use the same isEmpty test, so each device goes to exactly one set,
			// although a name or alias shared by two devices can appear in both.
			Set<String> npDevices = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					if (device.getParameters().isEmpty()){
						npDevices.add(device.getName());
						for (AlternativeName altName : device.getAlternativeNames())
							npDevices.add(altName.getName());
					}
				}
			}
			if (!npDevices.isEmpty()){
				tokens.add("$npdevice");
				stringBuffer.append(TEXT_8);
				stringBuffer.append(ExpressionBuilder.joinExpressions(npDevices," | "));
				stringBuffer.append(TEXT_9);
			}
			stringBuffer.append(TEXT_10);
			stringBuffer.append(TEXT_11);
			Set<String> pDevices = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					if (!device.getParameters().isEmpty()){
						pDevices.add(device.getName());
						for (AlternativeName altName : device.getAlternativeNames())
							pDevices.add(altName.getName());
					}
				}
			}
			if (!pDevices.isEmpty()){
				tokens.add("$pdevice");
				stringBuffer.append(TEXT_12);
				stringBuffer.append(ExpressionBuilder.joinExpressions(pDevices," | "));
				stringBuffer.append(TEXT_13);
			}
			stringBuffer.append(TEXT_14);
			stringBuffer.append(TEXT_15);
			// A parameter counts as fuzzy if any value of any of its actions is a FuzzyValue. The
			// labelled break leaves both inner loops at the first one, so isFuzzy ends true. A
			// parameter with no actions or no values stays non-fuzzy. Example: values [numeric,
			// fuzzy, label] set isFuzzy to false, then true, then break before the label is seen.
			Set<String> nfParam = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations())
				for (Device device : location.getDevices())
					for (Parameter parameter : device.getParameters()){
						boolean isFuzzy = false;
						parametros:
						for (Action action : parameter.getActions())
							for (Value value : action.getValues()){
								isFuzzy = value instanceof FuzzyValue;
								if (isFuzzy)
									break parametros;
							}
						if (!isFuzzy){
							nfParam.add(parameter.getName());
						}
					}
			if (!nfParam.isEmpty()){
				tokens.add("$nfparam");
				stringBuffer.append(TEXT_16);
				stringBuffer.append(ExpressionBuilder.joinExpressions(nfParam," | "));
				stringBuffer.append(TEXT_17);
			}
			stringBuffer.append(TEXT_18);
			stringBuffer.append(TEXT_19);
			// Same per-parameter test as for $nfparam with the condition inverted. Names are
			// deduplicated per set only, so a name used by a fuzzy parameter on one device and a
			// non-fuzzy one on another appears in both rules.
			Set<String> fparam = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations())
				for (Device device : location.getDevices())
					for (Parameter parameter : device.getParameters()){
						boolean isFuzzy = false;
						parametros:
						for (Action action : parameter.getActions())
							for (Value value : action.getValues()){
								isFuzzy = value instanceof FuzzyValue;
								if (isFuzzy)
									break parametros;
							}
						if (isFuzzy){
							fparam.add(parameter.getName());
						}
					}
			if (!fparam.isEmpty()){
				tokens.add("$fparam");
				stringBuffer.append(TEXT_20);
				stringBuffer.append(ExpressionBuilder.joinExpressions(fparam," | "));
				stringBuffer.append(TEXT_21);
			}
			stringBuffer.append(TEXT_22);
			stringBuffer.append(TEXT_23);
			// Unit labels come from the measurement units of numeric values, both on parameter
			// actions and on actions attached directly to the device. A numeric value with a null
			// unit adds nothing.
			Set<String> units = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					for (Parameter parameter : device.getParameters()){
						for (Action action : parameter.getActions()){
							for (Value value : action.getValues()){
								if (value instanceof NumericValue){
									MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
									if (unit != null){
										for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels())
											units.add(label.getLabel());
									}
								}
							}
						}
					}
					for (Action action : device.getActions()){
						for (Value value : action.getValues()){
							if (value instanceof NumericValue){
								MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
								if (unit != null){
									for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels())
										units.add(label.getLabel());
								}
							}
						}
					}
				}
			}
			// Three percentage phrases are always added, so the set is never empty and
			// $intensity_unit is emitted unconditionally, unlike the neighbouring rules. A
			// collected label with the same text keeps its earlier position.
			units.add("por ciento");
			units.add("por cien");
			units.add("sobre cien");
			tokens.add("$intensity_unit");
			stringBuffer.append(TEXT_24);
			stringBuffer.append(ExpressionBuilder.joinExpressions(units," | "));
			stringBuffer.append(TEXT_25);
			stringBuffer.append(TEXT_26);
			// Plain HashSet, so the order of the numeric alternatives is not fixed; values with
			// the same text collapse into one.
			Set<String> numbers = new HashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					for (Parameter parameter : device.getParameters()){
						for (Action action : parameter.getActions()){
							// Each action is cast to KnxAction to read its data point type. Only
							// DPT_5 and DPT_9 actions contribute, and then every value of that
							// action, whatever its Value subtype, is added through its getValue
							// text.
							DataPointType dpt = ((KnxAction)action).getDpt();
							if (dpt.equals(DataPointType.DPT_5) || dpt.equals(DataPointType.DPT_9)){
								for (Value value : action.getValues())
									numbers.add(value.getValue());
							}
						}
					}
					// Actions attached directly to the device go through the same data point type
					// filter as parameter actions.
					for (Action action : device.getActions()){
						DataPointType dpt = ((KnxAction)action).getDpt();
						if (dpt.equals(DataPointType.DPT_5) || dpt.equals(DataPointType.DPT_9)){
							for (Value value : action.getValues())
								numbers.add(value.getValue());
						}
					}
				}
			}
			if (!numbers.isEmpty()){
				tokens.add("$numeric_intensity");
				stringBuffer.append(TEXT_27);
				stringBuffer.append(ExpressionBuilder.joinExpressions(numbers," | "));
				stringBuffer.append(TEXT_28);
			}
			stringBuffer.append(TEXT_29);
			stringBuffer.append(TEXT_30);
			// Label values and their aliases from both parameter and device actions become the
			// alternatives of $label_intensity.
			Set<String> labelValues = new LinkedHashSet<String>();
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					for (Parameter parameter : device.getParameters()){
						for (Action action : parameter.getActions()){
							for (Value value : action.getValues()){
								if (value instanceof LabelValue){
									LabelValue labelValue = (LabelValue)value;
									labelValues.add(labelValue.getLabel());
									for (AlternativeName alias : labelValue.getAlternativeNames())
										labelValues.add(alias.getName());
								}
							}
						}
					}
					for (Action action : device.getActions()){
						for (Value value : action.getValues()){
							if (value instanceof LabelValue){
								LabelValue labelValue = (LabelValue)value;
								labelValues.add(labelValue.getLabel());
								for (AlternativeName alias : labelValue.getAlternativeNames())
									labelValues.add(alias.getName());
							}
						}
					}
				}
			}
			if (!labelValues.isEmpty()){
				tokens.add("$label_intensity");
				stringBuffer.append(TEXT_31);
				stringBuffer.append(ExpressionBuilder.joinExpressions(labelValues," | "));
				stringBuffer.append(TEXT_32);
			}
			stringBuffer.append(TEXT_33);
			stringBuffer.append(TEXT_34);
			// One flag for the whole model: the labelled break stops all five loops at the first
			// FuzzyValue found anywhere, so the fixed fuzzy block is appended at most once.
			boolean esFuzzy = false;
			valores:for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					for (Parameter parameter : device.getParameters()){
						for (Action action : parameter.getActions()){
							for (Value value : action.getValues()){
								if (value instanceof FuzzyValue){
									esFuzzy = true;
									break valores;
								}
							}
						}
					}
					for (Action action : device.getActions()){
						for (Value value : action.getValues()){
							if (value instanceof FuzzyValue){
								esFuzzy = true;
								break valores;
							}
						}
					}
				}
			}
			if (esFuzzy){
				// All three rule names in TEXT_35 are registered together, since the block defines
				// them together.
				tokens.add("$fuzzy_intensity");
				tokens.add("$lower_intensity");
				tokens.add("$raise_intensity");
				stringBuffer.append(TEXT_35);
			}
			stringBuffer.append(TEXT_36);
			stringBuffer.append(TEXT_37);
			// Action type codes are gathered from every parameter and device action. PONER and SET
			// are added first, so their concepts are emitted even when no action in the model uses
			// them. Repeated codes collapse in the set.
			Set<Integer> actions = new HashSet<Integer>();
			actions.add(ActionType.PONER.getValue());
			actions.add(ActionType.SET.getValue());
			for (Location location : knxConfiguration.getLocations()){
				for (Device device : location.getDevices()){
					for (Parameter parameter : device.getParameters())
						for (Action action : parameter.getActions())
							actions.add(action.getActionType().getValue());
					for (Action action : device.getActions())
						actions.add(action.getActionType().getValue());
				}
			}
			Set<String> actionRules = new HashSet<String>();
			for (Integer action : actions){
				// Each code is resolved through the language resources for the configuration's
				// language, and the rule name becomes "$" plus the concept's rule name plus
				// "_action". actionRules.add returns false for a name already emitted, so two
				// codes that map to the same rule name produce one rule. HashSet iteration means
				// the order of these rules is not fixed.
				ActionConcept concept = LangResFactory.getInstance(knxConfiguration.getLanguage()).getActionConcept(action);
				String ruleName = "$" + concept.getRuleName() +"_action";
				if (actionRules.add(ruleName)){
					stringBuffer.append(TEXT_38);
					stringBuffer.append(ExpressionBuilder.emitRule(ruleName,concept.getInstances(),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
				}
			}
			stringBuffer.append(TEXT_39);
			// $action lists every per-concept action rule as an alternative; the ArrayList copy
			// carries the unspecified order of the HashSet.
			stringBuffer.append(ExpressionBuilder.emitRule("$action",new ArrayList<String>(actionRules),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_40);
			// $set_action is a fixed pair of references that does not depend on which action types
			// the model contains.
			stringBuffer.append(ExpressionBuilder.emitRule("$set_action",Arrays.asList("$selec_action","$poner_action"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_41);
			stringBuffer.append(TEXT_42);
			Set<String> scenes = new LinkedHashSet<String>();
			// Scene names and aliases come from the configuration's own scene list, not from
			// locations.
			for (KnxScene scene : knxConfiguration.getScenes()){
				scenes.add(scene.getName());
				for (AlternativeName altName : scene.getAlternativeNames())
					scenes.add(altName.getName());
			}
			if (!scenes.isEmpty()){
				tokens.add("$scenes");
				stringBuffer.append(TEXT_43);
				stringBuffer.append(ExpressionBuilder.joinExpressions(scenes," | "));
				stringBuffer.append(TEXT_44);
			}
			stringBuffer.append(TEXT_45);
			stringBuffer.append(TEXT_46);
			stringBuffer.append(TEXT_47);
			// Registers the rule names defined by TEXT_47, plus $intensity_unit again, before the
			// $device and complement rules that refer to them.
			tokens.addAll(Arrays.asList("$prep_det","$preposition","$determinant","$intensity_unit","$repeat_command","$stop_command"));
			stringBuffer.append(TEXT_48);
			stringBuffer.append(TEXT_49);
			// From here on each emitRule call defines a fixed rule over the names collected above.
			// Direct objects start with a determiner, other complements start with an optional
			// preposition and determiner, and an optional location may follow a device.
			stringBuffer.append(ExpressionBuilder.emitRule("$device",Arrays.asList("$pdevice","$npdevice"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_50);
			stringBuffer.append(TEXT_51);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_dev_loc",Arrays.asList("$determinant $device [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_52);
			stringBuffer.append(TEXT_53);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_pdev_loc",Arrays.asList("$determinant $pdevice [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_54);
			stringBuffer.append(TEXT_55);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_npdev_loc",Arrays.asList("$determinant $npdevice [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_56);
			stringBuffer.append(TEXT_57);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_device",Arrays.asList("$determinant $device"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_58);
			stringBuffer.append(TEXT_59);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_pdevice",Arrays.asList("$determinant $pdevice"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_60);
			stringBuffer.append(TEXT_61);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_npdevice",Arrays.asList("$determinant $npdevice"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_62);
			stringBuffer.append(TEXT_63);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_location",Arrays.asList("$determinant $location"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_64);
			stringBuffer.append(TEXT_65);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_fparam",Arrays.asList("$determinant $fparam"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_66);
			stringBuffer.append(TEXT_67);
			stringBuffer.append(ExpressionBuilder.emitRule("$directo_nfparam",Arrays.asList("$determinant $nfparam"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_68);
			stringBuffer.append(TEXT_69);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_dev_loc",Arrays.asList("[$prep_det] $device [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_70);
			stringBuffer.append(TEXT_71);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_pdev_loc",Arrays.asList("[$prep_det] $pdevice [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_72);
			stringBuffer.append(TEXT_73);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_npdev_loc",Arrays.asList("[$prep_det] $npdevice [[$prep_det] $location]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_74);
			stringBuffer.append(TEXT_75);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_device",Arrays.asList("[$prep_det] $device"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_76);
			stringBuffer.append(TEXT_77);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_pdevice",Arrays.asList("[$prep_det] $pdevice"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_78);
			stringBuffer.append(TEXT_79);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_npdevice",Arrays.asList("[$prep_det] $npdevice"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_80);
			stringBuffer.append(TEXT_81);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_location",Arrays.asList("[$prep_det] $location"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_82);
			stringBuffer.append(TEXT_83);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_fparam",Arrays.asList("[$prep_det] $fparam"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_84);
			stringBuffer.append(TEXT_85);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfparam",Arrays.asList("[$prep_det] $nfparam"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_86);
			stringBuffer.append(TEXT_87);
			// $comp_nfintensity accepts either a label value or a number with optional
			// preposition, determiner and unit; $comp_intensity below adds the fuzzy phrases as a
			// further alternative.
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfintensity",Arrays.asList("[$preposition] $label_intensity","[$preposition] [$determinant] $numeric_intensity [$intensity_unit]"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_88);
			stringBuffer.append(TEXT_89);
			stringBuffer.append(ExpressionBuilder.emitRule("$comp_intensity",Arrays.asList("$fuzzy_intensity","$comp_nfintensity"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_90);
			// Counter written into each $common_command alternative's tag. Java evaluates the list
			// arguments left to right, so the first alternative gets out.rule = 0, the third gets
			// 2, and the last of the 56 gets 55. Inserting or removing an alternative shifts every
			// number after it.
			int rule = 0;
			stringBuffer.append(TEXT_91);
			stringBuffer.append(TEXT_92);
			// Alternatives with no spoken action verb set out.action themselves: bajar or subir
			// for the lower and raise phrasings, and cambiar when a device, parameter or location
			// is followed directly by an intensity.
			stringBuffer.append(ExpressionBuilder.emitRule("$common_command",
					Arrays.asList(
"($turnon_action | $turnoff_action) $directo_location\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"($open_action | $close_action) $directo_location\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_dev_loc\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_pdev_loc $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$set_action $directo_pdev_loc $comp_nfparam $comp_nfintensity\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_pdevice $comp_intensity $comp_location\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$set_action $comp_intensity\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_pdev_loc\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_intensity $comp_pdev_loc\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_intensity $comp_location\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_location $comp_intensity\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_pdev_loc $comp_intensity\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_fparam $comp_pdevice $comp_intensity $comp_location\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_nfintensity\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_nfintensity $comp_pdev_loc\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_nfintensity $comp_location\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_location $comp_nfintensity\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_pdev_loc $comp_nfintensity\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $directo_nfparam $comp_pdevice $comp_nfintensity $comp_location\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_intensity $directo_pdev_loc\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_intensity $directo_fparam\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_intensity $directo_fparam $comp_location\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_intensity $directo_fparam $comp_pdev_loc\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_nfintensity $directo_nfparam\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_nfintensity $directo_nfparam $comp_location\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$action $comp_nfintensity $directo_nfparam $comp_pdev_loc\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_device\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_pdevice $comp_intensity\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $set_action $directo_pdevice $comp_nfparam $comp_nfintensity\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_fparam $comp_intensity\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_fparam $comp_pdevice $comp_intensity\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_nfparam $comp_nfintensity\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_nfparam $comp_nfintensity $comp_pdevice\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $directo_nfparam $comp_pdevice $comp_nfintensity\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $comp_intensity $directo_pdevice\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $comp_intensity $directo_fparam\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $comp_nfintensity $directo_nfparam\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $comp_intensity $directo_fparam $comp_pdevice\t\t\t{ out.rule = "+(rule++)+"; }",
"$comp_location $action $comp_nfintensity $directo_nfparam $comp_pdevice\t\t{ out.rule = "+(rule++)+"; }",
"$device [$comp_location] $action\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$pdevice [$comp_location] $action $directo_fparam\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$pdevice [$comp_location] $action $directo_fparam $comp_intensity\t\t\t\t{ out.rule = "+(rule++)+"; }",
"$pdevice [$comp_location] $action $directo_nfparam $comp_nfintensity\t\t\t{ out.rule = "+(rule++)+"; }",
"$pdevice [$comp_location] $action $comp_intensity\t\t\t\t\t\t\t\t{ out.rule = "+(rule++)+"; }",
"[$set_action] [$determinant] $fparam [$comp_pdev_loc] $lower_intensity\t\t\t{ out.action = \"bajar\"; out.rule = "+(rule++)+"; }",
"[$set_action] [$determinant] $fparam [$comp_pdev_loc] $raise_intensity\t\t\t{ out.action = \"subir\"; out.rule = "+(rule++)+"; }",
"[$set_action] $lower_intensity [$determinant] $fparam [$comp_pdev_loc]\t\t\t{ out.action = \"bajar\"; out.rule = "+(rule++)+"; }",
"[$set_action] $raise_intensity [$determinant] $fparam [$comp_pdev_loc]\t\t\t{ out.action = \"subir\"; out.rule = "+(rule++)+"; }",
"[$determinant] $pdevice [$comp_location] $comp_nfparam $comp_nfintensity\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }",
"[$determinant] $nfparam [$comp_pdev_loc] $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }",
"[$determinant] $pdevice [$comp_location] $comp_intensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }",
"[$determinant] $location $comp_nfparam $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }",
"[$determinant] $nfparam $comp_location $comp_nfintensity\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }",
"[$determinant] $location $comp_intensity\t\t\t\t\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+(rule++)+"; }"),
					tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_93);
			stringBuffer.append(TEXT_94);
			// Scene commands need only the scene name, with an optional action verb and determiner
			// before it, and always report the action seleccionar.
			stringBuffer.append(ExpressionBuilder.emitRule("$scene_command",Arrays.asList("[$set_action $determinant] $scenes\t\t\t\t\t\t\t\t\t\t\t\t{ out.action = \"seleccionar\"; }"),tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));stringBuffer.append(TEXT_95);
			stringBuffer.append(TEXT_96);
			// Root rule: sets out.type to COMMON, SCENE, REPEAT or STOP and copies action, and for
			// common commands the rule number, from the matched subrule; REPEAT carries no action.
			stringBuffer.append(ExpressionBuilder.emitRule("$command",
				Arrays.asList("$common_command\t{ out.type = \"COMMON\"; out.action = rules.common_command.action; out.rule = rules.common_command.rule; }",
							"$scene_command\t\t{ out.type = \"SCENE\"; out.action = rules.scene_command.action; }",
							"$repeat_command\t{ out.type = \"REPEAT\"; }",
							"$stop_command  \t{ out.type = \"STOP\"; out.action = rules.stop_command.action; }"),
				tokens,PATTERN,RULE_SEP,RULE_PRE,RULE_POST));
			stringBuffer.append(TEXT_97);
		}
		// Nothing is written back to the instance, so the result depends only on the argument, NL
		// and the language resources consulted for action concepts.
		return stringBuffer.toString();
	}
}
