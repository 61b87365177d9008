/*
 * Rewrites the action lists of every device and every device parameter in a KNX configuration,
 * turning each action without a type or values into typed copies chosen by its data point type and
 * minor type. execute walks locations, devices and parameters and swaps each list for the result
 * of getActionsFromDptMinorType, which routes each action to one builder per DPT. Builders copy
 * the source action with EcoreUtil, set an ActionType and add numeric or fuzzy values when the
 * source had none. An action that no branch handles yields no copies and so disappears from its
 * list.
 */
package es.dornebex.ice.knx.heuristic;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.FuzzyValue;
import es.dornebex.ice.knx.FuzzyValueType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.util.heuristic.Heuristic;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Heuristic to guess actions at least for simple devices.
 */
public class FindActionsFromDptMinorType implements Heuristic {

	/**
	 * Inclusive bounds of the whole-degree setpoints generated for 9.001 temperature actions: 15
	 * through 34 gives 20 values.
	 */
	private static final int MIN_TEMP = 15;
	private static final int MAX_TEMP = 34;
	private KnxConfiguration knxConfiguration;

	public FindActionsFromDptMinorType(KnxConfiguration configuration) {
		this.knxConfiguration = configuration;
	}

	@Override
	public void execute() {
		for (Location location : knxConfiguration.getLocations()) {
			for (Device device : location.getDevices()) {
				// The replacement list is built before clear() because the conversion reads the
				// live action list; clearing first would leave nothing to convert.
				ArrayList<KnxAction> newActions = getActionsFromDptMinorType(device
						.getActions());
				device.getActions().clear();
				device.getActions().addAll(newActions);
				for (Parameter parameter : device.getParameters()) {
					ArrayList<KnxAction> newParameterActions = getActionsFromDptMinorType(parameter
							.getActions());
					parameter.getActions().clear();
					parameter.getActions().addAll(newParameterActions);
				}
			}
		}
	}

	/**
	 * An action that already has both a type and at least one value is kept as the same object.
	 * Others are routed by DPT, and those with a DPT other than 1, 3, 5 or 9 add nothing. The cast
	 * needs every element to be a KnxAction, or it throws ClassCastException.
	 */
	private ArrayList<KnxAction> getActionsFromDptMinorType(List<Action> actions) {
		ArrayList<KnxAction> newActions = new ArrayList<KnxAction>();
		for (Action action : actions) {
			KnxAction knxAction = (KnxAction) action;
			if (knxAction.getActionType() != null
					&& !knxAction.getValues().isEmpty()) {
				newActions.add(knxAction);
			} else if (knxAction.getDpt() == DataPointType.DPT_1) {
				newActions.addAll(getActionsForDpt1(knxAction));
			} else if (knxAction.getDpt() == DataPointType.DPT_3) {
				newActions.addAll(getActionsForDpt3(knxAction));
			} else if (knxAction.getDpt() == DataPointType.DPT_5) {
				newActions.addAll(getActionsForDpt5(knxAction));
			} else if (knxAction.getDpt() == DataPointType.DPT_9) {
				newActions.addAll(getActionsForDpt9(knxAction));
			}
		}
		return newActions;
	}

	/**
	 * DPT 9 always yields exactly one SET copy. Only for 9.001 with no source values does it get
	 * the 20 numeric values "15" to "34". Other minor types keep whatever values were copied from
	 * the source, possibly none.
	 */
	private List<KnxAction> getActionsForDpt9(KnxAction knxAction) {
		ArrayList<KnxAction> newActions = new ArrayList<KnxAction>();
		KnxAction setAction = EcoreUtil.copy(knxAction);
		setAction.setActionType(ActionType.SET);
		if (setAction.getValues().isEmpty()
				&& knxAction.getDptMinorType() == DptMinorType.DPT_VALUE_TEMPERATURE_9001) {
			for (int i = MIN_TEMP; i <= MAX_TEMP; i++) {
				NumericValue value = new NumericValue();
				value.setValue(i + "");
				setAction.getValues().add(value);
			}
		}
		newActions.add(setAction);
		return newActions;
	}

