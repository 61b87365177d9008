package es.dornebex.ice.knx;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * KNX scene: name (feature ID 0), dpt (1), minorType (2), groupAddress (3), value (4) and
 * alternativeNames (5, containment). The strings default to null.
 */
public class KnxScene extends EObjectImpl
{

  protected static final String NAME_EDEFAULT = null;

  protected String name = NAME_EDEFAULT;

  protected static final DataPointType DPT_EDEFAULT = DataPointType.DPT_1;

  protected DataPointType dpt = DPT_EDEFAULT;

  protected static final DptMinorType MINOR_TYPE_EDEFAULT = DptMinorType.DPT_SWITCH_1001;

  protected DptMinorType minorType = MINOR_TYPE_EDEFAULT;

  protected static final String GROUP_ADDRESS_EDEFAULT = null;

  protected String groupAddress = GROUP_ADDRESS_EDEFAULT;

  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.KNX_SCENE;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String newName)
  {
    String oldName = name;
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
    }
  }

  public DataPointType getDpt()
  {
    return dpt;
  }

  public void setDpt(DataPointType newDpt)
  {
    DataPointType oldDpt = dpt;
    // null resets to the default, as in KnxAction.
    dpt = newDpt == null ? DPT_EDEFAULT : newDpt;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDpt, dpt));
    }
  }

  public DptMinorType getMinorType()
  {
    return minorType;
  }

  public void setMinorType(DptMinorType newMinorType)
  {
    DptMinorType oldMinorType = minorType;
    minorType = newMinorType == null ? MINOR_TYPE_EDEFAULT : newMinorType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 2, oldMinorType, minorType));
    }
  }

  public String getGroupAddress()
  {
    return groupAddress;
  }

  public void setGroupAddress(String newGroupAddress)
  {
    String oldGroupAddress = groupAddress;
    groupAddress = newGroupAddress;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 3, oldGroupAddress, groupAddress));
    }
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String newValue)
  {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 4, oldValue, value));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, 5);
    }
    return alternativeNames;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case 5: // alternativeNames
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case 0: // name
        return getName();
      case 1: // dpt
        return getDpt();
      case 2: // minorType
        return getMinorType();
      case 3: // groupAddress
        return getGroupAddress();
      case 4: // value
        return getValue();
      case 5: // alternativeNames
        return getAlternativeNames();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case 0: // name
        setName((String)newValue);
        return;
      case 1: // dpt
        setDpt((DataPointType)newValue);
        return;
      case 2: // minorType
        setMinorType((DptMinorType)newValue);
        return;
      case 3: // groupAddress
        setGroupAddress((String)newValue);
        return;
      case 4: // value
        setValue((String)newValue);
        return;
      case 5: // alternativeNames
        getAlternativeNames().clear();
        getAlternativeNames().addAll((Collection<? extends AlternativeName>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case 0: // name
        setName(NAME_EDEFAULT);
        return;
      case 1: // dpt
        setDpt(DPT_EDEFAULT);
        return;
      case 2: // minorType
        setMinorType(MINOR_TYPE_EDEFAULT);
        return;
      case 3: // groupAddress
        setGroupAddress(GROUP_ADDRESS_EDEFAULT);
        return;
      case 4: // value
        setValue(VALUE_EDEFAULT);
        return;
      case 5: // alternativeNames
        getAlternativeNames().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case 0: // name
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case 1: // dpt
        return dpt != DPT_EDEFAULT;
      case 2: // minorType
        return minorType != MINOR_TYPE_EDEFAULT;
      case 3: // groupAddress
        return GROUP_ADDRESS_EDEFAULT == null ? groupAddress != null : !GROUP_ADDRESS_EDEFAULT.equals(groupAddress);
      case 4: // value
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case 5: // alternativeNames
        return alternativeNames != null && !alternativeNames.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", dpt: ");
    result.append(dpt);
    result.append(", minorType: ");
    result.append(minorType);
    result.append(", groupAddress: ");
    result.append(groupAddress);
    result.append(", value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} // KnxScene
