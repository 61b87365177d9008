/*
 * Contract for a language's action vocabulary: the code-to-concept map, a lookup by code, and the
 * set of concepts.
 */
package es.dornebex.ice.language;

import es.dornebex.util.ActionConcept;

import java.util.Map;
import java.util.Set;

public interface LangRes {

	public Map<Integer, ActionConcept> getACMap();

	public ActionConcept getActionConcept(Integer actionType);

	public Set<ActionConcept> getACSet();

}
