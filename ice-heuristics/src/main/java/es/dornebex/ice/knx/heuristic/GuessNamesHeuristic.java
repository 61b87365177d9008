package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.util.heuristic.Heuristic;
import es.dornebex.util.ExpressionBuilder;
import es.dornebex.util.SynonymMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Heuristic guessing synonyms for names.
 */
public class GuessNamesHeuristic implements Heuristic {

	/**
	 * Key of the message to use as prefix for scene names to generate new
	 * names.
	 */
	private static final String SCENE_LITERAL = "SceneLiteral";

	private KnxConfiguration knxConfiguration;

	private SynonymMap synonymMap;

	private SynonymMap devicesSynonymMap;

	public GuessNamesHeuristic(KnxConfiguration configuration,
			String synonymDictionaryPath, String deviceSynonymDictionaryPath) {
		this.knxConfiguration = configuration;
		// Switches the shared static message bundle to the configuration's language. This affects
		// every other user of HeuristicsMessages.
		HeuristicsMessages.changeLocale(new Locale(
				this.knxConfiguration.getLanguage()));
		try {
			// If a dictionary fails to load with an IOException, its map stays null and the step
			// that uses it is skipped.
			this.synonymMap = new SynonymMap(Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(synonymDictionaryPath));
		} catch (IOException e) {
			this.synonymMap = null;
		}
		try {
			this.devicesSynonymMap = new SynonymMap(Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(deviceSynonymDictionaryPath));
		} catch (IOException e) {
			this.devicesSynonymMap = null;
		}
	}

	/**
	 * First tries the whole name as a synonym. If that fails, it replaces each
	 * whitespace-separated word with its main term where one exists. For example, "big lamp"
	 * becomes the mapped words joined by single spaces. A null device name throws.
	 */
	private void normalizeDeviceNames() {
		if (devicesSynonymMap != null) {
			for (Location location : knxConfiguration.getLocations()) {
				for (Device device : location.getDevices()) {
					String normalizedName = devicesSynonymMap.getMainTerm(device
							.getName());
					if (normalizedName != null) {
						device.setName(normalizedName);
					} else {
						StringBuilder newName = new StringBuilder();
						String[] palabras = device.getName().split("\\s+");
						for (int i = 0; i < palabras.length; i++) {
							String nuevaPalabra = devicesSynonymMap
									.getMainTerm(palabras[i]);
							if (nuevaPalabra != null) {
								newName.append(nuevaPalabra).append(" ");
							} else {
								newName.append(palabras[i]).append(" ");
							}
						}
						device.setName(newName.toString().trim());
					}
				}
			}
		}
	}

	/**
	 * Device names are normalized before any lists are gathered, so the forbidden and guessed
	 * names are based on the normalized forms. Forbidden lists are taken once per level, so names
	 * guessed for one item are not forbidden for its siblings.
	 */
	@Override
	public void execute() {
		// In first place, normalize device names
		normalizeDeviceNames();
		// names already in use, which are never added as guessed names
		List<String> forbiddenSceneNames = getSceneNames();
		for (KnxScene scene : knxConfiguration.getScenes()) {
			List<String> sceneNames = new ArrayList<String>();
			// includes the main name of the scene
			sceneNames.add(scene.getName());
			// and all other names if there are
			for (AlternativeName alternativeName : scene.getAlternativeNames()) {
				sceneNames.add(alternativeName.getName());
			}
			// Try to guess names
			guessNames(sceneNames, scene.getAlternativeNames(),
					forbiddenSceneNames);
			// add names with "scene" literal before as prefix
			insertSceneNamePrefix(scene);
		}
		// check if we have alternative names for locations or if we can guess
		// them
		List<String> forbiddenLocationNames = getLocationNames();
		for (Location location : knxConfiguration.getLocations()) {
			List<String> locationNames = new ArrayList<String>();
			// includes the main name of the location
			locationNames.add(location.getName());
			// and all other names if there are
			for (AlternativeName alias : location.getAlternativeNames()) {
				locationNames.add(alias.getName());
			}
			// Try to guess names
			guessNames(locationNames, location.getAlternativeNames(),
					forbiddenLocationNames);

			// check if we have alternative names for devices or if we can guess
			// them
			List<String> forbiddenDeviceNames = getDeviceNames(location);
			for (Device device : location.getDevices()) {
				List<String> deviceNames = new ArrayList<String>();
				// includes the main name of the actual device
				deviceNames.add(device.getName());
				// and all other names if there are
				for (AlternativeName alias : device.getAlternativeNames()) {
					deviceNames.add(alias.getName());
				}
				// Try to guess names
				guessNames(deviceNames, device.getAlternativeNames(),
						forbiddenDeviceNames);

				// check if we have alternative names for parameters or if we
				// can guess them
				List<String> forbiddenParameterNames = getParameterNames(device);
				for (Parameter parameter : device.getParameters()) {
					List<String> parameterNames = new ArrayList<String>();
					// includes the main name of the actual parameter
					parameterNames.add(parameter.getName());
					// and all other names if there are
					for (AlternativeName alias : parameter
							.getAlternativeNames()) {
						parameterNames.add(alias.getName());
					}
					// Try to guess names
					guessNames(parameterNames,
							parameter.getAlternativeNames(),
							forbiddenParameterNames);
				}
			}
		}

	}

