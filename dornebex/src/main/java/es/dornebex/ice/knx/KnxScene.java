/*
 * EMF model object for a scene: a name, a datapoint main type, a minor type, a group address, a
 * value, and a containment list of alternative names built on first access. Setters send a SET
 * notification when listeners are attached. The two enum setters replace null with their defaults,
 * so dpt and minorType are never null once set through them. eGet, eSet, eUnset and eIsSet switch
 * on KnxPackage feature IDs and pass any other ID to EObjectImpl.
 */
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

  /**
   * The default is DPT_1, and eIsSet counts a scene holding this value as unset.
   */
  protected static final DataPointType DPT_EDEFAULT = DataPointType.DPT_1;

  protected DataPointType dpt = DPT_EDEFAULT;

  /**
   * Set independently of dpt: neither setDpt nor setMinorType changes the other field.
   */
  protected static final DptMinorType MINOR_TYPE_EDEFAULT = DptMinorType.DPT_SWITCH_1001;

  protected DptMinorType minorType = MINOR_TYPE_EDEFAULT;

  /**
   * Stored as free text; nothing in this class checks its format.
   */
  protected static final String GROUP_ADDRESS_EDEFAULT = null;

  protected String groupAddress = GROUP_ADDRESS_EDEFAULT;

  /**
   * Also plain text, and not tied here to dpt or minorType.
   */
  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  /**
   * Null until getAlternativeNames first runs.
   */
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
    // null is kept as it is; with a null default, null means unset and "" counts as set.
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_SCENE__NAME, oldName, name));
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_SCENE__DPT, oldDpt, dpt));
    }
  }

  public DptMinorType getMinorType()
  {
    return minorType;
  }

  public void setMinorType(DptMinorType newMinorType)
  {
    DptMinorType oldMinorType = minorType;
    // Passing null stores DPT_SWITCH_1001, so eIsSet then reports the minor type as unset.
    minorType = newMinorType == null ? MINOR_TYPE_EDEFAULT : newMinorType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_SCENE__MINOR_TYPE, oldMinorType, minorType));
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_SCENE__GROUP_ADDRESS, oldGroupAddress, groupAddress));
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_SCENE__VALUE, oldValue, value));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      // Containment: adding an AlternativeName makes this scene its container and removes it from
      // any earlier owner.
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES);
    }
    return alternativeNames;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES:
        // Alternative names are the only contained feature, so this is the one case handled before
        // EObjectImpl.
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.KNX_SCENE__NAME:
        return getName();
      case KnxPackage.KNX_SCENE__DPT:
        // Enum features are returned as the Java constants, the same form that
        // KnxFactory.createFromString produces.
        return getDpt();
      case KnxPackage.KNX_SCENE__MINOR_TYPE:
        return getMinorType();
      case KnxPackage.KNX_SCENE__GROUP_ADDRESS:
        return getGroupAddress();
      case KnxPackage.KNX_SCENE__VALUE:
        return getValue();
      case KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES:
        return getAlternativeNames();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.KNX_SCENE__NAME:
        setName((String)newValue);
        return;
      case KnxPackage.KNX_SCENE__DPT:
        // A null value passed through eSet resets dpt to DPT_1 by way of setDpt.
        setDpt((DataPointType)newValue);
        return;
      case KnxPackage.KNX_SCENE__MINOR_TYPE:
        setMinorType((DptMinorType)newValue);
        return;
      case KnxPackage.KNX_SCENE__GROUP_ADDRESS:
        setGroupAddress((String)newValue);
        return;
      case KnxPackage.KNX_SCENE__VALUE:
        setValue((String)newValue);
        return;
      case KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES:
        // Clears the list before adding, so the old names lose this scene as their container.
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
      case KnxPackage.KNX_SCENE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case KnxPackage.KNX_SCENE__DPT:
        // Goes through setDpt, which notifies listeners even when dpt already holds the default.
        setDpt(DPT_EDEFAULT);
        return;
      case KnxPackage.KNX_SCENE__MINOR_TYPE:
        setMinorType(MINOR_TYPE_EDEFAULT);
        return;
      case KnxPackage.KNX_SCENE__GROUP_ADDRESS:
        setGroupAddress(GROUP_ADDRESS_EDEFAULT);
        return;
      case KnxPackage.KNX_SCENE__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.KNX_SCENE__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case KnxPackage.KNX_SCENE__DPT:
        // Identity comparison is enough for enum constants.
        return dpt != DPT_EDEFAULT;
      case KnxPackage.KNX_SCENE__MINOR_TYPE:
        return minorType != MINOR_TYPE_EDEFAULT;
      case KnxPackage.KNX_SCENE__GROUP_ADDRESS:
        // Because the default is null, any non-null address, even "", counts as set.
        return GROUP_ADDRESS_EDEFAULT == null ? groupAddress != null : !GROUP_ADDRESS_EDEFAULT.equals(groupAddress);
      case KnxPackage.KNX_SCENE__VALUE:
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case KnxPackage.KNX_SCENE__ALTERNATIVE_NAMES:
        return alternativeNames != null && !alternativeNames.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // dpt prints as its literal, for example DPT_1, and null strings print as "null"; the
    // alternative names are not printed.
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
