/*
 * Lets each device whose type name is DOOR (any case) also be driven by dimming. If its
 * device-level actions have an OPEN but no DIM_UP, a DIM_UP copy of the OPEN is added, and
 * likewise a DIM_DOWN copy of a CLOSE. Parameter actions are not looked at. Because the copy then
 * counts as an existing dimming action, a second run adds nothing.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.util.heuristic.Heuristic;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The Class DoorHeuristic.
 */
public class DoorHeuristic implements Heuristic {

    /** The knx configuration. */
    private KnxConfiguration knxConfiguration;

    /** The Constant DOOR_DEVICE_TYPE. */
    private static final String DOOR_DEVICE_TYPE = "DOOR";

    /**
     * Instantiates a new door heuristic.
     *
     * @param knxConfiguration
     *            the knx configuration
     */
    public DoorHeuristic(KnxConfiguration knxConfiguration) {
        this.knxConfiguration = knxConfiguration;
    }

    /**
     * {@inheritDoc}
     *
     * @see es.dornebex.ice.util.heuristic.Heuristic#execute()
     */
    @Override
    public void execute() {
        for (Location location : this.knxConfiguration.getLocations()) {
            for (Device device : location.getDevices()) {
                // Devices with no type are skipped before the type name is read.
                if ((device.getDeviceType() != null) && device.getDeviceType().getName().equalsIgnoreCase(DOOR_DEVICE_TYPE)) {
                    boolean isDimUp = false;
                    boolean isDimDown = false;
                    KnxAction open = null;
                    KnxAction close = null;
                    for (Action current : device.getActions()) {
                        // Every device action must be a KnxAction, or this cast throws
                        // ClassCastException.
                        KnxAction action = (KnxAction) current;
                        if (action.getActionType() == ActionType.DIM_UP) {
                            isDimUp = true;
                        } else if (action.getActionType() == ActionType.DIM_DOWN) {
                            isDimDown = true;
                        } else if (action.getActionType() == ActionType.OPEN) {
                            // With several OPEN or CLOSE actions, the last one seen is the one
                            // copied.
                            open = action;
                        } else if (action.getActionType() == ActionType.CLOSE) {
                            close = action;
                        }
                    }
                    // Copies are added only after the loop ends, so the list is not changed during
                    // iteration. EcoreUtil.copy makes a deep copy, so the new action shares no
                    // contained values with the OPEN.
                    if (!isDimUp && (open != null)) {
                        KnxAction dimUp = EcoreUtil.copy(open);
                        dimUp.setActionType(ActionType.DIM_UP);
                        device.getActions().add(dimUp);
                    }
                    if (!isDimDown && (close != null)) {
                        KnxAction dimDown = EcoreUtil.copy(close);
                        dimDown.setActionType(ActionType.DIM_DOWN);
                        device.getActions().add(dimDown);
                    }
                }
            }
        }
    }

}
