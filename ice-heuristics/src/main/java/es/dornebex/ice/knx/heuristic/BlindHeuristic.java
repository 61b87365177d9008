/*
 * Rewrites the actions of each "Height" parameter on devices whose type name is BLIND (any case),
 * so that opening and closing can be reached both as OPEN/CLOSE and as DIM_UP/DIM_DOWN. The OPEN,
 * CLOSE and dimming actions are pulled out of the parameter, and copies with swapped types are
 * built from them. The collected set is then appended back. A DPT_3 dimming action takes priority
 * and drops the plain OPEN or CLOSE action it pairs with. The constructor sets the locale used to
 * look up the localized parameter name.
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
import es.dornebex.ice.knx.util.DeviceTypeFactoryMessagesManager;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The Class BlindHeuristic.
 */
public class BlindHeuristic implements Heuristic {

    /** The Constant BLIND_DEVICE_TYPE_NAME. */
    private static final String BLIND_DEVICE_TYPE_NAME = "BLIND";

    /** The Constant BLIND_HEIGHT_PARAMETER_NAME. */
    private static final String BLIND_HEIGHT_PARAMETER_NAME = "Height";

    /** The knx configuration. */
    private KnxConfiguration knxConfiguration;

    /**
     * Instantiates a new blind heuristic.
     *
     * @param knxConfiguration
     *            the knx configuration
     */
    public BlindHeuristic(KnxConfiguration knxConfiguration) {
        this.knxConfiguration = knxConfiguration;
        // These static calls change the locale for every user of both message managers.
        HeuristicsMessages.changeLocale(new Locale(this.knxConfiguration.getLanguage()));
        DeviceTypeFactoryMessagesManager.changeLocale(new Locale(this.knxConfiguration.getLanguage()));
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
                // Devices without a type are skipped, and the null check must come first so
                // getName is never called on null.
                if ((device.getDeviceType() != null)
                        && device.getDeviceType().getName().equalsIgnoreCase(BLIND_DEVICE_TYPE_NAME)) {
                    for (Parameter parameter : device.getParameters()) {
                        if (parameter.getName().equalsIgnoreCase(
                                DeviceTypeFactoryMessagesManager.getMainName(BLIND_HEIGHT_PARAMETER_NAME,
                                        "!#"))) {
                            // Only the last OPEN and the last CLOSE found are tracked; if a
                            // parameter holds several, the earlier ones stay in the list
                            // untouched.
                            KnxAction open = null;
                            KnxAction close = null;
                            Set<KnxAction> upActions = new HashSet<KnxAction>();
                            Set<KnxAction> downActions = new HashSet<KnxAction>();
                            Set<KnxAction> openActions = new HashSet<KnxAction>();
                            Set<KnxAction> closeActions = new HashSet<KnxAction>();

                            for (Action current : parameter.getActions()) {
                                // Every action on the parameter must be a KnxAction, or this cast
                                // throws ClassCastException.
                                KnxAction action = (KnxAction) current;
                                if (action.getActionType() == ActionType.OPEN) {
                                    open = action;
                                } else {
                                    if (action.getActionType() == ActionType.CLOSE) {
                                        close = action;
                                    } else {
                                        if (action.getActionType() == ActionType.DIM_UP) {
                                            upActions.add(action);
                                        } else {
                                            if (action.getActionType() == ActionType.DIM_DOWN) {
                                                downActions.add(action);
                                            }
                                        }
                                    }
                                }
                            }

                            // The originals are removed first so the rebuilt set can be appended
                            // without keeping them twice. The tracked OPEN and CLOSE come back
                            // only if no DPT_3 action replaced them.
                            if (open != null) {
                                parameter.getActions().remove(open);
                            }
                            if (close != null) {
                                parameter.getActions().remove(close);
                            }
                            // The dimming actions are taken out too and re-added below.
                            parameter.getActions().removeAll(upActions);
                            parameter.getActions().removeAll(downActions);

                            if (!upActions.isEmpty()) {
                                // Every DIM_UP yields an OPEN copy with the same DPT and values,
                                // whatever its DPT.
                                for (KnxAction up : upActions) {
                                    if (up.getDpt() == DataPointType.DPT_3) {
                                        // A DPT 3 up action supersedes the plain open action
                                        open = null;
                                    }
                                    KnxAction openUp = EcoreUtil.copy(up);
                                    openUp.setActionType(ActionType.OPEN);
                                    openActions.add(openUp);
                                }
                            }
                            if (!downActions.isEmpty()) {
                                for (KnxAction down : downActions) {
                                    if (down.getDpt() == DataPointType.DPT_3) {
                                        // A DPT 3 down action supersedes the plain close action
                                        close = null;
                                    }
                                    KnxAction closeDown = EcoreUtil.copy(down);
                                    closeDown.setActionType(ActionType.CLOSE);
                                    closeActions.add(closeDown);
                                }
                            }

                            // Example: OPEN at DPT_1 plus DIM_UP at DPT_5 ends as OPEN, DIM_UP, an
                            // OPEN copy of the DIM_UP and a DIM_UP copy of the OPEN. With the
                            // DIM_UP at DPT_3 instead, the OPEN is dropped, and only the DIM_UP
                            // and its OPEN copy remain.
                            if (open != null) {
                                KnxAction upOpen = EcoreUtil.copy(open);
                                upOpen.setActionType(ActionType.DIM_UP);
                                upActions.add(upOpen);
                            }
                            if (close != null) {
                                KnxAction downClose = EcoreUtil.copy(close);
                                downClose.setActionType(ActionType.DIM_DOWN);
                                // The DIM_DOWN copy goes into closeActions; both sets are appended
                                // below, so it still ends up on the parameter.
                                closeActions.add(downClose);
                            }

                            // A HashSet has no defined iteration order, so the rebuilt actions are
                            // appended in an unspecified order rather than at their original
                            // positions.
                            Set<KnxAction> actions = new HashSet<KnxAction>();
                            if (open != null) {
                                actions.add(open);
                            }
                            if (close != null) {
                                actions.add(close);
                            }
                            actions.addAll(upActions);
                            actions.addAll(openActions);
                            actions.addAll(downActions);
                            actions.addAll(closeActions);

                            parameter.getActions().addAll(actions);
                        }
                    }
                }
            }
        }
    }
}
