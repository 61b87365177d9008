/*
 * Gives English wording for device actions through one shared instance, using the same concept
 * structure as the Castilian Spanish and Catalan resources. The two identifier strings and the
 * flag of each concept match theirs, and only the phrase lists are English. The constructor maps
 * ActionType integer values to concepts and gathers the distinct concepts in a set that the
 * getters return.
 */
package es.dornebex.ice.language;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.util.ActionConcept;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EnglishLangRes implements LangRes
{
	/**
	 * Entries may be several words long, such as 'turn on' or 'plug in', unlike the single-word
	 * Castilian lists.
	 */
	private static final ActionConcept TURN_ON = new ActionConcept(Arrays.asList("turn on",
		"switch on",
		"connect",
		"plug in"), "encender", "turnon", false);

	private static final ActionConcept TURN_OFF = new ActionConcept(Arrays.asList("cut",
		"switch off",
		"turn off",
		"turn out",
		"disconnect",
		"unplug"), "apagar", "turnoff", false);

	/**
	 * 'rise' also appears under INCR, so this word is filed under two concepts.
	 */
	private static final ActionConcept UP = new ActionConcept(Arrays.asList("hoist",
		"lift",
		"wind",
		"rise",
		"ascend",
		"come up",
		"go up",
		"move up",
		"get up",
		"elevate",
		"bring up",
		"raise",
		"up"), "subir", "up", false);

	private static final ActionConcept DOWN = new ActionConcept(Arrays.asList("dim",
		"dip",
		"turn down",
		"lower",
		"bring down",
		"get down",
		"let down",
		"take down",
		"down"), "bajar", "down", false);

	private static final ActionConcept INCR = new ActionConcept(Arrays.asList("increase",
		"prove",
		"rise"), "incrementar", "incr", false);

	private static final ActionConcept DECR = new ActionConcept(Arrays.asList("decrease",
		"lessen",
		"make smaller",
		"minify"), "decrementar", "decr", false);

	private static final ActionConcept OPEN = new ActionConcept(Arrays.asList("open",
		"open up",
		"spread",
		"spread out",
		"unfold",
		"unlock"), "abrir", "open", false);

	private static final ActionConcept CLOSE = new ActionConcept(Arrays.asList("close", "shut", "lock"), "cerrar", "close", false);

	/**
	 * The only concept with its flag set to true; it also stands for TOGGLE_VALUE.
	 */
	private static final ActionConcept SET = new ActionConcept(Arrays.asList("choose",
		"select",
		"pick out",
		"take",
		"change",
		"switch"), "seleccionar", "selec", true);

	/**
	 * 'run' is listed here and again as the only word of PONER.
	 */
	private static final ActionConcept PLAY = new ActionConcept(Arrays.asList("play", "start", "init", "run"), "reproducir", "play", false);

	private static final ActionConcept STOP = new ActionConcept(Arrays.asList("stop",
		"cease",
		"discontinue",
		"give up",
		"lay off",
		"quit",
		"stop"), "parar", "stop", false);

	private static final ActionConcept FORWARD = new ActionConcept(Arrays.asList("forward",
		"next",
		"continue",
		"go forward"), "avanzar", "forward", false);

	private static final ActionConcept BACK = new ActionConcept(Arrays.asList("back", "previous", "go back"), "retroceder", "back", false);

	private static final ActionConcept PONER = new ActionConcept(Arrays.asList("run"), "poner", "poner", false);

	/**
	 * Kept below the concept constants so they are initialised before the constructor reads them.
	 */
	private static final LangRes INSTANCE = new EnglishLangRes();

	private Map<Integer, ActionConcept> actions;

	private Set<ActionConcept> actionConcepts;

	private EnglishLangRes()
	{
		super();

		this.actions = new HashMap<Integer, ActionConcept>();

		this.actionConcepts = new LinkedHashSet<ActionConcept>();

		// Keys are action type values
		this.actions.put(ActionType.TURN_ON_VALUE, EnglishLangRes.TURN_ON);
		this.actions.put(ActionType.TURN_OFF_VALUE, EnglishLangRes.TURN_OFF);
		this.actions.put(ActionType.DIM_UP_VALUE, EnglishLangRes.UP);
		this.actions.put(ActionType.DIM_DOWN_VALUE, EnglishLangRes.DOWN);
		this.actions.put(ActionType.INCREASE_VALUE, EnglishLangRes.INCR);
		this.actions.put(ActionType.DECREASE_VALUE, EnglishLangRes.DECR);
		this.actions.put(ActionType.OPEN_VALUE, EnglishLangRes.OPEN);
		this.actions.put(ActionType.CLOSE_VALUE, EnglishLangRes.CLOSE);
		this.actions.put(ActionType.SET_VALUE, EnglishLangRes.SET);
		this.actions.put(ActionType.TOGGLE_VALUE, EnglishLangRes.SET);
		// The shutter keys reuse the UP and DOWN concepts also filed under the dimming keys.
		this.actions.put(ActionType.SHUTTER_UP_VALUE, EnglishLangRes.UP);
		this.actions.put(ActionType.SHUTTER_DOWN_VALUE, EnglishLangRes.DOWN);
		this.actions.put(ActionType.START_VALUE, EnglishLangRes.PLAY);
		this.actions.put(ActionType.STOP_VALUE, EnglishLangRes.STOP);
		this.actions.put(ActionType.MOVE_FORWARD_VALUE, EnglishLangRes.FORWARD);
		this.actions.put(ActionType.MOVE_BACK_VALUE, EnglishLangRes.BACK);
		this.actions.put(ActionType.PONER_VALUE, EnglishLangRes.PONER);

		// Duplicates of UP, DOWN and SET collapse, leaving at most 14 concepts ordered by HashMap
		// iteration.
		this.actionConcepts.addAll(this.actions.values());
	}

	/**
	 * Returns the single instance created during class initialisation.
	 */
	protected static final LangRes getInstance()
	{
		return EnglishLangRes.INSTANCE;
	}

	/**
	 * The internal map is returned directly, so a caller's edits change later lookups for every
	 * user.
	 */
	@Override
	public Map<Integer, ActionConcept> getACMap()
	{
		return this.actions;
	}

	/**
	 * Returns null for an action type without an entry.
	 */
	@Override
	public ActionConcept getActionConcept(Integer actionType)
	{
		return this.actions.get(actionType);
	}

	/**
	 * The internal set is returned directly.
	 */
	@Override
	public Set<ActionConcept> getACSet()
	{
		return this.actionConcepts;
	}

}
