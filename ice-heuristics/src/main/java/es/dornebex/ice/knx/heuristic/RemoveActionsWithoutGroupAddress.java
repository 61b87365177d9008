/*
 * Prunes the configuration in place. It first drops scenes whose group address is null or empty.
 * Then, for each device, it drops every action, both at device level and inside each parameter,
 * whose group address is null, empty or rejected by KnxValidator.checkGroupAddress. Each pass
 * gathers candidates in a separate list and removes them with removeAll only after its loop ends,
 * so no list is modified while it is being iterated.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.util.KnxValidator;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Heuristic that deletes all scenes with empty group address and all actions with empty or invalid group address.
 * 
 */
public class RemoveActionsWithoutGroupAddress implements Heuristic {

  /** The knx configuration. */
  private KnxConfiguration knxConfiguration;

  /**
   * Instantiates a new remove actions without group address heuristic.
   * 
   * @param configuration
   *          the configuration
   */
  public RemoveActionsWithoutGroupAddress(KnxConfiguration configuration) {
    this.knxConfiguration = configuration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() {
    // Remove scenes without group address
    Collection<KnxScene> scenesToRemove = new ArrayList<KnxScene>();
    for (KnxScene scene : this.knxConfiguration.getScenes()) {
      // Scenes are checked only for a null or empty address; unlike actions, they are not passed
      // to the validator.
      if (scene.getGroupAddress() == null || scene.getGroupAddress().isEmpty()) {
        scenesToRemove.add(scene);
      }
    }
    this.knxConfiguration.getScenes().removeAll(scenesToRemove);
    for (Location location : this.knxConfiguration.getLocations()) {
      for (Device device : location.getDevices()) {
        Collection<Action> actionsToRemove = new ArrayList<Action>();
        for (Action action : device.getActions()) {
          // The cast requires every device action to be a KnxAction; any other Action type would
          // throw ClassCastException here.
          KnxAction knxAction = (KnxAction) action;
          // Because || short-circuits, checkGroupAddress is only reached with a non-null,
          // non-empty address.
          if (knxAction.getGroupAddress() == null || knxAction.getGroupAddress().isEmpty() || !KnxValidator.checkGroupAddress(knxAction.getGroupAddress())) {
            actionsToRemove.add(action);
          }
        }
        // Removal runs after the loop, since removing from the list during the for-each would
        // break its iterator.
        device.getActions().removeAll(actionsToRemove);
        // Parameter actions are filtered separately, with the same rule, in their own list.
        for (Parameter parameter : device.getParameters()) {
          Collection<Action> parameterActionsToRemove = new ArrayList<Action>();
          for (Action action : parameter.getActions()) {
            KnxAction knxAction = (KnxAction) action;
            if (knxAction.getGroupAddress() == null || knxAction.getGroupAddress().isEmpty() || !KnxValidator.checkGroupAddress(knxAction.getGroupAddress())) {
              parameterActionsToRemove.add(knxAction);
            }
          }
          parameter.getActions().removeAll(parameterActionsToRemove);
        }
      }
    }
  }

}