	/**
	 * DPT 5 always yields one SET copy. For 5.001 with no values it is filled with 101 numeric
	 * values "0" to "100", one per percent. Other minor types keep the copied values.
	 */
	private List<KnxAction> getActionsForDpt5(KnxAction knxAction) {
		ArrayList<KnxAction> newActions = new ArrayList<KnxAction>();
		KnxAction setAction = EcoreUtil.copy(knxAction);
		setAction.setActionType(ActionType.SET);
		if (setAction.getValues().isEmpty()
				&& setAction.getDptMinorType() == DptMinorType.DPT_SCALING_5001) {
			for (int i = 0; i <= 100; i++) {
				NumericValue value = new NumericValue();
				value.setValue(i + "");
				setAction.getValues().add(value);
			}
		}
		newActions.add(setAction);
		return newActions;
	}

	/**
	 * The minor type decides the result. 1001 and 1003 give TURN_OFF on "0" and TURN_ON on "1".
	 * 1002, 1004 to 1006 and 1011 to 1014 give an empty list. 1007 to 1010 each get their own
	 * branch, and any other minor type also gives an empty list.
	 */
	private List<KnxAction> getActionsForDpt1(KnxAction knxAction) {
		ArrayList<KnxAction> newActions = new ArrayList<KnxAction>();
		if (knxAction.getDptMinorType() != DptMinorType.DPT_SWITCH_1001
				&& knxAction.getDptMinorType() != DptMinorType.DPT_ENABLE_1003) {
			if (knxAction.getDptMinorType() != DptMinorType.DPT_BOOL_1002
					&& knxAction.getDptMinorType() != DptMinorType.DPT_RAMP_1004
					&& knxAction.getDptMinorType() != DptMinorType.DPT_ALARM_1005
					&& knxAction.getDptMinorType() != DptMinorType.DPT_BINARY_VALUE_1006
					&& knxAction.getDptMinorType() != DptMinorType.DPT_STATE_1011
					&& knxAction.getDptMinorType() != DptMinorType.DPT_INVERT_1012
					&& knxAction.getDptMinorType() != DptMinorType.DPT_DIM_SEND_STYLE_1013
					&& knxAction.getDptMinorType() != DptMinorType.DPT_INPUT_SOURCE_1014) {
				// Step type: "0" maps to both DECREASE and MOVE_BACK, and "1" maps to both
				// INCREASE and MOVE_FORWARD. If the source already has values, only the pairs
				// whose value appears are emitted, and the copies keep the source values. For
				// example, values {"1"} give INCREASE and MOVE_FORWARD, each still holding "1".
				if (knxAction.getDptMinorType() == DptMinorType.DPT_STEP_1007) {
					KnxAction decreaseAction = EcoreUtil.copy(knxAction);
					decreaseAction.setActionType(ActionType.DECREASE);
					KnxAction backAction = EcoreUtil.copy(knxAction);
					backAction.setActionType(ActionType.MOVE_BACK);
					KnxAction increaseAction = EcoreUtil.copy(knxAction);
					increaseAction.setActionType(ActionType.INCREASE);
					KnxAction forwardAction = EcoreUtil.copy(knxAction);
					forwardAction.setActionType(ActionType.MOVE_FORWARD);
					if (knxAction.getValues().isEmpty()) {
						Value decreaseValue = new NumericValue();
						decreaseValue.setValue("0");
						decreaseAction.getValues().add(decreaseValue);
						// A separate copy of the value is added, so each action holds its own
						// value object instead of sharing one instance with the decrease action.
						backAction.getValues().add(EcoreUtil.copy(decreaseValue));
						Value increaseValue = new NumericValue();
						increaseValue.setValue("1");
						increaseAction.getValues().add(increaseValue);
						forwardAction.getValues().add(EcoreUtil.copy(increaseValue));
						newActions.add(increaseAction);
						newActions.add(decreaseAction);
						newActions.add(forwardAction);
						newActions.add(backAction);
					} else {
						if (containsValue(knxAction.getValues(), 0)) {
							newActions.add(decreaseAction);
							newActions.add(backAction);
						}
						if (containsValue(knxAction.getValues(), 1)) {
							newActions.add(increaseAction);
							newActions.add(forwardAction);
						}
					}
				} else if (knxAction.getDptMinorType() == DptMinorType.DPT_UP_DOWN_1008) {
					KnxAction upAction = EcoreUtil.copy(knxAction);
					upAction.setActionType(ActionType.DIM_UP);
					KnxAction downAction = EcoreUtil.copy(knxAction);
					downAction.setActionType(ActionType.DIM_DOWN);
					if (knxAction.getValues().isEmpty()) {
						Value upValue = new NumericValue();
						upValue.setValue("0");
						upAction.getValues().add(upValue);
						Value downValue = new NumericValue();
						downValue.setValue("1");
						downAction.getValues().add(downValue);
						newActions.add(downAction);
						newActions.add(upAction);
					} else {
						if (containsValue(knxAction.getValues(), 0)) {
							newActions.add(upAction);
						}
						if (containsValue(knxAction.getValues(), 1)) {
							newActions.add(downAction);
						}
					}
				} else if (knxAction.getDptMinorType() == DptMinorType.DPT_OPEN_CLOSE_1009) {
					KnxAction openAction = EcoreUtil.copy(knxAction);
					openAction.setActionType(ActionType.OPEN);
					KnxAction closeAction = EcoreUtil.copy(knxAction);
					closeAction.setActionType(ActionType.CLOSE);
					if (knxAction.getValues().isEmpty()) {
						Value openValue = new NumericValue();
						openValue.setValue("0");
						openAction.getValues().add(openValue);
						Value closeValue = new NumericValue();
						closeValue.setValue("1");
						closeAction.getValues().add(closeValue);
						newActions.add(openAction);
						newActions.add(closeAction);
					} else {
						if (containsValue(knxAction.getValues(), 0)) {
							newActions.add(openAction);
						}
						if (containsValue(knxAction.getValues(), 1)) {
							newActions.add(closeAction);
						}
					}
				} else if (knxAction.getDptMinorType() == DptMinorType.DPT_START_1010) {
					KnxAction stopAction = EcoreUtil.copy(knxAction);
					stopAction.setActionType(ActionType.STOP);
					KnxAction startAction = EcoreUtil.copy(knxAction);
					startAction.setActionType(ActionType.START);
					if (knxAction.getValues().isEmpty()) {
						Value stopValue = new NumericValue();
						stopValue.setValue("0");
						stopAction.getValues().add(stopValue);
						Value startValue = new NumericValue();
						startValue.setValue("1");
						startAction.getValues().add(startValue);
						newActions.add(stopAction);
						newActions.add(startAction);
					} else {
						if (containsValue(knxAction.getValues(), 0)) {
							newActions.add(stopAction);
						}
						if (containsValue(knxAction.getValues(), 1)) {
							newActions.add(startAction);
						}
					}
				}
			}
		} else {
			// Reached only for 1001 and 1003. With existing values, a source holding only "0"
			// yields just the TURN_OFF copy.
			KnxAction offAction = EcoreUtil.copy(knxAction);
			offAction.setActionType(ActionType.TURN_OFF);
			KnxAction onAction = EcoreUtil.copy(knxAction);
			onAction.setActionType(ActionType.TURN_ON);
			if (knxAction.getValues().isEmpty()) {
				Value offValue = new NumericValue();
				offValue.setValue("0");
				offAction.getValues().add(offValue);
				newActions.add(offAction);
				Value onValue = new NumericValue();
				onValue.setValue("1");
				onAction.getValues().add(onValue);
				newActions.add(onAction);
			} else {
				if (containsValue(knxAction.getValues(), 0)) {
					newActions.add(offAction);
				}
				if (containsValue(knxAction.getValues(), 1)) {
					newActions.add(onAction);
				}
			}
		}
		return newActions;
	}

