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

  protected ActionType actionType = ACTION_TYPE_EDEFAULT;

  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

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
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldActionType, actionType));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDescription, description));
    }
  }

  public EList<Value> getValues()
  {
    if (values == null) {
      values = new EObjectContainmentEList<Value>(Value.class, this, 2);
    }
    return values;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case 2: // values
        return ((InternalEList<?>)getValues()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case 0: // actionType
        return getActionType();
      case 1: // description
        return getDescription();
      case 2: // values
        return getValues();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case 0: // actionType
        setActionType((ActionType)newValue);
        return;
      case 1: // description
        setDescription((String)newValue);
        return;
      case 2: // values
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
      case 0: // actionType
        setActionType(ACTION_TYPE_EDEFAULT);
        return;
      case 1: // description
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case 2: // values
        getValues().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case 0: // actionType
        return actionType != ACTION_TYPE_EDEFAULT;
      case 1: // description
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case 2: // values
        return values != null && !values.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (actionType: ");
    result.append(actionType);
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Action
