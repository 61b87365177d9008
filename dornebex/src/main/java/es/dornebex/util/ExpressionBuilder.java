package es.dornebex.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import es.dornebex.ice.language.LanguageConstants;

import opennlp.tools.lang.spanish.PosTagger;
import opennlp.tools.postag.POSTaggerME;

import org.eclipse.core.runtime.FileLocator;

/**
 * Generate all possible expressions for a sentence
 */
public class ExpressionBuilder {

	private static final String TRAIN_CORPUS_PATH = "resources/SpanishTrainCorpus.bin.gz";
	private static POSTaggerME tagger = null;
		
	/**
	 * Build the expressions.
	 * @param expression Original expression
	 * @return new expressions
	 */
	public static Collection<String> buildExpressions(SynonymMap synonymMap, String expression, String language) {
		HashSet<String> sentences = new HashSet<String>();
		// Add the original expression
		sentences.add(expression);
	
		if (synonymMap != null){
			sentences.addAll(getSynonyms(synonymMap, expression));
		}		
		
		if (LanguageConstants.SPANISH.equals(language)){
			try {
				// Get the tagger
				if (tagger == null){
					// Loaded lazily once and kept in a static field; concurrent first calls may
					// each build a tagger since access is not synchronised.
					tagger = new PosTagger(FileLocator.toFileURL(Thread.currentThread().getContextClassLoader().getResource(TRAIN_CORPUS_PATH)).getFile());
				}
				// Runs over the original and synonym variants together, so determinant variants
				// are generated for each.
				sentences.addAll(getExpressionsWithDeterminants(sentences));
			} catch (IOException e) {			
				// On load failure the expressions built so far are still returned, and the tagger
				// stays null so the next call tries again.
				e.printStackTrace();
			}
		}
		
		return sentences;
	}

