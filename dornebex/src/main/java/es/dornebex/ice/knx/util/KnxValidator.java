package es.dornebex.ice.knx.util;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.FuzzyValue;
import es.dornebex.ice.knx.FuzzyValueType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxPackage;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.MeasurementUnit;
import es.dornebex.ice.knx.MeasurementUnitLabel;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EObjectValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see es.dornebex.ice.knx.KnxPackage
 * @generated
 */
public class KnxValidator extends EObjectValidator {
	/**
	 * The cached validator instance.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final KnxValidator INSTANCE = new KnxValidator();

	/**
	 * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.Diagnostic#getSource()
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated
	 */
	public static final String DIAGNOSTIC_SOURCE = "es.dornebex.ice.knx"; //$NON-NLS-1$

	/**
	 * The number of error codes used to offset generated codes in subclasses.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated
	 */
	private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;

	/**
	 * The number of error codes used to offset this class from sibling classes.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated NOT
	 */
	protected static final int DIAGNOSTIC_CODE_COUNT = KnxValidator.GENERATED_DIAGNOSTIC_CODE_COUNT;

	/**
	 * Creates an instance of the validator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public KnxValidator() {
		super();
	}

	/**
	 * Returns the package of this validator switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EPackage getEPackage() {
	  return KnxPackage.eINSTANCE;
	}

	/**
	 * Calls <code>validateXXX</code> for the corresponding classifier of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
		switch (classifierID) {
			case KnxPackage.LOCATION:
				return validateLocation((Location)value, diagnostics, context);
			case KnxPackage.DEVICE:
				return validateDevice((Device)value, diagnostics, context);
			case KnxPackage.ACTION:
				return validateAction((Action)value, diagnostics, context);
			case KnxPackage.PARAMETER:
				return validateParameter((Parameter)value, diagnostics, context);
			case KnxPackage.VALUE:
				return validateValue((Value)value, diagnostics, context);
			case KnxPackage.LABEL_VALUE:
				return validateLabelValue((LabelValue)value, diagnostics, context);
			case KnxPackage.NUMERIC_VALUE:
				return validateNumericValue((NumericValue)value, diagnostics, context);
			case KnxPackage.FUZZY_VALUE:
				return validateFuzzyValue((FuzzyValue)value, diagnostics, context);
			case KnxPackage.KNX_CONFIGURATION:
				return validateKnxConfiguration((KnxConfiguration)value, diagnostics, context);
			case KnxPackage.ALTERNATIVE_NAME:
				return validateAlternativeName((AlternativeName)value, diagnostics, context);
			case KnxPackage.KNX_ACTION:
				return validateKnxAction((KnxAction)value, diagnostics, context);
			case KnxPackage.DEVICE_TYPE:
				return validateDeviceType((DeviceType)value, diagnostics, context);
			case KnxPackage.KNX_SCENE:
				return validateKnxScene((KnxScene)value, diagnostics, context);
			case KnxPackage.MEASUREMENT_UNIT:
				return validateMeasurementUnit((MeasurementUnit)value, diagnostics, context);
			case KnxPackage.MEASUREMENT_UNIT_LABEL:
				return validateMeasurementUnitLabel((MeasurementUnitLabel)value, diagnostics, context);
			case KnxPackage.ACTION_TYPE:
				return validateActionType((ActionType)value, diagnostics, context);
			case KnxPackage.FUZZY_VALUE_TYPE:
				return validateFuzzyValueType((FuzzyValueType)value, diagnostics, context);
			case KnxPackage.DATA_POINT_TYPE:
				return validateDataPointType((DataPointType)value, diagnostics, context);
			case KnxPackage.DPT_MINOR_TYPE:
				return validateDptMinorType((DptMinorType)value, diagnostics, context);
			default:
				return true;
		}
	}

	/**
	 * Validates the Location constraint of '<em>Location</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLocation(Location location, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validate_EveryMultiplicityConforms(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryDataValueConforms(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryReferenceIsContained(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryProxyResolves(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_UniqueID(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryKeyUnique(location, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryMapEntryUnique(location, diagnostics, context);
		if (result || diagnostics != null) result &= validateLocation_validName(location, diagnostics, context);
		return result;
	}

	/**
	 * Validates the validName constraint of '<em>Location</em>'; always satisfied.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean validateLocation_validName(Location location, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the Device constraint of '<em>Device</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDevice(Device device, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(device, diagnostics, context);
	}

	/**
	 * Validates the Action constraint of '<em>Action</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateAction(Action action, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(action, diagnostics, context);
	}

	/**
	 * Validates the Parameter constraint of '<em>Parameter</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateParameter(Parameter parameter, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(parameter, diagnostics, context);
	}

	/**
	 * Validates the Value constraint of '<em>Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateValue(Value value, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(value, diagnostics, context);
	}

	/**
	 * Validates the LabelValue constraint of '<em>Label Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLabelValue(LabelValue labelValue, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(labelValue, diagnostics, context);
	}

	/**
	 * Validates the NumericValue constraint of '<em>Numeric Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNumericValue(NumericValue numericValue, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(numericValue, diagnostics, context);
	}

	/**
	 * Validates the FuzzyValue constraint of '<em>Fuzzy Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFuzzyValue(FuzzyValue fuzzyValue, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(fuzzyValue, diagnostics, context);
	}

	/**
	 * Validates the KnxConfiguration constraint of '<em>Knx Configuration</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKnxConfiguration(KnxConfiguration knxConfiguration, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(knxConfiguration, diagnostics, context);
	}

	/**
	 * Validates the AlternativeName constraint of '<em>Alternative Name</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateAlternativeName(AlternativeName alternativeName, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(alternativeName, diagnostics, context);
	}

	/**
	 * Validates the KnxAction constraint of '<em>Knx Action</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKnxAction(KnxAction knxAction, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(knxAction, diagnostics, context);
	}

	/**
	 * Validates the ActionType constraint of '<em>Action Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean validateActionType(ActionType actionType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the DeviceType constraint of '<em>Device Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDeviceType(DeviceType deviceType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(deviceType, diagnostics, context);
	}

	/**
	 * Validates the KnxScene constraint of '<em>Knx Scene</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKnxScene(KnxScene knxScene, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(knxScene, diagnostics, context);
	}

	/**
	 * Validates the MeasurementUnit constraint of '<em>Measurement Unit</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMeasurementUnit(MeasurementUnit measurementUnit, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(measurementUnit, diagnostics, context);
	}

	/**
	 * Validates the MeasurementUnitLabel constraint of '<em>Measurement Unit Label</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMeasurementUnitLabel(MeasurementUnitLabel measurementUnitLabel, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(measurementUnitLabel, diagnostics, context);
	}

	/**
	 * Validates the FuzzyValueType constraint of '<em>Fuzzy Value Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean validateFuzzyValueType(FuzzyValueType fuzzyValueType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the DataPointType constraint of '<em>Data Point Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean validateDataPointType(DataPointType dataPointType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the DptMinorType constraint of '<em>Dpt Minor Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean validateDptMinorType(DptMinorType dptMinorType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Returns the resource locator that will be used to fetch messages for this validator's diagnostics.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return super.getResourceLocator();
	}

	/*
	 * ### Patterns ###
	 */
	
