/*
 * Checks that, after Startup.earlyStartup has run, Diagnostician.INSTANCE reports a Location with
 * an empty or null name as an ERROR and a named one as OK. The same Location is validated three
 * times inside a KnxConfiguration, and only its name changes between runs.
 */
package es.dornebex.ice.knx.validation.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.junit.jupiter.api.Test;

class StartupTest {

	@Test
	void registeredValidatorReportsLocationWithoutName() {
		new Startup().earlyStartup();
		KnxConfiguration config = new KnxConfiguration();
		Location location = new Location();
		config.getLocations().add(location);

		location.setName("");
		assertEquals(Diagnostic.ERROR, Diagnostician.INSTANCE.validate(config).getSeverity());
		location.setName(null);
		assertEquals(Diagnostic.ERROR, Diagnostician.INSTANCE.validate(config).getSeverity());
		location.setName("cocina");
		assertEquals(Diagnostic.OK, Diagnostician.INSTANCE.validate(config).getSeverity());
	}
}
