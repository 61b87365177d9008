package es.dornebex.ice.knx.model2code.jet.grammar;

/**
 * Generator of the speech grammar of a KnxConfiguration in one language.
 */
public interface KnxConfigurationGrammarGenerator {

	/**
	 * @param argument the KnxConfiguration
	 * @return the grammar text
	 */
	public String generate(Object argument);

}
