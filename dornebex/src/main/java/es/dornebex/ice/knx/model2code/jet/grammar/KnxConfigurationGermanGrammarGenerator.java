/*
 * Turns a KnxConfiguration model into the text of a German ABNF voice grammar with semantic tags,
 * and returns it as one string. generate appends fixed text blocks held in final instance fields.
 * Between them it writes rules whose alternatives are the scene, location, device, parameter,
 * unit, number and label names collected from the model. Each section that gets written records
 * its rule name in a tokens set. That set, with a pattern for $-prefixed references, goes to
 * ExpressionBuilder.emitRule when the complement and sentence rules are built. The line separator
 * comes from create, which sets a static field that the NL field reads while the instance is
 * constructed.
 */
package es.dornebex.ice.knx.model2code.jet.grammar;

import es.dornebex.ice.knx.Action;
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
import es.dornebex.util.ExpressionBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Every instance field is a final string fixed at construction. Each generate call builds its own
 * buffer and token set, so one instance can produce grammars for any number of configurations, one
 * after another.
 */
public class KnxConfigurationGermanGrammarGenerator implements KnxConfigurationGrammarGenerator {
	/**
	 * Static hand-off slot that only the NL field initializer reads. create makes it non-null for
	 * the duration of one constructor call, and it is null at all other times.
	 */
	protected static String nl;
	/**
	 * Synchronized on the class so that two create calls cannot overwrite each other's separator
	 * between the assignment and the constructor reading it. Example: create("\r\n") returns an
	 * instance whose NL is "\r\n", and every text block below is built with that separator.
	 */
	public static synchronized KnxConfigurationGermanGrammarGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		KnxConfigurationGermanGrammarGenerator result = new KnxConfigurationGermanGrammarGenerator();
		// Cleared right after construction, so a later direct new
		// KnxConfigurationGermanGrammarGenerator() falls back to the system line separator instead
		// of reusing the one passed here.
		nl = null;
		return result;
	}

	/**
	 * Evaluated once per instance during construction; when nl is null, as it is for direct
	 * construction, the line.separator system property is used. Every later field builds its text
	 * from NL. It must stay declared above them, because Java rejects a forward reference by
	 * simple name in a field initializer.
	 */
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	/**
	 * Opening of the grammar: format line, German language, voice mode, semantics tag format, a
	 * global script block and the root declaration naming $command, which generate writes last.
	 * The script's ACTIONS array fixes the order in which the $common_command closing script looks
	 * for the verb rule that carries the action. SET_ACTION is the fallback action when none of
	 * those rules matched. UNDEF is compared against typeof to test whether a sub-rule took part
	 * in the match.
	 */
	protected final String HEADER =
    ("#ABNF 1.0 UTF-8;" + NL +
		NL +
		"language de-DE;" + NL +
		"mode voice;" + NL +
		"tag-format <semantics/1.0>;" + NL +
		"{!{" + NL +
		"\tvar SET_ACTION = 'stellen';" + NL +
		"\tvar ACTIONS = ['pseudo_verbo', 'antesigte_verbo'," + NL +
		"\t               'np_infinitivo', 'p_infinitivo', , 'set_infinitivo'," + NL +
		"\t               'np_verbo', 'p_verbo', 'set_verbo'," + NL +
		"\t               'np_verbo_sep', 'p_verbo_sep', 'set_verbo_sep'];" + NL +
		"\tvar UNDEF = 'undefined';" + NL +
		"}!};" + NL +
		NL +
		"root $command;" + NL)
		;
	/**
	 * Each BLANK_* field is a single NL. generate appends one before and one after most sections,
	 * so sections are separated by blank lines in the output.
	 */
	protected final String BLANK_AFTER_HEADER =
    (NL)
		;
	protected final String BLANK_BEFORE_SCENES =
    (NL)
		;
	/**
	 * The OPEN and CLOSE pairs turn a list of alternatives into a rule definition. OPEN writes the
	 * rule name and opening parenthesis and indents the first alternative, and CLOSE ends the rule
	 * with ");". generate writes the joined names between them, and only when the collected set is
	 * not empty.
	 */
	protected final String SCENES_OPEN =
    (NL +
		"\t\t$escena = (" + NL +
		"\t\t\t")
		;
	protected final String SCENES_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_SCENES =
    (NL)
		;
	protected final String BLANK_BEFORE_LOCATIONS =
    (NL)
		;
	protected final String LOCATIONS_OPEN =
    (NL +
		"\t\t$localiz = (" + NL +
		"\t\t\t")
		;
	protected final String LOCATIONS_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_LOCATIONS =
    (NL)
		;
	protected final String BLANK_BEFORE_DEVICES =
    (NL)
		;
	protected final String DEVICES_OPEN =
    (NL +
		"\t\t$disp = (" + NL +
		"\t\t\t")
		;
	protected final String DEVICES_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_DEVICES =
    (NL)
		;
	protected final String BLANK_BEFORE_NFPARAM =
    (NL)
		;
	protected final String NFPARAM_OPEN =
    (NL +
		"\t\t$nfparam = (" + NL +
		"\t\t\t")
		;
	protected final String NFPARAM_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_NFPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_FPARAM =
    (NL)
		;
	protected final String FPARAM_OPEN =
    (NL +
		"\t\t$fparam = (" + NL +
		"\t\t\t")
		;
	protected final String FPARAM_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_FPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_UNITS =
    (NL)
		;
	/**
	 * Indented with one tab fewer than the other list rules, and UNITS_CLOSE ends with an extra
	 * NL. The units rule is the only list rule that is always written.
	 */
	protected final String UNITS_OPEN =
    (NL +
		"\t$unidad = (" + NL +
		"\t\t")
		;
	protected final String UNITS_CLOSE =
    (NL +
		"\t);" + NL)
		;
	protected final String BLANK_AFTER_UNITS =
    (NL)
		;
	/**
	 * No BLANK_BEFORE_NUMBERS exists. The gap before this rule comes from the trailing NL of
	 * UNITS_CLOSE plus BLANK_AFTER_UNITS.
	 */
	protected final String NUMBERS_OPEN =
    (NL +
		"\t\t$numero = (" + NL +
		"\t\t\t")
		;
	protected final String NUMBERS_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_NUMBERS =
    (NL)
		;
	protected final String BLANK_BEFORE_LABEL_VALUES =
    (NL)
		;
	/**
	 * Holds the spoken labels of LabelValue entries and their aliases. Sentence alternatives use
	 * it to set a parameter to a named level rather than a number.
	 */
	protected final String LABEL_VALUES_OPEN =
    (NL +
		"\t\t$label_intensity = (" + NL +
		"\t\t\t")
		;
	protected final String LABEL_VALUES_CLOSE =
    (NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_LABEL_VALUES =
    (NL)
		;
	protected final String BLANK_BEFORE_FUZZY =
    (NL)
		;
	/**
	 * Fixed fuzzy vocabulary, written only when some value in the model is a FuzzyValue. Each
	 * group of German phrases sets out.fuzzy_value to a code, from 1000005 for the "minimal" group
	 * down to 1000001 for the "maximal" group. $comp_minmax reuses the two end codes: "so laut wie
	 * möglich" gives 1000001, like "maximal", and "so leise wie möglich" gives 1000005.
	 */
	protected final String FUZZY_BLOCK =
    (NL +
		"\t\t$fuzzy_intensity = (" + NL +
		"\t\t\t(minimal | minimum | [ein] ganz wenig | [ein] ganz bißchen | sehr wenig |" + NL +
		"\t\t\t[ein] ganz kleines bisschen | [ein] ganz klein wenig) { out.fuzzy_value = 1000005; } |" + NL +
		"\t\t\t(ein wenig | ein bißchen | ein kleines bisschen | ein klein wenig) { out.fuzzy_value = 1000004; } |" + NL +
		"\t\t\t(etwas | [um] einiges) { out.fuzzy_value = 1000003; } |" + NL +
		"\t\t\t(viel) { out.fuzzy_value = 1000002; } |" + NL +
		"\t\t\t(ganz | sehr viel | maximal | maximum) { out.fuzzy_value = 1000001; }" + NL +
		"\t\t);" + NL +
		NL +
		"\t\t$comp_minmax = (" + NL +
		"\t\t(so laut wie möglich) { out.fuzzy_value = 1000001; } |" + NL +
		"\t\t(so leise wie möglich) { out.fuzzy_value = 1000005; }" + NL +
		"\t\t);")
		;
	protected final String BLANK_AFTER_FUZZY =
    (NL)
		;
	protected final String BLANK_BEFORE_VERBS =
    (NL)
		;
	/**
	 * Verb vocabulary, always written. The *_infinitivo rules copy the recognized word itself into
	 * out.action through meta.current().text. The *_verbo and *_verbo_sep rules map a conjugated
	 * form to a fixed infinitive; for example "erhöhe" gives 'erhöhen'. The _sep rules hold only
	 * the stem of a separable verb, and the $common_command closing script prefixes it with the
	 * $pref particle, so "fahre ... hoch" yields 'hoch' + 'fahren' = 'hochfahren'. These nine rule
	 * names are the ones listed in ACTIONS.
	 */
	protected final String VERBS_BLOCK =
    (NL +
		"$np_infinitivo = (" + NL +
		"(anhalten | zusperren | zuschließen | anstellen | abschließen | öffnen | abstellen |" + NL +
		"zu ziehen | anschalten | wachen | anmachen | abdrehen | aufsperren | verschließen |" + NL +
		"ausschalten | zumachen | absperren | aufschließen | abschalten | aufmachen | schließen |" + NL +
		"ausstellen | einschalten | ausmachen | stoppen)" + NL +
		"{ out.action = meta.current().text; }" + NL +
		");" + NL +
		NL +
		"$p_infinitivo = (" + NL +
		"(hochziehen | hinaufziehen | herunterfahren | dimmen | runterziehen | hochfahren |" + NL +
		"heraufziehen | vorspulen | herablassen | stellen | runterlassen | erhöhen | runterfahren |" + NL +
		"verstärken | zurückspulen | herunterziehen | herunterlassen | runterdimmen | herunterdimmen | hochdimmen)" + NL +
		"{ out.action = meta.current().text; }" + NL +
		");" + NL +
		NL +
		"$set_infinitivo = (" + NL +
		"(starten | spielen | schalten | abspielen | stellen | einstellen | umschalten | einschalten | auswählen | wählen)" + NL +
		"{ out.action = meta.current().text; }" + NL +
		");" + NL +
		NL +
		"$np_verbo = (" + NL +
		"öffne { out.action = 'öffnen'; } |" + NL +
		"verschließe { out.action = 'verschließen'; } |" + NL +
		"stoppe { out.action = 'stoppen'; } |" + NL +
		"schließe { out.action = 'schließen'; }" + NL +
		");" + NL +
		NL +
		"$p_verbo = (" + NL +
		"erhöhe { out.action = 'erhöhen'; } |" + NL +
		"dimme { out.action = 'dimmen'; } |" + NL +
		"spiele { out.action = 'spielen'; } |" + NL +
		"verstärke { out.action = 'verstärken'; } |" + NL +
		"starte { out.action = 'starten'; }" + NL +
		");" + NL +
		NL +
		"$set_verbo = (" + NL +
		"schalte { out.action = 'schalten'; } |" + NL +
		"stelle { out.action = 'stellen'; } |" + NL +
		"wähle { out.action = 'wählen'; }" + NL +
		");" + NL +
		NL +
		"$np_verbo_sep = (" + NL +
		"wach { out.action = 'wachen'; } |" + NL +
		"schalte { out.action = 'schalten'; } |" + NL +
		"ziehe { out.action = 'ziehen'; } |" + NL +
		"schließe { out.action = 'schließen'; } |" + NL +
		"mache { out.action = 'machen'; } |" + NL +
		"halte { out.action = 'halten'; } |" + NL +
		"stelle { out.action = 'stellen'; } |" + NL +
		"sperre { out.action = 'sperren'; } |" + NL +
		"drehe { out.action = 'drehen'; }" + NL +
		");" + NL +
		NL +
		"$p_verbo_sep = (" + NL +
		"ziehe { out.action = 'ziehen'; } |" + NL +
		"spiele { out.action = 'spielen'; } |" + NL +
		"spule { out.action = 'spulen'; } |" + NL +
		"fahre { out.action = 'fahren'; } |" + NL +
		"lasse { out.action = 'lassen'; }" + NL +
		");" + NL +
		NL +
		"$set_verbo_sep = (" + NL +
		"schalte { out.action = 'schalten'; } |" + NL +
		"stelle { out.action = 'stellen'; } |" + NL +
		"wähle { out.action = 'wählen'; }" + NL +
		");" + NL)
		;
	protected final String BLANK_AFTER_VERBS =
    (NL)
		;
	protected final String BLANK_BEFORE_ELEMENTARY =
    (NL)
		;
	/**
	 * Fixed closed-class words: articles, prepositions, scene and number prefixes, comparatives,
	 * separable-verb particles and pseudo-verbs. $comparativo and $pref put their own word into
	 * out, and the $common_command closing script reads it from there. $pseudo_verbo and
	 * $antesigte_verbo map single words to whole infinitives: "an" gives 'anschalten' and
	 * "nächsten" gives 'vorspulen'. The "//" lines are comments inside the emitted grammar.
	 */
	protected final String ELEMENTARY_BLOCK =
    (NL +
		"// ----------------------" + NL +
		"// PARTÍCULAS ELEMENTALES" + NL +
		"// ----------------------" + NL +
		NL +
		"$articulo = (" + NL +
		"die | der | des | den | das" + NL +
		");" + NL +
		NL +
		"$prep_loc = (" + NL +
		"im | in" + NL +
		");" + NL +
		NL +
		"$prep_intens = (" + NL +
		"zu | auf" + NL +
		");" + NL +
		NL +
		"$prep_fuzzy = (" + NL +
		"um | ein" + NL +
		");" + NL +
		NL +
		"$pref_escena = (" + NL +
		"ambiente" + NL +
		");" + NL +
		NL +
		"$pref_numero = (" + NL +
		"nummer" + NL +
		");" + NL +
		NL +
		"$comparativo = (" + NL +
		"(heller | wärmer | kälter | leiser | lauter | niedriger | dunkler | höher)" + NL +
		"{ out.comparativo = meta.current().text; }" + NL +
		");" + NL +
		NL +
		"$pref = (" + NL +
		"(ab | hinauf | auf | herab | an | um | runter | herunter | aus | vor | zurück | zu | herauf | hoch | ein)" + NL +
		"{ out.pref = meta.current().text; }" + NL +
		");" + NL +
		NL +
		"$pseudo_verbo = (" + NL +
		"runter { out.action = 'runterlassen'; } |" + NL +
		"herunter { out.action = 'herunterlassen'; } |" + NL +
		"play { out.action = 'abspielen'; } |" + NL +
		"vorwärts { out.action = 'vorspulen'; } |" + NL +
		"stop { out.action = 'stoppen'; } |" + NL +
		"an { out.action = 'anschalten'; } |" + NL +
		"aus { out.action = 'abschalten'; } |" + NL +
		"zurück { out.action = 'zurückspulen'; }" + NL +
		");" + NL +
		NL +
		"$antesigte_verbo = (" + NL +
		"(nächsten | nächstes) { out.action = 'vorspulen'; } |" + NL +
		"(vorherigen | vorheriges) { out.action = 'zurückspulen'; }" + NL +
		");" + NL)
		;
	/**
	 * Heading written into the grammar text before the simple complement rules that generate
	 * builds with emitRule.
	 */
	protected final String BASIC_COMPLEMENTS_HEADER =
    (NL +
		NL +
		"// --------------------" + NL +
		"// COMPLEMENTOS BÁSICOS" + NL +
		"// --------------------" + NL)
		;
	protected final String BLANK_BEFORE_COMP_DISP =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_DISP =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_FPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_FPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_NFPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_NFPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_PARAM =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_PARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_LOCALIZ =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_LOCALIZ =
    (NL)
		;
	protected final String BLANK_BEFORE_DAT_LOCALIZ =
    (NL)
		;
	protected final String BLANK_AFTER_DAT_LOCALIZ =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_NUMERO =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_NUMERO =
    (NL)
		;
	protected final String BLANK_BEFORE_COMP_NUMERO_NFPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_COMP_NUMERO_NFPARAM =
    (NL)
		;
	/**
	 * Has no BLANK_AFTER counterpart. COMPLEX_COMPLEMENTS_HEADER starts with its own two NLs,
	 * which give the spacing.
	 */
	protected final String BLANK_BEFORE_COMP_NFPARAM_NUMERO =
    (NL)
		;
	/**
	 * Heading written before the combined complement rules. Each of those rules joins location,
	 * device and parameter complements in the word orders listed in its emitRule call.
	 */
	protected final String COMPLEX_COMPLEMENTS_HEADER =
    (NL +
		NL +
		"// ----------------------" + NL +
		"// COMPLEMENTOS COMPLEJOS" + NL +
		"// ----------------------" + NL)
		;
	protected final String BLANK_BEFORE_MIX_LOC_DISP =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_LOC_DISP =
    (NL)
		;
	protected final String BLANK_BEFORE_MIX_DISP_FPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_DISP_FPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_MIX_DISP_NFPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_DISP_NFPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_MIX_LOC_FPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_LOC_FPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_MIX_LOC_NFPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_LOC_NFPARAM =
    (NL)
		;
	protected final String BLANK_BEFORE_MIX_LOC_DISP_FPARAM =
    (NL)
		;
	protected final String BLANK_AFTER_MIX_LOC_DISP_FPARAM =
    (NL)
		;
	/**
	 * Likewise has no BLANK_AFTER counterpart; SENTENCES_HEADER opens with two NLs of its own.
	 */
	protected final String BLANK_BEFORE_MIX_LOC_DISP_NFPARAM =
    (NL)
		;
	/**
	 * Adds two rules that are complete on their own, each with its own tag. Any listed stop phrase
	 * sets out.action to 'stoppen', while $repeat_command replaces out with the string 'REPETIR'.
	 * The closing comment line introduces $common_command, which generate appends next.
	 */
	protected final String SENTENCES_HEADER =
    (NL +
		NL +
		"// ----------" + NL +
		"// SENTENCIAS" + NL +
		"// ----------" + NL +
		NL +
		"// Comandos de parada." + NL +
		"$stop_command = (" + NL +
		"\t(In Ordnung | Ist gut | O.K. | OK | genug | jetzt langt es mir | jetzt reicht es mir |" + NL +
		"\tEs ist soweit | Es ist soweit | Es reicht | genug jetzt |" + NL +
		"\tdas genügt | das reicht | Schluss damit | Hör auf damit | Schluss |" + NL +
		"\tSchluss jetzt | stop | stoppen | anhalten)" + NL +
		"\t{ out.action = 'stoppen'; }" + NL +
		");" + NL +
		NL +
		"// Comandos de repetición." + NL +
		"$repeat_command = (" + NL +
		"\t(ein wenig | ein wenig mehr | wieder | erneut | mehr | etwas mehr | weiter | Wiederholungen |" + NL +
		"\twiederholen | ein bischen | noch wenig mehr | noch einmal | noch wenig | noch mehr | noch ein bischen mehr)" + NL +
		"\t{ out = 'REPETIR'; }" + NL +
		");" + NL +
		NL +
		"// Las sentencias se clasifican por tipo de estructura gramatical.")
		;
	protected final String BLANK_BEFORE_COMMON_COMMAND =
    (NL)
		;
	protected final String BLANK_AFTER_COMMON_COMMAND =
    (NL)
		;
	protected final String BLANK_BEFORE_COMMAND =
    (NL)
		;
	protected final String BLANK_AFTER_COMMAND =
    (NL)
		;

	/**
	 * Builds the whole grammar in one pass. The argument must be a KnxConfiguration, otherwise the
	 * cast throws ClassCastException; null passes the cast and then fails on the first getScenes
	 * call. Sections are written in a fixed order: header, model-driven vocabulary rules, fixed
	 * fuzzy, verb and particle blocks, complement rules, sentence rules, and finally the root
	 * $command. A model-driven rule with no entries is left out entirely, and its name is then
	 * missing from tokens.
	 */
	@Override
	public String generate(Object argument)
	{
		// Local to the call, so concurrent generate calls on one instance do not share output.
		final StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(HEADER);
		KnxConfiguration knxConfiguration = (KnxConfiguration) argument;
    // Collects the names of vocabulary rules written so far, plus the fixed verb and particle
    // rules, and is handed to every emitRule call below. As a HashSet it ignores order, and adding
    // a name twice has no effect.
    Set<String> tokens = new HashSet<String>(40);
    // Matches a $ followed by word characters, which is how a rule reference such as "$comp_disp"
    // appears inside an alternative. It is passed to emitRule together with tokens.
    Pattern PATTERN = Pattern.compile("\\$[\\w_]+");
    // These three strings are the separator, opener and closer passed to emitRule; they contain a
    // literal "\n", not NL. Every call uses RULE_POST except $common_command, which gets its own
    // closer carrying a script.
    String RULE_SEP = " |\n";
    String RULE_PRE = " = (\n";
    String RULE_POST = "\n);";
		stringBuffer.append(BLANK_AFTER_HEADER);
		stringBuffer.append(BLANK_BEFORE_SCENES);
		{
			// ===== Gramática - Escenas ======================
			Set<String> scenes = new LinkedHashSet<String>();
			// Adds each scene's name followed by its alternative names. LinkedHashSet keeps
			// first-seen order and drops repeats, so two scenes that share an alias give a single
			// alternative.
			for (KnxScene scene : knxConfiguration.getScenes())
			{
				scenes.add(scene.getName());
				for (AlternativeName altName : scene.getAlternativeNames()) scenes.add(altName.getName());
			}
			// With no scenes, no $escena rule is written and "$escena" stays out of tokens.
			if (!scenes.isEmpty())
			{
        tokens.add("$escena");
        stringBuffer.append(SCENES_OPEN);
				// The collected names go to joinExpressions with " | " as the separator, giving
				// the body between SCENES_OPEN and SCENES_CLOSE.
				stringBuffer.append(ExpressionBuilder.joinExpressions(scenes, " | "));
        stringBuffer.append(SCENES_CLOSE);
      }
		}
		stringBuffer.append(BLANK_AFTER_SCENES);
		stringBuffer.append(BLANK_BEFORE_LOCATIONS);
		{
			// ===== Gramática - Localizaciones ======================
			Set<String> locations = new LinkedHashSet<String>();
			// Same collection as for scenes, applied to the configuration's locations and their
			// alternative names.
			for (Location location : knxConfiguration.getLocations())
			{
				locations.add(location.getName());
				for (AlternativeName altName : location.getAlternativeNames()) locations.add(altName.getName());
			}
			if (!locations.isEmpty())
			{
        tokens.add("$localiz");
        stringBuffer.append(LOCATIONS_OPEN);
        stringBuffer.append(ExpressionBuilder.joinExpressions(locations, " | "));
        stringBuffer.append(LOCATIONS_CLOSE);
      }
		}
		stringBuffer.append(BLANK_AFTER_LOCATIONS);
		stringBuffer.append(BLANK_BEFORE_DEVICES);
		{
			// ===== Gramática - Dispositivos ======================
			Set<String> devices = new LinkedHashSet<String>();
			// Devices are reached only through locations, so only devices listed under some
			// location are collected. A device name that occurs in several rooms appears once.
			for (Location location : knxConfiguration.getLocations())
			{
				for (Device device : location.getDevices())
				{
					devices.add(device.getName());
					for (AlternativeName altName : device.getAlternativeNames()) devices.add(altName.getName());
				}
			}
			if (!devices.isEmpty())
			{
        tokens.add("$disp");
				stringBuffer.append(DEVICES_OPEN);
				stringBuffer.append(ExpressionBuilder.joinExpressions(devices, " | "));
				stringBuffer.append(DEVICES_CLOSE);
			}
		}
		stringBuffer.append(BLANK_AFTER_DEVICES);
		stringBuffer.append(BLANK_BEFORE_NFPARAM);
		{
			// ===== Gramática - Parámetros no expresados difusamente ======================
			Set<String> nfParam = new LinkedHashSet<String>();
			// Parameters are split into non-fuzzy ones here and fuzzy ones in the next block, and
			// both blocks use the same test.
			for (Location location : knxConfiguration.getLocations())
			{
				for (Device device : location.getDevices())
				{
					for (Parameter parameter : device.getParameters())
					{
						// A parameter counts as fuzzy when any value of any of its actions is a
						// FuzzyValue. isFuzzy is overwritten for each value, but both breaks stop
						// at the first true, so it ends true exactly when one was found. Example:
						// actions with values [NumericValue] and [LabelValue, FuzzyValue] make it
						// true. A parameter with no actions, or with actions that have no values,
						// stays false.
						boolean isFuzzy = false;
						for (Action action : parameter.getActions())
						{
							for (Value value : action.getValues())
							{
								isFuzzy = (value instanceof FuzzyValue);
								if (isFuzzy) break;
							}
							if (isFuzzy) break;
						}
						// Only a parameter's own actions decide this; actions attached directly to
						// the device are not looked at here.
						if (!isFuzzy)
						{
							// Non-fuzzy parameters add their names and aliases to $nfparam. A name
							// shared by one fuzzy and one non-fuzzy parameter ends up in both
							// $nfparam and $fparam.
							nfParam.add(parameter.getName());
							for (AlternativeName altName : parameter.getAlternativeNames()) nfParam.add(altName.getName());
						}
					}
				}
			}
			if (!nfParam.isEmpty())
			{
				tokens.add("$nfparam");
				stringBuffer.append(NFPARAM_OPEN);
        stringBuffer.append(ExpressionBuilder.joinExpressions(nfParam, " | "));
				stringBuffer.append(NFPARAM_CLOSE);
			}
		}
		stringBuffer.append(BLANK_AFTER_NFPARAM);
		stringBuffer.append(BLANK_BEFORE_FPARAM);
		{
			// ===== Gramática - Parámetros expresados difusamente ======================
			Set<String> fparam = new LinkedHashSet<String>();
			// Repeats the fuzzy test from the $nfparam block with the opposite outcome. The two
			// tests must stay identical so that each parameter lands in exactly one of the two
			// rules.
			for (Location location : knxConfiguration.getLocations())
			{
				for (Device device : location.getDevices())
				{
					for (Parameter parameter : device.getParameters())
					{
						boolean isFuzzy = false;
						for (Action action : parameter.getActions())
						{
							for (Value value : action.getValues())
							{
								isFuzzy = (value instanceof FuzzyValue);
								if (isFuzzy) break;
							}
							if (isFuzzy) break;
						}
						// Only parameters for which a FuzzyValue was found contribute here,
						// together with their aliases.
						if (isFuzzy)
						{
							fparam.add(parameter.getName());
							for (AlternativeName altName : parameter.getAlternativeNames()) fparam.add(altName.getName());
						}
					}
				}
			}
			if (!fparam.isEmpty())
			{
				tokens.add("$fparam");
				stringBuffer.append(FPARAM_OPEN);
				stringBuffer.append(ExpressionBuilder.joinExpressions(fparam, " | "));
				stringBuffer.append(FPARAM_CLOSE);
			}
		}
		stringBuffer.append(BLANK_AFTER_FPARAM);
		stringBuffer.append(BLANK_BEFORE_UNITS);
		{
			// ===== Gramática - Unidades de medida ======================
			Set<String> units = new LinkedHashSet<String>();
			// Unit labels come from the NumericValue entries of both parameter actions and
			// device-level actions. Values of other types, and numeric values without a unit, add
			// nothing.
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
									// A unit can carry several labels, and each label becomes its
									// own alternative.
									if (unit != null) for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels()) units.add(label.getLabel());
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
								if (unit != null) for (MeasurementUnitLabel label : unit.getMeasurementUnitLabels()) units.add(label.getLabel());
							}
						}
					}
				}
			}
			// TODO Obtener las unidades de medida desde la configuración
			units.add("prozent");
			tokens.add("$unidad");
			stringBuffer.append(UNITS_OPEN);
			stringBuffer.append(ExpressionBuilder.joinExpressions(units, " | "));
			stringBuffer.append(UNITS_CLOSE);
		}
		stringBuffer.append(BLANK_AFTER_UNITS);
		{
			// ===== Gramática - Números ======================
			Set<String> numbers = new HashSet<String>();
			for (Location location : knxConfiguration.getLocations())
			{
				for (Device device : location.getDevices())
				{
					for (Parameter parameter : device.getParameters())
					{
						for (Action action : parameter.getActions())
						{
							// Every action is cast to KnxAction, so any other Action
							// implementation throws ClassCastException here. A null data point
							// type throws NullPointerException at equals.
							DataPointType dpt = ((KnxAction)action).getDpt();
							// Only actions typed DPT_5 or DPT_9 contribute. All of their values'
							// getValue() strings are added, whatever the Value subtype.
							if (dpt.equals(DataPointType.DPT_5) || dpt.equals(DataPointType.DPT_9))
							{
								for (Value val : action.getValues()) numbers.add(val.getValue());
							}
						}
					}
					// Device-level actions go through the same cast and the same type filter.
					for (Action action : device.getActions())
					{
						DataPointType dpt = ((KnxAction)action).getDpt();
						if (dpt.equals(DataPointType.DPT_5) || dpt.equals(DataPointType.DPT_9))
						{
							for (Value val : action.getValues()) numbers.add(val.getValue());
						}
					}
				}
			}
			// With no DPT_5 or DPT_9 action anywhere, $numero is not written and is absent from
			// tokens.
			if (!numbers.isEmpty())
			{
				tokens.add("$numero");
        stringBuffer.append(NUMBERS_OPEN);
				stringBuffer.append(ExpressionBuilder.joinExpressions(numbers, " | "));
				stringBuffer.append(NUMBERS_CLOSE);
			}
		}
		stringBuffer.append(BLANK_AFTER_NUMBERS);
		stringBuffer.append(BLANK_BEFORE_LABEL_VALUES);
		{
			// ===== Gramática - Valores de salida etiquetados ======================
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
								if (value instanceof LabelValue)
								{
									LabelValue labelValue = (LabelValue)value;
									labelValues.add(labelValue.getLabel());
									for (AlternativeName alias : labelValue.getAlternativeNames()) labelValues.add(alias.getName());
								}
							}
						}
					}
					for (Action action : device.getActions())
					{
						for (Value value : action.getValues())
						{
							if (value instanceof LabelValue)
							{
								LabelValue labelValue = (LabelValue)value;
								labelValues.add(labelValue.getLabel());
								for (AlternativeName alias : labelValue.getAlternativeNames()) labelValues.add(alias.getName());
							}
						}
					}
				}
			}
			// Written, and recorded as $label_intensity, only when at least one LabelValue exists.
			if (!labelValues.isEmpty())
			{
				tokens.add("$label_intensity");
        stringBuffer.append(LABEL_VALUES_OPEN);
				stringBuffer.append(ExpressionBuilder.joinExpressions(labelValues, " | "));
				stringBuffer.append(LABEL_VALUES_CLOSE);
			}
		}
		stringBuffer.append(BLANK_AFTER_LABEL_VALUES);
		stringBuffer.append(BLANK_BEFORE_FUZZY);
		{
			// ===== Gramática - Números difusos =====
			boolean esFuzzy = false;
			for (Location location : knxConfiguration.getLocations())
			{
				for (Device device : location.getDevices())
				{
					for (Parameter parameter : device.getParameters())
					{
						for (Action action : parameter.getActions())
						{
							for (Value value : action.getValues()) if (esFuzzy = value instanceof FuzzyValue) break;
							if (esFuzzy) break;
						}
						if (esFuzzy) break;
					}
					if (esFuzzy) break;
					// Reached only when none of this device's parameters had a FuzzyValue; the
					// device's own actions are checked next.
					for (Action action : device.getActions())
					{
						for (Value value : action.getValues()) if (esFuzzy = value instanceof FuzzyValue) break;
						if (esFuzzy) break;
					}
					if (esFuzzy) break;
				}
				if (esFuzzy) break;
			}
			// Both names are added together because FUZZY_BLOCK defines both $fuzzy_intensity and
			// $comp_minmax.
			if (esFuzzy)
			{
			  tokens.add("$fuzzy_intensity");
			  tokens.add("$comp_minmax");
        stringBuffer.append(FUZZY_BLOCK);
      }
		}
		stringBuffer.append(BLANK_AFTER_FUZZY);
		stringBuffer.append(BLANK_BEFORE_VERBS);
		// Unconditional, like the particle block below, so these rule names are always present in
		// tokens.
		stringBuffer.append(VERBS_BLOCK);
		tokens.addAll(Arrays.asList("$np_infinitivo", "$p_infinitivo", "$set_infinitivo", "$np_verbo", "$p_verbo", "$set_verbo", "$np_verbo_sep", "$p_verbo_sep", "$set_verbo_sep"));
		stringBuffer.append(BLANK_AFTER_VERBS);
		stringBuffer.append(BLANK_BEFORE_ELEMENTARY);
		stringBuffer.append(ELEMENTARY_BLOCK);
		tokens.addAll(Arrays.asList("$articulo", "$prep_loc", "$prep_intens", "$prep_fuzzy", "$pref_escena", "$pref_numero", "$comparativo", "$pref", "$pseudo_verbo", "$antesigte_verbo"));
		// From here on, each emitRule call gets the rule name, its alternatives, tokens, PATTERN
		// and the three format strings, and the returned text is appended.
		stringBuffer.append(BASIC_COMPLEMENTS_HEADER);
		stringBuffer.append(BLANK_BEFORE_COMP_DISP);
		// Refers to $articulo, which is always present, and to $disp, which exists only when some
		// device was collected.
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_disp", Arrays.asList("[$articulo] $disp"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_DISP);
		stringBuffer.append(BLANK_BEFORE_COMP_FPARAM);
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_fparam", Arrays.asList("[$articulo] $fparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_FPARAM);
		stringBuffer.append(BLANK_BEFORE_COMP_NFPARAM);
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfparam", Arrays.asList("[$articulo] $nfparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_NFPARAM);
		stringBuffer.append(BLANK_BEFORE_COMP_PARAM);
		// Written after $comp_fparam and $comp_nfparam, which its single alternative refers to.
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_param", Arrays.asList("$comp_fparam | $comp_nfparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_PARAM);
		stringBuffer.append(BLANK_BEFORE_COMP_LOCALIZ);
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_localiz", Arrays.asList("[$articulo] $localiz"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_LOCALIZ);
		stringBuffer.append(BLANK_BEFORE_DAT_LOCALIZ);
		// Differs from $comp_localiz by the leading location preposition: "im Wohnzimmer" as
		// opposed to "das Wohnzimmer".
		stringBuffer.append(ExpressionBuilder.emitRule("$dat_localiz", Arrays.asList("$prep_loc [$articulo] $localiz"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_DAT_LOCALIZ);
		stringBuffer.append(BLANK_BEFORE_COMP_NUMERO);
		// Preposition, number and optional unit, as in "auf 20 prozent"; "prozent" is always
		// available through $unidad.
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_numero", Arrays.asList("$prep_intens $numero [$unidad]"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_NUMERO);
		stringBuffer.append(BLANK_BEFORE_COMP_NUMERO_NFPARAM);
		// Puts the number before the parameter name, after an article. The next rule covers the
		// reverse order, with the parameter complement before the number.
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_numero_nfparam", Arrays.asList("$prep_intens $articulo $numero $nfparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMP_NUMERO_NFPARAM);
		stringBuffer.append(BLANK_BEFORE_COMP_NFPARAM_NUMERO);
		stringBuffer.append(ExpressionBuilder.emitRule("$comp_nfparam_numero", Arrays.asList("$prep_intens $comp_nfparam $numero"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(COMPLEX_COMPLEMENTS_HEADER);
		stringBuffer.append(BLANK_BEFORE_MIX_LOC_DISP);
		// Each string is one alternative, padded with spaces so the columns line up. The five
		// orders are: location alone, location then device, dative location then device, device
		// then dative location, and device alone.
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_loc_disp", Arrays.asList(
      "$comp_localiz                        ",
      "$comp_localiz $comp_disp             ",
      "$dat_localiz  $comp_disp             ",
      "              $comp_disp $dat_localiz",
      "              $comp_disp             "), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_LOC_DISP);
		stringBuffer.append(BLANK_BEFORE_MIX_DISP_FPARAM);
		// Device alone, fuzzy parameter alone, or both in either order. The next rule builds the
		// same four shapes for non-fuzzy parameters.
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_disp_fparam", Arrays.asList(
      "             $comp_disp  ",
      "$comp_fparam             ",
      "$comp_fparam $comp_disp  ",
      "$comp_disp   $comp_fparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_DISP_FPARAM);
		stringBuffer.append(BLANK_BEFORE_MIX_DISP_NFPARAM);
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_disp_nfparam", Arrays.asList(
      "              $comp_disp   ",
      "$comp_nfparam              ",
      "$comp_nfparam $comp_disp   ",
      "$comp_disp    $comp_nfparam"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_DISP_NFPARAM);
		stringBuffer.append(BLANK_BEFORE_MIX_LOC_FPARAM);
		// Same five orders as $mix_loc_disp, with the fuzzy parameter complement in place of the
		// device.
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_loc_fparam", Arrays.asList(
      "$comp_localiz                          ",
      "$comp_localiz $comp_fparam             ",
      "$dat_localiz  $comp_fparam             ",
      "              $comp_fparam $dat_localiz",
      "              $comp_fparam             "), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_LOC_FPARAM);
		stringBuffer.append(BLANK_BEFORE_MIX_LOC_NFPARAM);
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_loc_nfparam", Arrays.asList(
      "$comp_localiz                           ",
      "$comp_localiz $comp_nfparam             ",
      "$dat_localiz  $comp_nfparam             ",
      "              $comp_nfparam $dat_localiz",
      "              $comp_nfparam             "), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_LOC_NFPARAM);
		stringBuffer.append(BLANK_BEFORE_MIX_LOC_DISP_FPARAM);
		// Nests $mix_disp_fparam, so it is written after that rule. The non-fuzzy variant below
		// likewise follows $mix_disp_nfparam.
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_loc_disp_fparam", Arrays.asList(
      "$comp_localiz                              ",
      "$comp_localiz $mix_disp_fparam             ",
      "$dat_localiz  $mix_disp_fparam             ",
      "              $mix_disp_fparam $dat_localiz",
      "              $mix_disp_fparam             "), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_MIX_LOC_DISP_FPARAM);
		stringBuffer.append(BLANK_BEFORE_MIX_LOC_DISP_NFPARAM);
		stringBuffer.append(ExpressionBuilder.emitRule("$mix_loc_disp_nfparam", Arrays.asList(
      "$comp_localiz                               ",
      "$comp_localiz $mix_disp_nfparam             ",
      "$dat_localiz  $mix_disp_nfparam             ",
      "              $mix_disp_nfparam $dat_localiz",
      "              $mix_disp_nfparam             "), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(SENTENCES_HEADER);

		// ==== Sentencias ==============
		int rule = 0;
		stringBuffer.append(BLANK_BEFORE_COMMON_COMMAND);
		// The closer replacing RULE_POST adds a script. It walks ACTIONS in order and takes the
		// action of the first verb rule that matched, falling back to SET_ACTION, 'stellen'. A
		// matched $comparativo then replaces the action; otherwise a matched $pref is prefixed to
		// it. fuzzy_value comes from $fuzzy_intensity, else from $comp_minmax, else null. Example:
		// a bare $escena alternative matches no verb rule, so the action is 'stellen' and
		// fuzzy_value is null.
		stringBuffer.append(ExpressionBuilder.emitRule("$common_command", Arrays.asList(
					  "$mix_loc_disp_fparam [$fuzzy_intensity] $comparativo $set_infinitivo                      { out.rule = " + (rule++) + "; }", // "Ventilación habitación al máximo".
					  "         $set_verbo $mix_loc_disp_fparam                  [$fuzzy_intensity] $comparativo { out.rule = " + (rule++) + "; }", // "Pon la calefacción en el salón caliente".
					  "         $set_verbo $comp_fparam $comp_localiz $comp_disp [$fuzzy_intensity] $comparativo { out.rule = " + (rule++) + "; }", // "Pon la temperatura en el salón caliente".
					  "$localiz $set_verbo $mix_disp_fparam                      [$fuzzy_intensity] $comparativo { out.rule = " + (rule++) + "; }", // "Salón pon temperatura más".
					  "$disp    $set_verbo $comp_fparam                          [$fuzzy_intensity] $comparativo { out.rule = " + (rule++) + "; }", // "Temperatura pon más en el salón".

					  "$mix_loc_disp_fparam  $comp_numero         $p_infinitivo                                  { out.rule = " + (rule++) + "; }", // "Ventilador salón al ciento veinte bajar".
					  "$mix_loc_disp_nfparam $comp_numero         $p_infinitivo                                  { out.rule = " + (rule++) + "; }", // "Luz entrada al ochenta bajar".
					  "$mix_loc_disp_fparam  $comp_numero         $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Ventilador al cien por cien encender".
					  "$mix_loc_disp_nfparam $comp_numero         $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Luz cocina al cincuenta apagar".
					  "$mix_loc_disp_fparam  $numero [$unidad]    $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Temperatura ochenta calienta más".
					  "$mix_loc_disp_nfparam $numero [$unidad]    $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Alumbrado ochenta por cien enciende".

					  "$mix_loc_disp       $comp_numero_nfparam   $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Alumbrado dormitorio al cincuenta por cien enciende".
					  "                    $comp_numero_nfparam   $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Al cincuenta por cien enciende el alumbrado dormitorio".
					  "$mix_loc_disp       $comp_nfparam_numero   $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Alumbrado dormitorio al nivel veinte enciende".
					  "                    $comp_nfparam_numero   $set_infinitivo                                { out.rule = " + (rule++) + "; }", // "Al nivel veinte enciende el alumbrado dormitorio".

					  // Ordenes con lista de parámetros.

					  "$prep_intens $comp_disp $nfparam $numero $set_infinitivo                                  { out.rule = " + (rule++) + "; }", // "Al nivel cuarenta visillos enciende".
					  "$mix_loc_disp $nfparam $pref_numero $numero                $set_infinitivo                { out.rule = " + (rule++) + "; }", // "Visillos salón nivel cuarenta enciende".
					  "              $nfparam $pref_numero $numero [$dat_localiz] $set_infinitivo                { out.rule = " + (rule++) + "; }", // "Visillos nivel cuarenta en salón enciende".
		
					  "$dat_localiz $comp_nfparam $numero              $set_infinitivo                           { out.rule = " + (rule++) + "; }", // "En salón ventilación al sesenta activar".
					  "             $comp_nfparam $numero $dat_localiz $set_infinitivo                           { out.rule = " + (rule++) + "; }", // "Ventilación al setenta activar en despacho".

					  // Establecimientos de parámetros en la forma "parámetro al número".
					  "         $p_verbo $dat_localiz $comp_param              $comp_numero                      { out.rule = " + (rule++) + "; }", // "Ventilador en salón potencia al ochenta activar".
					  "         $p_verbo              $comp_param $dat_localiz $comp_numero                      { out.rule = " + (rule++) + "; }", // "Sube en cocina potencia al cincuenta".
					  "         $p_verbo              $comp_param              $comp_numero                      { out.rule = " + (rule++) + "; }", // "Sube potencia al cincuenta".
					  "         $p_verbo $comp_disp $comp_localiz              $comp_numero                      { out.rule = " + (rule++) + "; }", // "Sube ventilador salón potencia al ochenta".
					  "         $p_verbo $dat_localiz $comp_nfparam              $pref_numero $numero            { out.rule = " + (rule++) + "; }", // "Sube en salón luces número tres".
					  "         $p_verbo              $comp_nfparam $dat_localiz $pref_numero $numero            { out.rule = " + (rule++) + "; }", // "Sube luces en salón número tres".
					  "         $p_verbo              $comp_nfparam              $pref_numero $numero            { out.rule = " + (rule++) + "; }", // "Sube luces número tres".
					  "$disp    $p_verbo_sep                         $comp_nfparam         $numero $pref         { out.rule = " + (rule++) + "; }", // "Luz salón sube potencia al ochenta".
					  "         $p_verbo_sep $prep_intens $comp_disp $comp_nfparam         $numero $pref         { out.rule = " + (rule++) + "; }", // "Sube al cincuenta luz en salón número cocina".
					  "         $p_verbo_sep                         $comp_nfparam         $numero $pref         { out.rule = " + (rule++) + "; }", // "Sube potencia al ochenta".
					  "$disp    $p_verbo_sep                         $nfparam $pref_numero $numero $pref         { out.rule = " + (rule++) + "; }", // "Luminosidad salón sube nivel tres".
					  "         $p_verbo_sep $prep_intens $comp_disp $nfparam $pref_numero $numero $pref         { out.rule = " + (rule++) + "; }", // "Sube al cincuenta luz en salón nivel cocina".
					  "         $p_verbo_sep                         $nfparam $pref_numero $numero $pref         { out.rule = " + (rule++) + "; }", // "Sube nivel tres".

					  // ORDENES CON PARTICULAS DE SUBIR/BAJAR CON ORDENES PARA PARAMETROS NO DIFUSOS
					  "$localiz $set_verbo     $mix_disp_fparam      $comp_numero                                { out.rule = " + (rule++) + "; }", // "Cocina enciende luz al cuarenta".
					  "$localiz $set_verbo     $mix_disp_nfparam     $comp_numero                                { out.rule = " + (rule++) + "; }", // "Cocina enciende al cincuenta luz".
					  "         $set_verbo     $mix_loc_disp_fparam  $comp_numero                                { out.rule = " + (rule++) + "; }", // "Enciende luz cocina al treinta".
					  "         $set_verbo     $mix_loc_disp_nfparam $comp_numero                                { out.rule = " + (rule++) + "; }", // "Enciende al treinta luz cocina".
					  "$localiz $set_verbo_sep $mix_disp_fparam      $comp_numero $pref                          { out.rule = " + (rule++) + "; }", // "Cocina enciende luz subir".
					  "$localiz $set_verbo_sep $mix_disp_nfparam     $comp_numero $pref                          { out.rule = " + (rule++) + "; }", // "Cocina enciende subir luz".
					  "         $set_verbo_sep $mix_loc_disp_fparam  $comp_numero $pref                          { out.rule = " + (rule++) + "; }", // "Enciende luz cocina subir".
					  "         $set_verbo_sep $mix_loc_disp_nfparam $comp_numero $pref                          { out.rule = " + (rule++) + "; }", // "Enciende subir luz cocina".

					  "$localiz $set_verbo $comp_disp    $comp_nfparam_numero                                    { out.rule = " + (rule++) + "; }", // "Salón enciende ventilador al ciento setenta".
					  "         $set_verbo $mix_loc_disp $comp_nfparam_numero                                    { out.rule = " + (rule++) + "; }", // "Enciende ventilador salón al ciento setenta".
					  "         $set_verbo               $comp_nfparam_numero                                    { out.rule = " + (rule++) + "; }", // "Enciende al nivel cuarenta".
					  "         $set_verbo_sep           $comp_nfparam_numero $pref                              { out.rule = " + (rule++) + "; }", // "Enciende al nivel cuarenta subir".
					  "$localiz $set_verbo $comp_disp    $comp_numero_nfparam                                    { out.rule = " + (rule++) + "; }", // "Salón enciende ventilador al ciento setenta".
					  "         $set_verbo $mix_loc_disp $comp_numero_nfparam                                    { out.rule = " + (rule++) + "; }", // "Enciende ventilador salón al ciento setenta".
					  "         $set_verbo               $comp_numero_nfparam                                    { out.rule = " + (rule++) + "; }", // "Enciende al ciento setenta".
					  "         $set_verbo_sep           $comp_numero_nfparam $pref                              { out.rule = " + (rule++) + "; }", // "Enciende al ciento setenta subir".

					  // Establecimiento de parámetros con partículas de subir/bajar.
					  "$disp    $set_verbo            $comp_param $comp_numero                                   { out.rule = " + (rule++) + "; }", // "Ventilador enciende artura al máximo".
					  "         $set_verbo $comp_disp $comp_param $comp_numero                                   { out.rule = " + (rule++) + "; }", // "Enciende ventilador pulverizador al mínimo".
					  "$localiz $set_verbo_sep              $articulo $numero [$nfparam] $pref                   { out.rule = " + (rule++) + "; }", // "Salón enciende número ochenta subir".
					  "$disp    $set_verbo_sep              $articulo $numero [$nfparam] $pref                   { out.rule = " + (rule++) + "; }", // "Visillos enciende número ochenta y subir".
					  "$disp    $set_verbo_sep              $comp_nfparam $numero $pref                          { out.rule = " + (rule++) + "; }", // "Luminosidad enciende subir al ochenta".
					  "         $set_verbo_sep $dat_localiz $comp_nfparam $numero $pref                          { out.rule = " + (rule++) + "; }", // "Enciende subir en dormitorio luz a ochenta".
		
					  // ========== ORDENES CON PARTICULAS DE INTENSIDAD ==========================
					  // ORDENES CON PARTICULAS DE INTENSIDAD CON PARAMETROS NO DIFUSOS =====
					  "$mix_loc_disp_fparam $fuzzy_intensity $p_infinitivo                                       { out.rule = " + (rule++) + "; }", // "Ventilador salón mucho bajar".
					  "$dat_localiz $fuzzy_intensity $mix_disp_fparam              $p_infinitivo                 { out.rule = " + (rule++) + "; }", // "En salón luminosidad más que te sube".
					  "             $fuzzy_intensity $mix_disp_fparam $dat_localiz $p_infinitivo                 { out.rule = " + (rule++) + "; }", // "Mas potencia calefacción en salón sube".
					  "             $fuzzy_intensity $mix_disp_fparam              $p_infinitivo                 { out.rule = " + (rule++) + "; }", // "Más potencia calefacción sube".

					  // ORDENES CON PARTICULAS DE INTENSIDAD CON PARAMETROS DIFUSOS =====
					  // Parámetros difusos con articulo + particula de intensidad.
					  "$mix_disp_fparam $prep_intens [$articulo] $fuzzy_intensity $p_infinitivo                  { out.rule = " + (rule++) + "; }", // "Limonero al sol la comida mucha bajar".
					  "$mix_disp_fparam $prep_intens [$articulo] $fuzzy_intensity $set_infinitivo                { out.rule = " + (rule++) + "; }", // "Limonero al sol la comida mucha enciende".
					  "$comp_fparam $comp_localiz $comp_disp $fuzzy_intensity $p_infinitivo                      { out.rule = " + (rule++) + "; }", // "Comida limonero en el sol mucho baja".

					  // Parámetros difusos con verbo + particula de intensidad.
					  "$localiz $p_verbo $mix_disp_fparam     $fuzzy_intensity                                   { out.rule = " + (rule++) + "; }", // "Salón abre luz mucho".
					  "         $p_verbo $mix_loc_disp_fparam $fuzzy_intensity                                   { out.rule = " + (rule++) + "; }", // "Abre luz en salón algo".
					  
					  // Parámetros difusos con partícula de intensidad + verbo ----------------------------------------------------------------------------
					  "$p_verbo $fuzzy_intensity $mix_loc_disp_fparam                                            { out.rule = " + (rule++) + "; }", // "Mucho baja luz limonero".

					  // Parámetros difusos con partícula de intensidad + partícula pref. ----------------------------------------------------------------------------
					  "$p_verbo_sep $mix_loc_disp_fparam $fuzzy_intensity $pref                                  { out.rule = " + (rule++) + "; }", // "Sube luz de limonero mucho".
					  "$np_verbo_sep $mix_loc_disp $fuzzy_intensity $pref                                        { out.rule = " + (rule++) + "; }", // "Abre despacho más luminosidad".

					  // Parámetros difusos con verbo + partícula de intensidad. ---------------------------------------------------------------------------
					  "$set_verbo     $mix_loc_disp_fparam $prep_intens $articulo $fuzzy_intensity               { out.rule = " + (rule++) + "; }", // "Pon limonero la temperatura al mínimo".
					  "$set_verbo_sep $mix_disp_fparam     $prep_intens $articulo $fuzzy_intensity $pref         { out.rule = " + (rule++) + "; }", // "Sube subida limonero al máximo".

					  // Parámetros difusos con partícula de intensidad. ---------------------------------------------------------------------------
					  "$disp $p_verbo $comp_fparam                          $fuzzy_intensity                     { out.rule = " + (rule++) + "; }", // "Limonero baja agua un poco".

					  // Parámetros difusos con verbo + partícula de intensidad + alguna partícula difusa.
					  "      $p_verbo $comp_fparam $comp_localiz $comp_disp $fuzzy_intensity                     { out.rule = " + (rule++) + "; }", // "Sube riego en terraza tomates poco".

					  // ========== ORDENES COMPUESTAS =================================================================================================================================
					  // ORDENES CON PARTICULAS RELATIVAS A INTENSIDAD CON PARAMETROS NO DIFUSOS =================
					  // Órdenes con parámetro (sin preposición) + particula de intensidad.
					  "$mix_loc_disp_nfparam $pseudo_verbo                                                       { out.rule = " + (rule++) + "; }", // "Ventilador salón adelante".
					  "$mix_loc_disp_fparam  $comparativo                                                        { out.rule = " + (rule++) + "; }", // "Ventilación habitación más".
					  "$mix_loc_disp_fparam  $comp_numero                                                        { out.rule = " + (rule++) + "; }", // "Ventilador salón al cuarenta".
					  "$mix_loc_disp_nfparam $comp_numero                                                        { out.rule = " + (rule++) + "; }", // "Luz entrada al ochenta".
					  "$mix_loc_disp_fparam  $numero [$unidad]                                                   { out.rule = " + (rule++) + "; }", // "Luz cuarenta en dormitorio".
					  "$mix_loc_disp_nfparam $numero [$unidad]                                                   { out.rule = " + (rule++) + "; }", // "Alumbrado ochenta por cien".

					  "$mix_loc_disp $nfparam $pref_numero $numero                                               { out.rule = " + (rule++) + "; }", // "Alumbrado dormitorio al nivel cincuenta".
					  "              $nfparam $pref_numero $numero [$dat_localiz]                                { out.rule = " + (rule++) + "; }", // "Nivel cincuenta en dormitorio o comedor".

					  "$mix_loc_disp_fparam  $prep_intens $fuzzy_intensity                                       { out.rule = " + (rule++) + "; }", // "Aire limonero en sombra más gotas".

					  // ORDENES CON PARTICULAS DE INTENSIDAD CON PARAMETROS NO DIFUSOS =====
					  "$mix_loc_disp $comp_nfparam_numero                                                        { out.rule = " + (rule++) + "; }", // "Luminosidad salón al nivel noventa".
					  "$mix_loc_disp $comp_numero_nfparam                                                        { out.rule = " + (rule++) + "; }", // "Luz comedor al veinte".
					  "$mix_loc_disp $nfparam $numero                                                            { out.rule = " + (rule++) + "; }", // "Luz comedor nivel sesenta y uno".
					  "$mix_loc_disp $prep_intens $articulo $numero                                              { out.rule = " + (rule++) + "; }", // "Agua noventa en terraza".

					  // TODO Este es un comando muy extraño, revisar si es posible eliminarlo.
					  "$mix_loc_disp_nfparam $label_intensity                                                    { out.rule = " + (rule++) + "; }", // "Luz dormitorio bajo".

					  "$mix_loc_disp [$prep_intens] $label_intensity $nfparam                                    { out.rule = " + (rule++) + "; }", // "Alumbrado comedor al bajo".

					  "$mix_loc_disp $antesigte_verbo $nfparam                                                   { out.rule = " + (rule++) + "; }", // "Agua anterior en terraza".
					  "$mix_loc_disp_nfparam $antesigte_verbo                                                    { out.rule = " + (rule++) + "; }", // "Terraza agua anterior".

					  "$antesigte_verbo $nfparam                                                                 { out.rule = " + (rule++) + "; }", // "Anterior programa en terraza".
					  "$antesigte_verbo $nfparam $dat_localiz                                                    { out.rule = " + (rule++) + "; }", // "Anterior programa en terraza".

					  // ORDENES CON PARTICULAS DE SUBIR/BAJAR CON PARAMETROS NO DIFUSOS ==========================
					  "$mix_loc_disp_fparam $p_infinitivo                                                        { out.rule = " + (rule++) + "; }", // "Ventilador salón bajar".
					  "$mix_loc_disp_nfparam $p_infinitivo                                                       { out.rule = " + (rule++) + "; }", // "Luz dormitorio bajar".
					  "$mix_loc_disp $comp_minmax $p_infinitivo                                                  { out.rule = " + (rule++) + "; }", // "Luz alegre más bajar".
					  "$mix_loc_disp $np_infinitivo                                                              { out.rule = " + (rule++) + "; }", // "Luz pasillo apagar".
					  "$antesigte_verbo $nfparam              $set_infinitivo                                    { out.rule = " + (rule++) + "; }", // "Anterior programa limonero encender".
					  // Deformaciones. TODO Quitar estas cosas extrañas.
					  "$antesigte_verbo $nfparam $dat_localiz $set_infinitivo                                    { out.rule = " + (rule++) + "; }", // "Anterior programa en terraza encender".

					  // ORDENES CON PARTICULAS DE SUBIR/BAJAR CON PARAMETROS DIFUSOS =============================
					  "$p_verbo $mix_loc_disp_fparam                                                             { out.rule = " + (rule++) + "; }", // "Sube temperatura ambiente".
					  "$p_verbo $mix_loc_disp_nfparam                                                            { out.rule = " + (rule++) + "; }", // "Sube temperatura frigorífico".
					  "$p_verbo_sep  $mix_loc_disp $pref                                                         { out.rule = " + (rule++) + "; }", // "Alumbrado sube escalera".
					  "$np_verbo     $mix_loc_disp                                                               { out.rule = " + (rule++) + "; }", // "Abre alumbrado despacho".
					  "$np_verbo_sep $mix_loc_disp $pref                                                         { out.rule = " + (rule++) + "; }", // "Abre luz despacho".
					  // Variantes.
					  "$localiz $np_verbo_sep               $comp_disp $pref                                     { out.rule = " + (rule++) + "; }", // "Dormitorio abre cortina arriba".
					  "         $np_verbo_sep $comp_localiz $comp_disp $pref                                     { out.rule = " + (rule++) + "; }", // "Abre cortina dormitorio arriba".
					  "$disp    $np_verbo_sep               $pref                                                { out.rule = " + (rule++) + "; }", // "Abre calefacción arriba".
					  "         $np_verbo_sep $comp_localiz $pref                                                { out.rule = " + (rule++) + "; }", // "Abre luz escaleras arriba".

					  // ORDENES CON PARTICULAS DE SUBIR/BAJAR CON PARAMETROS DIFUSOS =======================================
					  "$disp $set_infinitivo                                                                     { out.rule = " + (rule++) + "; }", // "Calefacción enciende".
					  "$set_verbo_sep $comp_disp $comp_minmax $pref                                              { out.rule = " + (rule++) + "; }", // "Enciende agua más abajo".
		
					  // ----- Ordenes sobre escenas -------------------------------------------------------------------------
					  "$escena\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   { out.rule = " + (rule++) + "; }", // Simple activación del modo.
					  "$escena modus        $pseudo_verbo                                                        { out.rule = " + (rule++) + "; }", // "Modo particular abajo".
					  "$escena modus        $set_infinitivo                                                      { out.rule = " + (rule++) + "; }", // "Modo particular encender".
					  "$escena $pref_escena $set_infinitivo                                                      { out.rule = " + (rule++) + "; }", // "Entorno particular encender".
					  "$pref_escena $escena $set_infinitivo                                                      { out.rule = " + (rule++) + "; }", // "Ambiente particular encender".
					  "$set_verbo_sep [$articulo] $escena modus $pref                                            { out.rule = " + (rule++) + "; }", // "Enciende el modo particular arriba".

					  // ----- Ordenes con sinónimos de parámetros -------------------------------------------------------------------------
					  "[$mix_loc_disp_nfparam] [$prep_intens] $label_intensity          $set_infinitivo          { out.rule = " + (rule++) + "; }", // "(Luz comedor) al medio enciende".
					  "[$mix_loc_disp]         [$prep_intens] $label_intensity $nfparam $set_infinitivo          { out.rule = " + (rule++) + "; }", // "(Cafetera) al medio café enciende".
					  "[$mix_loc_disp] $set_verbo_sep                          $label_intensity [$nfparam] $pref { out.rule = " + (rule++) + "; }", // "(Luminosidad comedor) enciende subir medio".
					  "                $set_verbo [$mix_loc_disp] $prep_intens $label_intensity [$nfparam]       { out.rule = " + (rule++) + "; }"), // "Enciende el medio".
						tokens, PATTERN, RULE_SEP, RULE_PRE,

  					"\n){!{                                                           \n" +
  					"\tvar action = null;                                         \n" +
  					"\tvar fuzzy = null;                                          \n" +
  					"\t                                                           \n" +
  					"\tfor (var i = 0; i < ACTIONS.length && !action; i++) {      \n" +
  					"\t\tif (typeof rules[ACTIONS[i]] != UNDEF) {               \n" +
  					"\t\t\taction = rules[ACTIONS[i]].action;                 \n" +
  					"\t\t\tbreak;                                             \n" +
  					"\t\t}                                                      \n" +
  					"\t}                                                          \n" +
  					"\tif (!action) {                                             \n" +
  					"\t\taction = SET_ACTION;                                   \n" +
  					"\t}                                                          \n" +
  					"\tif (typeof rules.comparativo != UNDEF) {                   \n" +
  					"\t\taction = rules.comparativo.comparativo;                \n" +
  					"\t} else if (typeof rules.pref != UNDEF) {                   \n" +
  					"\t\taction = rules.pref.pref + action;                     \n" +
  					"\t}                                                          \n" +
  					"\t                                                           \n" +
  					"\tif (typeof rules.fuzzy_intensity != UNDEF) {               \n" +
  					"\t\tfuzzy = rules.fuzzy_intensity.fuzzy_value;             \n" +
  					"\t} else if (typeof rules.comp_minmax != UNDEF) {            \n" +
  					"\t\tfuzzy = rules.comp_minmax.fuzzy_value;                 \n" +
  					"\t}                                                          \n" +
  					"\t                                                           \n" +
  					"\tout.action = action;                                       \n" +
  					"\tout.fuzzy_value = fuzzy;                                   \n" +
  					"}!};                                                          \n"));
		
		stringBuffer.append(BLANK_AFTER_COMMON_COMMAND);
		stringBuffer.append(BLANK_BEFORE_COMMAND);
		// Root rule named in HEADER. The COMMON branch copies action, fuzzy_value and rule from
		// $common_command, the REPEAT branch sets only the type, and the STOP branch copies the
		// 'stoppen' action from $stop_command.
		stringBuffer.append(ExpressionBuilder.emitRule("$command", Arrays.asList(
    "$common_command {                                      \n" +
    "\tout.type = 'COMMON';                                \n" +
    "\tout.action = rules.common_command.action;           \n" +
    "\tout.fuzzy_value = rules.common_command.fuzzy_value; \n" +
    "\tout.rule = rules.common_command.rule;               \n" +
    "}",
    "$repeat_command {\t\t\t\t\t\t\t\t\t\t\n" +
		"\tout.type = 'REPEAT';\t\t\t\t\t\t\t\t\n" +
		"}",
    "$stop_command {\t\t\t\t\t\t\t\t\t\t\n" +
    "\tout.type = 'STOP';\t\t\t\t\t\t\t\t\t\n" +
    "\tout.action = rules.stop_command.action;\t\t\t\t\n" +
    "}"), tokens, PATTERN, RULE_SEP, RULE_PRE, RULE_POST));
		stringBuffer.append(BLANK_AFTER_COMMAND);
		// The grammar is returned as text, and nothing from this call remains on the instance.
		return stringBuffer.toString();
	}
}
