/*
 * Defines the Ecore metadata for a home-automation configuration model. It holds fifteen classes
 * (locations, devices, device types, actions, parameters, values, scenes, measurement units and
 * names) and four enumerations. The static init method builds one package object in two guarded
 * phases: createPackageContents makes empty classes, enums and features in a fixed order, then
 * initializePackageContents sets supertypes, names, types, multiplicities, literals and
 * annotations. The int constants are classifier and feature IDs, and each accessor fetches a
 * feature by its position in its class's own feature list, so both depend on creation order.
 */
package es.dornebex.ice.knx;

import es.dornebex.ice.knx.util.KnxValidator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * KnxPackage - Package class for the knx data types.
 */
public class KnxPackage extends EPackageImpl {
	/**
	 * The name, namespace URI and prefix are written onto the package by
	 * initializePackageContents. The URI is also the key init looks up in the global EPackage
	 * registry, the value passed to the superclass constructor, and the argument to
	 * createResource.
	 */
	public static final String eNAME = "knx";
	public static final String eNS_URI = "http://www.dornebex.net/models/ice-knx-model.ecore";
	public static final String eNS_PREFIX = "IceKnx";
	/**
	 * Built by init while the class loads, so the first touch of any static member, including the
	 * Literals interface, runs the whole two-phase setup. Every Literals constant reads its value
	 * from this instance.
	 */
	public static final KnxPackage eINSTANCE = KnxPackage.init();
	/**
	 * Classifier IDs run 0 to 14 for classes and 15 to 18 for enums, and are passed to
	 * createEClass and createEEnum. Feature IDs count from 0 within each class and chain by +1:
	 * LOCATION__DEVICES is 0, LOCATION__DEFAULT_DEVICE is 5, so LOCATION_FEATURE_COUNT is 6.
	 * Inserting a feature means renumbering this chain and keeping the creation order and the
	 * getter indices in step.
	 */
	public static final int LOCATION = 0;
	public static final int LOCATION__DEVICES = 0;
	public static final int LOCATION__LOCATIONS = LOCATION__DEVICES + 1;
	public static final int LOCATION__NAME = LOCATION__LOCATIONS + 1;
	public static final int LOCATION__DESCRIPTION = LOCATION__NAME + 1;
	public static final int LOCATION__ALTERNATIVE_NAMES = LOCATION__DESCRIPTION + 1;
	public static final int LOCATION__DEFAULT_DEVICE = LOCATION__ALTERNATIVE_NAMES + 1;
	/**
	 * The count is one past the last feature ID, here 5 + 1 = 6.
	 */
	public static final int LOCATION_FEATURE_COUNT = LOCATION__DEFAULT_DEVICE + 1;
	/**
	 * Device follows the same chain: actions 0, parameters 1, name 2, description 3,
	 * alternativeNames 4, deviceType 5, count 6.
	 */
	public static final int DEVICE = 1;
	public static final int DEVICE__ACTIONS = 0;
	public static final int DEVICE__PARAMETERS = DEVICE__ACTIONS + 1;
	public static final int DEVICE__NAME = DEVICE__PARAMETERS + 1;
	public static final int DEVICE__DESCRIPTION = DEVICE__NAME + 1;
	public static final int DEVICE__ALTERNATIVE_NAMES = DEVICE__DESCRIPTION + 1;
	public static final int DEVICE__DEVICE_TYPE = DEVICE__ALTERNATIVE_NAMES + 1;
	public static final int DEVICE_FEATURE_COUNT = DEVICE__DEVICE_TYPE + 1;
	/**
	 * Action's three IDs (0 to 2, count 3) are the base that KNX_ACTION's IDs build on below.
	 */
	public static final int ACTION = 2;
	public static final int ACTION__ACTION_TYPE = 0;
	public static final int ACTION__DESCRIPTION = ACTION__ACTION_TYPE + 1;
	public static final int ACTION__VALUES = ACTION__DESCRIPTION + 1;
	public static final int ACTION_FEATURE_COUNT = ACTION__VALUES + 1;
	public static final int PARAMETER = 3;
	public static final int PARAMETER__ACTIONS = 0;
	public static final int PARAMETER__NAME = PARAMETER__ACTIONS + 1;
	public static final int PARAMETER__DESCRIPTION = PARAMETER__NAME + 1;
	public static final int PARAMETER__ALTERNATIVE_NAMES = PARAMETER__DESCRIPTION + 1;
	public static final int PARAMETER_FEATURE_COUNT = PARAMETER__ALTERNATIVE_NAMES + 1;
	/**
	 * Value has a single feature, so VALUE_FEATURE_COUNT is 1 and its three subclasses start their
	 * own IDs there.
	 */
	public static final int VALUE = 4;
	public static final int VALUE__VALUE = 0;
	public static final int VALUE_FEATURE_COUNT = VALUE__VALUE + 1;
	/**
	 * LabelValue extends Value, so its IDs include the inherited one. value keeps ID 0 from
	 * VALUE__VALUE, label starts at VALUE_FEATURE_COUNT (1), alternativeNames is 2, and the count
	 * is 3.
	 */
	public static final int LABEL_VALUE = 5;
	public static final int LABEL_VALUE__VALUE = VALUE__VALUE;
	public static final int LABEL_VALUE__LABEL = VALUE_FEATURE_COUNT + 0;
	public static final int LABEL_VALUE__ALTERNATIVE_NAMES = VALUE_FEATURE_COUNT + 1;
	public static final int LABEL_VALUE_FEATURE_COUNT = VALUE_FEATURE_COUNT + 2;
	/**
	 * NumericValue and FuzzyValue below follow the same pattern with one own feature each:
	 * inherited value 0, own feature 1, count 2.
	 */
	public static final int NUMERIC_VALUE = 6;
	public static final int NUMERIC_VALUE__VALUE = VALUE__VALUE;
	public static final int NUMERIC_VALUE__MEASUREMENT_UNIT = VALUE_FEATURE_COUNT + 0;
	public static final int NUMERIC_VALUE_FEATURE_COUNT = VALUE_FEATURE_COUNT + 1;
	public static final int FUZZY_VALUE = 7;
	public static final int FUZZY_VALUE__VALUE = VALUE__VALUE;
	public static final int FUZZY_VALUE__FUZZY_VALUE_TYPE = VALUE_FEATURE_COUNT + 0;
	public static final int FUZZY_VALUE_FEATURE_COUNT = VALUE_FEATURE_COUNT + 1;
	/**
	 * KnxConfiguration has no supertype, so its IDs start again at 0 and run to 4, count 5.
	 */
	public static final int KNX_CONFIGURATION = 8;
	public static final int KNX_CONFIGURATION__LOCATIONS = 0;
	public static final int KNX_CONFIGURATION__SCENES = KNX_CONFIGURATION__LOCATIONS + 1;
	public static final int KNX_CONFIGURATION__ESF_INFORMATION = KNX_CONFIGURATION__SCENES + 1;
	public static final int KNX_CONFIGURATION__ICE_VERSION = KNX_CONFIGURATION__ESF_INFORMATION + 1;
	public static final int KNX_CONFIGURATION__LANGUAGE = KNX_CONFIGURATION__ICE_VERSION + 1;
	public static final int KNX_CONFIGURATION_FEATURE_COUNT = KNX_CONFIGURATION__LANGUAGE + 1;
	public static final int ALTERNATIVE_NAME = 9;
	public static final int ALTERNATIVE_NAME__NAME = 0;
	public static final int ALTERNATIVE_NAME_FEATURE_COUNT = ALTERNATIVE_NAME__NAME + 1;
	/**
	 * KnxAction extends Action and reuses the three inherited IDs 0 to 2. Its own IDs start at
	 * ACTION_FEATURE_COUNT (3): groupAddress 3, dpt 4, dptMinorType 5, so the count is 6.
	 */
	public static final int KNX_ACTION = 10;
	public static final int KNX_ACTION__ACTION_TYPE = ACTION__ACTION_TYPE;
	public static final int KNX_ACTION__DESCRIPTION = ACTION__DESCRIPTION;
	public static final int KNX_ACTION__VALUES = ACTION__VALUES;
	public static final int KNX_ACTION__GROUP_ADDRESS = ACTION_FEATURE_COUNT + 0;
	public static final int KNX_ACTION__DPT = ACTION_FEATURE_COUNT + 1;
	public static final int KNX_ACTION__DPT_MINOR_TYPE = ACTION_FEATURE_COUNT + 2;
	public static final int KNX_ACTION_FEATURE_COUNT = ACTION_FEATURE_COUNT + 3;
	/**
	 * ACTION_TYPE is an enum and is numbered after all classes. That is why it is 15 while the
	 * DEVICE_TYPE class declared after it is 11.
	 */
	public static final int ACTION_TYPE = 15;
	public static final int DEVICE_TYPE = 11;
	public static final int DEVICE_TYPE__NAME = 0;
	public static final int DEVICE_TYPE__LITERAL = DEVICE_TYPE__NAME + 1;
	public static final int DEVICE_TYPE__PARAMETERS = DEVICE_TYPE__LITERAL + 1;
	public static final int DEVICE_TYPE__ACTIONS = DEVICE_TYPE__PARAMETERS + 1;
	public static final int DEVICE_TYPE_FEATURE_COUNT = DEVICE_TYPE__ACTIONS + 1;
	public static final int KNX_SCENE = 12;
	public static final int KNX_SCENE__NAME = 0;
	public static final int KNX_SCENE__DPT = KNX_SCENE__NAME + 1;
	public static final int KNX_SCENE__MINOR_TYPE = KNX_SCENE__DPT + 1;
	public static final int KNX_SCENE__GROUP_ADDRESS = KNX_SCENE__MINOR_TYPE + 1;
	public static final int KNX_SCENE__VALUE = KNX_SCENE__GROUP_ADDRESS + 1;
	public static final int KNX_SCENE__ALTERNATIVE_NAMES = KNX_SCENE__VALUE + 1;
	public static final int KNX_SCENE_FEATURE_COUNT = KNX_SCENE__ALTERNATIVE_NAMES + 1;
	public static final int MEASUREMENT_UNIT = 13;
	public static final int MEASUREMENT_UNIT__ABBREVIATION = 0;
	public static final int MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS = MEASUREMENT_UNIT__ABBREVIATION + 1;
	public static final int MEASUREMENT_UNIT_FEATURE_COUNT = MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS + 1;
	public static final int MEASUREMENT_UNIT_LABEL = 14;
	public static final int MEASUREMENT_UNIT_LABEL__LABEL = 0;
	public static final int MEASUREMENT_UNIT_LABEL_FEATURE_COUNT = MEASUREMENT_UNIT_LABEL__LABEL + 1;
	/**
	 * The other three enums take 16, 17 and 18, the order in which createPackageContents creates
	 * them after ACTION_TYPE.
	 */
	public static final int FUZZY_VALUE_TYPE = 16;
	public static final int DATA_POINT_TYPE = 17;
	public static final int DPT_MINOR_TYPE = 18;
	/**
	 * Each classifier field stays null until createPackageContents fills it. Before that, the
	 * class getters return null and the feature getters throw NullPointerException when they call
	 * getEStructuralFeatures on the null field.
	 */
	private EClass locationEClass = null;
	private EClass deviceEClass = null;
	private EClass actionEClass = null;
	private EClass parameterEClass = null;
	private EClass valueEClass = null;
	private EClass labelValueEClass = null;
	private EClass numericValueEClass = null;
	private EClass fuzzyValueEClass = null;
	private EClass knxConfigurationEClass = null;
	private EClass alternativeNameEClass = null;
	private EClass knxActionEClass = null;
	private EClass deviceTypeEClass = null;
	private EClass knxSceneEClass = null;
	private EClass measurementUnitEClass = null;
	private EClass measurementUnitLabelEClass = null;
	/**
	 * The enum fields are filled by createEEnum and only get their literals later, in
	 * initializePackageContents.
	 */
	private EEnum actionTypeEEnum = null;
	private EEnum fuzzyValueTypeEEnum = null;
	private EEnum dataPointTypeEEnum = null;
	private EEnum dptMinorTypeEEnum = null;

