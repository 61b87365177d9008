/*
 * Holds a KNX configuration: it owns lists of Location and KnxScene objects as containment
 * references, plus the string attributes esfInformation, iceVersion and language. Both lists are
 * created lazily on first access, so their getters never return null, while eIsSet reads the raw
 * fields to avoid creating them. Typed setters notify EMF listeners, and eGet, eSet, eUnset and
 * eIsSet route feature IDs to those accessors, passing unknown IDs up to EObjectImpl.
 * eInverseRemove keeps the lists consistent when a child leaves this container from its own side.
 */
package es.dornebex.ice.knx;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class KnxConfiguration extends EObjectImpl implements EObject
{
  /**
   * Stays null until getLocations is first called; the same holds for scenes and getScenes.
   */
  protected EList<Location> locations;

  protected EList<KnxScene> scenes;

  /**
   * The default is null here and for language, but "" for iceVersion. As a result, eIsSet treats
   * an empty iceVersion as unset, but an empty esfInformation or language as set.
   */
  protected static final String ESF_INFORMATION_EDEFAULT = null;

  protected String esfInformation = ESF_INFORMATION_EDEFAULT;

  protected static final String ICE_VERSION_EDEFAULT = "";

  protected String iceVersion = ICE_VERSION_EDEFAULT;

  protected static final String LANGUAGE_EDEFAULT = null;

  protected String language = LANGUAGE_EDEFAULT;

  @Override
  protected EClass eStaticClass()
  {
    return KnxPackage.Literals.KNX_CONFIGURATION;
  }

  public EList<Location> getLocations()
  {
    if (locations == null) {
      // As a containment list, adding a Location makes this configuration its container and moves
      // it out of any previous container. The feature ID lets EMF route the matching inverse
      // removals back to eInverseRemove.
      locations = new EObjectContainmentEList<Location>(Location.class, this, KnxPackage.KNX_CONFIGURATION__LOCATIONS);
    }
    return locations;
  }

  public EList<KnxScene> getScenes()
  {
    if (scenes == null) {
      scenes = new EObjectContainmentEList<KnxScene>(KnxScene.class, this, KnxPackage.KNX_CONFIGURATION__SCENES);
    }
    return scenes;
  }

  public String getEsfInformation()
  {
    return esfInformation;
  }

  public void setEsfInformation(String newEsfInformation)
  {
    String oldEsfInformation = esfInformation;
    esfInformation = newEsfInformation;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_CONFIGURATION__ESF_INFORMATION, oldEsfInformation, esfInformation));
    }
  }

  public String getIceVersion()
  {
    return iceVersion;
  }

  public void setIceVersion(String newIceVersion)
  {
    String oldIceVersion = iceVersion;
    iceVersion = newIceVersion;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_CONFIGURATION__ICE_VERSION, oldIceVersion, iceVersion));
    }
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String newLanguage)
  {
    String oldLanguage = language;
    language = newLanguage;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, KnxPackage.KNX_CONFIGURATION__LANGUAGE, oldLanguage, language));
    }
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID) {
      case KnxPackage.KNX_CONFIGURATION__LOCATIONS:
        // Called by EMF when a contained Location is detached from its own side, for example when
        // it is added to another container. basicRemove drops it from the list without starting
        // another inverse update and adds the resulting notification to msgs.
        return ((InternalEList<?>)getLocations()).basicRemove(otherEnd, msgs);
      case KnxPackage.KNX_CONFIGURATION__SCENES:
        return ((InternalEList<?>)getScenes()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID) {
      case KnxPackage.KNX_CONFIGURATION__LOCATIONS:
        return getLocations();
      case KnxPackage.KNX_CONFIGURATION__SCENES:
        return getScenes();
      case KnxPackage.KNX_CONFIGURATION__ESF_INFORMATION:
        return getEsfInformation();
      case KnxPackage.KNX_CONFIGURATION__ICE_VERSION:
        return getIceVersion();
      case KnxPackage.KNX_CONFIGURATION__LANGUAGE:
        return getLanguage();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID) {
      case KnxPackage.KNX_CONFIGURATION__LOCATIONS:
        // Replaces the contents: the list is cleared and then refilled, so the feature ends up
        // with exactly the given elements in their order. newValue must be a Collection, otherwise
        // the cast throws ClassCastException.
        getLocations().clear();
        getLocations().addAll((Collection<? extends Location>)newValue);
        return;
      case KnxPackage.KNX_CONFIGURATION__SCENES:
        getScenes().clear();
        getScenes().addAll((Collection<? extends KnxScene>)newValue);
        return;
      case KnxPackage.KNX_CONFIGURATION__ESF_INFORMATION:
        setEsfInformation((String)newValue);
        return;
      case KnxPackage.KNX_CONFIGURATION__ICE_VERSION:
        setIceVersion((String)newValue);
        return;
      case KnxPackage.KNX_CONFIGURATION__LANGUAGE:
        setLanguage((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID) {
      case KnxPackage.KNX_CONFIGURATION__LOCATIONS:
        // Unsetting a list only clears it and keeps the list object. eIsSet then returns false,
        // because that method tests for emptiness.
        getLocations().clear();
        return;
      case KnxPackage.KNX_CONFIGURATION__SCENES:
        getScenes().clear();
        return;
      case KnxPackage.KNX_CONFIGURATION__ESF_INFORMATION:
        setEsfInformation(ESF_INFORMATION_EDEFAULT);
        return;
      case KnxPackage.KNX_CONFIGURATION__ICE_VERSION:
        setIceVersion(ICE_VERSION_EDEFAULT);
        return;
      case KnxPackage.KNX_CONFIGURATION__LANGUAGE:
        setLanguage(LANGUAGE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID) {
      case KnxPackage.KNX_CONFIGURATION__LOCATIONS:
        // Reads the field rather than calling the getter, so querying the feature never creates an
        // empty list.
        return locations != null && !locations.isEmpty();
      case KnxPackage.KNX_CONFIGURATION__SCENES:
        return scenes != null && !scenes.isEmpty();
      case KnxPackage.KNX_CONFIGURATION__ESF_INFORMATION:
        return ESF_INFORMATION_EDEFAULT == null ? esfInformation != null : !ESF_INFORMATION_EDEFAULT.equals(esfInformation);
      case KnxPackage.KNX_CONFIGURATION__ICE_VERSION:
        // With a default of "", both null and any non-empty version count as set, and only the
        // empty string counts as unset.
        return ICE_VERSION_EDEFAULT == null ? iceVersion != null : !ICE_VERSION_EDEFAULT.equals(iceVersion);
      case KnxPackage.KNX_CONFIGURATION__LANGUAGE:
        return LANGUAGE_EDEFAULT == null ? language != null : !LANGUAGE_EDEFAULT.equals(language);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // Only the three string attributes are printed; the locations and scenes are left out of the
    // text.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (esfInformation: ");
    result.append(esfInformation);
    result.append(", iceVersion: ");
    result.append(iceVersion);
    result.append(", language: ");
    result.append(language);
    result.append(')');
    return result.toString();
  }

} // KnxConfiguration
