/*
 * Base for LabelValue and NumericValue: it stores one value string and answers the reflective
 * switches for that feature ID. Subclasses fall back to these switches after handling their own
 * IDs.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Abstract value of an action: LabelValue, NumericValue or FuzzyValue. One string attribute,
 * value, at feature ID 0; subclasses number their own features from 1.
 */
public abstract class Value extends EObjectImpl
{

  /**
   * With an empty-string default, eUnset restores "", and eIsSet is false for "" and true for null
   * or any other text.
   */
  protected static final String VALUE_EDEFAULT = "";

  protected String value = VALUE_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.VALUE;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Sends a SET notification on every call when adapters are attached, even if the value is
   * unchanged.
   */
  public void setValue(String newValue)
  {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.VALUE__VALUE, oldValue, value));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.VALUE__VALUE:
        return getValue();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.VALUE__VALUE:
        setValue((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.VALUE__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.VALUE__VALUE:
        // Reads the field: FuzzyValue derives getValue() from its type.
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // Subclasses call this and append their own part, so a label value prints " (value: x) (label:
    // y)" after the base text, while a proxy stops at the base text.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} // Value
