/*
 * Builds one small KNX configuration in code and uses it to check two things about the EMF model.
 * The first test saves the configuration to XMI, loads it into a fresh resource set and compares
 * the two. The second test checks that the adapter factory sends each concrete model class to its
 * own create method. The public configuration builder is shared: GeneratorsTest builds its inputs
 * with it, so changing names, addresses or values here changes what those tests expect.
 */
package es.dornebex.ice.knx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import es.dornebex.ice.knx.util.KnxAdapterFactory;

public class KnxModelTest {

	/** One small configuration: a scene, two locations, a light and an air conditioner. */
	public static KnxConfiguration configuration(String language) {
		// Only the language attribute depends on the argument; every name, alias and value is the
		// same for each call, so a caller passing "de" still gets Spanish names.
		KnxFactory f = KnxFactory.eINSTANCE;
		KnxConfiguration config = f.createKnxConfiguration();
		config.setLanguage(language);
		config.setIceVersion("1.2.0");
		// The text is a tab-separated group address and name, and its address 1/1/1 is the one
		// both on/off actions of the kitchen light use below.
		config.setEsfInformation("1/1/1\tluz cocina");

		KnxScene scene = f.createKnxScene();
		scene.setName("cine");
		// DPT 5.010 is an unscaled one-byte count, so the scene value "3" is within range
		// (KnxApduValueTest shows 42 accepted and 300 rejected for this type).
		scene.setDpt(DataPointType.DPT_5);
		scene.setMinorType(DptMinorType.DPT_VALUE_1UCOUNT_5010);
		scene.setGroupAddress("0/0/1");
		scene.setValue("3");
		scene.getAlternativeNames().add(alias("película"));
		config.getScenes().add(scene);

		DeviceType lightType = f.createDeviceType();
		lightType.setName("LIGHT");
		lightType.setLiteral("Luz");
		Location kitchen = f.createLocation();
		kitchen.setName("cocina");
		kitchen.getAlternativeNames().add(alias("office"));
		Device light = f.createDevice();
		light.setName("luz");
		light.setDeviceType(lightType);
		light.getAlternativeNames().add(alias("lámpara"));
		// TURN_ON and TURN_OFF share group address 1/1/1 and differ only in their value, "1" or
		// "0".
		KnxAction turnOn = action(ActionType.TURN_ON, DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, "1/1/1");
		turnOn.getValues().add(number("1", null));
		light.getActions().add(turnOn);
		KnxAction turnOff = action(ActionType.TURN_OFF, DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, "1/1/1");
		turnOff.getValues().add(number("0", null));
		light.getActions().add(turnOff);
		Parameter intensity = f.createParameter();
		intensity.setName("intensidad");
		// One parameter holds two actions of different data point types on different group
		// addresses: a DPT 5.001 scale to 50 on 1/1/2 and a DPT 3.007 dim-up on 1/1/3.
		KnxAction scale = action(ActionType.SET, DataPointType.DPT_5, DptMinorType.DPT_SCALING_5001, "1/1/2");
		scale.getValues().add(number("50", null));
		intensity.getActions().add(scale);
		KnxAction dim = action(ActionType.DIM_UP, DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007, "1/1/3");
		dim.getValues().add(number("1000003", null));
		intensity.getActions().add(dim);
		light.getParameters().add(intensity);
		kitchen.getDevices().add(light);
		// Only the kitchen gets a default device; the lounge has none set.
		kitchen.setDefaultDevice(light);
		config.getLocations().add(kitchen);

		DeviceType airType = f.createDeviceType();
		airType.setName("AIR_CONDITIONING");
		airType.setLiteral("Aire acondicionado");
		Location lounge = f.createLocation();
		lounge.setName("salón");
		Device air = f.createDevice();
		air.setName("aire acondicionado");
		air.setDeviceType(airType);
		Parameter mode = f.createParameter();
		mode.setName("modo");
		KnxAction setMode = action(ActionType.SET, DataPointType.DPT_1, DptMinorType.DPT_BOOL_1002, "2/1/1");
		// A LabelValue pairs the spoken label "verano" (with alias "frío") with the value "1" that
		// is sent.
		LabelValue summer = f.createLabelValue();
		summer.setLabel("verano");
		summer.setValue("1");
		summer.getAlternativeNames().add(alias("frío"));
		setMode.getValues().add(summer);
		mode.getActions().add(setMode);
		Parameter temperature = f.createParameter();
		temperature.setName("temperatura");
		KnxAction setTemperature = action(ActionType.SET, DataPointType.DPT_9, DptMinorType.DPT_VALUE_TEMPERATURE_9001, "2/1/2");
		// The unit is built here and only set on the value, so the save test has to reach it
		// through the tree and add it as a root of its own.
		MeasurementUnit celsius = f.createMeasurementUnit();
		celsius.setAbbreviation("°C");
		MeasurementUnitLabel degrees = f.createMeasurementUnitLabel();
		degrees.setLabel("grados");
		celsius.getMeasurementUnitLabels().add(degrees);
		setTemperature.getValues().add(number("21", celsius));
		temperature.getActions().add(setTemperature);
		air.getParameters().add(mode);
		air.getParameters().add(temperature);
		lounge.getDevices().add(air);
		config.getLocations().add(lounge);
		return config;
	}

