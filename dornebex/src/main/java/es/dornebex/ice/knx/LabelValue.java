/*
 * Holds a text label and an owned list of alternative names on top of the inherited value string.
 * Both are exposed through EMF's reflective eGet, eSet, eUnset and eIsSet by feature ID, and any
 * other ID falls back to Value. Typed setters and the reflective switches write the same fields,
 * so a change made through either path fires the same SET notification to attached adapters.
 */
package es.dornebex.ice.knx;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Value with a label (feature ID 1, default null) and a containment list of alternative names
 * (feature ID 2). Feature ID 0 is passed on to Value.
 */
public class LabelValue extends Value
{

  /**
   * A null default means eIsSet reports the label as set for any non-null string, an empty one
   * included; eUnset writes null back.
   */
  protected static final String LABEL_EDEFAULT = null;

  protected String label = LABEL_EDEFAULT;

  protected EList<AlternativeName> alternativeNames;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.LABEL_VALUE;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String newLabel)
  {
    String oldLabel = label;
    label = newLabel;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.LABEL_VALUE__LABEL, oldLabel, label));
    }
  }

  /**
   * The list is created lazily on first call, so eIsSet can read the field directly and treat a
   * list that was never built as unset. The list owns its entries, and adding one detaches it from
   * any former container.
   */
  public EList<AlternativeName> getAlternativeNames()
  {
    if (alternativeNames == null) {
      alternativeNames = new EObjectContainmentEList<AlternativeName>(AlternativeName.class, this, KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES);
    }
    return alternativeNames;
  }

  /**
   * EMF calls this when a contained alternative name is moved to another owner. basicRemove drops
   * it from the list and appends its notification to msgs instead of firing it.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES:
        return ((InternalEList<?>)getAlternativeNames()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.LABEL_VALUE__LABEL:
        return getLabel();
      case KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES:
        return getAlternativeNames();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.LABEL_VALUE__LABEL:
        setLabel((String)newValue);
        return;
      // The list is cleared before adding, so the collection replaces the whole content, and
      // entries repeated in it are kept once because the list is unique.
      case KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES:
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
      case KnxPackage.LABEL_VALUE__LABEL:
        setLabel(LABEL_EDEFAULT);
        return;
      case KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES:
        getAlternativeNames().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.LABEL_VALUE__LABEL:
        return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
      case KnxPackage.LABEL_VALUE__ALTERNATIVE_NAMES:
        return alternativeNames != null && !alternativeNames.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // This extends the text of Value, so a label value with value "1" and no label ends with
    // "(value: 1) (label: null)".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (label: ");
    result.append(label);
    result.append(')');
    return result.toString();
  }

} // LabelValue
