/*
 * Holds a named, described parameter that owns its actions and its alternative names. Both lists
 * are created on first access, and each entry is detached from any former owner when added. Typed
 * accessors and EMF's reflective eGet, eSet, eUnset and eIsSet share the same fields, so
 * reflective edits notify adapters exactly as the typed setters do. IDs not handled here go to
 * EObjectImpl.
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
 * Parameter of a device or device type (e.g. intensity) with its own actions: actions (feature
 * ID 0, containment), name (1), description (2) and alternativeNames (3, containment).
 */
public class Parameter extends EObjectImpl
{

  protected EList<Action> actions;

  /**
   * With "" as the default, eIsSet treats "" as unset and null as set, and eUnset writes "" back
   * rather than null.
   */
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

  /**
   * The list is built on demand with this parameter as owner and the actions feature ID, which EMF
   * later passes to eInverseRemove when an action is moved to another owner.
   */
  public EList<Action> getActions()
  {
    if (actions == null) {
      actions = new EObjectContainmentEList<Action>(Action.class, this, KnxPackage.PARAMETER__ACTIONS);
    }
    return actions;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Notifies on every call, even when the new name equals the old one, because no comparison is
   * made.
   */
  public void setName(String newName)
  {
    String oldName = name;
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.PARAMETER__NAME, oldName, name));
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
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.PARAMETER__DESCRIPTION, oldDescription, description));
    }
  }

  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, KnxPackage.PARAMETER__ALTERNATIVE_NAMES);
    }
    return alternativeNames;
  }

  /**
   * Called when a child of either owned list moves to another container. basicRemove drops it and
   * queues its notification in msgs rather than firing it, which leaves the caller to dispatch the
   * chain.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.PARAMETER__ACTIONS:
        return ((InternalEList<?>)getActions()).basicRemove(otherEnd, msgs);
      case KnxPackage.PARAMETER__ALTERNATIVE_NAMES:
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.PARAMETER__ACTIONS:
        return getActions();
      case KnxPackage.PARAMETER__NAME:
        return getName();
      case KnxPackage.PARAMETER__DESCRIPTION:
        return getDescription();
      case KnxPackage.PARAMETER__ALTERNATIVE_NAMES:
        return getAlternativeNames();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      // Each list case clears and then adds, so the passed collection becomes the entire content,
      // and entries repeated in it are kept once because the lists are unique.
      case KnxPackage.PARAMETER__ACTIONS:
        getActions().clear();
        getActions().addAll((Collection<? extends Action>)newValue);
        return;
      case KnxPackage.PARAMETER__NAME:
        setName((String)newValue);
        return;
      case KnxPackage.PARAMETER__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case KnxPackage.PARAMETER__ALTERNATIVE_NAMES:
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
      // Unsetting a list empties it, which detaches its children but keeps the list object, so
      // eIsSet then returns false through the isEmpty test.
      case KnxPackage.PARAMETER__ACTIONS:
        getActions().clear();
        return;
      case KnxPackage.PARAMETER__NAME:
        setName(NAME_EDEFAULT);
        return;
      case KnxPackage.PARAMETER__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case KnxPackage.PARAMETER__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.PARAMETER__ACTIONS:
        return actions != null && !actions.isEmpty();
      case KnxPackage.PARAMETER__NAME:
        // For example, a name of "" gives false, while a name of null gives true because
        // "".equals(null) is false.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case KnxPackage.PARAMETER__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case KnxPackage.PARAMETER__ALTERNATIVE_NAMES:
        return alternativeNames != null && !alternativeNames.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // A proxy shows only the base text. Otherwise the name and description are appended, so an
    // untouched parameter ends with " (name: , description: )".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(')');
    return result.toString();
  }

} // Parameter
