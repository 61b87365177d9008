/*
 * EMF model object holding a single name string. It sends a SET notification on change when
 * listeners are attached, and its reflective access by feature ID falls through to EObjectImpl for
 * any other ID.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Another name by which a location, device, parameter, label value or scene is known. One string
 * attribute, name, at feature ID 0.
 */
public class AlternativeName extends EObjectImpl
{

  /**
   * The default is the empty string, so eIsSet reports "" as unset and both null and any other
   * text as set.
   */
  protected static final String NAME_EDEFAULT = "";

  protected String name = NAME_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.ALTERNATIVE_NAME;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String newName)
  {
    String oldName = name;
    // null is stored as it is; it is not reset to the default.
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.ALTERNATIVE_NAME__NAME, oldName, name));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.ALTERNATIVE_NAME__NAME:
        return getName();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.ALTERNATIVE_NAME__NAME:
        setName((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.ALTERNATIVE_NAME__NAME:
        // Unsetting writes "" through setName, so listeners see the change.
        setName(NAME_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.ALTERNATIVE_NAME__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // Prints the base text followed by " (name: x)"; a null name shows as "null".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(')');
    return result.toString();
  }

} // AlternativeName
