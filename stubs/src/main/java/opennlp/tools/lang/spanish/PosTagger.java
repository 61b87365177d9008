/*
 * Stand-in for the Spanish part-of-speech tagger of OpenNLP 1.x, which OpenNLP 2.x no longer
 * has. It extends the real POSTaggerME and trains its model with OpenNLP's own trainer from the
 * file it is given: a gzipped corpus of word_TAG sentences, one a line, with EAGLES tags.
 */
package opennlp.tools.lang.spanish;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagFormat;
import opennlp.tools.postag.POSTaggerFactory;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.postag.WordTagSampleStream;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.PlainTextByLineStream;
import opennlp.tools.util.TrainingParameters;

public class PosTagger extends POSTaggerME {

	public PosTagger(String corpusFile) throws IOException {
		// CUSTOM keeps the EAGLES tags as trained, without mapping them to another tag set.
		super(train(corpusFile), POSTagFormat.CUSTOM);
	}

	private static POSModel train(String corpusFile) throws IOException {
		TrainingParameters parameters = TrainingParameters.defaultParams();
		parameters.put(TrainingParameters.CUTOFF_PARAM, 1);
		try (ObjectStream<String> lines = new PlainTextByLineStream(
				() -> new GZIPInputStream(new FileInputStream(corpusFile)), StandardCharsets.UTF_8)) {
			return POSTaggerME.train("es", new WordTagSampleStream(lines), parameters, new POSTaggerFactory());
		}
	}
}
