/*
 * EMF model object holding an action type, a description and a contained list of values. Typed
 * setters store the new value and, when listeners are attached, send a SET notification with the
 * old and new values. The reflective eGet, eSet, eUnset and eIsSet switch on KnxPackage feature
 * IDs and pass any other ID to EObjectImpl. The values list is created on first access, so every
 * path that uses it goes through getValues.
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
 * Abstract action of a device or parameter: actionType (feature ID 0), description (1) and a
 * containment list of values (2). KnxAction adds its own features from 3.
 */
public abstract class Action extends EObjectImpl
{

  /**
   * The model gives no default literal, so the first literal of ActionType is the default.
   */
  protected static final ActionType ACTION_TYPE_EDEFAULT = ActionType.TURN_ON;

  /**
   * Never null after a setActionType call, because that setter turns null into TURN_ON.
   */
  protected ActionType actionType = ACTION_TYPE_EDEFAULT;

  /**
   * Because the default is "", eIsSet treats an empty description as unset but a null one as set.
   */
  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * Null until getValues first runs; eIsSet reads the field directly so that checking it does not
   * create the list.
   */
  protected EList<Value> values;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.ACTION;
  }

  public ActionType getActionType()
  {
    return actionType;
  }

  public void setActionType(ActionType newActionType)
  {
    ActionType oldActionType = actionType;
    // null resets to the default, so actionType is never null.
    actionType = newActionType == null ? ACTION_TYPE_EDEFAULT : newActionType;
    // Skips building the notification when no adapter is listening.
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.ACTION__ACTION_TYPE, oldActionType, actionType));
    }
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String newDescription)
  {
    String oldDescription = description;
    // Unlike actionType, null is stored as it is.
    description = newDescription;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.ACTION__DESCRIPTION, oldDescription, description));
    }
  }

  public EList<Value> getValues()
  {
    if (values == null) {
      // Containment list: adding a Value makes this action its container and takes it out of any
      // earlier container.
      values = new EObjectContainmentEList<Value>(Value.class, this, KnxPackage.ACTION__VALUES);
    }
    return values;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.ACTION__VALUES:
        // Runs when a contained Value is moved to another container; basicRemove drops it from the
        // list without a further inverse call.
        return ((InternalEList<?>)getValues()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.ACTION__ACTION_TYPE:
        return getActionType();
      case KnxPackage.ACTION__DESCRIPTION:
        return getDescription();
      case KnxPackage.ACTION__VALUES:
        return getValues();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.ACTION__ACTION_TYPE:
        setActionType((ActionType)newValue);
        return;
      case KnxPackage.ACTION__DESCRIPTION:
        setDescription((String)newValue);
        return;
      // Replaces the whole list: the old values are removed, and so lose this action as their
      // container, before the new ones are added.
      case KnxPackage.ACTION__VALUES:
        getValues().clear();
        getValues().addAll((Collection<? extends Value>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.ACTION__ACTION_TYPE:
        // Unset goes through the setters, so listeners are told of the reset.
        setActionType(ACTION_TYPE_EDEFAULT);
        return;
      case KnxPackage.ACTION__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case KnxPackage.ACTION__VALUES:
        getValues().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.ACTION__ACTION_TYPE:
        // Enum constants compare by identity; an action set to TURN_ON reports as unset.
        return actionType != ACTION_TYPE_EDEFAULT;
      case KnxPackage.ACTION__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case KnxPackage.ACTION__VALUES:
        return values != null && !values.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A proxy has no loaded attributes, so only the base text is printed.
    if (eIsProxy()) return super.toString();

    // A new action prints the base text followed by " (actionType: TURN_ON, description: )"; its
    // values are not listed.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (actionType: ");
    result.append(actionType);
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Action
