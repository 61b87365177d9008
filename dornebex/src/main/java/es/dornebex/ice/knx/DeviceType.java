/*
 * EMF model object for a type of device, with a name, a literal, and containment lists of
 * parameters and actions built on first access. Setters send a SET notification when listeners are
 * attached. eGet, eSet, eUnset and eIsSet switch on KnxPackage feature IDs and pass any other ID
 * to EObjectImpl. It holds no reference back to the devices that point at it.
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
 * Type of device (light, blind...): name (feature ID 0) and translated literal (1), both default
 * null, and the parameters (2) and actions (3) it owns by containment. Devices of this type hold
 * their own copies of them.
 */
public class DeviceType extends EObjectImpl
{

  /**
   * The default is null, unlike Device's "": eIsSet here counts any non-null name, even "", as
   * set.
   */
  protected static final String NAME_EDEFAULT = null;

  protected String name = NAME_EDEFAULT;

  /**
   * Uses the same null default and the same set/unset rule as name.
   */
  protected static final String LITERAL_EDEFAULT = null;

  protected String literal = LITERAL_EDEFAULT;

  protected EList<Parameter> parameters;

  protected EList<Action> actions;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.DEVICE_TYPE;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String newName)
  {
    String oldName = name;
    // null is allowed; because it equals the default, eIsSet then reports the name as unset.
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.DEVICE_TYPE__NAME, oldName, name));
    }
  }

  public String getLiteral()
  {
    return literal;
  }

  public void setLiteral(String newLiteral)
  {
    String oldLiteral = literal;
    literal = newLiteral;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.DEVICE_TYPE__LITERAL, oldLiteral, literal));
    }
  }

  public EList<Parameter> getParameters()
  {
    if (parameters == null) {
      // Containment: an object has exactly one container, so a Parameter added here is taken out
      // of any Device's parameters list. To appear under both a device and its type, each needs
      // its own Parameter object.
      parameters = new EObjectContainmentEList<Parameter>(Parameter.class, this, KnxPackage.DEVICE_TYPE__PARAMETERS);
    }
    return parameters;
  }

  public EList<Action> getActions()
  {
    if (actions == null) {
      // The same rule applies to actions: moving an Action here removes it from a Device's actions
      // list.
      actions = new EObjectContainmentEList<Action>(Action.class, this, KnxPackage.DEVICE_TYPE__ACTIONS);
    }
    return actions;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.DEVICE_TYPE__PARAMETERS:
        // Called when a contained Parameter or Action moves to another container; basicRemove
        // drops it without calling back.
        return ((InternalEList<?>)getParameters()).basicRemove(otherEnd, msgs);
      case KnxPackage.DEVICE_TYPE__ACTIONS:
        return ((InternalEList<?>)getActions()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.DEVICE_TYPE__NAME:
        return getName();
      case KnxPackage.DEVICE_TYPE__LITERAL:
        return getLiteral();
      case KnxPackage.DEVICE_TYPE__PARAMETERS:
        return getParameters();
      case KnxPackage.DEVICE_TYPE__ACTIONS:
        return getActions();
    }
    // Feature IDs other than the four above go to EObjectImpl's reflective handling.
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.DEVICE_TYPE__NAME:
        setName((String)newValue);
        return;
      case KnxPackage.DEVICE_TYPE__LITERAL:
        setLiteral((String)newValue);
        return;
      case KnxPackage.DEVICE_TYPE__PARAMETERS:
        getParameters().clear();
        // Clears the list before adding, so the existing parameters lose this type as their
        // container.
        getParameters().addAll((Collection<? extends Parameter>)newValue);
        return;
      case KnxPackage.DEVICE_TYPE__ACTIONS:
        getActions().clear();
        getActions().addAll((Collection<? extends Action>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.DEVICE_TYPE__NAME:
        // Resetting writes null through the setter, which notifies listeners.
        setName(NAME_EDEFAULT);
        return;
      case KnxPackage.DEVICE_TYPE__LITERAL:
        setLiteral(LITERAL_EDEFAULT);
        return;
      case KnxPackage.DEVICE_TYPE__PARAMETERS:
        getParameters().clear();
        return;
      case KnxPackage.DEVICE_TYPE__ACTIONS:
        getActions().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.DEVICE_TYPE__NAME:
        // Since NAME_EDEFAULT is null, this reduces to name != null.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case KnxPackage.DEVICE_TYPE__LITERAL:
        return LITERAL_EDEFAULT == null ? literal != null : !LITERAL_EDEFAULT.equals(literal);
      case KnxPackage.DEVICE_TYPE__PARAMETERS:
        return parameters != null && !parameters.isEmpty();
      case KnxPackage.DEVICE_TYPE__ACTIONS:
        return actions != null && !actions.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // A fresh DeviceType prints " (name: null, literal: null)" after the base text.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", literal: ");
    result.append(literal);
    result.append(')');
    return result.toString();
  }

} // DeviceType
