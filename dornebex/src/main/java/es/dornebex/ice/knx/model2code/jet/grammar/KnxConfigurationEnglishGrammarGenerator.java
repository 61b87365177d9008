/*
 * Builds a Spanish-language (es-ES) SRGS ABNF voice grammar as one string from a KnxConfiguration
 * model. generate walks the model's locations, devices, parameters, actions and values several
 * times, collecting names, aliases, units, numbers and labels into sets, and writes a rule for
 * each filled set between fixed text fragments held in instance fields. It then writes fixed
 * action, elementary, device, object, complement and command rules through
 * ExpressionBuilder.emitRule, ending with the root $command rule that the header names. The
 * fragments are built on the line separator NL, which create passes in through the static nl field
 * before the instance fields are initialized.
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
 * Implements KnxConfigurationGrammarGenerator; all instance fields are final and generate keeps
 * its working state in locals, so one instance can produce several grammars.
 */
public class KnxConfigurationEnglishGrammarGenerator
	implements KnxConfigurationGrammarGenerator {

	/**
	 * Hand-off slot read only while instance fields initialize: create sets it just before
	 * construction and clears it right after, so it is non-null only inside that synchronized
	 * window.
	 */
	protected static String nl;
	/**
	 * Synchronized on the class so two callers with different separators cannot overwrite nl
	 * between setting it and the NL initializer reading it. Resetting nl to null afterwards makes
	 * later plain constructor calls fall back to the system line separator.
	 */
	public static synchronized KnxConfigurationEnglishGrammarGenerator create(String lineSeparator)
	{
	    nl = lineSeparator;
		KnxConfigurationEnglishGrammarGenerator result = new KnxConfigurationEnglishGrammarGenerator();
		nl = null;
		return result;
	}
	
	/**
	 * Resolved once per instance from nl, or from the line.separator system property when nl is
	 * null. It is declared before every fragment field because Java runs field initializers in
	 * text order; a fragment moved above it would see null, and new StringBuilder(null) throws
	 * NullPointerException.
	 */
	public final String NL = nl == null ? System.getProperties().getProperty("line.separator") : nl;// $NON-NLS-1$
	/**
	 * Grammar prologue: the ABNF self-identifying header, the es-ES language, voice mode, the
	 * semantics/1.0 tag format, and $command as root, which generate emits last.
	 */
	protected final String header = new StringBuilder("#ABNF 1.0 UTF-8;")
    .append(NL)
    .append(NL)
    .append("language es-ES;")
    .append(NL)
    .append("mode voice;")
    .append(NL)
    .append("tag-format <semantics/1.0>;")
    .append(NL)
    .append(NL)
    .append("root $command;")
    .append(NL)
    .toString();
	/**
	 * The before/after fields that equal NL only add line breaks between sections; changing them
	 * alters the spacing of the output, not its rules.
	 */
	protected final String headerEnd = NL;
	protected final String beforeLocations = NL;
	/**
	 * Each Open/Close pair brackets a generated alternative list: Open starts the rule, here
	 * $location = ( with the body indented on the next line, generate appends the text
	 * joinExpressions builds from the set with the " | " separator, and Close ends it with );.
	 */
	protected final String locationsOpen = new StringBuilder(NL)
    .append("\t\t$location = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String locationsClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterLocations = NL;
	protected final String beforeNpDevices = NL;
	protected final String npDevicesOpen = new StringBuilder(NL)
    .append("\t\t$npdevice = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String npDevicesClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterNpDevices = NL;
	protected final String beforePDevices = NL;
	protected final String pDevicesOpen = new StringBuilder(NL)
    .append("\t\t$pdevice = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String pDevicesClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterPDevices = NL;
	protected final String beforeNfParam = NL;
	/**
	 * Bracket for $nfparam, written only when at least one parameter has no FuzzyValue among its
	 * action values.
	 */
	protected final String nfParamOpen = new StringBuilder(NL)
    .append("\t\t$nfparam = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String nfParamClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterNfParam = NL;
	protected final String beforeFParam = NL;
	protected final String fParamOpen = new StringBuilder(NL)
    .append("\t\t$fparam = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String fParamClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterFParam = NL;
	protected final String beforeIntensityUnit = NL;
	/**
	 * Unlike the other rule brackets this one is indented one tab less and its close already ends
	 * with NL, so the following afterIntensityUnit leaves a blank line.
	 */
	protected final String intensityUnitOpen = new StringBuilder(NL)
    .append("\t$intensity_unit = (")
    .append(NL)
    .append("\t\t")
   .toString();
	protected final String intensityUnitClose = new StringBuilder(NL)
    .append("\t);")
    .append(NL)
   .toString();
	protected final String afterIntensityUnit = NL;
	/**
	 * generate appends no before fragment for this rule, so this leading NL is its only separation
	 * from the unit rule.
	 */
	protected final String numericIntensityOpen = new StringBuilder(NL)
    .append("\t\t$numeric_intensity = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String numericIntensityClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterNumericIntensity = NL;
	protected final String beforeLabelIntensity = NL;
	protected final String labelIntensityOpen = new StringBuilder(NL)
    .append("\t\t$label_intensity = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String labelIntensityClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterLabelIntensity = NL;
	protected final String beforeFuzzyIntensity = NL; // Intensidades difusas sin parámetros/dispositivos
	/**
	 * Fixed definitions of $fuzzy_intensity, $lower_intensity and $raise_intensity written as one
	 * piece; generate appends it only when some value in the model is a FuzzyValue and then
	 * registers all three names. Bracketed words such as [un] are optional in ABNF, and a quoted
	 * phrase is one token.
	 */
	protected final String fuzzyIntensityBlock = new StringBuilder(NL)
    .append("\t\t$fuzzy_intensity = (")
    .append(NL)
    .append("\t\t\t\"mucho\" | \"un montón\" | \"casi todo\" | \"casi del todo\" | \"muchísimo\" | \"un huevo\" | \"mucho más\" | \"mucho menos\" |")
    .append(NL)
    .append("\t\t\t\"un poco\" | \"un pelín\" | \"poco\" | \"algo\" | \"no demasiado\" | \"en parte\" | \"muy poco\" | \"apenas\" |")
    .append(NL)  
    .append("\t\t\t\"casi nada\" | \"poquísimo\" | [un] poquito | [un] poquico |")
    .append(NL)
    .append("\t\t\t\"todo\" | \"todas\" | \"del todo\" | \"completamente\" | \"por completo\" | \"al máximo\" | \"al minimo\" |")
    .append(NL)
    .append("\t\t\t\"más\" | \"menos\" | \"bastante\"")
    .append(NL)
    .append("\t\t);")
    .append(NL)
    .append("\t\t")
    .append(NL)
    .append("\t\t$lower_intensity = (")    // acciones que reducen la intensidad de forma difusa
    .append(NL)
    .append("\t\t\t(([un poco] | [mucho]) \"más flojo\") | (([un poco] | [mucho]) \"más bajo\") | \"al mínimo\"")
    .append(NL)
    .append("\t\t);")
    .append(NL)
    .append("\t\t")
    .append(NL)
    .append("\t\t$raise_intensity = (")    // acciones que aumentan la intensidad de forma difusa
    .append(NL)
    .append("\t\t\t(([un poco] | [mucho]) \"más fuerte\") | (([un poco] | [mucho]) \"más alto\") | \"al máximo\"")
    .append(NL)
    .append("\t\t);")
   .toString();
	protected final String afterFuzzyIntensity = NL; 
	protected final String beforeActions = NL;
	/**
	 * Spacing around the generated action rules: actionRuleIndent precedes each $..._action rule,
	 * actionRuleEnd follows the last of them, actionSetEnd separates $action from $set_action, and
	 * actionSetIndent follows $set_action.
	 */
	protected final String actionRuleIndent = new StringBuilder(NL)    
    .append("\t\t\t")
   .toString();
	protected final String actionRuleEnd = new StringBuilder("\t").append(NL)
	.append("\t")
   .toString();
	protected final String actionSetEnd = new StringBuilder(NL).append(NL)
	.append("\t")
   .toString();
	protected final String actionSetIndent = new StringBuilder("\t\t").append(NL)
   .toString();
	protected final String beforeScenes = NL;
	/**
	 * Bracket for $scenes, written only when the configuration has at least one scene name or
	 * alias.
	 */
	protected final String scenesOpen = new StringBuilder(NL)
    .append("\t\t$scenes = (")
    .append(NL)
    .append("\t\t\t")
   .toString();
	protected final String scenesClose = new StringBuilder(NL)
    .append("\t\t);")
   .toString();
	protected final String afterScenes = NL;
	protected final String beforeElementary = NL;
	/**
	 * Fixed grammar for articles and prepositions plus the repeat and stop commands, which emit
	 * the semantic values REPETIR and STOP. The five rule names defined here are the ones generate
	 * adds to tokens right after appending this block, so a rule added or renamed here needs the
	 * same change in that list.
	 */
	protected final String elementaryBlock = new StringBuilder(NL)
    .append(NL)
    .append("// ----------------------")
    .append(NL)
    .append("// PARTÍCULAS ELEMENTALES")
    .append(NL)
    .append("// ----------------------")
    .append(NL)
    .append(NL)
    .append("$prep_det = (")
    .append(NL)
    .append("\tdel |")
    .append(NL)
    .append("\t$preposition $determinant")
    .append(NL)
    .append(");")
    .append(NL)
    .append(NL)
    .append("$preposition = (")
    .append(NL)
    .append("\tpara | de | a | en")
    .append(NL)
    .append(");")
    .append(NL)
    .append(NL)
    .append("$determinant = (")
    .append(NL)
    .append("\tel | la | los | las")
    .append(NL)
    .append(");")
    .append(NL)
    .append(NL)
    .append("// -------")
    .append(NL)
    .append("// REPETIR")
    .append(NL)
    .append("// -------")
    .append(NL)
    .append(NL)
    .append("$repeat_command = (")
    .append(NL)
    .append("\t\"un poco mas\" |")
    .append(NL)
    .append("\t\"un poquito mas\" |")
    .append(NL)
    .append("\t\"otra vez\" |")
    .append(NL)
    .append("\t\"una vez mas\" |")
    .append(NL)
    .append("\t\"de nuevo\" |")
    .append(NL)
    .append("\t\"mas\" |")
    .append(NL)
    .append("\t\"un poco mas\" |")
    .append(NL)
    .append("\t\"todavía mas\" |")
    .append(NL)
    .append("\t\"repite\" |")
    .append(NL)
    .append("\t\"repetir\"")
    .append(NL)
    .append(") {out = \"REPETIR\"};")
    .append(NL)
    .append("\t\t")
    .append(NL)
    .append("// -------")
    .append(NL)
    .append("// STOP")
    .append(NL)
    .append("// -------")
    .append(NL)
    .append(NL)
    .append("$stop_command = (")
    .append(NL)
    .append("\t\"ya\" |")
    .append(NL)
    .append("\t\"vale\" |")
    .append(NL)
    .append("\t\"basta\" |")
    .append(NL)
    .append("\t\"para\" |")
    .append(NL)
    .append("\t\"parar\" |")
    .append(NL)
    .append("\t\"hasta ahí\" |")
    .append(NL)
    .append("\t\"ya vale\" |")
    .append(NL)
    .append("\t\"ya basta\"")
    .append(NL)
    .append(") {out = \"STOP\"};")
    .append(NL)
   .toString();
	/**
	 * Section banners like this one are ABNF // comments that only label the output.
	 */
	protected final String devicesHeader = new StringBuilder(NL)
    .append(NL)
    .append("// ------------")
    .append(NL)
    .append("// DISPOSITIVOS ")
    .append(NL)
    .append("// ------------")
    .append(NL)
   .toString();
	protected final String beforeDevices = NL;
	protected final String directObjectsHeader = new StringBuilder(NL)
    .append(NL)
    .append("// ---------------------")
    .append(NL)
    .append("// COMPLEMENTOS DIRECTOS")
    .append(NL)
    .append("// ---------------------")
    .append(NL)
   .toString();
	/**
	 * Each object rule gets its own before/after pair; all equal NL and only space the rules
	 * apart.
	 */
	protected final String beforeDirectDevLoc = NL;
	protected final String afterDirectDevLoc = NL;
	protected final String beforeDirectPdevLoc = NL;
	protected final String afterDirectPdevLoc = NL;
	protected final String beforeDirectNpdevLoc = NL;
	protected final String afterDirectNpdevLoc = NL;
	protected final String beforeDirectDevice = NL;
	protected final String afterDirectDevice = NL;
	protected final String beforeDirectPdevice = NL;
	protected final String afterDirectPdevice = NL;
	protected final String beforeDirectNpdevice = NL;
	protected final String afterDirectNpdevice = NL;
	protected final String beforeDirectLocation = NL;
	protected final String afterDirectLocation = NL;
	protected final String beforeDirectFParam = NL;
	protected final String afterDirectFParam = NL;
	protected final String beforeDirectNfParam = NL;
	protected final String otherComplementsHeader = new StringBuilder(NL)
    .append(NL)
    .append("// ------------------")
    .append(NL)
    .append("// OTROS COMPLEMENTOS")
    .append(NL)
    .append("// ------------------")
    .append(NL)
   .toString();
	protected final String beforeCompDevLoc = NL;
	protected final String afterCompDevLoc = NL;
	protected final String beforeCompPdevLoc = NL;
	protected final String afterCompPdevLoc = NL;
	protected final String beforeCompNpdevLoc = NL;
	protected final String afterCompNpdevLoc = NL;
	protected final String beforeCompDevice = NL;
	protected final String afterCompDevice = NL;
	protected final String beforeCompPdevice = NL;
	protected final String afterCompPdevice = NL;
	protected final String beforeCompNpdevice = NL;
	protected final String afterCompNpdevice = NL;
	protected final String beforeCompLocation = NL;
	protected final String afterCompLocation = NL;
	protected final String beforeCompFParam = NL;
	protected final String afterCompFParam = NL;
	protected final String beforeCompNfParam = NL;
	protected final String afterCompNfParam = NL;
	protected final String beforeCompNfIntensity = NL;
	protected final String afterCompNfIntensity = NL;
	protected final String beforeCompIntensity = NL; 
	protected final String normalCommandsHeader = new StringBuilder(NL)
    .append(NL)
    .append("// -----------------")
    .append(NL)
    .append("// COMANDOS NORMALES ")
    .append(NL)
    .append("// -----------------")
    .append(NL)
   .toString();
	protected final String beforeCommonCommand = NL;
	protected final String beforeCommonCommandRules = NL;
	protected final String afterCommonCommand = NL;
	protected final String beforeSceneCommand = NL; 
	protected final String rootHeader = new StringBuilder(NL)
    .append(NL)
    .append("// ----------")
    .append(NL)
    .append("// REGLA ROOT")
    .append(NL)
    .append("// ----------")
    .append(NL)
   .toString();
	protected final String beforeRootCommand = NL; 
	protected final String endOfFile = NL;

	/**
	 * Used by create; called directly outside create, nl is null and NL takes the system
	 * separator.
	 */
	public KnxConfigurationEnglishGrammarGenerator()
	{
		super();
	}

	/**
	 * Builds the whole grammar in one pass. The sections must stay in this order, because a rule
	 * name reaches tokens only when its section runs and each emitRule call receives tokens as it
	 * stands then. argument must be a KnxConfiguration, or the cast throws ClassCastException, and
	 * must not be null, since getLocations is called on it.
	 */
	@Override
	public String generate(Object argument)
	{
		// Local buffer, so nothing carries over between calls.
		final StringBuffer stringBuffer = new StringBuffer();
		/*******************************************************************************
		 * 
		 *  CREATION OF THE MAIN GRAMMAR FILE 
		 *  ================================
		 *  
		 ******************************************************************************/
		stringBuffer.append(header);
		KnxConfiguration knxConfiguration = (KnxConfiguration) argument;

		// Names of $rules registered so far. A name goes in only through an explicit add or addAll
		// in this method, mostly when its alternative list was not empty; names of rules written
		// through emitRule are not added here.
		final Set<String> tokens = new HashSet<String>(40);
		// Matches a rule reference: $ followed by word characters. In "[$prep_det] $location" it
		// finds $prep_det and $location; the underscore in the class is already covered by \w.
		final Pattern PATTERN = Pattern.compile("\\$[\\w_]+");
		// Separators handed to emitRule; they use a literal \n whatever NL is, so with NL = \r\n
		// the emitted rule bodies and the fragments use different line breaks.
		final String RULE_SEP = " |\n";
		final String RULE_PRE = " = (\n";
		final String RULE_POST = "\n);";
		
		stringBuffer.append(headerEnd);
		
		//  LOCATIONS AND ALIAS
				
		stringBuffer.append(beforeLocations);
		// LinkedHashSet drops repeated names and keeps first-seen order: location A with alias B,
		// then location C with alias A, gives A, B, C.
		Set<String> locations = new LinkedHashSet<String>();
		for (Location location : knxConfiguration.getLocations()) {
			locations.add(location.getName());
			for (AlternativeName altName: location.getAlternativeNames())
				locations.add(altName.getName());
		}
		// With no locations no $location rule is written and the name stays out of tokens, while
		// later fixed rule texts still contain $location.
		if (!locations.isEmpty())
		{
			tokens.add("$location");
			stringBuffer.append(locationsOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(locations, " | "));
			stringBuffer.append(locationsClose);
		}

		stringBuffer.append(afterLocations);
		
		
		//  DEVICES WITHOUT PARAMETERS
				
		stringBuffer.append(beforeNpDevices);
		// A device counts as without parameters when getParameters() is empty; the next loop takes
		// the opposite test, so each device lands in exactly one of $npdevice and $pdevice along
		// with its aliases.
		Set<String> npDevices = new LinkedHashSet<String>();
		for (Location location : knxConfiguration.getLocations())
			for (Device device : location.getDevices())
				if (device.getParameters().isEmpty())
				{
					npDevices.add(device.getName());
					for (AlternativeName altName: device.getAlternativeNames())
						npDevices.add(altName.getName());
				}
		if (!npDevices.isEmpty())
		{
			tokens.add("$npdevice");
			stringBuffer.append(npDevicesOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(npDevices, " | "));
			stringBuffer.append(npDevicesClose);
		}
		
		stringBuffer.append(afterNpDevices);
		
		//  DEVICES WITH PARAMETERS
				
		stringBuffer.append(beforePDevices);
		Set<String> pDevices = new LinkedHashSet<String>();
		for (Location location : knxConfiguration.getLocations())
			for (Device device : location.getDevices())
				if (!device.getParameters().isEmpty())
					// Devices with parameters
				{
					pDevices.add(device.getName());
					for (AlternativeName altName: device.getAlternativeNames())
						pDevices.add(altName.getName());
				}
		if (!pDevices.isEmpty())
		{
			tokens.add("$pdevice");
			stringBuffer.append(pDevicesOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(pDevices, " | "));
			stringBuffer.append(pDevicesClose);
		}
		
		stringBuffer.append(afterPDevices);
		
		//  NON FUZZY PARAMETERS

		stringBuffer.append(beforeNfParam);
		Set<String> nfParam = new LinkedHashSet<String>();
		for (Location location : knxConfiguration.getLocations())
			for (Device device : location.getDevices())
				for (Parameter parameter : device.getParameters())
				{
					// A parameter is fuzzy when any value of any of its own actions is a
					// FuzzyValue; the inner break stops at the first one and the outer break
					// carries that out. Values [NumericValue, FuzzyValue] make it fuzzy; a
					// parameter with no actions stays non-fuzzy. Device-level actions are not
					// consulted.
					boolean isFuzzy = false;
					for (Action action : parameter.getActions())
					{
						for (Value value : action.getValues())
						{
							isFuzzy = value instanceof FuzzyValue;
							if (isFuzzy) break;
						}
						if (isFuzzy) break;
					}
					if (!isFuzzy)
					{
						// The sets hold names, so two parameters sharing a name but differing in
						// fuzziness put that name in both $nfparam and $fparam.
						nfParam.add(parameter.getName());
					} 
				}
		// Written only when at least one non-fuzzy parameter name was collected.
		if (!nfParam.isEmpty())
		{
			tokens.add("$nfparam");
			stringBuffer.append(nfParamOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(nfParam, " | "));
			stringBuffer.append(nfParamClose);
		}
		
		stringBuffer.append(afterNfParam);
		
		//  FUZZY PARAMETERS

		stringBuffer.append(beforeFParam);
		// Same test as the non-fuzzy loop with the opposite outcome: the name lands here only when
		// a FuzzyValue was found.
		Set<String> fparam = new LinkedHashSet<String>();
		for (Location location : knxConfiguration.getLocations())
			for (Device device : location.getDevices())
				for (Parameter parameter : device.getParameters())
				{
					boolean isFuzzy = false;
					for (Action action : parameter.getActions())
					{
						for (Value value : action.getValues())
						{
							isFuzzy = value instanceof FuzzyValue;
							if (isFuzzy) break;
						}
						if (isFuzzy) break;
					}
					if (isFuzzy)
					{
						fparam.add(parameter.getName());
					}
				}
		if (!fparam.isEmpty()) // FUZZY parameters
		{
			tokens.add("$fparam");
			stringBuffer.append(fParamOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(fparam, " | "));
			stringBuffer.append(fParamClose);
		}
		
		stringBuffer.append(afterFParam);
		
		//  INTENSITY UNITS FROM MeasurementUnitLabels

		stringBuffer.append(beforeIntensityUnit);
		// Unit labels come from NumericValue values in both parameter actions and the device's own
		// actions; a NumericValue without a measurement unit adds nothing.
		Set<String> units = new LinkedHashSet<String>();
		
		for (Location location : knxConfiguration.getLocations())
		{
			for (Device device : location.getDevices())
			{
				for (Parameter parameter : device.getParameters())
				{
					for (Action action : parameter.getActions())
					{
						for (Value value : action.getValues())
						{
							if (value instanceof NumericValue)
							{
								MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
								if (unit != null)
								{
									for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels())
									{
										units.add(label.getLabel());
									}
								}
							}
						}
					}
				}
				for (Action action : device.getActions())
				{
					for (Value value : action.getValues())
					{
						if (value instanceof NumericValue)
						{
							MeasurementUnit unit = ((NumericValue)value).getMeasurementUnit();
							if (unit != null)
							{
								for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels())
								{
									units.add(label.getLabel());
								}
							}
						}
					}
				}
			}
		}
		
		// Add grammar default measurement units
		units.add("por ciento");
		// With the line above, these defaults make units never empty, so $intensity_unit is always
		// written and registered; a default already collected from the model keeps its earlier
		// position.
		units.add("por cien");
		units.add("sobre cien");
		
		tokens.add("$intensity_unit");
		stringBuffer.append(intensityUnitOpen);
		stringBuffer.append(ExpressionBuilder.joinExpressions(units, " | "));
		stringBuffer.append(intensityUnitClose);
		
		stringBuffer.append(afterIntensityUnit);
		
		//  NUMERIC INTENSITY
		
		Set<String> numbers = new HashSet<String>();
		
		
		// numbers is a HashSet, so the order of values in $numeric_intensity is unspecified. Only
		// actions whose data point type is DPT_5 or DPT_9 contribute, and each of their values
		// adds its getValue text whatever its Value subtype.
		for (Location location : knxConfiguration.getLocations())
		{
			for (Device device : location.getDevices())
			{
				for (Parameter parameter : device.getParameters())
				{
					for (Action action : parameter.getActions())
					{
						// Every action, on parameters and on devices, must be a KnxAction with a
						// non-null data point type; otherwise the cast throws ClassCastException
						// or dpt.equals throws NullPointerException.
						DataPointType dpt = ((KnxAction)action).getDpt();
						if (dpt.equals(DataPointType.DPT_5)
								|| dpt.equals(DataPointType.DPT_9)
								)
							for (Value value : action.getValues())
							{
								// Values are kept as text, so two values with equal getValue text
								// appear once.
								numbers.add(value.getValue());
							}
					}
				}
				for (Action action : device.getActions())
				{
					DataPointType dpt = ((KnxAction)action).getDpt();
					if (dpt.equals(DataPointType.DPT_5)
							|| dpt.equals(DataPointType.DPT_9)
							)
						for (Value value : action.getValues())
						{
							numbers.add(value.getValue());
						}
				}
			}
		}
		
		// With no DPT_5 or DPT_9 action no $numeric_intensity rule is written, though
		// $comp_nfintensity below still names it.
		if (!numbers.isEmpty())
		{
			
			tokens.add("$numeric_intensity");
			stringBuffer.append(numericIntensityOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(numbers, " | "));
			stringBuffer.append(numericIntensityClose);
		}
		stringBuffer.append(afterNumericIntensity);
		
		//  LABEL INTENSITY
		
		stringBuffer.append(beforeLabelIntensity);
		
		// Label values contribute their label and every alias, from parameter actions and device
		// actions alike, in first-seen order.
		Set<String> labelValues = new LinkedHashSet<String>();
		
		for (Location location : knxConfiguration.getLocations())
		{
			for (Device device : location.getDevices())
			{
				for (Parameter parameter : device.getParameters())
				{
					for (Action action : parameter.getActions())
					{
						for (Value value : action.getValues())
						{
							if (value instanceof LabelValue) {
								LabelValue labelValue = (LabelValue)value;
								labelValues.add(labelValue.getLabel());
								for (AlternativeName alias: labelValue.getAlternativeNames())
									labelValues.add(alias.getName());
							}
						}
					}
				}
				for (Action action : device.getActions())
				{
					for (Value value : action.getValues())
					{
						if (value instanceof LabelValue) {
							LabelValue labelValue = (LabelValue)value;
							labelValues.add(labelValue.getLabel());
							for (AlternativeName alias: labelValue.getAlternativeNames())
								labelValues.add(alias.getName());
						}
					}
				}
			}
		}

		if (!labelValues.isEmpty())
		{
			tokens.add("$label_intensity");
			stringBuffer.append(labelIntensityOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(labelValues, " | "));
			stringBuffer.append(labelIntensityClose);
		}

		stringBuffer.append(afterLabelIntensity);
		
		//  FUZZY INTENSITIES WITHOUT PARAMETERS
				
		stringBuffer.append(beforeFuzzyIntensity);
		boolean esFuzzy = false;
		// The labelled break leaves all four loops at the first FuzzyValue. Unlike the fuzzy
		// parameter test, this search also covers device actions, so a fuzzy device action alone
		// writes the fuzzy intensity rules even when no $fparam rule was written.
		searchFuzzy: for (Location location : knxConfiguration.getLocations())
		{
			for (Device device : location.getDevices())
			{
				for (Parameter parameter : device.getParameters())
				{
					for (Action action : parameter.getActions())
					{
						for (Value value : action.getValues())
						{
							if (value instanceof FuzzyValue) {
								esFuzzy = true;
								break searchFuzzy;
							}
						}
					}
				}
				for (Action action : device.getActions())
				{
					for (Value value : action.getValues())
					{
						if (value instanceof FuzzyValue) {
							esFuzzy = true;
							break searchFuzzy;
						}
					}
				}
			}
		}
		
		if (esFuzzy) // Fuzzy intensity exists 
		{
			// All three rules of the fixed block are registered together because the block always
			// defines all of them.
			tokens.add("$fuzzy_intensity");
			tokens.add("$lower_intensity");
			tokens.add("$raise_intensity");
			stringBuffer.append(fuzzyIntensityBlock);
		}

		stringBuffer.append(afterFuzzyIntensity);
		
		//  ACTIONS FROM KNX FILE + ACTIONS LIST
		
		stringBuffer.append(beforeActions);
		// Integer codes of the ActionType values in use. PONER and SET are always included, so
		// their rules are emitted whatever the model holds; the set keeps each code once.
		Set<Integer> actions = new HashSet<Integer>();
		// Add default actions
		actions.add(ActionType.PONER.getValue());
		actions.add(ActionType.SET.getValue());
		
		// Obtain actions from knx model
		for (Location location : knxConfiguration.getLocations())
		{
			for (Device device : location.getDevices())
			{
				for (Parameter parameter : device.getParameters())
				{
					for (Action action : parameter.getActions())
					{
						// Every action type here and at the device loop must be non-null, as
						// getValue is called on it directly.
						actions.add(action.getActionType().getValue());
					}
				}
				for (Action action : device.getActions())
				{
					actions.add(action.getActionType().getValue());
				}
			}
		}
		
		/*
		 *   EMIT THE RULES
		 */
		// Emit generic action rules
		Set<String> actionRules = new HashSet<String>();
		
		// The language resources for the configuration's language map each code to an
		// ActionConcept, whose rule name becomes $name_action. Different codes can share a rule
		// name; actionRules.add then returns false and the rule is not emitted twice.
		for (Integer action : actions)
		{
			ActionConcept concept = LangResFactory.getInstance(knxConfiguration.getLanguage()).getActionConcept(action);
			String ruleName = "$"+concept.getRuleName()+"_action";
			if (actionRules.add(ruleName)) // Action rule was not added yet
			{
				stringBuffer.append(actionRuleIndent);
				stringBuffer.append(ExpressionBuilder.emitRule(
						ruleName
						,concept.getInstances()
						,tokens
						,PATTERN
						,RULE_SEP
						,RULE_PRE
						,RULE_POST));	
			}
		}
		
		// actionRules now holds every emitted $..._action name; the $action rule written next uses
		// them as alternatives in HashSet iteration order, which is unspecified.
		stringBuffer.append(actionRuleEnd);

		
		// Emit rule for $action
		
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$action"
				,new ArrayList<String>(actionRules)
				,tokens
				,PATTERN
				,RULE_SEP 
				,RULE_PRE
				,RULE_POST));

		// $set_action is then built from the fixed names $selec_action and $poner_action, not from
		// actionRules.
		stringBuffer.append(actionSetEnd);
		
		// Emit rule for $set_action
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$set_action"
				,Arrays.asList("$selec_action", "$poner_action")
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		
		stringBuffer.append(actionSetIndent);
		
		stringBuffer.append(beforeScenes);
		// Scene names and aliases come from the configuration's scene list, not from locations,
		// and keep first-seen order.
		Set<String> scenes = new LinkedHashSet<String>();
		for (KnxScene knxScene : knxConfiguration.getScenes())
		{
			scenes.add(knxScene.getName());
			for (AlternativeName altName: knxScene.getAlternativeNames())
				scenes.add(altName.getName());
		}
		if (!scenes.isEmpty()) // Scenes are not empty
		{
			tokens.add("$scenes");
			stringBuffer.append(scenesOpen);
			stringBuffer.append(ExpressionBuilder.joinExpressions(scenes, " | "));
			stringBuffer.append(scenesClose);
		}
		
		stringBuffer.append(afterScenes);

		/*******************************************************************************
		 * 
		 *  Copy predefined elementary grammar
		 * 
		 ******************************************************************************/
		
		stringBuffer.append(beforeElementary);
		// The five names this block defines are registered in tokens just after it, so the rules
		// emitted before this point, the action rules and $set_action, saw tokens without them;
		// $intensity_unit is already present and the set ignores the repeat.
		stringBuffer.append(elementaryBlock);
		
		// Rules defined in the elementary block
		tokens.addAll(Arrays.asList(
				"$prep_det"
				,"$preposition"
				,"$determinant"
				,"$intensity_unit"
				,"$repeat_command"
				,"$stop_command"
				));
		/*******************************************************************************
		 * 
		 *  DEVICE
		 * 
		 ******************************************************************************/
		
		stringBuffer.append(devicesHeader);
		//Emit $device
		stringBuffer.append(beforeDevices);
		// $device offers both device kinds as alternatives; the object and complement rules below
		// build on it and on $location, $fparam and $nfparam.
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$device"
				,Arrays.asList(
						"$pdevice"
						,"$npdevice"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		
		/*******************************************************************************
		 * 
		 *  DIRECT OBJECTS
		 * 
		 ******************************************************************************/

		stringBuffer.append(directObjectsHeader);
		//Emit $directo_dev_loc
		stringBuffer.append(beforeDirectDevLoc);
		// Direct-object rules require an article: for a device D and location L, $directo_dev_loc
		// accepts forms like el D, el D L and el D del L through the optional [[$prep_det]
		// $location].
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_dev_loc"
				,Arrays.asList(
						"$determinant $device [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectDevLoc);
		stringBuffer.append(beforeDirectPdevLoc);
		
		//Emit $directo_pdev_loc
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_pdev_loc"
				,Arrays.asList(
						"$determinant $pdevice [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectPdevLoc);
		stringBuffer.append(beforeDirectNpdevLoc);

		//Emit $directo_npdev_loc
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_npdev_loc"
				,Arrays.asList(
						"$determinant $npdevice [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectNpdevLoc);
		stringBuffer.append(beforeDirectDevice);
		
		//Emit $directo_device
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_device"
				,Arrays.asList(
						"$determinant $device"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectDevice);
		stringBuffer.append(beforeDirectPdevice);
		
		//Emit $directo_pdevice
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_pdevice"
				,Arrays.asList(
						"$determinant $pdevice"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectPdevice);
		stringBuffer.append(beforeDirectNpdevice);

		//Emit $directo_npdevice
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_npdevice"
				,Arrays.asList(
						"$determinant $npdevice"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectNpdevice);
		stringBuffer.append(beforeDirectLocation);
		
		//Emit $directo_location
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_location"
				,Arrays.asList(
						"$determinant $location"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectLocation);
		stringBuffer.append(beforeDirectFParam);
			
		//Emit $directo_fparam
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_fparam"
				,Arrays.asList(
						"$determinant $fparam"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterDirectFParam);
		stringBuffer.append(beforeDirectNfParam);
		
		//Emit $directo_nfparam
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$directo_nfparam"
				,Arrays.asList(
						"$determinant $nfparam"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		/*******************************************************************************
		 * 
		 *  COMPLEMENTS
		 * 
		 ******************************************************************************/

		stringBuffer.append(otherComplementsHeader);
		// Complement rules make the preposition-and-article group optional, so a bare D, del D and
		// en el D all match the $comp_ device forms.
		stringBuffer.append(beforeCompDevLoc);
			
		//Emit $comp_dev_loc
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_dev_loc"
				,Arrays.asList(
						"[$prep_det] $device [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompDevLoc);
		stringBuffer.append(beforeCompPdevLoc);
			
		//Emit $comp_pdev_loc
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_pdev_loc"
				,Arrays.asList(
						"[$prep_det] $pdevice [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompPdevLoc);
		stringBuffer.append(beforeCompNpdevLoc);
		
		//Emit $comp_npdev_loc
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_npdev_loc"
				,Arrays.asList(
						"[$prep_det] $npdevice [[$prep_det] $location]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompNpdevLoc);
		stringBuffer.append(beforeCompDevice);
			
		//Emit $comp_device
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_device"
				,Arrays.asList(
						"[$prep_det] $device"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompDevice);
		stringBuffer.append(beforeCompPdevice);
		
		//Emit $comp_pdevice
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_pdevice"
				,Arrays.asList(
						"[$prep_det] $pdevice"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompPdevice);
		stringBuffer.append(beforeCompNpdevice);

		//Emit $comp_npdevice
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_npdevice"
				,Arrays.asList(
						"[$prep_det] $npdevice"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompNpdevice);
		stringBuffer.append(beforeCompLocation);
			
		//Emit $comp_location
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_location"
				,Arrays.asList(
						"[$prep_det] $location"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompLocation);
		stringBuffer.append(beforeCompFParam);

		//Emit $comp_fparam
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_fparam"
				,Arrays.asList(
						"[$prep_det] $fparam"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompFParam);
		stringBuffer.append(beforeCompNfParam);
		
		//Emit $comp_nfparam
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_nfparam"
				,Arrays.asList(
						"[$prep_det] $nfparam"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompNfParam);
		// $comp_nfintensity accepts a label value, or a number with optional preposition, article
		// and unit, such as a 50 por ciento when 50 is one of the DPT_5 or DPT_9 values.
		stringBuffer.append(beforeCompNfIntensity);
		
		//Emit $comp_nfintensity
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_nfintensity"
				,Arrays.asList(
						"[$preposition] $label_intensity"
						,"[$preposition] [$determinant] $numeric_intensity [$intensity_unit]"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCompNfIntensity);
		// $comp_intensity adds $fuzzy_intensity, which is defined only when a FuzzyValue was found
		// in the model.
		stringBuffer.append(beforeCompIntensity);
		
		//Emit $comp_intensity
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$comp_intensity"
				,Arrays.asList(
						"$fuzzy_intensity"
						,"$comp_nfintensity"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));

		/*******************************************************************************
		 * 
		 *  COMMON COMMAND
		 * 
		 ******************************************************************************/


		stringBuffer.append(normalCommandsHeader);
		//Emit $common_command
		int rule = 0;
		// Alternatives 46 to 55 also set out.action to bajar, subir or cambiar; the others set
		// only out.rule, leaving action to whatever the matched sub-rules provide.
		stringBuffer.append(beforeCommonCommand);
		stringBuffer.append(beforeCommonCommandRules);
		// rule +++ parses as rule++ followed by string +, so each alternative embeds the current
		// counter and then increments it; arguments are evaluated left to right, so the numbers
		// run 0 to 55 in list order. The first ends with { out.rule = 0; }, the last with 55.
		// Inserting or reordering alternatives renumbers every later one, and the root rule passes
		// this number on.
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$common_command"
				,Arrays.asList(
						   "($turnon_action | $turnoff_action) $directo_location"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule0
						,  "($open_action | $close_action) $directo_location"
								+ "\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule1
						,  "$action $directo_dev_loc"
								+ "\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule2
						,  "$action $directo_pdev_loc $comp_intensity"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule3
						,  "$set_action $directo_pdev_loc $comp_nfparam $comp_nfintensity"
								+ "\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule4
						,  "$action $directo_pdevice $comp_intensity $comp_location"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule5
						,  "$set_action $comp_intensity"
								+ "\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule6
						,  "$action $directo_fparam"
								+ "\t\t\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule7
						,  "$action $directo_fparam $comp_pdev_loc"
								+ "\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule8
						,  "$action $directo_fparam $comp_intensity"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule9
						,  "$action $directo_fparam $comp_intensity $comp_pdev_loc"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule10
						,  "$action $directo_fparam $comp_intensity $comp_location"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule11
						,  "$action $directo_fparam $comp_location $comp_intensity"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule12
						,  "$action $directo_fparam $comp_pdev_loc $comp_intensity"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule13
						,  "$action $directo_fparam $comp_pdevice $comp_intensity $comp_location"
								+ "\t\t\t{ out.rule = "+rule +++"; }" // rule14
						,  "$action $directo_nfparam $comp_nfintensity"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule15
						,  "$action $directo_nfparam $comp_nfintensity $comp_pdev_loc"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule16
						,  "$action $directo_nfparam $comp_nfintensity $comp_location"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule17
						,  "$action $directo_nfparam $comp_location $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule18
						,  "$action $directo_nfparam $comp_pdev_loc $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule19
						,  "$action $directo_nfparam $comp_pdevice $comp_nfintensity $comp_location"
								+ "\t\t{ out.rule = "+rule +++"; }" // rule20
						,  "$action $comp_intensity $directo_pdev_loc"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule21
						,  "$action $comp_intensity $directo_fparam"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule22
						,  "$action $comp_intensity $directo_fparam $comp_location"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule23
						,  "$action $comp_intensity $directo_fparam $comp_pdev_loc"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule24
						,  "$action $comp_nfintensity $directo_nfparam"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule25
						,  "$action $comp_nfintensity $directo_nfparam $comp_location"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule26
						,  "$action $comp_nfintensity $directo_nfparam $comp_pdev_loc"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule27
						,  "$comp_location $action $directo_device"
								+ "\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule28
						,  "$comp_location $action $directo_pdevice $comp_intensity"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule29
						,  "$comp_location $set_action $directo_pdevice $comp_nfparam $comp_nfintensity"
								+ "\t{ out.rule = "+rule +++"; }" // rule30
						,  "$comp_location $action $directo_fparam $comp_intensity"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule31
						,  "$comp_location $action $directo_fparam $comp_pdevice $comp_intensity"
								+ "\t\t\t{ out.rule = "+rule +++"; }" // rule32
						,  "$comp_location $action $directo_nfparam $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule33
						,  "$comp_location $action $directo_nfparam $comp_nfintensity $comp_pdevice"
								+ "\t\t{ out.rule = "+rule +++"; }" // rule34
						,  "$comp_location $action $directo_nfparam $comp_pdevice $comp_nfintensity"
								+ "\t\t{ out.rule = "+rule +++"; }" // rule35
						,  "$comp_location $action $comp_intensity $directo_pdevice"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule36
						,  "$comp_location $action $comp_intensity $directo_fparam"
								+ "\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule37
						,  "$comp_location $action $comp_nfintensity $directo_nfparam"
								+ "\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule38
						,  "$comp_location $action $comp_intensity $directo_fparam $comp_pdevice"
								+ "\t\t\t{ out.rule = "+rule +++"; }" // rule39
						,  "$comp_location $action $comp_nfintensity $directo_nfparam $comp_pdevice"
								+ "\t\t{ out.rule = "+rule +++"; }" // rule40
						,  "$device [$comp_location] $action"
								+ "\t\t\t\t\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule41
						,  "$pdevice [$comp_location] $action $directo_fparam"
								+ "\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule42
						,  "$pdevice [$comp_location] $action $directo_fparam $comp_intensity"
								+ "\t\t\t\t{ out.rule = "+rule +++"; }" // rule43
						,  "$pdevice [$comp_location] $action $directo_nfparam $comp_nfintensity"
								+ "\t\t\t{ out.rule = "+rule +++"; }" // rule44
						,  "$pdevice [$comp_location] $action $comp_intensity"
								+ "\t\t\t\t\t\t\t\t{ out.rule = "+rule +++"; }" // rule45
						,  "[$set_action] [$determinant] $fparam [$comp_pdev_loc] $lower_intensity"
								+ "\t\t\t{ out.action = \"bajar\"; out.rule = "+rule +++"; }" // rule46
						,  "[$set_action] [$determinant] $fparam [$comp_pdev_loc] $raise_intensity"
								+ "\t\t\t{ out.action = \"subir\"; out.rule = "+rule +++"; }" // rule47
						,  "[$set_action] $lower_intensity [$determinant] $fparam [$comp_pdev_loc]"
								+ "\t\t\t{ out.action = \"bajar\"; out.rule = "+rule +++"; }" // rule48
						,  "[$set_action] $raise_intensity [$determinant] $fparam [$comp_pdev_loc]"
								+ "\t\t\t{ out.action = \"subir\"; out.rule = "+rule +++"; }" // rule49
						,  "[$determinant] $pdevice [$comp_location] $comp_nfparam $comp_nfintensity"
								+ "\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule50
						,  "[$determinant] $nfparam [$comp_pdev_loc] $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule51
						,  "[$determinant] $pdevice [$comp_location] $comp_intensity"
								+ "\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule52
						,  "[$determinant] $location $comp_nfparam $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule53
						,  "[$determinant] $nfparam $comp_location $comp_nfintensity"
								+ "\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule54
						,  "[$determinant] $location $comp_intensity"
								+ "\t\t\t\t\t\t\t\t\t\t{ out.action = \"cambiar\"; out.rule = "+rule +++"; }" // rule55
						)
 				,tokens
 				,PATTERN
 				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(afterCommonCommand);

		/*******************************************************************************
		 * 
		 *  SCENE COMMAND
		 * 
		 ******************************************************************************/

		//Emit $scene_command
		stringBuffer.append(beforeSceneCommand);
		// Scene commands accept a scene name alone or after both a set verb and an article, and
		// always report the action seleccionar.
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$scene_command"
				,Arrays.asList(
						 "[$set_action $determinant] $scenes"
									+ "\t\t\t\t\t\t\t\t\t\t\t\t{ out.action = \"seleccionar\"; }"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));

		/*******************************************************************************
		 * 
		 *  ROOT COMMAND
		 * 
		 ******************************************************************************/


		//Emit $command
		stringBuffer.append(rootHeader);
		stringBuffer.append(beforeRootCommand);
		// Root rule named in the header: each branch sets out.type to say which command kind
		// matched and copies action and rule from the matched sub-rule, so the rule numbers and
		// action words set above reach the final result.
		stringBuffer.append(ExpressionBuilder.emitRule(
				"$command"
				,Arrays.asList(
						 "$common_command\t{ out.type = \"COMMON\"; out.action = rules.common_command.action; out.rule = rules.common_command.rule; }"
						,"$scene_command\t\t{ out.type = \"SCENE\"; out.action = rules.scene_command.action; }"
						,"$repeat_command\t{ out.type = \"REPEAT\"; }"
						,"$stop_command  \t{ out.type = \"STOP\"; }"
						)
				,tokens
				,PATTERN
				,RULE_SEP
				,RULE_PRE
				,RULE_POST));
		stringBuffer.append(endOfFile);
		// The grammar is returned as one string; the caller decides where it goes.
		return stringBuffer.toString();
	}

}
