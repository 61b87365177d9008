/*
 * Gives each parameter whose name matches the localized main name for "Volume" an INCREASE action
 * for every DIM_UP action and a DECREASE action for every DIM_DOWN action. Each new action is a
 * deep copy of the dimming action with only its type changed. The walk covers all locations, their
 * devices and each device's parameters. The device type is not checked, so any device with such a
 * parameter is affected. The constructor sets the locale that the name lookup uses.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.util.DeviceTypeFactoryMessagesManager;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The Class AudioVideoHeuristics.
 */
public class AudioVideoHeuristics implements Heuristic {

    /** The knx configuration. */
    private KnxConfiguration knxConfiguration;

    /**
     * Instantiates a new audio video heuristics.
     *
     * @param configuration
     *            the configuration
     */
    public AudioVideoHeuristics(KnxConfiguration configuration) {
        this.knxConfiguration = configuration;
        // Both locale changes are static calls, so they affect every later user of these message
        // managers, not only this instance.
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
        for (Location loc : this.knxConfiguration.getLocations()) {
            for (Device device : loc.getDevices()) {
                for (Parameter param : device.getParameters()) {
                    if (param.getName().equalsIgnoreCase(
                            DeviceTypeFactoryMessagesManager.getMainName("Volume", "!#"))) {
                        // Copies are gathered here and appended after the loop, so the list is not
                        // changed while it is being iterated. Each call appends a fresh set, so
                        // running execute twice leaves two INCREASE copies per DIM_UP.
                        List<Action> newActions = new ArrayList<Action>();
                        for (Action original : param.getActions()) {
                            if (original.getActionType() == ActionType.DIM_UP) {
                                Action action = EcoreUtil.copy(original);
                                action.setActionType(ActionType.INCREASE);
                                newActions.add(action);
                            } else {
                                if (original.getActionType() == ActionType.DIM_DOWN) {
                                    Action action = EcoreUtil.copy(original);
                                    action.setActionType(ActionType.DECREASE);
                                    newActions.add(action);
                                }
                            }
                        }
                        param.getActions().addAll(newActions);
                    }
                }
            }
        }
    }
}
