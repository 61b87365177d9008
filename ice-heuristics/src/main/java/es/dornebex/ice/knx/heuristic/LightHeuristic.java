package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.Locale;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Heuristic rules for Light elements.
 * 
 */
public class LightHeuristic implements Heuristic {

  /** The Constant LIGHT_DEVICE_TYPE. */
  private static final String LIGHT_DEVICE_TYPE = "LIGHT";

  /** The knx configuration. */
  private KnxConfiguration knxConfiguration;

  /**
   * Instantiates a new light heuristic.
   * 
   * @param configuration
   *          the configuration
   */
  public LightHeuristic(KnxConfiguration configuration) {
    this.knxConfiguration = configuration;
    // The message bundle locale is process-wide state, so building a heuristic for one
    // configuration changes the literals every later lookup matches against.
    HeuristicsMessages.changeLocale(new Locale(this.knxConfiguration.getLanguage()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() {
    // Order matters: the default device is picked before intensity actions are rearranged, and
    // setSwitchActionsWhenDpt5 moves TURN_ON/TURN_OFF off the device list.
    this.setDefaultDevice();
    this.setDefaultDimmerValue();
    this.setSwitchActionsWhenDpt5();
  }

  /**
   * Changes DIM_UP and DIM_DOWN default values.
   */
  private void setDefaultDimmerValue() {
    for (Location location : this.knxConfiguration.getLocations()) {
      for (Device device : location.getDevices()) {
        if (device.getDeviceType() != null && device.getDeviceType().getName().equalsIgnoreCase(LIGHT_DEVICE_TYPE)) {
          // Analyze Light actions
          for (Parameter parameter : device.getParameters()) {
            for (Action action : parameter.getActions()) {
              // Only lists with five or more values are reordered; with four or fewer, index 3 is
              // left where it is.
              if ((action.getActionType() == ActionType.DIM_UP || action.getActionType() == ActionType.DIM_DOWN)
                  && action.getValues().size() > 4) {
                // Move the value at index 3 to the front
                action.getValues().move(0, 3);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Sets the default device for a location if exists.
   */
  private void setDefaultDevice() {
    for (Location location : this.knxConfiguration.getLocations()) {
      // A default already set is never overwritten, so running this twice leaves the first choice.
      if (location.getDefaultDevice() == null) {
        int numLights = 0;
        Device defaultLight = null;
        Device lastLight = null;
        // Search default light
        for (Device device : location.getDevices()) {
          if (device.getDeviceType() != null && device.getDeviceType().getName().equalsIgnoreCase(LIGHT_DEVICE_TYPE)) {
            // If a light element is found
            numLights++;
            lastLight = device;
            // Names are compared against localized literals, so matches depend on the language set
            // in the constructor; if several lights match, the last one wins.
            if (device.getName().equalsIgnoreCase(HeuristicsMessages.getMessage("LightLiteral"))
                || device.getName().equalsIgnoreCase(HeuristicsMessages.getMessage("LightPluralLiteral"))) {
              // One of the light elements is 'light(s)'
              defaultLight = device;
            }
          }
        }
        // With no literal match, a single light becomes the default; two or more unnamed lights
        // leave the default null.
        if (defaultLight == null && numLights == 1) {
          defaultLight = lastLight;
        }
        location.setDefaultDevice(defaultLight);
      }
    }
  }

  /**
   * Clone the intensity SET action as a TURN_ON action and add it to the intensity parameter. Also, move TURN_ON and
   * TURN_OFF actions into intensity.
   */
  private void setSwitchActionsWhenDpt5() {
    for (Location location : this.knxConfiguration.getLocations()) {
      for (Device device : location.getDevices()) {
        if (device.getDeviceType() != null && device.getDeviceType().getName().equalsIgnoreCase(LIGHT_DEVICE_TYPE)) {
          // Retrieve TURN_ON and TURN_OFF actions
          KnxAction turnOn = null;
          KnxAction turnOff = null;
          for (Action action : device.getActions()) {
            if (action.getActionType() == ActionType.TURN_ON) {
              // Only the last TURN_ON and the last TURN_OFF found are kept; any earlier ones stay
              // on the device.
              turnOn = (KnxAction) action;
            } else if (action.getActionType() == ActionType.TURN_OFF) {
              turnOff = (KnxAction) action;
            }
          }
          KnxAction turnOnSet = null;
          // Search the intensity parameter for a DPT_SCALING SET action
          for (Parameter parameter : device.getParameters()) {
            // Every parameter named like the intensity literal is processed, but turnOnSet is not
            // reset between them, so a SET found in one carries into the next.
            if (parameter.getName().equalsIgnoreCase(HeuristicsMessages.getMessage("IntensityLiteral"))) {
              for (Action action : parameter.getActions()) {
                KnxAction knxAction = (KnxAction) action;
                if (knxAction.getDptMinorType() == DptMinorType.DPT_SCALING_5001 && knxAction.getActionType() == ActionType.SET) {
                  // Copied before the type change so the original SET stays a SET; the clone gets
                  // TURN_ON.
                  turnOnSet = EcoreUtil.copy(knxAction);
                  turnOnSet.setActionType(ActionType.TURN_ON);
                }
              }
              // If TURN_ON and TURN_ON SET exist, move TURN_ON action from device to parameter
              if (turnOnSet != null && turnOn != null) {
                // Added before removal; once moved, a later matching parameter adds the same
                // action again.
                parameter.getActions().add(turnOn);
                device.getActions().remove(turnOn);
              }
              // If TURN_OFF and TURN_ON SET exist, move TURN_OFF action from device to parameter
              if (turnOnSet != null && turnOff != null) {
                parameter.getActions().add(turnOff);
                device.getActions().remove(turnOff);
              }
              // If TURN_ON SET exists, set SET clone in parameter
              if (turnOnSet != null) {
                parameter.getActions().add(turnOnSet);
              }
            }
          }
        }
      }
    }
  }
}
