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
 * Parameter of a device or device type (e.g. intensity) with its own actions: actions (feature
 * ID 0, containment), name (1), description (2) and alternativeNames (3, containment).
 */
public class Parameter extends EObjectImpl
{

  protected EList<Action> actions;

  protected static final String NAME_EDEFAULT = "";

  protected String name = NAME_EDEFAULT;

  protected static final String DESCRIPTION_EDEFAULT = "";

  protected String description = DESCRIPTION_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.PARAMETER;
  }

  public EList<Action> getActions()
  {
    if (actions == null) {
      actions = new EObjectContainmentEList<Action>(Action.class, this, 0);
    }
    return actions;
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
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDescription, description));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, 3);
    }
    return alternativeNames;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case 0: // actions
        return ((InternalEList<?>)getActions()).basicRemove(otherEnd, msgs);
      case 3: // alternativeNames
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
      case 1: // name
        return getName();
      case 2: // description
        return getDescription();
      case 3: // alternativeNames
        return getAlternativeNames();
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
      case 1: // name
        setName((String)newValue);
        return;
      case 2: // description
        setDescription((String)newValue);
        return;
      case 3: // alternativeNames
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
      case 0: // actions
        getActions().clear();
        return;
      case 1: // name
        setName(NAME_EDEFAULT);
        return;
      case 2: // description
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case 3: // alternativeNames
        getAlternativeNames().clear();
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
      case 1: // name
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case 2: // description
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case 3: // alternativeNames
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
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Parameter