	private static AlternativeName alias(String name) {
		AlternativeName alias = KnxFactory.eINSTANCE.createAlternativeName();
		alias.setName(name);
		return alias;
	}

	private static KnxAction action(ActionType type, DataPointType dpt, DptMinorType minorType, String groupAddress) {
		KnxAction action = KnxFactory.eINSTANCE.createKnxAction();
		action.setActionType(type);
		action.setDpt(dpt);
		action.setDptMinorType(minorType);
		action.setGroupAddress(groupAddress);
		return action;
	}

	/**
	 * A null unit leaves the value without a unit, as for every value of the light.
	 */
	private static NumericValue number(String value, MeasurementUnit unit) {
		NumericValue number = KnxFactory.eINSTANCE.createNumericValue();
		number.setValue(value);
		number.setMeasurementUnit(unit);
		return number;
	}

	@Test
	public void savedToXmiAndReadBackEqual(@TempDir File dir) throws Exception {
		KnxConfiguration config = configuration("es");
		List<EObject> roots = new ArrayList<EObject>();
		roots.add(config);
		// device types and measurement units are referenced, not contained: saved as roots
		for (Location location : config.getLocations()) {
			roots.add(location.getDevices().get(0).getDeviceType());
		}
		// The path picks lounge, air conditioner, second parameter (temperature), its only action
		// and its only value, which holds the °C unit.
		roots.add(((NumericValue) config.getLocations().get(1).getDevices().get(0).getParameters().get(1)
				.getActions().get(0).getValues().get(0)).getMeasurementUnit());
		URI uri = URI.createFileURI(new File(dir, "config.xmi").getPath());
		ResourceSet set = new ResourceSetImpl();
		// Outside Eclipse the global factory registry is empty, so each resource set maps every
		// extension to the XMI factory itself.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		Resource resource = set.createResource(uri);
		resource.getContents().addAll(roots);
		resource.save(null);

		// A second resource set makes getResource read the file from disk instead of returning the
		// resource already held by the first set.
		ResourceSet other = new ResourceSetImpl();
		other.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		Resource loaded = other.getResource(uri, true);
		assertEquals(roots.size(), loaded.getContents().size());
		// EcoreUtil.equals compares the two lists structurally, including each object's
		// attributes, its contained objects and its references.
		assertTrue(EcoreUtil.equals(roots, loaded.getContents()));
	}

	@Test
	public void adapterFactoryCreatesAnAdapterPerModelClass() {
		// Each override records the EClass name it serves in created before returning a plain
		// adapter, so the last name shows which method the dispatch reached.
		class NamedAdapterFactory extends KnxAdapterFactory {
			String created;
			Adapter named(String name) { created = name; return new AdapterImpl(); }
			public Adapter createLocationAdapter() { return named("Location"); }
			public Adapter createDeviceAdapter() { return named("Device"); }
			public Adapter createParameterAdapter() { return named("Parameter"); }
			public Adapter createLabelValueAdapter() { return named("LabelValue"); }
			public Adapter createNumericValueAdapter() { return named("NumericValue"); }
			public Adapter createFuzzyValueAdapter() { return named("FuzzyValue"); }
			public Adapter createKnxConfigurationAdapter() { return named("KnxConfiguration"); }
			public Adapter createAlternativeNameAdapter() { return named("AlternativeName"); }
			public Adapter createKnxActionAdapter() { return named("KnxAction"); }
			public Adapter createDeviceTypeAdapter() { return named("DeviceType"); }
			public Adapter createKnxSceneAdapter() { return named("KnxScene"); }
			public Adapter createMeasurementUnitAdapter() { return named("MeasurementUnit"); }
			public Adapter createMeasurementUnitLabelAdapter() { return named("MeasurementUnitLabel"); }
		}
		NamedAdapterFactory factory = new NamedAdapterFactory();
		int classes = 0;
		for (EClassifier classifier : KnxPackage.eINSTANCE.getEClassifiers()) {
			// Enums and data types fail the instanceof check, and abstract classes are skipped
			// because the factory cannot instantiate them.
			if (classifier instanceof EClass && !((EClass) classifier).isAbstract()) {
				EObject object = KnxFactory.eINSTANCE.create((EClass) classifier);
				assertTrue(factory.isFactoryForType(object));
				// With the factory itself as the type, adapt creates a new adapter through
				// createAdapter and attaches it to the object, which the next two assertions
				// check.
				Adapter adapter = factory.adapt(object, factory);
				assertEquals(classifier.getName(), factory.created);
				assertTrue(object.eAdapters().contains(adapter));
				classes++;
			}
		}
		// There are 13 concrete classes, one for each override above; a new model class without an
		// override would change this count.
		assertEquals(13, classes);
		// abstract classes fall back to their own case when a subclass has none
		KnxAdapterFactory plain = new KnxAdapterFactory() {
			public Adapter createValueAdapter() { return new AdapterImpl(); }
		};
		assertTrue(plain.createAdapter(KnxFactory.eINSTANCE.createLabelValue()) != null);
	}
}
