/*
 * EMF model object for one device. It owns its actions, parameters and alternative names through
 * containment lists built on first access, keeps a name and a description, and points to a
 * DeviceType that it does not own. Typed setters send a SET notification when listeners are
 * attached; eGet, eSet, eUnset and eIsSet switch on KnxPackage feature IDs and hand any other ID
 * to EObjectImpl. The device type may stay a proxy until getDeviceType resolves it.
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
 * Device of a location: actions (feature ID 0) and parameters (1) by containment, name (2),
 * description (3), alternativeNames (4, containment) and deviceType (5), a cross reference to a
 * DeviceType owned elsewhere.
 */
public class Device extends EObjectImpl
{

  /**
   * Like parameters and alternativeNames, this is null until its getter first runs; eIsSet reads
   * the field so that a check does not create the list.
   */
  protected EList<Action> actions;

  protected EList<Parameter> parameters;

  /**
   * Because the default is an empty string, eIsSet counts "" as unset and null as set.
   */
  protected static final String NAME_EDEFAULT = "";

  protected String name = NAME_EDEFAULT;

  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  /**
   * A cross reference, not containment: setting it leaves the DeviceType's container unchanged, so
   * one DeviceType can be referenced by many devices.
   */
  protected DeviceType deviceType;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.DEVICE;
  }

  public EList<Action> getActions()
  {
    if (actions == null) {
      // Containment list: adding an Action makes this device its container and removes it from any
      // earlier container, such as a DeviceType's actions list.
      actions = new EObjectContainmentEList<Action>(Action.class, this, KnxPackage.DEVICE__ACTIONS);
    }
    return actions;
  }

  public EList<Parameter> getParameters()
  {
    if (parameters == null) {
      parameters = new EObjectContainmentEList<Parameter>(Parameter.class, this, KnxPackage.DEVICE__PARAMETERS);
    }
    return parameters;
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.DEVICE__NAME, oldName, name));
    }
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String newDescription)
  {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.DEVICE__DESCRIPTION, oldDescription, description));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, KnxPackage.DEVICE__ALTERNATIVE_NAMES);
    }
    return alternativeNames;
  }

  public DeviceType getDeviceType()
  {
    // A proxy stands for an object not yet loaded; eResolveProxy tries to load it, and if that
    // fails it returns the proxy itself, so the reference can remain a proxy.
    if (deviceType != null && deviceType.eIsProxy()) {
      InternalEObject oldDeviceType = (InternalEObject)deviceType;
      deviceType = (DeviceType)eResolveProxy(oldDeviceType);
      // A RESOLVE notification is sent only when the object was actually replaced.
      if (deviceType != oldDeviceType && eNotificationRequired()) {
        eNotify(new ENotificationImpl(this, Notification.RESOLVE, KnxPackage.DEVICE__DEVICE_TYPE, oldDeviceType, deviceType));
      }
    }
    return deviceType;
  }

  public void setDeviceType(DeviceType newDeviceType)
  {
    DeviceType oldDeviceType = deviceType;
    // null is accepted and clears the reference; no inverse call is made on the DeviceType.
    deviceType = newDeviceType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.DEVICE__DEVICE_TYPE, oldDeviceType, deviceType));
    }
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.DEVICE__ACTIONS:
        // Called when a contained object moves to another container; each case removes it from the
        // matching list without a further inverse call. The device type has no case here because
        // the device does not contain it.
        return ((InternalEList<?>)getActions()).basicRemove(otherEnd, msgs);
      case KnxPackage.DEVICE__PARAMETERS:
        return ((InternalEList<?>)getParameters()).basicRemove(otherEnd, msgs);
      case KnxPackage.DEVICE__ALTERNATIVE_NAMES:
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.DEVICE__ACTIONS:
        return getActions();
      case KnxPackage.DEVICE__PARAMETERS:
        return getParameters();
      case KnxPackage.DEVICE__NAME:
        return getName();
      case KnxPackage.DEVICE__DESCRIPTION:
        return getDescription();
      case KnxPackage.DEVICE__ALTERNATIVE_NAMES:
        return getAlternativeNames();
      case KnxPackage.DEVICE__DEVICE_TYPE:
        // With resolve false, the raw field is returned, possibly still a proxy, and no resolution
        // or notification takes place.
        return resolve ? getDeviceType() : deviceType;
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.DEVICE__ACTIONS:
        // Replacing a list clears it first, so the old elements lose this device as their
        // container before the new ones are added.
        getActions().clear();
        getActions().addAll((Collection<? extends Action>)newValue);
        return;
      case KnxPackage.DEVICE__PARAMETERS:
        getParameters().clear();
        getParameters().addAll((Collection<? extends Parameter>)newValue);
        return;
      case KnxPackage.DEVICE__NAME:
        setName((String)newValue);
        return;
      case KnxPackage.DEVICE__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case KnxPackage.DEVICE__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        getAlternativeNames().addAll((Collection<? extends AlternativeName>)newValue);
        return;
      case KnxPackage.DEVICE__DEVICE_TYPE:
        setDeviceType((DeviceType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.DEVICE__ACTIONS:
        getActions().clear();
        return;
      case KnxPackage.DEVICE__PARAMETERS:
        getParameters().clear();
        return;
      case KnxPackage.DEVICE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case KnxPackage.DEVICE__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case KnxPackage.DEVICE__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        return;
      case KnxPackage.DEVICE__DEVICE_TYPE:
        // Unsetting clears the type to null, its implicit default.
        setDeviceType(null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.DEVICE__ACTIONS:
        return actions != null && !actions.isEmpty();
      case KnxPackage.DEVICE__PARAMETERS:
        return parameters != null && !parameters.isEmpty();
      case KnxPackage.DEVICE__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case KnxPackage.DEVICE__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case KnxPackage.DEVICE__ALTERNATIVE_NAMES:
        return alternativeNames != null && !alternativeNames.isEmpty();
      case KnxPackage.DEVICE__DEVICE_TYPE:
        // An unresolved proxy still counts as set, since only null is tested.
        return deviceType != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // Prints the base text followed by " (name: ..., description: ...)"; the lists and the device
    // type are not shown.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Device
