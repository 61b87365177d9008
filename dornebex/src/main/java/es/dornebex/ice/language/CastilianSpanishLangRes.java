/*
 * Holds the Castilian Spanish vocabulary for device actions in one shared instance. Each static
 * ActionConcept pairs Spanish verb forms with two identifier strings and a flag. The constructor
 * files the concepts in a map keyed by ActionType integer values, then copies the map's values
 * into a set. Callers take the instance from getInstance and either look up one concept by action
 * type or read the whole map or set.
 */
package es.dornebex.ice.language;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.util.ActionConcept;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CastilianSpanishLangRes implements LangRes
{
	/**
	 * Both imperative and infinitive forms are listed. The two strings after the list are the same
	 * for this concept in the Catalan and English resources, so only the word list changes per
	 * language.
	 */
	private static final ActionConcept TURN_ON = new ActionConcept(Arrays.asList("enciende",
		"encender",
		"conecta",
		"conectar",
		"enchufa",
		"enchufar",
		"activa",
		"activar",
		"ilumina",
		"iluminar"), "encender", "turnon", false);

	private static final ActionConcept TURN_OFF = new ActionConcept(Arrays.asList("apaga", "apagar",
		"desconecta",
		"desconectar",
		"desenchufa",
		"desenchufar",
		"quita",
		"quitar",
		"desactiva",
		"desactivar"), "apagar", "turnoff", false);

	private static final ActionConcept UP = new ActionConcept(Arrays.asList("sube", "subir", "eleva",
		"elevar",
		"levanta",
		"levantar"), "subir", "up", false);

	private static final ActionConcept DOWN = new ActionConcept(Arrays.asList("baja", "bajar"), "bajar", "down", false);

	private static final ActionConcept INCR = new ActionConcept(Arrays.asList("incrementar",
		"incrementa",
		"aumenta",
		"aumentar"), "incrementar", "incr", false);

	private static final ActionConcept DECR = new ActionConcept(Arrays.asList("decrementar",
		"decrementa",
		"disminuye",
		"disminuir"), "decrementar", "decr", false);

	private static final ActionConcept OPEN = new ActionConcept(Arrays.asList("abre", "abrir"), "abrir", "open", false);

	private static final ActionConcept CLOSE = new ActionConcept(Arrays.asList("cierra", "cerrar"), "cerrar", "close", false);

	/**
	 * The only concept here whose final flag is true; the constructor also files it under
	 * TOGGLE_VALUE.
	 */
	private static final ActionConcept SET = new ActionConcept(Arrays.asList("selecciona",
		"seleccionar",
		"cambia",
		"cambiar",
		"sintoniza",
		"sintonizar"), "seleccionar", "selec", true);

	private static final ActionConcept PLAY = new ActionConcept(Arrays.asList("play", "reproduce", "reproducir"), "reproducir", "play", false);

	private static final ActionConcept STOP = new ActionConcept(Arrays.asList("para", "parar", "stop"), "parar", "stop", false);

	private static final ActionConcept FORWARD = new ActionConcept(Arrays.asList("avanza",
		"avanzame",
		"avanzar",
		"adelanta",
		"adelantame",
		"adelantar",
		"siguiente"), "avanzar", "forward", false);

	private static final ActionConcept BACK = new ActionConcept(Arrays.asList("retrocede",
		"retrocedeme",
		"retroceder",
		"anterior"), "retroceder", "back", false);

	private static final ActionConcept PONER = new ActionConcept(Arrays.asList("pon", "poner", "dale", "dar"), "poner", "poner", false);

	/**
	 * Must stay below the concept constants, because static fields initialise in textual order and
	 * the constructor would otherwise store null concepts.
	 */
	private static final LangRes INSTANCE = new CastilianSpanishLangRes();

	private Map<Integer, ActionConcept> actions;

	private Set<ActionConcept> actionConcepts;

	private CastilianSpanishLangRes()
	{
		super();

		this.actions = new HashMap<Integer, ActionConcept>();

		this.actionConcepts = new LinkedHashSet<ActionConcept>();

		// Keys are action type values
		this.actions.put(ActionType.TURN_ON_VALUE, CastilianSpanishLangRes.TURN_ON);
		this.actions.put(ActionType.TURN_OFF_VALUE, CastilianSpanishLangRes.TURN_OFF);
		// UP and DOWN are each filed under a dimming key and a shutter key, so one concept object
		// answers two action types.
		this.actions.put(ActionType.DIM_UP_VALUE, CastilianSpanishLangRes.UP);
		this.actions.put(ActionType.DIM_DOWN_VALUE, CastilianSpanishLangRes.DOWN);
		this.actions.put(ActionType.INCREASE_VALUE, CastilianSpanishLangRes.INCR);
		this.actions.put(ActionType.DECREASE_VALUE, CastilianSpanishLangRes.DECR);
		this.actions.put(ActionType.OPEN_VALUE, CastilianSpanishLangRes.OPEN);
		this.actions.put(ActionType.CLOSE_VALUE, CastilianSpanishLangRes.CLOSE);
		this.actions.put(ActionType.SET_VALUE, CastilianSpanishLangRes.SET);
		this.actions.put(ActionType.TOGGLE_VALUE, CastilianSpanishLangRes.SET);
		this.actions.put(ActionType.SHUTTER_UP_VALUE, CastilianSpanishLangRes.UP);
		this.actions.put(ActionType.SHUTTER_DOWN_VALUE, CastilianSpanishLangRes.DOWN);
		this.actions.put(ActionType.START_VALUE, CastilianSpanishLangRes.PLAY);
		this.actions.put(ActionType.STOP_VALUE, CastilianSpanishLangRes.STOP);
		this.actions.put(ActionType.MOVE_FORWARD_VALUE, CastilianSpanishLangRes.FORWARD);
		this.actions.put(ActionType.MOVE_BACK_VALUE, CastilianSpanishLangRes.BACK);
		this.actions.put(ActionType.PONER_VALUE, CastilianSpanishLangRes.PONER);

		// The LinkedHashSet drops the repeated UP, DOWN and SET references, so the 17 puts yield
		// at most 14 entries. They are ordered as the HashMap iterates, not as the puts were made.
		this.actionConcepts.addAll(this.actions.values());

	}

	protected static final LangRes getInstance()
	{
		return CastilianSpanishLangRes.INSTANCE;
	}

	/**
	 * Hands out the internal map itself, so a caller's changes affect every later lookup on this
	 * shared instance.
	 */
	@Override
	public Map<Integer, ActionConcept> getACMap()
	{
		return this.actions;
	}

	/**
	 * An action type with no entry, or null, gives null.
	 */
	@Override
	public ActionConcept getActionConcept(Integer actionType)
	{
		return this.actions.get(actionType);
	}

	@Override
	public Set<ActionConcept> getACSet()
	{
		return this.actionConcepts;
	}

}
