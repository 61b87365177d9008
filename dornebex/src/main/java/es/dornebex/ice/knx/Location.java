/*
 * Models a place as a tree in which each location owns its devices, its nested locations and its
 * alternative names. It also keeps name and description strings and a non-owning link to one
 * device. The owned lists are built on first access and detach children from their former owners
 * when added. The device link may hold an unresolved proxy until getDefaultDevice resolves it.
 * Reflective access by feature ID goes through eGet, eSet, eUnset and eIsSet, which route to the
 * same fields and setters, so every change notifies adapters alike.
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
 * Location (room, floor...): devices (feature ID 0) and nested locations (1) by containment, name
 * (2), description (3), alternativeNames (4, containment) and defaultDevice (5), a cross reference
 * to a device owned through some devices list.
 */
public class Location extends EObjectImpl
{

  protected EList<Device> devices;

  protected EList<Location> locations;

  /**
   * With empty-string defaults, eIsSet reports a name as unset while it is "" and as set once it
   * is null or any other text; eUnset writes "" back.
   */
  protected static final String NAME_EDEFAULT = "";

  protected String name = NAME_EDEFAULT;

  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  /**
   * This is not a containment reference, so clearing or replacing it leaves the device in whatever
   * devices list holds it.
   */
  protected Device defaultDevice;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.LOCATION;
  }

  /**
   * Each lazy getter creates its list once, with this object as owner and its own feature ID. That
   * ID is what EMF passes to eInverseRemove when a child moves away.
   */
  public EList<Device> getDevices()
  {
    if (devices == null) {
      devices = new EObjectContainmentEList<Device>(Device.class, this, KnxPackage.LOCATION__DEVICES);
    }
    return devices;
  }

  public EList<Location> getLocations()
  {
    if (locations == null) {
      locations = new EObjectContainmentEList<Location>(Location.class, this, KnxPackage.LOCATION__LOCATIONS);
    }
    return locations;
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.LOCATION__NAME, oldName, name));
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.LOCATION__DESCRIPTION, oldDescription, description));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, KnxPackage.LOCATION__ALTERNATIVE_NAMES);
    }
    return alternativeNames;
  }

  /**
   * A proxy is resolved on demand and the result is cached in the field. A RESOLVE notification
   * goes out only when resolution produced a different object, so a proxy that cannot be resolved
   * is returned unchanged and silently.
   */
  public Device getDefaultDevice()
  {
    if (defaultDevice != null && defaultDevice.eIsProxy()) {
      InternalEObject oldDefaultDevice = (InternalEObject)defaultDevice;
      defaultDevice = (Device)eResolveProxy(oldDefaultDevice);
      if (defaultDevice != oldDefaultDevice && eNotificationRequired()) {
        eNotify(new ENotificationImpl(this, Notification.RESOLVE, KnxPackage.LOCATION__DEFAULT_DEVICE, oldDefaultDevice, defaultDevice));
      }
    }
    return defaultDevice;
  }

  /**
   * Stores the device without resolving it and without checking that any location owns it. It
   * notifies even when the same device is set again.
   */
  public void setDefaultDevice(Device newDefaultDevice)
  {
    Device oldDefaultDevice = defaultDevice;
    defaultDevice = newDefaultDevice;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.LOCATION__DEFAULT_DEVICE, oldDefaultDevice, defaultDevice));
    }
  }

  /**
   * Each containment list answers for its own feature ID. basicRemove takes the child out without
   * calling back to it, because the child is already leaving.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.LOCATION__DEVICES:
        return ((InternalEList<?>)getDevices()).basicRemove(otherEnd, msgs);
      case KnxPackage.LOCATION__LOCATIONS:
        return ((InternalEList<?>)getLocations()).basicRemove(otherEnd, msgs);
      case KnxPackage.LOCATION__ALTERNATIVE_NAMES:
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.LOCATION__DEVICES:
        return getDevices();
      case KnxPackage.LOCATION__LOCATIONS:
        return getLocations();
      case KnxPackage.LOCATION__NAME:
        return getName();
      case KnxPackage.LOCATION__DESCRIPTION:
        return getDescription();
      case KnxPackage.LOCATION__ALTERNATIVE_NAMES:
        return getAlternativeNames();
      case KnxPackage.LOCATION__DEFAULT_DEVICE:
        // With resolve false the raw field is returned, which may still be a proxy, so callers can
        // inspect the reference without loading another resource.
        return resolve ? getDefaultDevice() : defaultDevice;
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.LOCATION__DEVICES:
        // Clearing first detaches all current devices before the new collection is added, so a
        // device present in both ends up back in the list.
        getDevices().clear();
        getDevices().addAll((Collection<? extends Device>)newValue);
        return;
      case KnxPackage.LOCATION__LOCATIONS:
        getLocations().clear();
        getLocations().addAll((Collection<? extends Location>)newValue);
        return;
      case KnxPackage.LOCATION__NAME:
        setName((String)newValue);
        return;
      case KnxPackage.LOCATION__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case KnxPackage.LOCATION__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        getAlternativeNames().addAll((Collection<? extends AlternativeName>)newValue);
        return;
      case KnxPackage.LOCATION__DEFAULT_DEVICE:
        setDefaultDevice((Device)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.LOCATION__DEVICES:
        getDevices().clear();
        return;
      case KnxPackage.LOCATION__LOCATIONS:
        getLocations().clear();
        return;
      case KnxPackage.LOCATION__NAME:
        setName(NAME_EDEFAULT);
        return;
      case KnxPackage.LOCATION__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case KnxPackage.LOCATION__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        return;
      case KnxPackage.LOCATION__DEFAULT_DEVICE:
        // Null is the unset state here, which matches eIsSet, since that only tests for a non-null
        // reference.
        setDefaultDevice(null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.LOCATION__DEVICES:
        return devices != null && !devices.isEmpty();
      case KnxPackage.LOCATION__LOCATIONS:
        return locations != null && !locations.isEmpty();
      case KnxPackage.LOCATION__NAME:
        // For example, a name of "" gives false and a name of null gives true, because
        // "".equals(null) is false.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case KnxPackage.LOCATION__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case KnxPackage.LOCATION__ALTERNATIVE_NAMES:
        return alternativeNames != null && !alternativeNames.isEmpty();
      case KnxPackage.LOCATION__DEFAULT_DEVICE:
        return defaultDevice != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // A proxy skips the attribute part because its fields are not loaded. Otherwise the text ends
    // like " (name: Kitchen, description: )" when the description is empty.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Location
