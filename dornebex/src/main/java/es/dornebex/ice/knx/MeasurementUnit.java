/*
 * Describes a unit by an abbreviation string and an owned list of label objects. Both are
 * reachable through typed accessors and through EMF's reflective feature-ID switches, which fall
 * back to EObjectImpl for unknown IDs. The label list is created on first access and owns its
 * entries, so moving a label to another unit removes it here through eInverseRemove. Setters and
 * reflective writes share one path and notify attached adapters on every change.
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
 * Measurement unit: an abbreviation (feature ID 0, default null) and a containment list of its
 * labels (feature ID 1).
 */
public class MeasurementUnit extends EObjectImpl
{

  /**
   * With a null default, an empty abbreviation still counts as set in eIsSet, only null counts as
   * unset, and eUnset restores null.
   */
  protected static final String ABBREVIATION_EDEFAULT = null;

  protected String abbreviation = ABBREVIATION_EDEFAULT;

  protected EList<MeasurementUnitLabel> measurementUnitLabels;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.MEASUREMENT_UNIT;
  }

  public String getAbbreviation()
  {
    return abbreviation;
  }

  /**
   * Notifies with the old and new value even when both are equal, since no comparison is made.
   */
  public void setAbbreviation(String newAbbreviation)
  {
    String oldAbbreviation = abbreviation;
    abbreviation = newAbbreviation;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.MEASUREMENT_UNIT__ABBREVIATION, oldAbbreviation, abbreviation));
    }
  }

  /**
   * Lazy creation keeps the field null until the list is first asked for, and eIsSet relies on
   * that to report unset without building the list.
   */
  public EList<MeasurementUnitLabel> getMeasurementUnitLabels()
  {
    if (measurementUnitLabels == null) {
      measurementUnitLabels = new EObjectContainmentEList<MeasurementUnitLabel>(MeasurementUnitLabel.class, this, KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS);
    }
    return measurementUnitLabels;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS:
        return ((InternalEList<?>)getMeasurementUnitLabels()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT__ABBREVIATION:
        return getAbbreviation();
      case KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS:
        return getMeasurementUnitLabels();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT__ABBREVIATION:
        setAbbreviation((String)newValue);
        return;
      // Replacing the labels clears the list first, which detaches each current label. The
      // collection is then added, and its labels are taken from any unit that held them.
      case KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS:
        getMeasurementUnitLabels().clear();
        getMeasurementUnitLabels().addAll((Collection<? extends MeasurementUnitLabel>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT__ABBREVIATION:
        setAbbreviation(ABBREVIATION_EDEFAULT);
        return;
      case KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS:
        getMeasurementUnitLabels().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.MEASUREMENT_UNIT__ABBREVIATION:
        // For example, an abbreviation of "" yields true and null yields false.
        return ABBREVIATION_EDEFAULT == null ? abbreviation != null : !ABBREVIATION_EDEFAULT.equals(abbreviation);
      case KnxPackage.MEASUREMENT_UNIT__MEASUREMENT_UNIT_LABELS:
        return measurementUnitLabels != null && !measurementUnitLabels.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // For a unit whose abbreviation is null, the text ends with " (abbreviation: null)", because
    // StringBuffer writes a null String as that word.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (abbreviation: ");
    result.append(abbreviation);
    result.append(')');
    return result.toString();
  }

} // MeasurementUnit