	/**
	 * Private, so instances are only made through init. It hands the namespace URI and
	 * KnxFactory.eINSTANCE to the superclass.
	 */
	private KnxPackage() {
		super(eNS_URI, KnxFactory.eINSTANCE);
	}

	/**
	 * init sets this before building the contents. A nested call to init during the build then
	 * returns at once through the registry lookup instead of building a second time.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the single package. On the first run it finds or creates the instance, fills and
	 * initializes it, registers a validator descriptor and freezes it. On later runs it goes
	 * straight to the registry lookup.
	 */
	public static KnxPackage init() {
		if (isInited) return (KnxPackage)EPackage.Registry.INSTANCE.getEPackage(KnxPackage.eNS_URI);
		// The registry is queried twice. If the entry under eNS_URI is already a KnxPackage it is
		// reused. If there is no entry, or an entry of another type, a new package is constructed.
		KnxPackage theKnxPackage = (KnxPackage)(EPackage.Registry.INSTANCE.getEPackage(KnxPackage.eNS_URI) instanceof KnxPackage ? EPackage.Registry.INSTANCE.getEPackage(KnxPackage.eNS_URI) : new KnxPackage());
		// Set before the build starts so that code reached during the build which calls init again
		// does not start over.
		isInited = true;
		// Creation must come first. initializePackageContents reads features through getters that
		// index into the lists built here, and with empty lists those get calls would throw
		// IndexOutOfBoundsException.
		theKnxPackage.createPackageContents();
		theKnxPackage.initializePackageContents();
		// The descriptor defers the lookup. The EValidator registry calls getEValidator only when
		// a validator for this package is requested, and it then receives the shared
		// KnxValidator.INSTANCE.
		EValidator.Registry.INSTANCE.put(theKnxPackage, new EValidator.Descriptor() {
					public EValidator getEValidator() {
						return KnxValidator.INSTANCE;
					}
				});
		// Freezing comes last. Any change to this package's metadata has to be made before this
		// line.
		theKnxPackage.freeze();
		return theKnxPackage;
	}

