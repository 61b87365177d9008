/*
 * Gives devices that share a name or alternative name across locations a single concept name.
 * Locations and devices are walked in order, with one map from every name seen (device names and
 * alternative names) to its concept. The first device to bring a name in fixes the concept for it.
 * A later device matched by its own name or by one of its alternative names is renamed to that
 * concept. It keeps its former name as an alternative name and adds its alternative names to the
 * map.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.HashMap;

/**
 * The Class ConceptNameHeuristic. This heuristic tries to unify the names of
 * the devices from different areas.
 */
public class ConceptNameHeuristic implements Heuristic {

    /** The knx configuration. */
    private KnxConfiguration knxConfiguration;

    /**
     * Instantiates a new concept name heuristic.
     *
     * @param knxConfiguration
     *            the knx configuration
     */
    public ConceptNameHeuristic(KnxConfiguration knxConfiguration) {
        super();
        this.knxConfiguration = knxConfiguration;
    }

    /**
     * {@inheritDoc}
     *
     * @see es.dornebex.ice.util.heuristic.Heuristic#execute()
     */
    @Override
    public void execute() {
        // The map is built fresh on each call and keyed by exact, case-sensitive names.
        HashMap<String, String> conceptNames = new HashMap<String, String>();
        for (Location location : this.knxConfiguration.getLocations()) {
            for (Device device : location.getDevices()) {
                // Example: a device "Lamp" with alternative name "Light" maps both names to
                // "Lamp". A later device "Light" then matches here, gets "Light" as an alternative
                // name and is renamed "Lamp".
                if ((conceptNames.get(device.getName()) != null)
                        && !conceptNames.get(device.getName()).equals(device.getName())) {
                    String conceptName = conceptNames.get(device.getName());
                    AlternativeName alias = new AlternativeName();
                    alias.setName(device.getName());
                    device.getAlternativeNames().add(alias);
                    device.setName(conceptName);
                    // Add the aliases to the concept
                    for (AlternativeName alternativeName : device.getAlternativeNames()) {
                        conceptNames.put(alternativeName.getName(), conceptName);
                    }
                } else {
                    // The device already carries the concept name, so only its aliases are added.
                    if ((conceptNames.get(device.getName()) != null)
                            && conceptNames.get(device.getName()).equals(device.getName())) {
                        // Add the aliases to the concept
                        for (AlternativeName alternativeName : device.getAlternativeNames()) {
                            conceptNames.put(alternativeName.getName(), device.getName());
                        }
                    } else {
                        String conceptName = null;
                        // The first alternative name already in the map decides the concept;
                        // matches on later alternative names to other concepts are ignored.
                        for (AlternativeName alternativeName : device.getAlternativeNames()) {
                            String concept = conceptNames.get(alternativeName.getName());
                            if (concept != null) {
                                conceptName = concept;
                                break;
                            }
                        }
                        // No name is known yet, so the device starts a new concept named after
                        // itself.
                        if (conceptName == null) {
                            conceptName = device.getName();
                            conceptNames.put(conceptName, conceptName);
                            // Add the aliases to the concept
                            for (AlternativeName alternativeName : device.getAlternativeNames()) {
                                conceptNames.put(alternativeName.getName(), conceptName);
                            }
                        } else {
                            AlternativeName alias = new AlternativeName();
                            alias.setName(device.getName());
                            device.getAlternativeNames().add(alias);
                            device.setName(conceptName);
                            // Add the aliases to the concept
                            for (AlternativeName alternativeName : device.getAlternativeNames()) {
                                conceptNames.put(alternativeName.getName(), conceptName);
                            }
                        }
                    }
                }
            }
        }
    }

}
