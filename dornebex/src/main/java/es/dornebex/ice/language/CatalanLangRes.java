/*
 * Gives the Catalan vocabulary for device actions through one shared instance. Every concept keeps
 * the same two identifier strings and flag as its Castilian Spanish and English counterpart, so
 * only the Catalan word lists differ. The constructor maps ActionType integer values to these
 * concepts and collects the distinct concepts in a set. getActionConcept, getACMap and getACSet
 * then read these two collections, which no method here writes to after construction.
 */
package es.dornebex.ice.language;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.util.ActionConcept;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CatalanLangRes implements LangRes
{
	/**
	 * Mixes imperative and infinitive forms; words keep their Catalan accents and the interpunct
	 * in 'il·luminar' as written.
	 */
	private static final ActionConcept TURN_ON = new ActionConcept(Arrays.asList("encén",
		"encendre",
		"connecta",
		"connectar",
		"endollar",
		"activa",
		"activar",
		"lumina",
		"il·luminar"), "encender", "turnon", false);

	private static final ActionConcept TURN_OFF = new ActionConcept(Arrays.asList("apaga", "apagar",
		"desconnecta",
		"desconnectar",
		"desendolla",
		"desendollar",
		"treu",
		"treure",
		"desactiva",
		"desactivar"), "apagar", "turnoff", false);

	private static final ActionConcept UP = new ActionConcept(Arrays.asList("puja",
		"pujar",
		"eleva",
		"elevar",
		"aixeca",
		"aixecar",
		"hissa",
		"hissar",
		"alça",
		"alçar"), "subir", "up", false);

	/**
	 * Besides imperatives and infinitives, this list holds the pronominal form 'abaixar-se',
	 * hyphen included.
	 */
	private static final ActionConcept DOWN = new ActionConcept(Arrays.asList("baixa",
		"baixar",
		"abaixa",
		"abaixar",
		"calar",
		"cala",
		"arriar",
		"arria",
		"abaixar-se"), "bajar", "down", false);

	private static final ActionConcept INCR = new ActionConcept(Arrays.asList("incrementar",
		"incrementa",
		"augmentar",
		"augmenta",
		"acréixer",
		"acreix"), "incrementar", "incr", false);

	private static final ActionConcept DECR = new ActionConcept(Arrays.asList("decrementar",
		"decrementa",
		"disminuye",
		"reduir",
		"redueix",
		"minvar",
		"minva",
		"atenuar",
		"atenua"), "decrementar", "decr", false);

	private static final ActionConcept OPEN = new ActionConcept(Arrays.asList("obrir", "obre"), "abrir", "open", false);

	private static final ActionConcept CLOSE = new ActionConcept(Arrays.asList("tancar",
		"tanca",
		"cloure",
		"clou"), "cerrar", "close", false);

	/**
	 * The flag is set to true for this concept only; SET_VALUE and TOGGLE_VALUE both lead here.
	 */
	private static final ActionConcept SET = new ActionConcept(Arrays.asList("selecciona",
		"seleccionar",
		"escollir",
		"escull",
		"triar",
		"tria",
		"sintonizar",
		"sintoniza"), "seleccionar", "selec", true);

	private static final ActionConcept PLAY = new ActionConcept(Arrays.asList("reproduir", "reprodueix"), "reproducir", "play", false);

	private static final ActionConcept STOP = new ActionConcept(Arrays.asList("para",
		"parar",
		"aturar",
		"atura",
		"detenir",
		"detén",
		"detingues"), "parar", "stop", false);

	private static final ActionConcept FORWARD = new ActionConcept(Arrays.asList("avançar",
		"avança",
		"continuar",
		"continua",
		"següent"), "avanzar", "forward", false);

	private static final ActionConcept BACK = new ActionConcept(Arrays.asList("retrocedir",
		"retrocedeix",
		"previ",
		"anterior"), "retroceder", "back", false);

	private static final ActionConcept PONER = new ActionConcept(Arrays.asList(""), "poner", "poner", false);

	/**
	 * Declared after all the concepts, because static initialisers run top to bottom and the
	 * constructor reads those fields.
	 */
	private static final LangRes INSTANCE = new CatalanLangRes();

	private Map<Integer, ActionConcept> actions;

	private Set<ActionConcept> actionConcepts;

	private CatalanLangRes()
	{
		super();

		this.actions = new HashMap<Integer, ActionConcept>();

		this.actionConcepts = new LinkedHashSet<ActionConcept>();

		// Keys are action type values
		this.actions.put(ActionType.TURN_ON_VALUE, CatalanLangRes.TURN_ON);
		this.actions.put(ActionType.TURN_OFF_VALUE, CatalanLangRes.TURN_OFF);
		this.actions.put(ActionType.DIM_UP_VALUE, CatalanLangRes.UP);
		this.actions.put(ActionType.DIM_DOWN_VALUE, CatalanLangRes.DOWN);
		this.actions.put(ActionType.INCREASE_VALUE, CatalanLangRes.INCR);
		this.actions.put(ActionType.DECREASE_VALUE, CatalanLangRes.DECR);
		this.actions.put(ActionType.OPEN_VALUE, CatalanLangRes.OPEN);
		this.actions.put(ActionType.CLOSE_VALUE, CatalanLangRes.CLOSE);
		this.actions.put(ActionType.SET_VALUE, CatalanLangRes.SET);
		this.actions.put(ActionType.TOGGLE_VALUE, CatalanLangRes.SET);
		// SHUTTER_UP_VALUE and SHUTTER_DOWN_VALUE reuse the concepts already filed under
		// DIM_UP_VALUE and DIM_DOWN_VALUE.
		this.actions.put(ActionType.SHUTTER_UP_VALUE, CatalanLangRes.UP);
		this.actions.put(ActionType.SHUTTER_DOWN_VALUE, CatalanLangRes.DOWN);
		this.actions.put(ActionType.START_VALUE, CatalanLangRes.PLAY);
		this.actions.put(ActionType.STOP_VALUE, CatalanLangRes.STOP);
		this.actions.put(ActionType.MOVE_FORWARD_VALUE, CatalanLangRes.FORWARD);
		this.actions.put(ActionType.MOVE_BACK_VALUE, CatalanLangRes.BACK);
		this.actions.put(ActionType.PONER_VALUE, CatalanLangRes.PONER);

		// Collapses the three reused concepts, leaving at most 14 entries in the HashMap's
		// iteration order.
		this.actionConcepts.addAll(this.actions.values());

	}

	/**
	 * The private constructor runs once, for INSTANCE, so every caller shares this object and its
	 * collections.
	 */
	protected static final LangRes getInstance()
	{
		return CatalanLangRes.INSTANCE;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it reach every user of the shared
	 * instance.
	 */
	@Override
	public Map<Integer, ActionConcept> getACMap()
	{
		return this.actions;
	}

	/**
	 * A HashMap lookup: unmapped or null keys return null.
	 */
	@Override
	public ActionConcept getActionConcept(Integer actionType)
	{
		return this.actions.get(actionType);
	}

	/**
	 * Returns the live set built in the constructor.
	 */
	@Override
	public Set<ActionConcept> getACSet()
	{
		return this.actionConcepts;
	}

}
