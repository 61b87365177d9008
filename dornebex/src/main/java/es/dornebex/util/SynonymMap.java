package es.dornebex.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Spanish synonym map
 */
public class SynonymMap {
	
	// Synonym groups, indexed by the line number where they were read
   	private final HashMap<Integer, String[]> synonyms = new HashMap<Integer, String[]>();
   	// Mapea cada id con el correspondiente termino principal
   	private final HashMap<Integer, String> mainTerm = new HashMap<Integer, String>();
   	//
   	// The parent map for synonym keys to associated vectors, each unique key
   	// maps to a integer id.
   	//
   	private final HashMap<CollationKey, Integer> keys = new HashMap<CollationKey, Integer>();  	
   	
   	/**
   	 * PRIMARY strength makes case and accent differences irrelevant for key lookups.
   	 */
   	private Collator collator = Collator.getInstance();   	
	
   	/**
   	 * Creates a new instance
   	 */
	public SynonymMap(InputStream input) throws IOException {		
		// Use the collator to make sure case and accents don't block matches
		collator.setStrength(Collator.PRIMARY);
				
		if (input != null){
			read(toByteArray(input));
		}
	}
	
	/**
	 * Devuelve los sinonimos del termino, sin incluir el propio termino
	 * @param term
	 * @return
	 */
	public String[] getSynonyms(String term) {
		// Lookup and exclusion both go by the collator, so a case or accent variant of the term
		// is not returned as its own synonym.
		Integer key = keys.get(collator.getCollationKey(term));
		if (key == null) {
			return new String[0];
		}
		String[] synonyms = this.synonyms.get(key);
		if (synonyms == null) {
			return new String[0];
		}
		else {
			ArrayList<String> rdo = new ArrayList<String>();
			for (int i = 0; i < synonyms.length; i++){
				if (!collator.equals(synonyms[i], term)){
					rdo.add(synonyms[i]);
				}
			}
			synonyms = new String[rdo.size()];
			return rdo.toArray(synonyms);
		}
	}

