/*
 * For each device, inserts a SET action directly after every device-level TURN_ON action. The new
 * action takes the description, group address and DPT, plus copies of the values. Parameter
 * actions are not visited. For example, device actions [TURN_ON, TURN_OFF] become [TURN_ON, SET,
 * TURN_OFF].
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.ListIterator;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Heuristic to copy TURN_ON action into new SET action.
 * 
 */
public class TurnOnHeuristic implements Heuristic {

  /** The knx configuration. */
  private KnxConfiguration knxConfiguration;

  /**
   * Instantiates a new turn on heuristic.
   * 
   * @param configuration
   *          the configuration
   */
  public TurnOnHeuristic(KnxConfiguration configuration) {
    this.knxConfiguration = configuration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() {
    // Search for actions with TURN_ON action type
    for (Location location : this.knxConfiguration.getLocations()) {
      for (Device device : location.getDevices()) {
        // A ListIterator lets a new action be inserted during iteration; add places it right after
        // the TURN_ON, and the cursor moves past it, so the new SET is never returned by next().
        ListIterator<Action> actionIterator = device.getActions().listIterator();
        while (actionIterator.hasNext()) {
          KnxAction action = (KnxAction) actionIterator.next();
          if (action.getActionType() == ActionType.TURN_ON) {
            // Only the properties set below are carried over; any other property keeps the new
            // object's default.
            KnxAction setAction = new KnxAction();
            setAction.setDescription(action.getDescription());
            setAction.setGroupAddress(action.getGroupAddress());
            setAction.setDpt(action.getDpt());
            // copyAll gives the SET action its own Value objects rather than sharing the TURN_ON
            // action's.
            setAction.getValues().addAll(EcoreUtil.copyAll(action.getValues()));
            setAction.setActionType(ActionType.SET);
            actionIterator.add(setAction);
          }
        }
      }
    }

  }

}
