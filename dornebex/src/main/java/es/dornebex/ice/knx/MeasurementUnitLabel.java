/*
 * Wraps a single label string for a measurement unit. The string is read and written through a
 * typed getter and setter or through EMF's reflective switches on its one feature ID, and any
 * other ID is passed to EObjectImpl.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * One label of a measurement unit, e.g. "grados"; one string attribute, label, at feature ID 0.
 */
public class MeasurementUnitLabel extends EObjectImpl
{

  /**
   * With an empty-string default, eUnset writes "" back, and eIsSet reports false for "" but true
   * for null or any other text.
   */
  protected static final String LABEL_EDEFAULT = "";

  protected String label = LABEL_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.MEASUREMENT_UNIT_LABEL;
  }

  public String getLabel()
  {
    return label;
  }

  /**
   * Fires a SET notification to attached adapters on every call, including when the label is
   * unchanged.
   */
  public void setLabel(String newLabel)
  {
    String oldLabel = label;
    label = newLabel;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.MEASUREMENT_UNIT_LABEL__LABEL, oldLabel, label));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT_LABEL__LABEL:
        return getLabel();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT_LABEL__LABEL:
        setLabel((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT_LABEL__LABEL:
        setLabel(LABEL_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT_LABEL__LABEL:
        return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A loaded label whose text is "" ends with " (label: )". A proxy prints only the base text,
    // since its fields are not loaded.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (label: ");
    result.append(label);
    result.append(')');
    return result.toString();
  }

} // MeasurementUnitLabel
