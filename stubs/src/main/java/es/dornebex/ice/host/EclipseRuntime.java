/*
 * Stands in for the Eclipse workbench starting the runtime. It starts Equinox with
 * org.eclipse.core.runtime, the bundles that one requires and the heuristics plug-in, all taken
 * from the class path, so that Platform.getBundle("es.dornebex.ice.knx.heuristics") answers in a
 * plain JVM. Classes stay those of the application class loader (boot delegation to it).
 */
package es.dornebex.ice.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.jar.Manifest;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

public final class EclipseRuntime {

	private static final String RUNTIME = "org.eclipse.core.runtime";

	/** The runtime, the bundles it requires (org.osgi.service.event only if present) and the plug-in. */
	private static final Set<String> BUNDLES = Set.of(RUNTIME, "org.eclipse.equinox.common",
			"org.eclipse.core.jobs", "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
			"org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.osgi.service.prefs",
			"org.osgi.service.event", "es.dornebex.ice.knx.heuristics");

	private static Framework framework;

	private EclipseRuntime() {
	}

	/**
	 * Starts the runtime once; later calls do nothing.
	 */
	public static synchronized void start() throws IOException, BundleException {
		if (framework != null) {
			return;
		}
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
		config.put("osgi.parentClassloader", "app");
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("equinox").toString());
		Framework equinox = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		equinox.start();
		BundleContext context = equinox.getBundleContext();
		List<Bundle> bundles = new ArrayList<Bundle>();
		// Every jar or class folder of the class path has its manifest at META-INF/MANIFEST.MF.
		for (URL url : Collections.list(EclipseRuntime.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
			String name;
			try (InputStream in = url.openStream()) {
				name = new Manifest(in).getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
			}
			if (name != null && BUNDLES.contains(name.split(";")[0].trim())) {
				String location = url.toString().replaceFirst("^jar:", "").replaceFirst("(!/)?META-INF/MANIFEST\\.MF$", "");
				bundles.add(context.installBundle("reference:" + location));
			}
		}
		equinox.adapt(FrameworkWiring.class).resolveBundles(bundles);
		for (Bundle bundle : bundles) {
			if (RUNTIME.equals(bundle.getSymbolicName())) {
				bundle.start();
			}
		}
		framework = equinox;
	}
}
