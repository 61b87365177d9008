/*
 * Holds the German vocabulary for device actions. Each ActionConcept groups the German words that
 * express one action with a display name, a rule name and a select flag. The private constructor
 * binds ActionType integer codes to these concepts, with some codes sharing one concept, and then
 * collects the distinct concepts into a set. One instance, built when the class initializes, is
 * handed out through getInstance and exposes that map and set directly.
 */
package es.dornebex.ice.language;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.util.ActionConcept;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * German language support
 *
 */
public class GermanLangRes implements LangRes {

	// DEVICE COMMANDS	
	private static final ActionConcept TURN_ON = new ActionConcept(Arrays.asList(new String[] {"anschalten", "anmachen", "anstellen", "einschalten", "wachen"}), "anschalten", "turnon", false);
	private static final ActionConcept TURN_OFF = new ActionConcept(Arrays.asList(new String[] {"abschalten", "ausmachen", "ausstellen", "ausschalten", "abstellen", "abdrehen"}), "abschalten", "turnoff", false);
	/**
	 * UP mixes direction verbs with comparatives such as höher, wärmer and heller, and the
	 * constructor registers it for both DIM_UP and SHUTTER_UP.
	 */
	private static final ActionConcept UP = new ActionConcept(Arrays.asList(new String[] {"hochziehen", "heraufziehen", "hinaufziehen", "hochfahren", "hochdimmen", "erh\u00f6hen", "h\u00f6her", "w\u00e4rmer", "heller", "verst\u00e4rken"}), "hochziehen", "up", false);
	private static final ActionConcept DOWN = new ActionConcept(Arrays.asList(new String[] {"runterlassen", "herunterlassen", "herablassen", "herunterziehen", "runterziehen", "herunterfahren", "runterfahren", "herunterdimmen", "runterdimmen", "niedriger", "dunkler", "k\u00e4lter", "dimmen"}), "runterlassen", "down", false);
	private static final ActionConcept INCR = new ActionConcept(Arrays.asList(new String[] {"lauter"}), "lauter", "incr", false);
	private static final ActionConcept DECR = new ActionConcept(Arrays.asList(new String[] {"leiser"}), "leiser", "decr", false);
	private static final ActionConcept OPEN = new ActionConcept(Arrays.asList(new String[] {"\u00f6ffnen", "aufmachen", "aufsperren", "aufschlie\u00dfen"}), "\u00f6ffnen", "open", false);
	private static final ActionConcept CLOSE = new ActionConcept(Arrays.asList(new String[] {"schlie\u00dfen", "zumachen", "zusperren", "zuschlie\u00dfen", "absperren", "abschlie\u00dfen", "zu ziehen", "verschlie\u00dfen"}), "schlie\u00dfen", "close", false);
	/**
	 * SET is the only concept here with the select flag true, and einschalten appears both here
	 * and in TURN_ON.
	 */
	private static final ActionConcept SET = new ActionConcept(Arrays.asList(new String[] {"umschalten", "einschalten", "einstellen", "schalten", "stellen", "ausw\u00e4hlen", "w\u00e4hlen"}), "umschalten", "selec", true);
	private static final ActionConcept PLAY = new ActionConcept(Arrays.asList(new String[] {"abspielen", "spielen", "starten"}), "abspielen", "play", false);	
	private static final ActionConcept STOP = new ActionConcept(Arrays.asList(new String[] {"stoppen", "anhalten"}), "stoppen", "stop", false);	
	private static final ActionConcept FORWARD = new ActionConcept(Arrays.asList(new String[] {"vorspulen"}), "vorspulen", "forward", false);	
	private static final ActionConcept BACK = new ActionConcept(Arrays.asList(new String[] {"zur\u00fcckspulen"}), "zur\u00fcckspulen", "back", false);	
	/**
	 * PONER's instance list holds the single word run, while its name and rule name are both
	 * poner.
	 */
	private static final ActionConcept PONER = new ActionConcept(Arrays.asList(new String[] {"run"}), "poner", "poner", false);
	
	/**
	 * Must stay below the concept constants: static fields initialize in textual order, so
	 * declaring this first would run the constructor while they are still null and fill the map
	 * with null values.
	 */
	private static final LangRes INSTANCE =  new GermanLangRes();
	
	private Map<Integer,ActionConcept> actions = new HashMap<Integer,ActionConcept>();
	/**
	 * The LinkedHashSet keeps a concept shared by several codes only once, since ActionConcept
	 * does not override equals and so compares by identity, and it keeps the order in which
	 * concepts are added.
	 */
	private Set<ActionConcept> actionConcepts = new LinkedHashSet<ActionConcept>();
	
	private GermanLangRes(){
		actions.put(ActionType.TURN_ON_VALUE, TURN_ON);
		actions.put(ActionType.TURN_OFF_VALUE, TURN_OFF);
		actions.put(ActionType.DIM_UP_VALUE, UP);
		actions.put(ActionType.DIM_DOWN_VALUE, DOWN);
		actions.put(ActionType.INCREASE_VALUE, INCR);
		actions.put(ActionType.DECREASE_VALUE, DECR);		
		actions.put(ActionType.OPEN_VALUE, OPEN);		
		actions.put(ActionType.CLOSE_VALUE, CLOSE);
		actions.put(ActionType.SET_VALUE, SET);
		// TOGGLE reuses SET's concept, so both codes resolve to the very same object.
		actions.put(ActionType.TOGGLE_VALUE, SET);
		actions.put(ActionType.SHUTTER_UP_VALUE, UP);
		actions.put(ActionType.SHUTTER_DOWN_VALUE, DOWN);
		actions.put(ActionType.START_VALUE, PLAY);
		actions.put(ActionType.STOP_VALUE, STOP);
		actions.put(ActionType.MOVE_FORWARD_VALUE, FORWARD);
		actions.put(ActionType.MOVE_BACK_VALUE, BACK);
		actions.put(ActionType.PONER_VALUE, PONER);	
		
		// SET, UP and DOWN are each put under two codes, but the set ends up holding each concept
		// once.
		actionConcepts.addAll(actions.values());
	}
	
	/**
	 * The constructor is private, so no subclass can exist and only classes in this package, such
	 * as LangResFactory, can call this.
	 */
	protected final static LangRes getInstance(){
		return INSTANCE;
	}

	/* (non-Javadoc)
	 * @see es.dornebex.ice.language.LangRes#getACMap()
	 */
	@Override
	public Map<Integer, ActionConcept> getACMap() {
		// Returns the live map, not a copy, so a change made by one caller is seen by every user
		// of the shared instance.
		return actions;
	}

	/* (non-Javadoc)
	 * @see es.dornebex.ice.language.LangRes#getActionConcept(java.lang.Integer)
	 */
	@Override
	public ActionConcept getActionConcept(Integer actionType) {
		// Returns null for a code that has no entry, including a null code.
		return actions.get(actionType);
	}

	/* (non-Javadoc)
	 * @see es.dornebex.ice.language.LangRes#getACSet()
	 */
	@Override
	public Set<ActionConcept> getACSet() {
		// Also the live set, shared by all callers.
		return actionConcepts;
	}	
	
}
