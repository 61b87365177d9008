package es.dornebex.util;

import java.util.List;

/**
 * Representa un concepto de accion
 */
public class ActionConcept {
	
	/**
	 * The list is stored as given, not copied, so the caller's list and this object share changes.
	 */
	private List<String> instances;
	private String name;
	private String ruleName;
	/**
	 * True for concepts that select among values rather than trigger a single action.
	 */
	private boolean select;
	
	/**
	 * Constructor
	 * @param instances Instancias del concepto
	 * @param name Nombre del concepto
	 * @param ruleName Nombre de la regla asociada
	 * @param select Indica si es un concepto de seleccion
	 */
	public ActionConcept(List<String> instances, String name,
			String ruleName, boolean select) {
		this.instances = instances;
		this.name = name;
		this.ruleName = ruleName;
		this.select = select;
	}

	/**
	 * @return Instancias del concepto
	 */
	public List<String> getInstances() {
		return instances;
	}

	/**
	 * @return Nombre del concepto
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Nombre de la regla asociada
	 */
	public String getRuleName() {
		return ruleName;
	}

	/**
	 * @return Indica si es un concepto de seleccion
	 */
	public boolean isSelect() {
		return select;
	}
}