	/**
	 * Obtiene oraciones para cubrir las de tipo: NC|AQ SPS00 TDFS0 NCFS000
	 * 											  NC|AQ SPCMS NCFS000
	 * @param sentences
	 * @return
	 */
	private static Collection< ? extends String> getExpressionsWithDeterminants(Collection<String> sentences) {
		HashSet<String> rdo = new HashSet<String>();
		if (tagger != null){
			// Para cada una de las oraciones de entrada
			for (String sentence: sentences){
				// Divide en palabras (tokens)
				String[] words = sentence.split("\\s");
				// Etiqueta
				String[] postags = tagger.tag(words);
				// Crea una nueva oracion con las expresiones cambiadas
				String newSentence = "";
				// Stops one short of the end because each step peeks at the following tag; the
				// last word is appended after the loop. For "luz cocina" tagged NC NCFS000 this
				// gives "luz de la cocina".
				for (int i = 0; i < words.length-1; i++) {
					if ((postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("NCFS000")){
						newSentence += words[i] + " de la ";
					}else if ((postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("NCMS000")){
						newSentence += words[i] + " del ";
					}else{
						newSentence += words[i] + " ";
					}	
				}
				newSentence += words[words.length-1];
				// Add the new sentence
				rdo.add(newSentence);
				
				ArrayList<String> newExpressions = new ArrayList<String>();
				newExpressions.add("");
				
				// Re-tagged so the inserted "de la"/"del" receive their own tags for the pattern
				// pass below.
				words = newSentence.split("\\s");
				postags = tagger.tag(words);
				// newExpressions starts with one empty string and each match may double it, so n
				// matches yield up to 2^n variants.
				for (int i = 0; i < words.length; i++) {
					// NC|AQ SPS00 TDFS0 NCFS000 | NC|AQ SPS00 NCFS000 -> NC|AQ NC de | de la NC
					if (words.length-i >=4 && (postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("SPS00") && postags[i+2].toUpperCase().startsWith("TDFS0") && postags[i+3].toUpperCase().startsWith("NCFS000") ){
						ListIterator<String> expressionIterator = newExpressions.listIterator();
						while (expressionIterator.hasNext()) {
							String expression = expressionIterator.next();
							String aux = expression;
							aux+= (" " + words[i]);
							// set then add on the ListIterator inserts the "de" variant after the
							// current one, and next() skips it, so it is not extended twice at
							// this word.
							expressionIterator.set(aux.trim());
							aux += " de";
							expressionIterator.add(aux.trim());
						}						
					}else if (words.length-i >=3 && (postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("SPS00") && postags[i+2].toUpperCase().startsWith("NCFS000") ){
						ListIterator<String> expressionIterator = newExpressions.listIterator();
						while (expressionIterator.hasNext()) {
							String expression = expressionIterator.next();
							String aux = expression;
							aux+= (" " + words[i]);
							expressionIterator.set(aux.trim());
						}						
					}else if (words.length-i >=3 && (postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("SPCMS") && postags[i+2].toUpperCase().startsWith("NCFS000")){
						ListIterator<String> expressionIterator = newExpressions.listIterator();
						while (expressionIterator.hasNext()) {
							String expression = expressionIterator.next();
							String aux = expression;
							aux+= (" " + words[i]);
							expressionIterator.set(aux.trim());
							aux += " de";
							expressionIterator.add(aux.trim());
						}
					}else if (words.length-i >=3 && (postags[i].toUpperCase().startsWith("NC") || postags[i].toUpperCase().startsWith("AQ")) && postags[i+1].toUpperCase().startsWith("SPS00") && postags[i+2].toUpperCase().startsWith("NCMS000")){
						ListIterator<String> expressionIterator = newExpressions.listIterator();
						while (expressionIterator.hasNext()) {
							String expression = expressionIterator.next();
							String aux = expression;
							aux+= (" " + words[i]);
							expressionIterator.set(aux.trim());
							aux += " del";
							expressionIterator.add(aux.trim());
						}
					}else if (!postags[i].toUpperCase().startsWith("SPS00") && !postags[i].toUpperCase().startsWith("SPCMS") && !postags[i].toUpperCase().startsWith("TDFS0") ){
						ListIterator<String> expressionIterator = newExpressions.listIterator();
						while (expressionIterator.hasNext()) {
							String expression = expressionIterator.next();
							String aux = expression;
							aux+= (" " + words[i]);
							expressionIterator.set(aux.trim());
						}
					}
				}
				for (String expr: newExpressions){
					// Skips the initial empty seed if no word was appended.
					if (!expr.isEmpty()){
						rdo.add(expr);
					}
				}
				
			}		
		}
		return rdo;
	}

	private static Collection<? extends String> getSynonyms(SynonymMap synonymMap, String expression) {
		ArrayList<String> sentences = new ArrayList<String>();
		String[] words = expression.split("\\s");
		// Tries the longest spans first and stops after the first length that yields more than one
		// replacement sentence.
		for (int size = words.length; size > 0; size--) {
			for (int pos = 0; pos+size <= words.length; pos++) {
				String termino = "";
				// Termino formado por las palabras [pos, pos+size)
				for (int k = pos; k < pos+size; k++) {
					termino += words[k];
					if (k < pos+size-1){
						termino += " ";
					}
				}
				String[] sinonimos = synonymMap.getSynonyms(termino);
				for (int j = 0; j < sinonimos.length; j++) {
					// String.replace changes every occurrence of the span, not only the one at
					// pos.
					sentences.add(expression.replace(termino, sinonimos[j]));
				}
			}
			if (sentences.size() > 1){
				return sentences;
			}
		}
		return sentences;
	}

	/**
	 * Returns a string with separated by a token of expressions
	 * @param expressions
	 * @param token
	 * @return string with separated expressions
	 */
	public static String joinExpressions(Collection<String> expressions, String token){
		StringBuilder buffer = new StringBuilder();
		Iterator<String> iter = expressions.iterator();
        
        while (iter.hasNext()) {
        	buffer.append(iter.next());
            if (iter.hasNext()) {
            	buffer.append(token);
            }
        }
        return buffer.toString();
	}
	
	/**
	 * Emite la regla rules con nombre ruleName. Las regla solo es emitida sobre el lenguaje definido
	 * por el tokenizer y que esta contenida en el conjunto de expresiones.
	 * Si la regla es emitida, se introduce esta nueva en el conjunto de tokens para formar las expresiones
	 * @param ruleName nombre de la regla a emitir
	 * @param rules reglas a emitir
	 * @param expressions conjunto de expresiones
	 * @param tokenizer tokenizador para las reglas
	 * @param token delimitador en las reglas
	 * @param prefix prefijo a añadir en la regla
	 * @param suffix sufijo a añadir en la regla
	 */
	public static String emitRule(String ruleName, List<String> rules, Collection<String> expressions, Pattern tokenizer, String token, String prefix, String suffix){
		// Crea un array con las reglas que se puedes emitir
		List<String> validRules = new ArrayList<String>(rules.size());
		for(String rule : rules) {
			// Separa la regla en tokens
			Matcher m = tokenizer.matcher(rule);
			// La expresion es valida
			boolean valid = true;
			// A rule is kept only if every token the pattern finds is already a known expression;
			// a rule with no tokens is kept.
			while(m.find() && valid) {
				// Siempre que no encuentre un token invalido es válida
				valid = expressions.contains(m.group());
			}
			// Añadirla si es valida
			if (valid){
				validRules.add(rule);
			}
		}

		// Hay reglas para emitir
		if(!validRules.isEmpty()) {
			// Añadir la nueva regla a las expresiones validas
			expressions.add(ruleName);
			StringBuilder buffer = new StringBuilder();

			// Añadir el prefijo
			buffer.append(ruleName).append(prefix);
			// Emitir las reglas validas
			Iterator<String> iter = validRules.iterator();
			while (iter.hasNext()) {
				// Emitir la siguiente regla
				buffer.append(iter.next());
				// Si quedan mas reglas imprimir el delimitador
				if (iter.hasNext()) {
					buffer.append(token);
				}
			}
			// Añadir el sufijo
			buffer.append(suffix);

			return buffer.toString();
		}
		// Empty string signals nothing was emitted, and the name is then not added.
		return "";
	}
	
}
