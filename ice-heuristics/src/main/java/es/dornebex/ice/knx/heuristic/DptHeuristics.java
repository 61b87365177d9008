/*
 * Derives missing DIM_UP and DIM_DOWN actions from a SET action, for every action list of every
 * device and parameter. Only actions with DPT_5 or DPT_9 are considered. When a SET among them
 * exists, a copy of it retyped DIM_UP is appended if no such DIM_UP exists, and the same is done
 * for DIM_DOWN.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The Class DptHeuristics.
 */
public class DptHeuristics implements Heuristic {

    /** The knx configuration. */
    private KnxConfiguration knxConfiguration;

    /**
     * Instantiates a new dpt heuristics.
     *
     * @param knxConfiguration
     *            the knx configuration
     */
    public DptHeuristics(KnxConfiguration knxConfiguration) {
        this.knxConfiguration = knxConfiguration;
    }

    /**
     * {@inheritDoc}
     *
     * @see es.dornebex.ice.util.heuristic.Heuristic#execute()
     */
    @Override
    public void execute() {
        this.generateDimActionsFromSet();
    }

    private void generateDimActionsFromSet() {
        for (Location location : this.knxConfiguration.getLocations()) {
            for (Device device : location.getDevices()) {
                this.addUpDownActionsFromSet(device.getActions());
                for (Parameter parameter : device.getParameters()) {
                    this.addUpDownActionsFromSet(parameter.getActions());
                }
            }
        }
    }

    /**
     * Example: a list of SET at DPT_5, DIM_UP at DPT_5 and DIM_DOWN at DPT_1 gains one DIM_DOWN
     * copy of the SET, because the DPT_1 action is not counted. A second run adds nothing, since
     * the copies then count as present.
     */
    private void addUpDownActionsFromSet(List<Action> actions) {
        KnxAction upAction = null;
        KnxAction downAction = null;
        KnxAction setAction = null;
        ListIterator<Action> actionIterator = actions.listIterator();
        while (actionIterator.hasNext()) {
            // Every action in the list must be a KnxAction, or this cast throws
            // ClassCastException.
            KnxAction candidate = (KnxAction) actionIterator.next();
            if (((candidate.getDpt() == DataPointType.DPT_5) || (candidate.getDpt() == DataPointType.DPT_9))
                    && (candidate.getActionType() == ActionType.SET)) {
                // If several SET actions qualify, the last one is the one copied.
                setAction = candidate;
            } else {
                if (((candidate.getDpt() == DataPointType.DPT_5) || (candidate.getDpt() == DataPointType.DPT_9))
                        && (candidate.getActionType() == ActionType.DIM_UP)) {
                    upAction = candidate;
                } else if (((candidate.getDpt() == DataPointType.DPT_5)
                        || (candidate.getDpt() == DataPointType.DPT_9))
                        && (candidate.getActionType() == ActionType.DIM_DOWN)) {
                    downAction = candidate;
                }
            }
        }
        // Appending happens only after the iterator is done, so the list is not modified during
        // traversal. A list without a qualifying SET is left unchanged.
        if (setAction != null) {

            if (upAction == null) {
                upAction = EcoreUtil.copy(setAction);
                upAction.setActionType(ActionType.DIM_UP);
                actions.add(upAction);
            }
            if (downAction == null) {
                downAction = EcoreUtil.copy(setAction);
                downAction.setActionType(ActionType.DIM_DOWN);
                actions.add(downAction);
            }
        }
    }

}