	private List<String> getSceneNames() {
		List<String> rdo = new ArrayList<String>();
		for (KnxScene scene : knxConfiguration.getScenes()) {
			rdo.add(scene.getName());
			for (AlternativeName alias : scene.getAlternativeNames()) {
				rdo.add(alias.getName());
			}
		}
		return rdo;
	}

	private List<String> getLocationNames() {
		List<String> rdo = new ArrayList<String>();
		for (Location location : knxConfiguration.getLocations()) {
			rdo.add(location.getName());
			for (AlternativeName alias : location.getAlternativeNames()) {
				rdo.add(alias.getName());
			}
		}
		return rdo;
	}

	private List<String> getDeviceNames(Location location) {
		List<String> rdo = new ArrayList<String>();
		for (Device device : location.getDevices()) {
			rdo.add(device.getName());
			for (AlternativeName alias : device.getAlternativeNames()) {
				rdo.add(alias.getName());
			}
		}
		return rdo;
	}

	private List<String> getParameterNames(Device device) {
		List<String> rdo = new ArrayList<String>();
		for (Parameter parameter : device.getParameters()) {
			rdo.add(parameter.getName());
			for (AlternativeName alias : parameter.getAlternativeNames()) {
				rdo.add(alias.getName());
			}
		}
		return rdo;
	}

	/**
	 * Guessed names go into destination. A name is skipped when it is already in names or in
	 * forbiddenNames. Passing null forbiddenNames blocks every guess. Names guessed for the same
	 * item are not checked against each other, so duplicates can be added.
	 */
	private void guessNames(List<String> names,
			List<AlternativeName> destination, List<String> forbiddenNames) {
		if (synonymMap != null) {
			for (String expression : names) {
				Collection<String> newNames = ExpressionBuilder
						.buildExpressions(synonymMap, expression,
								knxConfiguration.getLanguage());
				for (String newName : newNames) {
					if (!names.contains(newName)
							&& (forbiddenNames != null && !forbiddenNames
									.contains(newName))) {
						AlternativeName alias = new AlternativeName();
						alias.setName(newName);
						destination.add(alias);
					}
				}
			}
		}
	}

	/**
	 * Returns "<literal> <name>", or null when the name already starts with the literal or the
	 * result already exists as an alternative name.
	 */
	private String addSceneNamePrefix(String sceneName,
			List<AlternativeName> aliases) {
		String newName = HeuristicsMessages.getMessage(SCENE_LITERAL) + " "
				+ sceneName;
		boolean duplicated = false;
		for (AlternativeName alias : aliases) {
			if (newName.equals(alias.getName())) {
				duplicated = true;
			}
		}
		// Check that we do not duplicate names
		if (sceneName.startsWith(HeuristicsMessages.getMessage(SCENE_LITERAL))
				|| duplicated) {
			newName = null;
		}
		return newName;
	}

	private void insertSceneNamePrefix(KnxScene scene) {
		// A HashSet drops prefixed names that repeat among the aliases. Adding happens after the
		// loop so that the alias list is not changed while it is being iterated.
		HashSet<String> newNames = new HashSet<String>();
		String newName = addSceneNamePrefix(scene.getName(),
				scene.getAlternativeNames());
		if (newName != null) {
			newNames.add(newName);
		}
		for (AlternativeName alias : scene.getAlternativeNames()) {
			newName = addSceneNamePrefix(alias.getName(),
					scene.getAlternativeNames());
			if (newName != null && !newName.equals(scene.getName())) {
				newNames.add(newName);
			}
		}
		for (String name : newNames) {
			AlternativeName alias = new AlternativeName();
			alias.setName(name);
			scene.getAlternativeNames().add(alias);
		}
	}

}
