/*
 * Extends Value with a single fuzzy quantity attribute that defaults to ALITTLE. The attribute is
 * exposed through typed accessors and through EMF's reflective dispatch by feature ID; each
 * reflective case goes through the typed setter, so listeners are notified the same way on both
 * paths. The string value of this object is the numeric code of the chosen FuzzyValueType.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class FuzzyValue extends Value
{

  protected static final FuzzyValueType FUZZY_VALUE_TYPE_EDEFAULT = FuzzyValueType.ALITTLE;

  protected FuzzyValueType fuzzyValueType = FUZZY_VALUE_TYPE_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.FUZZY_VALUE;
  }

  public FuzzyValueType getFuzzyValueType()
  {
    return fuzzyValueType;
  }

  public void setFuzzyValueType(FuzzyValueType newFuzzyValueType)
  {
    FuzzyValueType oldFuzzyValueType = fuzzyValueType;
    // Null is replaced by the default, so the field is never null and getValue can dereference it
    // without a check.
    fuzzyValueType = newFuzzyValueType == null ? FUZZY_VALUE_TYPE_EDEFAULT : newFuzzyValueType;
    // The SET notification, which carries both the old and the new level, is built only when some
    // adapter is listening.
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.FUZZY_VALUE__FUZZY_VALUE_TYPE, oldFuzzyValueType, fuzzyValueType));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.FUZZY_VALUE__FUZZY_VALUE_TYPE:
        return getFuzzyValueType();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.FUZZY_VALUE__FUZZY_VALUE_TYPE:
        setFuzzyValueType((FuzzyValueType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.FUZZY_VALUE__FUZZY_VALUE_TYPE:
        setFuzzyValueType(FUZZY_VALUE_TYPE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.FUZZY_VALUE__FUZZY_VALUE_TYPE:
        // Compares by identity with the default, so explicitly setting ALITTLE still reports the
        // feature as unset.
        return fuzzyValueType != FUZZY_VALUE_TYPE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (fuzzyValueType: ");
    result.append(fuzzyValueType);
    result.append(')');
    return result.toString();
  }

  /**
   * Yields the integer code as text; for example, ALL gives "1000001".
   */
  @Override
  public String getValue() {
    return String.valueOf(fuzzyValueType.getValue());
  }

} // FuzzyValue
