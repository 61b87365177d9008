package es.dornebex.ice.knx;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Factory of the knx package. EMF calls create(EClass) when it reads a model (e.g. an XMI file),
 * and createFromString for enum attribute values; both dispatch on the classifier ids of
 * KnxPackage.
 */
public class KnxFactory extends EFactoryImpl
{

  /**
   * Built before the package: KnxPackage's constructor hands it to EPackageImpl, which links the
   * two.
   */
  public static final KnxFactory eINSTANCE = new KnxFactory();

  /**
   * Only the 13 concrete classes can be created. The switch needs a new case whenever a concrete
   * class is added to KnxPackage.
   */
  @Override
  public EObject create(EClass eClass)
  {
    // Classifier IDs are only unique within one package, so an EClass from another package whose
    // index matches would still land in these cases.
    switch (eClass.getClassifierID()) {
      case KnxPackage.LOCATION: return createLocation();
      case KnxPackage.DEVICE: return createDevice();
      case KnxPackage.PARAMETER: return createParameter();
      case KnxPackage.LABEL_VALUE: return createLabelValue();
      case KnxPackage.NUMERIC_VALUE: return createNumericValue();
      case KnxPackage.FUZZY_VALUE: return createFuzzyValue();
      case KnxPackage.KNX_CONFIGURATION: return createKnxConfiguration();
      case KnxPackage.ALTERNATIVE_NAME: return createAlternativeName();
      case KnxPackage.KNX_ACTION: return createKnxAction();
      case KnxPackage.DEVICE_TYPE: return createDeviceType();
      case KnxPackage.KNX_SCENE: return createKnxScene();
      case KnxPackage.MEASUREMENT_UNIT: return createMeasurementUnit();
      case KnxPackage.MEASUREMENT_UNIT_LABEL: return createMeasurementUnitLabel();
      default:
        // Action and Value are abstract.
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Enum values are read by their literal and give the Java enum constant, not the EEnumLiteral.
   */
  @Override
  public Object createFromString(EDataType eDataType, String initialValue)
  {
    // Non-enum data types and a null value go to EFactoryImpl.
    if (eDataType instanceof EEnum && initialValue != null) {
      // Matches the literal string exactly, not the enumerator's name.
      EEnumLiteral literal = ((EEnum)eDataType).getEEnumLiteralByLiteral(initialValue);
      if (literal == null) {
        // An unknown literal throws instead of yielding null.
        throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
      }
      return literal.getInstance();
    }
    return super.createFromString(eDataType, initialValue);
  }

  public Location createLocation()
  {
    // Each create method returns a new object with its default field values and no container.
    return new Location();
  }

  public Device createDevice()
  {
    return new Device();
  }

  public Parameter createParameter()
  {
    return new Parameter();
  }

  public LabelValue createLabelValue()
  {
    return new LabelValue();
  }

  public NumericValue createNumericValue()
  {
    return new NumericValue();
  }

  public FuzzyValue createFuzzyValue()
  {
    return new FuzzyValue();
  }

  public KnxConfiguration createKnxConfiguration()
  {
    return new KnxConfiguration();
  }

  public AlternativeName createAlternativeName()
  {
    return new AlternativeName();
  }

  public KnxAction createKnxAction()
  {
    return new KnxAction();
  }

  public DeviceType createDeviceType()
  {
    return new DeviceType();
  }

  public KnxScene createKnxScene()
  {
    return new KnxScene();
  }

  public MeasurementUnit createMeasurementUnit()
  {
    return new MeasurementUnit();
  }

  public MeasurementUnitLabel createMeasurementUnitLabel()
  {
    return new MeasurementUnitLabel();
  }

} // KnxFactory
