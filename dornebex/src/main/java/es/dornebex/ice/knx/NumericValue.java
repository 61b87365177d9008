/*
 * Adds to the inherited value string a link to a measurement unit, which is resolved lazily when
 * read. The link is served through EMF's reflective switches, and every other feature ID is passed
 * to Value.
 */
package es.dornebex.ice.knx;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Value with a measurement unit at feature ID 1: a cross reference, not containment, so the unit
 * is owned elsewhere (ModelIO saves it as an extra root of the resource). Feature ID 0 is passed
 * on to Value.
 */
public class NumericValue extends Value
{

  protected MeasurementUnit measurementUnit;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.NUMERIC_VALUE;
  }

  /**
   * If the stored unit is a proxy, it is resolved and the field is replaced by the result. A
   * RESOLVE notification is sent only when that result differs, so an unresolvable proxy is
   * returned as is.
   */
  public MeasurementUnit getMeasurementUnit()
  {
    if (measurementUnit != null && measurementUnit.eIsProxy()) {
      InternalEObject oldMeasurementUnit = (InternalEObject)measurementUnit;
      measurementUnit = (MeasurementUnit)eResolveProxy(oldMeasurementUnit);
      if (measurementUnit != oldMeasurementUnit && eNotificationRequired()) {
        eNotify(new ENotificationImpl(this, Notification.RESOLVE, KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT, oldMeasurementUnit, measurementUnit));
      }
    }
    return measurementUnit;
  }

  /**
   * Setting the unit does not change which object contains it, so the same unit can be referenced
   * by many numeric values.
   */
  public void setMeasurementUnit(MeasurementUnit newMeasurementUnit)
  {
    MeasurementUnit oldMeasurementUnit = measurementUnit;
    measurementUnit = newMeasurementUnit;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT, oldMeasurementUnit, measurementUnit));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT:
        // Passing resolve false returns the raw field, possibly an unresolved proxy, without
        // loading anything.
        return resolve ? getMeasurementUnit() : measurementUnit;
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT:
        setMeasurementUnit((MeasurementUnit)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT:
        setMeasurementUnit(null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.NUMERIC_VALUE__MEASUREMENT_UNIT:
        // Null is the only unset state, and it is what eUnset restores.
        return measurementUnit != null;
    }
    return super.eIsSet(featureID);
  }

} // NumericValue