	/**
	 * Matches a valid KNX group address. For example, 1/3/128
	 */
	private static final Pattern ADDR_PATTERN = Pattern
			.compile("(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)/(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)/(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");

	/**
	 * Matches a valid name. A valid name must be a non-empty string containing
	 * only space-separated alphanumeric characters (latin characters are
	 * supported).
	 */
	private static final Pattern NAME_PATTERN = Pattern
			.compile("[ a-zA-Z0-9áàâäéèêëíìîïóòôöúùûüñÁÀÂÄÉÈÊËÍÌÎÏÓÒÔÖÚÙÛÜÑßçÇ]+");

	/**
	 * Matches valid numbers
	 */
	private static final Pattern NUMBER_PATTERN = Pattern
			.compile("-{0,1}[0-9]+");

	/*
	 * ### Checkers ###
	 */

	/**
	 * Checks whether the input string is a valid group address or not.
	 * 
	 * @param groupAddress
	 *            The input string.
	 * @return {@code true} if the input string is a valid group address.
	 *         {@code false} otherwise.
	 */
	public static boolean checkGroupAddress(String groupAddress) {
		Matcher matcher = ADDR_PATTERN.matcher(groupAddress);
		return matcher.matches();
	}

	/**
	 * Checks whether the input string is a valid name or not.
	 * 
	 * @param name
	 *            The input string.
	 * @return {@code true} if the input string is a valid name. {@code false}
	 *         otherwise.
	 */
	public static boolean checkName(String name) {
		Matcher matcher = NAME_PATTERN.matcher(name);
		return matcher.matches();
	}

	/**
	 * Checks whether the input string is a valid value or not.
	 * 
	 * @param value
	 *            The input value.
	 * @param dpt
	 *            The data point type of the value.
	 * @param minorType
	 *            The minor type of the data point.
	 * @return {@code true} if the value is valid. {@code false} otherwise.
	 */
	public static boolean checkValue(String value, DataPointType dpt,
			DptMinorType minorType) {
		Matcher matcher = NUMBER_PATTERN.matcher(value);

		int valor;
		try {
			valor = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			return false;
		}

		if (dpt == DataPointType.DPT_1) {
			if (matcher.matches() && (valor == 0 || valor == 1))
				return true;
			else
				return false;
		}
		else if (dpt == DataPointType.DPT_3) {
			if (matcher.matches() && valor >= 0 && valor <= 7)
				return true;
			else
				return false;
		}
		else if (dpt == DataPointType.DPT_5) {
			if (minorType == DptMinorType.DPT_SCALING_5001) {
				if (matcher.matches() && valor >= 0 && valor <= 100)
					return true;
				else
					return false;
			}
			else if (minorType == DptMinorType.DPT_VALUE_1UCOUNT_5010) {
				if (matcher.matches() && valor >= 0 && valor <= 255)
					return true;
				else
					return false;
			}
		}
		else if (dpt == DataPointType.DPT_9) {
			if (minorType == DptMinorType.DPT_VALUE_TEMPERATURE_9001) {
				if (matcher.matches() && valor >= -273 && valor <= 670760)
					return true;
				else
					return false;
			}
		}

		return matcher.matches();
	}

} //KnxValidator
