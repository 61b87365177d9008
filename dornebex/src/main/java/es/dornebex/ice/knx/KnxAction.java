/*
 * Extends Action with KNX addressing data: a group address string, a major datapoint type and a
 * minor subtype. These default to an empty address, DPT_1 and DPT_SWITCH_1001. Typed setters fire
 * EMF SET notifications, and eGet, eSet, eUnset and eIsSet dispatch by feature ID to those same
 * accessors, passing unknown IDs up to Action. Each setter changes only its own field, so the
 * major type and the subtype are assigned independently of each other.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class KnxAction extends Action
{

  /**
   * The default is an empty string, not null, so eIsSet compares with equals and reports set for
   * any other value, null included.
   */
  protected static final String GROUP_ADDRESS_EDEFAULT = "";

  protected String groupAddress = GROUP_ADDRESS_EDEFAULT;

  protected static final DataPointType DPT_EDEFAULT = DataPointType.DPT_1;

  protected DataPointType dpt = DPT_EDEFAULT;

  protected static final DptMinorType DPT_MINOR_TYPE_EDEFAULT = DptMinorType.DPT_SWITCH_1001;

  protected DptMinorType dptMinorType = DPT_MINOR_TYPE_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.KNX_ACTION;
  }

  public String getGroupAddress()
  {
    return groupAddress;
  }

  public void setGroupAddress(String newGroupAddress)
  {
    String oldGroupAddress = groupAddress;
    // Unlike the two enum setters, this one stores null as given, so getGroupAddress can return
    // null after setGroupAddress(null).
    groupAddress = newGroupAddress;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_ACTION__GROUP_ADDRESS, oldGroupAddress, groupAddress));
    }
  }

  public DataPointType getDpt()
  {
    return dpt;
  }

  public void setDpt(DataPointType newDpt)
  {
    DataPointType oldDpt = dpt;
    // Null falls back to DPT_1, so dpt is never null.
    dpt = newDpt == null ? DPT_EDEFAULT : newDpt;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_ACTION__DPT, oldDpt, dpt));
    }
  }

  public DptMinorType getDptMinorType()
  {
    return dptMinorType;
  }

  public void setDptMinorType(DptMinorType newDptMinorType)
  {
    DptMinorType oldDptMinorType = dptMinorType;
    // Null falls back to DPT_SWITCH_1001 in the same way, so the minor type is never null either.
    dptMinorType = newDptMinorType == null ? DPT_MINOR_TYPE_EDEFAULT : newDptMinorType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_ACTION__DPT_MINOR_TYPE, oldDptMinorType, dptMinorType));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.KNX_ACTION__GROUP_ADDRESS:
        return getGroupAddress();
      case KnxPackage.KNX_ACTION__DPT:
        return getDpt();
      case KnxPackage.KNX_ACTION__DPT_MINOR_TYPE:
        return getDptMinorType();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.KNX_ACTION__GROUP_ADDRESS:
        setGroupAddress((String)newValue);
        return;
      case KnxPackage.KNX_ACTION__DPT:
        setDpt((DataPointType)newValue);
        return;
      case KnxPackage.KNX_ACTION__DPT_MINOR_TYPE:
        setDptMinorType((DptMinorType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.KNX_ACTION__GROUP_ADDRESS:
        // Unsetting assigns the defaults through the setters, so listeners are notified, and
        // afterwards eIsSet returns false for that feature.
        setGroupAddress(GROUP_ADDRESS_EDEFAULT);
        return;
      case KnxPackage.KNX_ACTION__DPT:
        setDpt(DPT_EDEFAULT);
        return;
      case KnxPackage.KNX_ACTION__DPT_MINOR_TYPE:
        setDptMinorType(DPT_MINOR_TYPE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.KNX_ACTION__GROUP_ADDRESS:
        return GROUP_ADDRESS_EDEFAULT == null ? groupAddress != null : !GROUP_ADDRESS_EDEFAULT.equals(groupAddress);
      case KnxPackage.KNX_ACTION__DPT:
        // An identity comparison is enough here because each enum constant is a singleton.
        return dpt != DPT_EDEFAULT;
      case KnxPackage.KNX_ACTION__DPT_MINOR_TYPE:
        return dptMinorType != DPT_MINOR_TYPE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // The minor type is appended through its toString, so it prints as its literal, for example
    // "1.001: DPT_Switch".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (groupAddress: ");
    result.append(groupAddress);
    result.append(", dpt: ");
    result.append(dpt);
    result.append(", dptMinorType: ");
    result.append(dptMinorType);
    result.append(')');
    return result.toString();
  }

} // KnxAction
