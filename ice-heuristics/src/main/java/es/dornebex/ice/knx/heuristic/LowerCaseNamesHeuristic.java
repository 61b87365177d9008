/*
 * Lowercases and then trims, in place, the names of every scene, location, device and parameter,
 * together with their alternative names and the labels of label values in device and parameter
 * actions. The walk goes from the configuration's scenes, then to locations, their devices and
 * each device's parameters. It only rewrites strings; no element is added or removed. Entity and
 * alternative names must be non-null, since they are lowercased without a check.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;

/**
 * The Class LowerCaseNamesHeuristic.
 * 
 */
public class LowerCaseNamesHeuristic implements Heuristic {

  /** The knx configuration. */
  private KnxConfiguration knxConfiguration;

  /**
   * Instantiates a new lower case names heuristic.
   * 
   * @param configuration
   *          the configuration
   */
  public LowerCaseNamesHeuristic(KnxConfiguration configuration) {
    this.knxConfiguration = configuration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() {

    // Scenes get only their own name and alternative names normalized; no action values are
    // visited in this loop.
    for (KnxScene scene : this.knxConfiguration.getScenes()) {
      // Lowercasing happens before trimming, so " Salon " becomes "salon"; a null name here throws
      // NullPointerException.
      scene.setName(scene.getName().toLowerCase().trim());
      alternativeNamesToLowerCase(scene.getAlternativeNames());
    }
    for (Location location : this.knxConfiguration.getLocations()) {
      location.setName(location.getName().toLowerCase().trim());
      alternativeNamesToLowerCase(location.getAlternativeNames());
      for (Device device : location.getDevices()) {
        device.setName(device.getName().toLowerCase().trim());
        alternativeNamesToLowerCase(device.getAlternativeNames());
        // Labels are lowered for device-level actions and again for each parameter's actions, so a
        // label is normalized wherever its action sits.
        labelNamesToLowerCase(device.getActions());
        for (Parameter parameter : device.getParameters()) {
          parameter.setName(parameter.getName().toLowerCase().trim());
          alternativeNamesToLowerCase(parameter.getAlternativeNames());
          labelNamesToLowerCase(parameter.getActions());
        }
      }
    }

  }

  /**
   * Label names to lower case.
   * 
   * @param actions
   *          the actions
   */
  private void labelNamesToLowerCase(EList<Action> actions) {
    for (Action action : actions) {
      for (Value value : action.getValues()) {
        // Only LabelValue entries carry text to normalize; other Value kinds are left untouched.
        if (value instanceof LabelValue) {
          LabelValue labelValue = (LabelValue) value;
          // A null label is skipped, unlike entity names, which are lowercased without any null
          // check.
          if (labelValue.getLabel() != null) {
            labelValue.setLabel(labelValue.getLabel().toLowerCase().trim());
          }
        }
      }
    }
  }

  /**
   * Alternative names to lower case.
   * 
   * @param alternativeNames
   *          the alternative names
   */
  private void alternativeNamesToLowerCase(Collection<AlternativeName> alternativeNames) {
    // Each alternative name is changed in place; the collection itself is not modified, so
    // iterating it stays valid.
    for (AlternativeName an : alternativeNames) {
      an.setName(an.getName().toLowerCase().trim());
    }
  }

}
