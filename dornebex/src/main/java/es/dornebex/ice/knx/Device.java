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

  protected EList<Action> actions;

  protected EList<Parameter> parameters;

  protected static final String NAME_EDEFAULT = "";

  protected String name = NAME_EDEFAULT;

  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  protected DeviceType deviceType;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.DEVICE;
  }

  public EList<Action> getActions()
  {
    if (actions == null) {
      actions = new EObjectContainmentEList<Action>(Action.class, this, 0);
    }
    return actions;
  }

  public EList<Parameter> getParameters()
  {
    if (parameters == null) {
      parameters = new EObjectContainmentEList<Parameter>(Parameter.class, this, 1);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 2, oldName, name));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDescription, description));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, 4);
    }
    return alternativeNames;
  }

  public DeviceType getDeviceType()
  {
    if (deviceType != null && deviceType.eIsProxy()) {
      InternalEObject oldDeviceType = (InternalEObject)deviceType;
      deviceType = (DeviceType)eResolveProxy(oldDeviceType);
      if (deviceType != oldDeviceType && eNotificationRequired()) {
        eNotify(new ENotificationImpl(this, Notification.RESOLVE, 5, oldDeviceType, deviceType));
      }
    }
    return deviceType;
  }

  public void setDeviceType(DeviceType newDeviceType)
  {
    DeviceType oldDeviceType = deviceType;
    deviceType = newDeviceType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDeviceType, deviceType));
    }
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case 0: // actions
        return ((InternalEList<?>)getActions()).basicRemove(otherEnd, msgs);
      case 1: // parameters
        return ((InternalEList<?>)getParameters()).basicRemove(otherEnd, msgs);
      case 4: // alternativeNames
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case 0: // actions
        return getActions();
      case 1: // parameters
        return getParameters();
      case 2: // name
        return getName();
      case 3: // description
        return getDescription();
      case 4: // alternativeNames
        return getAlternativeNames();
      case 5: // deviceType
        return resolve ? getDeviceType() : deviceType;
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case 0: // actions
        getActions().clear();
        getActions().addAll((Collection<? extends Action>)newValue);
        return;
      case 1: // parameters
        getParameters().clear();
        getParameters().addAll((Collection<? extends Parameter>)newValue);
        return;
      case 2: // name
        setName((String)newValue);
        return;
      case 3: // description
        setDescription((String)newValue);
        return;
      case 4: // alternativeNames
        getAlternativeNames().clear();
        getAlternativeNames().addAll((Collection<? extends AlternativeName>)newValue);
        return;
      case 5: // deviceType
        setDeviceType((DeviceType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case 0: // actions
        getActions().clear();
        return;
      case 1: // parameters
        getParameters().clear();
        return;
      case 2: // name
        setName(NAME_EDEFAULT);
        return;
      case 3: // description
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case 4: // alternativeNames
        getAlternativeNames().clear();
        return;
      case 5: // deviceType
        setDeviceType(null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case 0: // actions
        return actions != null && !actions.isEmpty();
      case 1: // parameters
        return parameters != null && !parameters.isEmpty();
      case 2: // name
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case 3: // description
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case 4: // alternativeNames
        return alternativeNames != null && !alternativeNames.isEmpty();
      case 5: // deviceType
        return deviceType != null;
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
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Device