	/**
	 * This is an exact string match against the decimal text of i, so "1" matches 1, but "1.0" or
	 * " 1" do not.
	 */
	private boolean containsValue(List<Value> values, int i) {
		for (Value value : values) {
			if (value.getValue().equals(i + "")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 3007 and 3008 both produce a DIM_UP and DIM_DOWN pair, which get fuzzy values only when the
	 * source had none. Every DPT 3 action, whatever its minor type, also gets a STOP copy. Its
	 * BREAK fuzzy value is appended after any values copied from the source, so other minor types
	 * yield only that STOP action.
	 */
	private List<KnxAction> getActionsForDpt3(KnxAction knxAction) {
		ArrayList<KnxAction> newActions = new ArrayList<KnxAction>();
		if (knxAction.getDptMinorType() == DptMinorType.DPT_CONTROL_DIMMING_3007) {
			KnxAction increaseAction = EcoreUtil.copy(knxAction);
			increaseAction.setActionType(ActionType.DIM_UP);
			KnxAction decreaseAction = EcoreUtil.copy(knxAction);
			decreaseAction.setActionType(ActionType.DIM_DOWN);
			if (knxAction.getValues().isEmpty()) {
				addDimmerFuzzyValues(increaseAction);
				addDimmerFuzzyValues(decreaseAction);
			}
			newActions.add(increaseAction);
			newActions.add(decreaseAction);
		} else if (knxAction.getDptMinorType() == DptMinorType.DPT_CONTROL_BLINDS_3008) {
			KnxAction dimUpAction = EcoreUtil.copy(knxAction);
			dimUpAction.setActionType(ActionType.DIM_UP);
			KnxAction dimDownAction = EcoreUtil.copy(knxAction);
			dimDownAction.setActionType(ActionType.DIM_DOWN);
			if (knxAction.getValues().isEmpty()) {
				addDimmerFuzzyValues(dimUpAction);
				addDimmerFuzzyValues(dimDownAction);
			}
			newActions.add(dimUpAction);
			newActions.add(dimDownAction);
		}
		KnxAction breakAction = EcoreUtil.copy(knxAction);
		breakAction.setActionType(ActionType.STOP);
		FuzzyValue breakActionValue = new FuzzyValue();
		breakActionValue.setFuzzyValueType(FuzzyValueType.BREAK);
		breakAction.getValues().add(breakActionValue);
		newActions.add(breakAction);
		return newActions;
	}

	/**
	 * Appends five new fuzzy values in a fixed order: ALL, ALOT, PLENTY_OF, ENOUGH, ALITTLE. Each
	 * action gets its own instances.
	 */
	private void addDimmerFuzzyValues(KnxAction action) {
		FuzzyValue fuzzyValueAll = new FuzzyValue();
		fuzzyValueAll.setFuzzyValueType(FuzzyValueType.ALL);
		action.getValues().add(fuzzyValueAll);
		FuzzyValue fuzzyValueLots = new FuzzyValue();
		fuzzyValueLots.setFuzzyValueType(FuzzyValueType.ALOT);
		action.getValues().add(fuzzyValueLots);
		FuzzyValue fuzzyValuePlentyOf = new FuzzyValue();
		fuzzyValuePlentyOf.setFuzzyValueType(FuzzyValueType.PLENTY_OF);
		action.getValues().add(fuzzyValuePlentyOf);
		FuzzyValue fuzzyValueEnough = new FuzzyValue();
		fuzzyValueEnough.setFuzzyValueType(FuzzyValueType.ENOUGH);
		action.getValues().add(fuzzyValueEnough);
		FuzzyValue fuzzyValueLittle = new FuzzyValue();
		fuzzyValueLittle.setFuzzyValueType(FuzzyValueType.ALITTLE);
		action.getValues().add(fuzzyValueLittle);
	}

}
