/*
 * Replaces each LabelValue whose label is null or empty with a NumericValue holding the same
 * value, across the action values of every device and every parameter.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.ListIterator;

import org.eclipse.emf.common.util.EList;

public class CheckLabelValueHeuristic implements Heuristic {

    private KnxConfiguration knxConfiguration;

    /**
     * Nothing here reads localized names, so no message locale is set.
     */
    public CheckLabelValueHeuristic(KnxConfiguration configuration) {
        this.knxConfiguration = configuration;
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
                checkLabelValues(device.getActions());
                for (Parameter parameter : device.getParameters()) {
                    checkLabelValues(parameter.getActions());
                }
            }
        }
    }

    /**
     * Works in place on the given list. Only the values of each action change, never the list of
     * actions itself, so the for-each loop is not disturbed.
     */
    private void checkLabelValues(EList<Action> actions) {
        for (Action action : actions) {
            ListIterator<Value> valueIterator = action.getValues().listIterator();
            while (valueIterator.hasNext()) {
                Value value = valueIterator.next();
                // A label value without a label is replaced by a numeric value
                if (value instanceof LabelValue) {
                    LabelValue labelValue = (LabelValue) value;
                    if ((labelValue.getLabel() == null) || labelValue.getLabel().isEmpty()) {
                        NumericValue numericValue = new NumericValue();
                        numericValue.setValue(labelValue.getValue());
                        // set replaces the element the iterator just returned, so the numeric
                        // value keeps the label value's position; a value with a non-empty label
                        // is left as it is.
                        valueIterator.set(numericValue);
                    }
                }
            }
        }
    }

}