	/**
	 * Obtiene el termino principal que agrupa a los sinonimos del termino introducido como parametro
	 * @param termino
	 * @return
	 */
	public String getMainTerm(String termino) {
		// Null when the term is unknown.
		return mainTerm.get(keys.get(collator.getCollationKey(termino)));
	}	
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		TreeMap<Integer,String[]> sorted =
			new TreeMap<Integer,String[]>(synonyms);
		Iterator<Integer> iter = sorted.keySet().iterator();
		int count = 0;
		int f0 = 0, f1 = 0, f2 = 0, f3 = 0;
		while (iter.hasNext()) {
			String word = mainTerm.get(iter.next());
			buf.append(word + ":");
			String[] syns = getSynonyms(word);
			buf.append(Arrays.asList(syns));
			buf.append("\n");
			count += syns.length;
			if (syns.length == 0)
				f0++;
			else if (syns.length == 1)
				f1++;
			else if (syns.length == 2)
				f2++;
			else if (syns.length == 3)
				f3++;
		}
		buf.append("\n\nkeys=" + synonyms.size() + ", synonyms=" + count +
			", f0=" + f0 + ", f1=" + f1 +
			", f2=" + f2 + ", f3=" + f3);
		return buf.toString();
   	}	 	
   	 	
 	protected String analyze(String word) {
 		// Por defecto se devuelve la palabra en minusculas
 		return word.toLowerCase();
 	}

 	/**
 	 * Determina si el termino es valido
 	 * @param str Termino
 	 * @return
 	 */
 	private static boolean isValid(String str) {
 		// Allows only letters and spaces; terms with digits, hyphens or apostrophes are dropped.
 		for (int i = str.length(); --i >= 0;) {
 			if (!Character.isLetter(str.charAt(i)) && 
 					!Character.isSpaceChar(str.charAt(i)) )
 	     		return false;
 		}
 		return true;
 	}	
	
   	/**
   	 * Lee los sinonimos, un grupo por linea, en formato:
   	 * <code>
   	 * 'x','x-1','x-2','x-3'...
   	 * </code>
   	 *
   	 * @param data A byte[] containing the encoded synonym index.
   	 */
   	private void read(byte[] data) {
   		// UTF-8 reader
   		Charset charset = Charset.forName("UTF-8");
   		int len = data.length;    		
   		int i = 0;   		
   		// Numero de linea, usado como id del grupo de sinonimos
   		int line = 1;
   	
   		// Recupera los sinonimos de cada linea
   		ArrayList<String> sinonimos = new ArrayList<String>();
   	
   		// Hay elementos en la entrada, parsear
   		while (i < len) {
   			// Recuperar el primer elemento de la linea
   			for(;i < len; i++){
   				// Text outside quotes is skipped; only quoted terms are read.
   				if ((data[i] == '\'' || data[i] == '\n')){
   					break;
   				}
   			}
   			
   			// Fin de linea
   			if (i < len && data[i] == '\n'){
				// Lines with no valid term are not stored but still consume a line number.
				if (sinonimos.size() > 0){
	   				String[] listaSinonimos = new String[sinonimos.size()];
	   				// Añadir sinonimos al mapa
	   				this.synonyms.put(new Integer(line), sinonimos.toArray(listaSinonimos));
	   				// Añade el termino principal de los sinonimos
	   				this.mainTerm.put(new Integer(line), sinonimos.get(0));
				}
   				// Reiniciar la recolección de sinonimos
   				line++;
   				sinonimos.clear();
   				// Avanzar a siguiente termino
				i++;
				continue;	   				
   			}else if (i >= len){
   				break;
   			}
   			
			// Posicion siguiente a la comilla simple
			i++;
   			int start = i;
   			int end = -1;
   			for(;i < len; i++){
   				if (data[i] == '\''){   				
   					end = i;
   					break;
   				}
   			}
   			// An unclosed quote ends parsing; the pending group of the last line is stored below.
   			if (i >= len){
				break;
			}
   			// Recupera el primer elemento
   			String word = charset.decode(ByteBuffer.wrap(data, start, end - start)).toString();
   	    	
   			// Valida el termino
   	   		if (word != null && word.length() != 0 && 
   					isValid(word)) {   				
   				// Lowercased before storing, so returned synonyms are lowercase.
   				word = analyze(word);
   				// Guarda el termino
   		   		sinonimos.add(word);
		    	   		
		    	// Guarda las claves
		   		keys.put(collator.getCollationKey(word), 
		    			new Integer(line));
   			}
			// Avanzar a siguiente termino
			i++;
   		}
   		// The last line may end without a newline
   		if (sinonimos.size() > 0){
   			this.synonyms.put(new Integer(line), sinonimos.toArray(new String[sinonimos.size()]));
   			this.mainTerm.put(new Integer(line), sinonimos.get(0));
   		}
    }

	/**
	 * Recupera un objeto InputStream como array de bytes
	 * @param input
	 * @return
	 * @throws IOException
	 */
	private static byte[] toByteArray(InputStream input) throws IOException {
		byte[] output;
		try {
	        // so grab bytes in buffer first
			int len = Math.max(256, input.available());
			byte[] buffer = new byte[len];
			output = new byte[len];
	   
			len = 0;	   		
			// Recupera los bytes
			int n;
			while ((n = input.read(buffer)) >= 0) {
				if (len + n > output.length) {
					// grow the buffer
					byte[] tmp = new byte[
							Math.max(output.length << 1, len + n)];
					System.arraycopy(output, 0, tmp, 0, len);
					System.arraycopy(buffer, 0, tmp, len, n);
					// The old output array is reused as the read buffer; it is at least as large
					// as the previous buffer.
					buffer = output;
					output = tmp;
	    		}
				else {
					// copy the next n bytes, getting more ...
					System.arraycopy(buffer, 0, output, len, n);
				}
				len += n;
		    }
	   
			// collapse output
			if (len == output.length) {
				return output;
			}
			buffer = null; // gc
			buffer = new byte[len];
			System.arraycopy(output, 0, buffer, 0, len);
			return buffer;
		}
		finally {
			if (input != null) {
				// The stream is closed here even on failure, so the caller must not reuse it.
				input.close();
			}
		}
	}
}