	/**
	 * Like every class getter here, it returns the field set by createPackageContents, or null
	 * before that runs.
	 */
	public EClass getLocation() {
		return locationEClass;
	}

	/**
	 * Each feature getter reads by position in the class's own getEStructuralFeatures list, which
	 * keeps the order createPackageContents added them: devices 0, locations 1, name 2,
	 * description 3, alternativeNames 4, defaultDevice 5. The cast must match whether that slot
	 * was made by createEReference or createEAttribute, or a ClassCastException follows.
	 */
	public EReference getLocation_Devices() {
		return (EReference)locationEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLocation_Locations() {
		return (EReference)locationEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getLocation_Name() {
		return (EAttribute)locationEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLocation_Description() {
		return (EAttribute)locationEClass.getEStructuralFeatures().get(3);
	}

	public EReference getLocation_AlternativeNames() {
		return (EReference)locationEClass.getEStructuralFeatures().get(4);
	}
	
	public EReference getLocation_DefaultDevice() {
		return (EReference)locationEClass.getEStructuralFeatures().get(5);
	}

	public EClass getDevice() {
		return deviceEClass;
	}

	public EReference getDevice_Actions() {
		return (EReference)deviceEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDevice_Parameters() {
		return (EReference)deviceEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDevice_Name() {
		return (EAttribute)deviceEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getDevice_Description() {
		return (EAttribute)deviceEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Reads index 5 although it is declared before the getter for index 4. The indices, not the
	 * order of the methods, must match creation order, where alternativeNames is added before
	 * deviceType.
	 */
	public EReference getDevice_DeviceType() {
		return (EReference)deviceEClass.getEStructuralFeatures().get(5);
	}

	public EReference getDevice_AlternativeNames() {
		return (EReference)deviceEClass.getEStructuralFeatures().get(4);
	}

	public EClass getAction() {
		return actionEClass;
	}

	/**
	 * actionType is the attribute created first for Action, so it sits at index 0.
	 */
	public EAttribute getAction_ActionType() {
		return (EAttribute)actionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAction_Description() {
		return (EAttribute)actionEClass.getEStructuralFeatures().get(1);
	}

	public EReference getAction_Values() {
		return (EReference)actionEClass.getEStructuralFeatures().get(2);
	}

	public EClass getParameter() {
		return parameterEClass;
	}
	
	public EReference getParameter_Actions() {
		return (EReference)parameterEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getParameter_Name() {
		return (EAttribute)parameterEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getParameter_Description() {
		return (EAttribute)parameterEClass.getEStructuralFeatures().get(2);
	}

	public EReference getParameter_AlternativeNames() {
		return (EReference)parameterEClass.getEStructuralFeatures().get(3);
	}

	public EClass getValue() {
		return valueEClass;
	}

	/**
	 * Value's own list holds only this attribute. Subclasses reach it through inheritance, not
	 * through their own lists.
	 */
	public EAttribute getValue_Value() {
		return (EAttribute)valueEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLabelValue() {
		return labelValueEClass;
	}

	/**
	 * Only locally declared features are in this list. label is at index 0 although its feature ID
	 * LABEL_VALUE__LABEL is 1, because the inherited value attribute sits in Value's list, not
	 * here.
	 */
	public EAttribute getLabelValue_Label() {
		return (EAttribute)labelValueEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLabelValue_AlternativeNames() {
		return (EReference)labelValueEClass.getEStructuralFeatures().get(1);
	}

	public EClass getNumericValue() {
		return numericValueEClass;
	}

	/**
	 * Index 0 is NumericValue's only own feature, while its ID NUMERIC_VALUE__MEASUREMENT_UNIT is
	 * 1.
	 */
	public EReference getNumericValue_MeasurementUnit() {
		return (EReference)numericValueEClass.getEStructuralFeatures().get(0);
	}

	public EClass getFuzzyValue() {
		return fuzzyValueEClass;
	}

	public EAttribute getFuzzyValue_FuzzyValueType() {
		return (EAttribute)fuzzyValueEClass.getEStructuralFeatures().get(0);
	}

	public EClass getKnxConfiguration() {
		return knxConfigurationEClass;
	}

	public EReference getKnxConfiguration_Locations() {
		return (EReference)knxConfigurationEClass.getEStructuralFeatures().get(0);
	}

	public EReference getKnxConfiguration_Scenes() {
		return (EReference)knxConfigurationEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getKnxConfiguration_EsfInformation() {
		return (EAttribute)knxConfigurationEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getKnxConfiguration_IceVersion() {
		return (EAttribute)knxConfigurationEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getKnxConfiguration_Language() {
		return (EAttribute)knxConfigurationEClass.getEStructuralFeatures().get(4);
	}

	public EClass getAlternativeName() {
		return alternativeNameEClass;
	}

	public EAttribute getAlternativeName_Name() {
		return (EAttribute)alternativeNameEClass.getEStructuralFeatures().get(0);
	}

	public EClass getKnxAction() {
		return knxActionEClass;
	}

	/**
	 * Same offset as LabelValue: groupAddress is at own index 0 with ID 3, dpt at index 1 with ID
	 * 4, and dptMinorType at index 2 with ID 5.
	 */
	public EAttribute getKnxAction_GroupAddress() {
		return (EAttribute)knxActionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getKnxAction_Dpt() {
		return (EAttribute)knxActionEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getKnxAction_DptMinorType() {
		return (EAttribute)knxActionEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * The enum getters return the fields filled by createEEnum. Their literals exist only after
	 * initializePackageContents has run.
	 */
	public EEnum getActionType() {
		return actionTypeEEnum;
	}

	public EClass getDeviceType() {
		return deviceTypeEClass;
	}

	public EAttribute getDeviceType_Name() {
		return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getDeviceType_Literal() {
		return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDeviceType_Parameters() {
		return (EReference)deviceTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDeviceType_Actions() {
		return (EReference)deviceTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getKnxScene() {
		return knxSceneEClass;
	}

	public EAttribute getKnxScene_Name() {
		return (EAttribute)knxSceneEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getKnxScene_Dpt() {
		return (EAttribute)knxSceneEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getKnxScene_MinorType() {
		return (EAttribute)knxSceneEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getKnxScene_GroupAddress() {
		return (EAttribute)knxSceneEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getKnxScene_Value() {
		return (EAttribute)knxSceneEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * alternativeNames is the sixth feature created for KnxScene, after its five attributes.
	 */
	public EReference getKnxScene_AlternativeNames() {
		return (EReference)knxSceneEClass.getEStructuralFeatures().get(5);
	}

	public EClass getMeasurementUnit() {
		return measurementUnitEClass;
	}

	public EAttribute getMeasurementUnit_Abbreviation() {
		return (EAttribute)measurementUnitEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMeasurementUnit_MeasurementUnitLabels() {
		return (EReference)measurementUnitEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMeasurementUnitLabel() {
		return measurementUnitLabelEClass;
	}

	public EAttribute getMeasurementUnitLabel_Label() {
		return (EAttribute)measurementUnitLabelEClass.getEStructuralFeatures().get(0);
	}

	public EEnum getFuzzyValueType() {
		return fuzzyValueTypeEEnum;
	}

	public EEnum getDataPointType() {
		return dataPointTypeEEnum;
	}

	public EEnum getDptMinorType() {
		return dptMinorTypeEEnum;
	}

	/**
	 * Casts the factory that the constructor supplied as KnxFactory.eINSTANCE.
	 */
	public KnxFactory getKnxFactory() {
		return (KnxFactory)getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents so that a second call returns without making duplicate
	 * classifiers.
	 */
	private boolean isCreated = false;

	/**
	 * Builds the classifiers and features with IDs only, with no names, types or bounds yet. The
	 * order of calls inside each class fixes the list positions the getters read. The order of the
	 * createEClass and createEEnum calls follows the classifier IDs 0 to 18.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;
		// The six Location features are created in the same order as their IDs and as the indices
		// used in getLocation_Devices through getLocation_DefaultDevice.
		locationEClass = createEClass(LOCATION);
		createEReference(locationEClass, LOCATION__DEVICES);
		createEReference(locationEClass, LOCATION__LOCATIONS);
		createEAttribute(locationEClass, LOCATION__NAME);
		createEAttribute(locationEClass, LOCATION__DESCRIPTION);
		createEReference(locationEClass, LOCATION__ALTERNATIVE_NAMES);
		createEReference(locationEClass, LOCATION__DEFAULT_DEVICE);

		deviceEClass = createEClass(DEVICE);
		createEReference(deviceEClass, DEVICE__ACTIONS);
		createEReference(deviceEClass, DEVICE__PARAMETERS);
		createEAttribute(deviceEClass, DEVICE__NAME);
		createEAttribute(deviceEClass, DEVICE__DESCRIPTION);
		createEReference(deviceEClass, DEVICE__ALTERNATIVE_NAMES);
		createEReference(deviceEClass, DEVICE__DEVICE_TYPE);

		actionEClass = createEClass(ACTION);
		createEAttribute(actionEClass, ACTION__ACTION_TYPE);
		createEAttribute(actionEClass, ACTION__DESCRIPTION);
		createEReference(actionEClass, ACTION__VALUES);

		parameterEClass = createEClass(PARAMETER);
		createEReference(parameterEClass, PARAMETER__ACTIONS);
		createEAttribute(parameterEClass, PARAMETER__NAME);
		createEAttribute(parameterEClass, PARAMETER__DESCRIPTION);
		createEReference(parameterEClass, PARAMETER__ALTERNATIVE_NAMES);

		valueEClass = createEClass(VALUE);
		createEAttribute(valueEClass, VALUE__VALUE);

		// Only LabelValue's two own features are created. The link to the supertype Value, which
		// brings in the value attribute, is added later in initializePackageContents.
		labelValueEClass = createEClass(LABEL_VALUE);
		createEAttribute(labelValueEClass, LABEL_VALUE__LABEL);
		createEReference(labelValueEClass, LABEL_VALUE__ALTERNATIVE_NAMES);

		numericValueEClass = createEClass(NUMERIC_VALUE);
		createEReference(numericValueEClass, NUMERIC_VALUE__MEASUREMENT_UNIT);

		fuzzyValueEClass = createEClass(FUZZY_VALUE);
		createEAttribute(fuzzyValueEClass, FUZZY_VALUE__FUZZY_VALUE_TYPE);

		knxConfigurationEClass = createEClass(KNX_CONFIGURATION);
		createEReference(knxConfigurationEClass, KNX_CONFIGURATION__LOCATIONS);
		createEReference(knxConfigurationEClass, KNX_CONFIGURATION__SCENES);
		createEAttribute(knxConfigurationEClass, KNX_CONFIGURATION__ESF_INFORMATION);
		createEAttribute(knxConfigurationEClass, KNX_CONFIGURATION__ICE_VERSION);
		createEAttribute(knxConfigurationEClass, KNX_CONFIGURATION__LANGUAGE);

		alternativeNameEClass = createEClass(ALTERNATIVE_NAME);
		createEAttribute(alternativeNameEClass, ALTERNATIVE_NAME__NAME);

		// Passed IDs 3, 4 and 5, yet these features land at positions 0, 1 and 2 of KnxAction's
		// own list, which is what its getters index.
		knxActionEClass = createEClass(KNX_ACTION);
		createEAttribute(knxActionEClass, KNX_ACTION__GROUP_ADDRESS);
		createEAttribute(knxActionEClass, KNX_ACTION__DPT);
		createEAttribute(knxActionEClass, KNX_ACTION__DPT_MINOR_TYPE);

		deviceTypeEClass = createEClass(DEVICE_TYPE);
		createEAttribute(deviceTypeEClass, DEVICE_TYPE__NAME);
		createEAttribute(deviceTypeEClass, DEVICE_TYPE__LITERAL);
		createEReference(deviceTypeEClass, DEVICE_TYPE__PARAMETERS);
		createEReference(deviceTypeEClass, DEVICE_TYPE__ACTIONS);

		knxSceneEClass = createEClass(KNX_SCENE);
		createEAttribute(knxSceneEClass, KNX_SCENE__NAME);
		createEAttribute(knxSceneEClass, KNX_SCENE__DPT);
		createEAttribute(knxSceneEClass, KNX_SCENE__MINOR_TYPE);
		createEAttribute(knxSceneEClass, KNX_SCENE__GROUP_ADDRESS);
		createEAttribute(knxSceneEClass, KNX_SCENE__VALUE);
		createEReference(knxSceneEClass, KNX_SCENE__ALTERNATIVE_NAMES);

		measurementUnitEClass = createEClass(MEASUREMENT_UNIT);
		createEAttribute(measurementUnitEClass, MEASUREMENT_UNIT__ABBREVIATION);
		createEReference(measurementUnitEClass, MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS);

		measurementUnitLabelEClass = createEClass(MEASUREMENT_UNIT_LABEL);
		createEAttribute(measurementUnitLabelEClass, MEASUREMENT_UNIT_LABEL__LABEL);

		// The enums are created after all fifteen classes, in ID order 15 to 18.
		actionTypeEEnum = createEEnum(ACTION_TYPE);
		fuzzyValueTypeEEnum = createEEnum(FUZZY_VALUE_TYPE);
		dataPointTypeEEnum = createEEnum(DATA_POINT_TYPE);
		dptMinorTypeEEnum = createEEnum(DPT_MINOR_TYPE);
	}

	/**
	 * Guards initializePackageContents so that supertypes, literals and annotations are not added
	 * twice.
	 */
	private boolean isInitialized = false;

	/**
	 * Requires createPackageContents to have run. Otherwise the classifier fields are null and the
	 * first supertype line throws NullPointerException.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;
		// Sets the identity of the package from the three constants declared at the top.
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// Supertypes are attached before initEClass. LabelValue, NumericValue and FuzzyValue
		// inherit value, and KnxAction inherits actionType, description and values. A KnxAction
		// therefore has 3 + 3 = 6 features, matching KNX_ACTION_FEATURE_COUNT.
		labelValueEClass.getESuperTypes().add(getValue());
		numericValueEClass.getESuperTypes().add(getValue());
		fuzzyValueEClass.getESuperTypes().add(getValue());
		knxActionEClass.getESuperTypes().add(getAction());

		// Location is concrete and not an interface, and its instances use the Location Java
		// class.
		initEClass(locationEClass, Location.class, "Location", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Multi-valued containment references use lower bound 0 and upper bound -1 (unbounded),
		// and they are unique and ordered. Because the reference is composite, a Device has at
		// most one container, so adding it here moves it out of any other containment list.
		// Proxies are not resolved.
		initEReference(getLocation_Devices(), getDevice(), null, "devices", null, 0, -1, Location.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// Location contains child Locations through this reference, so locations form a tree under
		// each KnxConfiguration.
		initEReference(getLocation_Locations(), getLocation(), null, "locations", null, 0, -1, Location.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// A single optional string with default "", not an ID. The validName constraint added in
		// createOCLAnnotations requires it to be defined and not "".
		initEAttribute(getLocation_Name(), ecorePackage.getEString(), "name", "", 0, 1, Location.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Description(), ecorePackage.getEString(), "description", "", 0, 1, Location.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLocation_AlternativeNames(), this.getAlternativeName(), null, "alternativeNames", null, 0, -1,
				Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A plain cross-reference: not composite, proxies resolved, 0..1. It points at a Device
		// without taking that Device out of the list that contains it.
		initEReference(getLocation_DefaultDevice(), getDevice(), null, "defaultDevice", null, 0, 1, Location.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(deviceEClass, Device.class, "Device", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDevice_Actions(), this.getAction(), null, "actions", null, 0, -1, Device.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getDevice_Parameters(), this.getParameter(), null, "parameters", null, 0, -1, Device.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getDevice_Name(), ecorePackage.getEString(), "name", "", 0, 1, Device.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDevice_Description(), ecorePackage.getEString(), "description", "", 0, 1, Device.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDevice_AlternativeNames(), this.getAlternativeName(), null, "alternativeNames", null, 0, -1,
				Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Lower bound 1 makes deviceType required. It is a non-containment, proxy-resolving
		// reference, so the DeviceType is not owned by the Device.
		initEReference(getDevice_DeviceType(), getDeviceType(), null, "deviceType", null, 1, 1, Device.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		// Action is abstract. The only subtype declared in this package is KnxAction, so the
		// actions lists of Device, Parameter and DeviceType hold KnxAction instances unless other
		// code adds subtypes.
		initEClass(actionEClass, Action.class, "Action", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// actionType is typed by the ActionType enum set up at the end of this method.
		initEAttribute(getAction_ActionType(), this.getActionType(), "actionType", "", 0, 1, Action.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAction_Description(), ecorePackage.getEString(), "description", "", 0, 1, Action.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// values contains instances of Value's concrete subclasses: LabelValue, NumericValue or
		// FuzzyValue.
		initEReference(getAction_Values(), this.getValue(), null, "values", null, 0, -1, Action.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(parameterEClass, Parameter.class, "Parameter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A Parameter owns its own list of actions, separate from the Device's list.
		initEReference(getParameter_Actions(), this.getAction(), null, "actions", null, 0, -1, Parameter.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getParameter_Name(), ecorePackage.getEString(), "name", "", 0, 1, Parameter.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getParameter_Description(), ecorePackage.getEString(), "description", "", 0, 1, Parameter.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getParameter_AlternativeNames(), this.getAlternativeName(), null, "alternativeNames", null, 0, -1,
				Parameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Value is abstract and carries the one string attribute value, default "", that all three
		// subclasses share.
		initEClass(valueEClass, Value.class, "Value", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getValue_Value(), ecorePackage.getEString(), "value", "", 0, 1, Value.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(labelValueEClass, LabelValue.class, "LabelValue", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Unlike the name fields, label defaults to null, so a label that was never set reads as
		// null rather than "".
		initEAttribute(getLabelValue_Label(), ecorePackage.getEString(), "label", null, 0, 1, LabelValue.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLabelValue_AlternativeNames(), this.getAlternativeName(), null, "alternativeNames", null, 0,
				-1, LabelValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(numericValueEClass, NumericValue.class, "NumericValue", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A cross-reference with proxy resolution. The MeasurementUnit is shared, not owned by the
		// NumericValue.
		initEReference(getNumericValue_MeasurementUnit(), getMeasurementUnit(), null, "measurementUnit", null, 0, 1,
				NumericValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fuzzyValueEClass, FuzzyValue.class, "FuzzyValue", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// fuzzyValueType is typed by the FuzzyValueType enum and has a null default literal.
		initEAttribute(getFuzzyValue_FuzzyValueType(), getFuzzyValueType(), "fuzzyValueType", null, 0, 1, FuzzyValue.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// KnxConfiguration holds the location tree and the scenes by containment. No reference in
		// this package contains a KnxConfiguration.
		initEClass(knxConfigurationEClass, KnxConfiguration.class, "KnxConfiguration", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEReference(getKnxConfiguration_Locations(), this.getLocation(), null, "locations", null, 0, -1, KnxConfiguration.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getKnxConfiguration_Scenes(), this.getKnxScene(), null, "scenes", null, 0, -1, KnxConfiguration.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// esfInformation and language default to null, while iceVersion between them defaults to
		// "".
		initEAttribute(getKnxConfiguration_EsfInformation(), ecorePackage.getEString(), "esfInformation", null, 0, 1,
				KnxConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxConfiguration_IceVersion(), ecorePackage.getEString(), "iceVersion", "", 0, 1,
				KnxConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxConfiguration_Language(), ecorePackage.getEString(), "language", null, 0, 1,
				KnxConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(alternativeNameEClass, AlternativeName.class, "AlternativeName", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAlternativeName_Name(), ecorePackage.getEString(), "name", "", 0, 1, AlternativeName.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// KnxAction adds a string groupAddress, default "", and two enum-typed attributes, dpt and
		// dptMinorType, on top of the three Action features.
		initEClass(knxActionEClass, KnxAction.class, "KnxAction", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getKnxAction_GroupAddress(), ecorePackage.getEString(), "groupAddress", "", 0, 1, KnxAction.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxAction_Dpt(), this.getDataPointType(), "dpt", null, 0, 1, KnxAction.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxAction_DptMinorType(), this.getDptMinorType(), "dptMinorType", null, 0, 1, KnxAction.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// A DeviceType has nullable name and literal strings and owns its own parameters and
		// actions by containment.
		initEClass(deviceTypeEClass, DeviceType.class, "DeviceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDeviceType_Name(), ecorePackage.getEString(), "name", null, 0, 1, DeviceType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDeviceType_Literal(), ecorePackage.getEString(), "literal", null, 0, 1, DeviceType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDeviceType_Parameters(), this.getParameter(), null, "parameters", null, 0, -1, DeviceType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDeviceType_Actions(), this.getAction(), null, "actions", null, 0, -1, DeviceType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Declares only the signature of createDevice: it returns a Device, 0..1, and takes no
		// parameters. No body for it is given in this package.
		addEOperation(deviceTypeEClass, getDevice(), "createDevice", 0, 1, IS_UNIQUE, IS_ORDERED);

		// KnxScene uses the same DataPointType and DptMinorType enums as KnxAction, but its minor
		// attribute is named minorType rather than dptMinorType.
		initEClass(knxSceneEClass, KnxScene.class, "KnxScene", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getKnxScene_Name(), ecorePackage.getEString(), "name", null, 0, 1, KnxScene.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxScene_Dpt(), this.getDataPointType(), "dpt", null, 0, 1, KnxScene.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxScene_MinorType(), this.getDptMinorType(), "minorType", null, 0, 1, KnxScene.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxScene_GroupAddress(), ecorePackage.getEString(), "groupAddress", null, 0, 1,
				KnxScene.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getKnxScene_Value(), ecorePackage.getEString(), "value", null, 0, 1, KnxScene.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getKnxScene_AlternativeNames(), this.getAlternativeName(), null, "alternativeNames", null, 0, -1,
				KnxScene.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// MeasurementUnit has an abbreviation and owns its MeasurementUnitLabel objects by
		// containment.
		initEClass(measurementUnitEClass, MeasurementUnit.class, "MeasurementUnit", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMeasurementUnit_Abbreviation(), ecorePackage.getEString(), "abbreviation", null, 0, 1,
				MeasurementUnit.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getMeasurementUnit_MeasurementUnitLabels(), this.getMeasurementUnitLabel(), null,
				"measurementUnitLabels", null, 0, -1, MeasurementUnit.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(measurementUnitLabelEClass, MeasurementUnitLabel.class, "MeasurementUnitLabel", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMeasurementUnitLabel_Label(), ecorePackage.getEString(), "label", "", 0, 1, MeasurementUnitLabel.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Binds the ActionType Java enum to its EEnum. Literals are listed in the order they are
		// added here, and PONER is used as it stands.
		initEEnum(actionTypeEEnum, ActionType.class, "ActionType");
		addEEnumLiteral(actionTypeEEnum, ActionType.TURN_ON);
		addEEnumLiteral(actionTypeEEnum, ActionType.TURN_OFF);
		addEEnumLiteral(actionTypeEEnum, ActionType.DIM_UP);
		addEEnumLiteral(actionTypeEEnum, ActionType.DIM_DOWN);
		addEEnumLiteral(actionTypeEEnum, ActionType.START);
		addEEnumLiteral(actionTypeEEnum, ActionType.STOP);
		addEEnumLiteral(actionTypeEEnum, ActionType.OPEN);
		addEEnumLiteral(actionTypeEEnum, ActionType.CLOSE);
		addEEnumLiteral(actionTypeEEnum, ActionType.SET);
		addEEnumLiteral(actionTypeEEnum, ActionType.GET);
		addEEnumLiteral(actionTypeEEnum, ActionType.MOVE_FORWARD);
		addEEnumLiteral(actionTypeEEnum, ActionType.MOVE_BACK);
		addEEnumLiteral(actionTypeEEnum, ActionType.DO);
		addEEnumLiteral(actionTypeEEnum, ActionType.UNDO);
		addEEnumLiteral(actionTypeEEnum, ActionType.GO_TO);
		addEEnumLiteral(actionTypeEEnum, ActionType.TOGGLE);
		addEEnumLiteral(actionTypeEEnum, ActionType.SHUTTER_UP);
		addEEnumLiteral(actionTypeEEnum, ActionType.SHUTTER_DOWN);
		addEEnumLiteral(actionTypeEEnum, ActionType.INCREASE);
		addEEnumLiteral(actionTypeEEnum, ActionType.DECREASE);
		addEEnumLiteral(actionTypeEEnum, ActionType.MOVE_UP);
		addEEnumLiteral(actionTypeEEnum, ActionType.MOVE_DOWN);
		addEEnumLiteral(actionTypeEEnum, ActionType.PONER);

		// FuzzyValueType gets six literals, in this order.
		initEEnum(fuzzyValueTypeEEnum, FuzzyValueType.class, "FuzzyValueType");
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.ALITTLE);
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.ENOUGH);
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.PLENTY_OF);
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.ALOT);
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.ALL);
		addEEnumLiteral(fuzzyValueTypeEEnum, FuzzyValueType.BREAK);

		// DataPointType and DptMinorType are the types of the dpt attributes of KnxAction and
		// KnxScene.
		initEEnum(dataPointTypeEEnum, DataPointType.class, "DataPointType");
		addEEnumLiteral(dataPointTypeEEnum, DataPointType.DPT_1);
		addEEnumLiteral(dataPointTypeEEnum, DataPointType.DPT_3);
		addEEnumLiteral(dataPointTypeEEnum, DataPointType.DPT_5);
		addEEnumLiteral(dataPointTypeEEnum, DataPointType.DPT_9);

		initEEnum(dptMinorTypeEEnum, DptMinorType.class, "DptMinorType");
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_SWITCH_1001);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_BOOL_1002);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_ENABLE_1003);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_RAMP_1004);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_ALARM_1005);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_BINARY_VALUE_1006);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_STEP_1007);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_UP_DOWN_1008);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_OPEN_CLOSE_1009);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_START_1010);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_STATE_1011);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_INVERT_1012);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_DIM_SEND_STYLE_1013);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_INPUT_SOURCE_1014);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_CONTROL_DIMMING_3007);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_CONTROL_BLINDS_3008);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_SCALING_5001);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_ANGLE_5003);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_VALUE_1UCOUNT_5010);
		addEEnumLiteral(dptMinorTypeEEnum, DptMinorType.DPT_VALUE_TEMPERATURE_9001);

		// Places the package in a resource under its namespace URI, so that model files referring
		// to these classifiers can be saved with that URI.
		createResource(eNS_URI);
		// Annotations are added last because they attach to Location and to KnxAction's dpt
		// attribute, which must already exist and be initialized.
		createFuzzYValueTypeCommentAnnotations();
		createEAnnotation0Annotations();
		createOCLAnnotations();
		createEcoreAnnotations();
		createExtendedMetaDataAnnotations();
	}

	/**
	 * addAnnotation takes alternating key and value strings. This adds one detail entry, key
	 * EStringToStringMapEntry0 with a null value, on the package itself under the source
	 * FuzzYValueTypeComment.
	 */
	protected void createFuzzYValueTypeCommentAnnotations() {
		String source = "FuzzYValueTypeComment";
		addAnnotation(this, source, new String[] {
			"EStringToStringMapEntry0", null
			});
	}

	/**
	 * The details array is empty, so the package gets an annotation with source EAnnotation0 and
	 * no entries.
	 */
	protected void createEAnnotation0Annotations() {
		String source = "EAnnotation0";
		addAnnotation(this, source, new String[] {
		});
	}

	/**
	 * Attaches the OCL body of validName to Location. It holds only when name is defined and not
	 * ''. Since name defaults to "", a new Location fails it until a name is set.
	 */
	protected void createOCLAnnotations() {
		String source = "http://www.eclipse.org/ocl/examples/OCL";		
		addAnnotation(this.getLocation(), source, new String[] {
			"validName",
			"not self.name.oclIsUndefined() and self.name <> ''"
			});
	}

	/**
	 * The Ecore "constraints" detail lists the constraint names declared for Location, here just
	 * validName, which a validator looks up by name. It must match the key used in
	 * createOCLAnnotations.
	 */
	protected void createEcoreAnnotations() {
		String source = "http://www.eclipse.org/emf/2002/Ecore";		
		addAnnotation
		  (this.getLocation(), 
		   source, 
		   new String[] {
			 "constraints", "validName"
		   });
	}

	/**
	 * ExtendedMetaData kind "element" on KnxAction's dpt tells serializers that honour
	 * ExtendedMetaData to write dpt as an XML element instead of an XML attribute.
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";		
		addAnnotation(this.getKnxAction_Dpt(), 
			source, 
			new String[] {
			 "kind", "element"
			});
	}

	/**
	 * Each constant is read from eINSTANCE, so the first use of Literals forces KnxPackage to load
	 * and finish init first. The constants then hold the same objects the getters return.
	 */
	public interface Literals {
		public static final EClass LOCATION = eINSTANCE.getLocation();
		public static final EReference LOCATION__DEVICES = eINSTANCE.getLocation_Devices();
		public static final EReference LOCATION__LOCATIONS = eINSTANCE.getLocation_Locations();
		public static final EAttribute LOCATION__NAME = eINSTANCE.getLocation_Name();
		public static final EAttribute LOCATION__DESCRIPTION = eINSTANCE.getLocation_Description();
		public static final EReference LOCATION__ALTERNATIVE_NAMES = eINSTANCE.getLocation_AlternativeNames();
		public static final EReference LOCATION__DEFAULT_DEVICE = eINSTANCE.getLocation_DefaultDevice();
		public static final EClass DEVICE = eINSTANCE.getDevice();
		public static final EReference DEVICE__ACTIONS = eINSTANCE.getDevice_Actions();
		public static final EReference DEVICE__PARAMETERS = eINSTANCE.getDevice_Parameters();
		public static final EAttribute DEVICE__NAME = eINSTANCE.getDevice_Name();
		public static final EAttribute DEVICE__DESCRIPTION = eINSTANCE.getDevice_Description();
		/**
		 * The order of the constants does not matter, because each one calls its getter, which
		 * reads the right list index.
		 */
		public static final EReference DEVICE__DEVICE_TYPE = eINSTANCE.getDevice_DeviceType();
		public static final EReference DEVICE__ALTERNATIVE_NAMES = eINSTANCE.getDevice_AlternativeNames();
		public static final EClass ACTION = eINSTANCE.getAction();
		public static final EAttribute ACTION__ACTION_TYPE = eINSTANCE.getAction_ActionType();
		public static final EAttribute ACTION__DESCRIPTION = eINSTANCE.getAction_Description();
		public static final EReference ACTION__VALUES = eINSTANCE.getAction_Values();
		public static final EClass PARAMETER = eINSTANCE.getParameter();
		public static final EReference PARAMETER__ACTIONS = eINSTANCE.getParameter_Actions();
		public static final EAttribute PARAMETER__NAME = eINSTANCE.getParameter_Name();
		public static final EAttribute PARAMETER__DESCRIPTION = eINSTANCE.getParameter_Description();
		public static final EReference PARAMETER__ALTERNATIVE_NAMES = eINSTANCE.getParameter_AlternativeNames();
		public static final EClass VALUE = eINSTANCE.getValue();
		public static final EAttribute VALUE__VALUE = eINSTANCE.getValue_Value();
		public static final EClass LABEL_VALUE = eINSTANCE.getLabelValue();
		public static final EAttribute LABEL_VALUE__LABEL = eINSTANCE.getLabelValue_Label();
		public static final EReference LABEL_VALUE__ALTERNATIVE_NAMES = eINSTANCE.getLabelValue_AlternativeNames();
		public static final EClass NUMERIC_VALUE = eINSTANCE.getNumericValue();
		public static final EReference NUMERIC_VALUE__MEASUREMENT_UNIT = eINSTANCE.getNumericValue_MeasurementUnit();
		public static final EClass FUZZY_VALUE = eINSTANCE.getFuzzyValue();
		public static final EAttribute FUZZY_VALUE__FUZZY_VALUE_TYPE = eINSTANCE.getFuzzyValue_FuzzyValueType();
		public static final EClass KNX_CONFIGURATION = eINSTANCE.getKnxConfiguration();
		public static final EReference KNX_CONFIGURATION__LOCATIONS = eINSTANCE.getKnxConfiguration_Locations();
		public static final EReference KNX_CONFIGURATION__SCENES = eINSTANCE.getKnxConfiguration_Scenes();
		public static final EAttribute KNX_CONFIGURATION__ESF_INFORMATION = eINSTANCE.getKnxConfiguration_EsfInformation();
		public static final EAttribute KNX_CONFIGURATION__ICE_VERSION = eINSTANCE.getKnxConfiguration_IceVersion();
		public static final EAttribute KNX_CONFIGURATION__LANGUAGE = eINSTANCE.getKnxConfiguration_Language();
		public static final EClass ALTERNATIVE_NAME = eINSTANCE.getAlternativeName();
		public static final EAttribute ALTERNATIVE_NAME__NAME = eINSTANCE.getAlternativeName_Name();
		public static final EClass KNX_ACTION = eINSTANCE.getKnxAction();
		public static final EAttribute KNX_ACTION__GROUP_ADDRESS = eINSTANCE.getKnxAction_GroupAddress();
		public static final EAttribute KNX_ACTION__DPT = eINSTANCE.getKnxAction_Dpt();
		public static final EAttribute KNX_ACTION__DPT_MINOR_TYPE = eINSTANCE.getKnxAction_DptMinorType();
		public static final EEnum ACTION_TYPE = eINSTANCE.getActionType();
		public static final EClass DEVICE_TYPE = eINSTANCE.getDeviceType();
		public static final EAttribute DEVICE_TYPE__NAME = eINSTANCE.getDeviceType_Name();
		public static final EAttribute DEVICE_TYPE__LITERAL = eINSTANCE.getDeviceType_Literal();
		public static final EReference DEVICE_TYPE__PARAMETERS = eINSTANCE.getDeviceType_Parameters();
		public static final EReference DEVICE_TYPE__ACTIONS = eINSTANCE.getDeviceType_Actions();
		public static final EClass KNX_SCENE = eINSTANCE.getKnxScene();
		public static final EAttribute KNX_SCENE__NAME = eINSTANCE.getKnxScene_Name();
		public static final EAttribute KNX_SCENE__DPT = eINSTANCE.getKnxScene_Dpt();
		public static final EAttribute KNX_SCENE__MINOR_TYPE = eINSTANCE.getKnxScene_MinorType();
		public static final EAttribute KNX_SCENE__GROUP_ADDRESS = eINSTANCE.getKnxScene_GroupAddress();
		public static final EAttribute KNX_SCENE__VALUE = eINSTANCE.getKnxScene_Value();
		public static final EReference KNX_SCENE__ALTERNATIVE_NAMES = eINSTANCE.getKnxScene_AlternativeNames();
		public static final EClass MEASUREMENT_UNIT = eINSTANCE.getMeasurementUnit();
		public static final EAttribute MEASUREMENT_UNIT__ABBREVIATION = eINSTANCE.getMeasurementUnit_Abbreviation();
		public static final EReference MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS = eINSTANCE.getMeasurementUnit_MeasurementUnitLabels();
		public static final EClass MEASUREMENT_UNIT_LABEL = eINSTANCE.getMeasurementUnitLabel();
		public static final EAttribute MEASUREMENT_UNIT_LABEL__LABEL = eINSTANCE.getMeasurementUnitLabel_Label();
		public static final EEnum FUZZY_VALUE_TYPE = eINSTANCE.getFuzzyValueType();
		public static final EEnum DATA_POINT_TYPE = eINSTANCE.getDataPointType();
		public static final EEnum DPT_MINOR_TYPE = eINSTANCE.getDptMinorType();
	}
}
