/*
 * Checks the code generators and text helpers, mostly against the configuration that KnxModelTest
 * builds. The tests cover Spanish expression building, synonym parsing, the grammar of each of the
 * four languages, and the SQL script. That script is run statement by statement in an in-memory
 * SQLite database and then queried.
 */
package es.dornebex.ice.knx.model2code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxModelTest;
import es.dornebex.ice.knx.model2code.jet.database.KnxConfigurationDatabaseGenerator;
import es.dornebex.ice.knx.model2code.jet.grammar.KnxConfigurationGrammarGeneratorFactory;
import es.dornebex.util.ExpressionBuilder;
import es.dornebex.util.SynonymMap;

public class GeneratorsTest {

	@Test
	public void spanishTaggerAddsDeterminants() {
		// For "es" the result keeps the input and adds forms with an article: "la" before "cocina"
		// and "del" before "salón". For "de" only the input itself comes back, a size of 1.
		Collection<String> kitchen = ExpressionBuilder.buildExpressions(null, "luz cocina", "es");
		assertTrue(kitchen.contains("luz cocina"));
		assertTrue(kitchen.contains("luz de la cocina"), kitchen.toString());
		assertTrue(ExpressionBuilder.buildExpressions(null, "luz salón", "es").contains("luz del salón"));
		assertEquals(1, ExpressionBuilder.buildExpressions(null, "Licht Küche", "de").size());
	}

	@Test
	public void synonymsOfTheLastLineWithoutNewline() throws Exception {
		// Each line lists quoted terms separated by commas, and the first term is the main one;
		// the second line has no closing newline.
		SynonymMap synonyms = new SynonymMap(new ByteArrayInputStream(
				"'luz','lámpara'\n'salón','sala'".getBytes(StandardCharsets.UTF_8)));
		assertEquals("luz", synonyms.getMainTerm("lámpara"));
		assertEquals("salón", synonyms.getMainTerm("sala"));
	}

	@Test
	public void germanGrammarNamesTheAliasesOfAParameter() {
		KnxConfiguration config = KnxModelTest.configuration("de");
		AlternativeName brightness = new AlternativeName();
		brightness.setName("helligkeit");
		// a parameter with no fuzzy value
		config.getLocations().get(0).getDevices().get(0).getParameters().get(0).getAlternativeNames().add(brightness);
		assertTrue(KnxConfigurationGrammarGeneratorFactory.create("de").generate(config).contains("helligkeit"));
	}

	@Test
	public void grammarOfEachLanguage() {
		// one configuration for all: LangResFactory serves the action verbs of es and de only
		for (String language : new String[] { "es", "de", "en", "ca" }) {
			// The configuration is always the Spanish one; only the generator changes, and a
			// failure message shows the language and the whole grammar.
			String grammar = KnxConfigurationGrammarGeneratorFactory.create(language)
					.generate(KnxModelTest.configuration("es"));
			assertTrue(grammar.contains("cocina") && grammar.contains("intensidad"), language + ": " + grammar);
		}
	}

	@Test
	public void databaseRunsInSqlite() throws Exception {
		for (String language : new String[] { "es", "de" }) {
			String database = KnxConfigurationDatabaseGenerator.create("\n").generate(KnxModelTest.configuration(language));
			assertFalse(database.contains("ERROR AL CREAR"), database);
			// Each language opens its own in-memory database, so the two runs share no tables;
			// try-with-resources closes it.
			try (Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:");
					Statement stmt = conn.createStatement()) {
				// The script is cut at every ";" and each piece runs as one statement; blank
				// pieces, such as the text after the last ";", are skipped.
				for (String line : database.split(";")) {
					if (!line.trim().isEmpty()) {
						stmt.executeUpdate(line.trim());
					}
				}
				ResultSet devices = stmt.executeQuery("SELECT count(*) FROM DISPOSITIVO");
				assertEquals(3, devices.getInt(1));
				// The expected "0081" is the same hex APDU that KnxApduValueTest gives for TURN_ON
				// on DPT 1.001.
				ResultSet turnOn = stmt.executeQuery("SELECT value FROM TRADUCCION_COMANDO_EIB"
						+ " WHERE group_address = '1/1/1' AND accion = 0");
				assertEquals("0081", turnOn.getString(1));
				// the light's intensity is its default parameter when named as the bundle's Intensity
				ResultSet byDefault = stmt.executeQuery("SELECT count(*) FROM ACCION_TIPO_DISPOSITIVO"
						+ " WHERE parametro_por_defecto > 0");
				assertEquals("es".equals(language) ? 3 : 0, byDefault.getInt(1));
			}
		}
	}
}
