/*
 * Builds a fixed catalogue of device types (light, blind, air conditioning, audio system, TV, DVD,
 * door, generic dimmer and plug) and serialises it to XML with XStream. Each device gets KNX
 * actions made of a data point type and minor type and, where needed, named parameters with their
 * own actions and allowed values. Display literals and parameter names come from
 * DeviceTypeFactoryMessagesManager, so its locale must be chosen before createDevices runs. main
 * does that from the command line, calls createDevices once and writes the XML to a file.
 */
package es.dornebex.ice.knx.util;

import com.thoughtworks.xstream.XStream;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.MeasurementUnit;
import es.dornebex.ice.knx.MeasurementUnitLabel;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * <p>
 * Generates the XML database from the criterium of the authors.
 * </p>
 * 
 */
public class DeviceTypeFactory {

	// Used in the message boundle
	public final static String NAMES_SEPARATOR = "!#";

	/**
	 * Each constant is stored as a device's name, which DeviceTypeList.getByName matches exactly;
	 * the literal shown to users comes from the message bundle instead.
	 */
	public final static String LIGHT = "LIGHT";
	public final static String BLIND = "BLIND";
	public final static String AIRCONDITIONING = "AIR_CONDITIONING";
	public final static String AUDIOSYSTEM = "AUDIO_SYSTEM";
	public final static String DVD = "DVD";
	public final static String TV = "TV";
	public final static String DOOR = "DOOR";
	public final static String PLUG = "PLUG";

	public final static String DIMMER = "DIMMER";

	/**
	 * object variable devices
	 */
	private DeviceType light = new DeviceType();
	/**
	 * Each field receives exactly one fill method in createDevices and is then put in the
	 * serialised list.
	 */
	private DeviceType blind = new DeviceType();
	private DeviceType airConditioning = new DeviceType();
	private DeviceType tv = new DeviceType();
	private DeviceType audioSystem = new DeviceType();
	private DeviceType dvd = new DeviceType();
	private DeviceType door = new DeviceType();
	private DeviceType dimmer = new DeviceType();
	private DeviceType plug = new DeviceType();

	/**
	 * Creates an XML String with the devices cataloged by this factory
	 * 
	 * @return An String in XML format with the class devices
	 */
	public String createDevices() {

		// create and fill the devices...
		fillLightDevice(this.light);
		// The fill methods share no state, so their order does not matter; the XML order comes
		// from the add calls below.
		fillBlindDevice(this.blind);
		fillAirConditioningDevice(this.airConditioning);
		fillAudioDevice(this.audioSystem);
		fillTvDevice(this.tv);
		fillDvdDevice(this.dvd);
		fillDoorDevice(this.door);
		fillGenericDimmerDevice(this.dimmer);
		fillPlugDevice(this.plug);

		// Adds all of them to the list
		DeviceTypeList deviceTypeList = new DeviceTypeList();
		// This order (tv before audioSystem) is the element order of the generated XML.
		deviceTypeList.add(this.light);
		deviceTypeList.add(this.blind);
		deviceTypeList.add(this.airConditioning);
		deviceTypeList.add(this.tv);
		deviceTypeList.add(this.audioSystem);
		deviceTypeList.add(this.dvd);
		deviceTypeList.add(this.door);
		deviceTypeList.add(this.dimmer);
		deviceTypeList.add(this.plug);

		// Generates the output XML
		XStream xstream = new XStream();
		return xstream.toXML(deviceTypeList);
	}

	/**
	 * Fills the door device with an open/close action
	 * 
	 * @param d
	 *            the device to fill
	 */
	private static void fillDoorDevice(DeviceType d) {
		// The door has no parameters, only one open/close action on DPT 1.009.
		d.setName(DOOR);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("DoorLiteral"));

		KnxAction open = new KnxAction();
		open.setDpt(DataPointType.DPT_1);
		open.setDptMinorType(DptMinorType.DPT_OPEN_CLOSE_1009);

		d.getActions().add(open);
	}

	/**
	 * The plug has only the same on/off action that light, air conditioning, TV, DVD and audio
	 * also get.
	 */
	private static void fillPlugDevice(DeviceType d) {
		d.setName(PLUG);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("PlugLiteral"));

		d.getActions().add(getSwitchAction(d.getName()));
	}

	/**
	 * 
	 * Builds an action to turn on/off objectName
	 * 
	 * @param objectName
	 */
	private static KnxAction getSwitchAction(String objectName) {
		// Sets no action type and no values. A new object is returned on each call, so no two
		// devices share one action.
		KnxAction turnOnOff = new KnxAction();
		turnOnOff.setDpt(DataPointType.DPT_1);
		turnOnOff.setDptMinorType(DptMinorType.DPT_SWITCH_1001);

		return turnOnOff;
	}

	/**
	 * 
	 * Builds an action to dimm objectName
	 * 
	 * @param objectName
	 */
	private static KnxAction getDimmerAction(String objectName) {
		// Relative dimming control (DPT 3.007), with no value list.
		KnxAction dimmer = new KnxAction();
		dimmer.setDpt(DataPointType.DPT_3);
		dimmer.setDptMinorType(DptMinorType.DPT_CONTROL_DIMMING_3007);

		return dimmer;
	}

	/**
	 * 
	 * Builds an action to dimm objectName
	 * 
	 * @param objectName
	 */
	private static KnxAction getBlindDimmerAction(String objectName) {
		// Same structure as getDimmerAction, but with the blinds control minor type (DPT 3.008).
		KnxAction dimmer = new KnxAction();
		dimmer.setDpt(DataPointType.DPT_3);
		dimmer.setDptMinorType(DptMinorType.DPT_CONTROL_BLINDS_3008);

		return dimmer;
	}

	/**
	 * This function fills a device with all the attributes
	 * @param d the device to fill
	 */
	private static void fillLightDevice(DeviceType d) {
		// A light has a top-level on/off action and an Intensity parameter offering both relative
		// dimming and an absolute 0 to 100 scale.
		d.setName(LIGHT);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("LightLiteral"));
		
		d.getActions().add(getSwitchAction(d.getName()));

		Parameter intensidad = new Parameter();
		// If the key is missing from the bundle, getNames returns the single entry "Intensity?",
		// which becomes the name with no alternatives.
		setParameterNames(intensidad, DeviceTypeFactoryMessagesManager.getNames(
				"Intensity", NAMES_SEPARATOR));
		// getName already returns the name set on the line above, so setParameterNames has to run
		// before the actions are built.
		intensidad.getActions().add(getDimmerAction(intensidad.getName()));
		intensidad.getActions().add(getScaleAction(intensidad.getName()));

		d.getParameters().add(intensidad);
	}

	/**
	 * Builds a scaling action with the values 0 to 100
	 * 
	 * @param name
	 */
	private static Action getScaleAction(String name) {
		// Unlike the other builders, this one fills a value list. With i running from 0 to 100
		// inclusive it adds 101 NumericValues, "0" through "100".
		KnxAction scaleAction = new KnxAction();
		scaleAction.setDpt(DataPointType.DPT_5);
		scaleAction.setDptMinorType(DptMinorType.DPT_SCALING_5001);

		for (int i = 0; i <= 100; i++) {
			NumericValue value = new NumericValue();
			value.setValue(i + "");
			scaleAction.getValues().add(value);
		}

		return scaleAction;
	}

	private static KnxAction getStopAction(String objectName) {
		KnxAction stop = new KnxAction();
		// This is the only builder that sets ActionType.STOP. It pairs DPT 1.010 with a single
		// value "0".
		stop.setActionType(ActionType.STOP);
		stop.setDpt(DataPointType.DPT_1);
		stop.setDptMinorType(DptMinorType.DPT_START_1010);

		NumericValue stopValue = new NumericValue();
		stopValue.setValue("0");

		stop.getValues().add(stopValue);

		return stop;
	}

	private static KnxAction getStartStopActions(String name) {
		// Same DPT 1.010 minor type as getStopAction, but with no action type and no values, so it
		// stands for the generic start/stop control.
		KnxAction startStop = new KnxAction();
		startStop.setDpt(DataPointType.DPT_1);
		startStop.setDptMinorType(DptMinorType.DPT_START_1010);

		return startStop;
	}

	private static KnxAction getOpenCloseAction(String objectName) {
		KnxAction openClose = new KnxAction();
		openClose.setDpt(DataPointType.DPT_1);
		openClose.setDptMinorType(DptMinorType.DPT_OPEN_CLOSE_1009);

		return openClose;
	}

	private static KnxAction getStepAction(String objectName) {
		// Step action (DPT 1.007), used for volume and for advancing audio tracks.
		KnxAction step = new KnxAction();
		step.setDpt(DataPointType.DPT_1);
		step.setDptMinorType(DptMinorType.DPT_STEP_1007);

		return step;
	}

	/**
	 * A blind has no top-level actions. Its Height parameter carries, in this order, stop,
	 * open/close, blinds control and the 0 to 100 scale.
	 */
	private static void fillBlindDevice(DeviceType d) {
		d.setName(BLIND);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("BlindLiteral"));

		Parameter altura = new Parameter();
		setParameterNames(altura, DeviceTypeFactoryMessagesManager.getNames(
				"Height", NAMES_SEPARATOR));
		d.getParameters().add(altura);

		altura.getActions().add(getStopAction(altura.getName()));
		altura.getActions().add(getOpenCloseAction(altura.getName()));
		altura.getActions().add(getBlindDimmerAction(altura.getName()));
		altura.getActions().add(getScaleAction(altura.getName()));
	}

	/**
	 * The generic dimmer is only a top-level relative dimming action, with no on/off action and no
	 * parameters.
	 */
	private static void fillGenericDimmerDevice(DeviceType d) {
		d.setName(DIMMER);
		d.setLiteral(DeviceTypeFactoryMessagesManager
				.getName("GenericDimmerLiteral"));

		d.getActions().add(getDimmerAction(d.getName()));
	}

	/**
	 * The device gets an on/off action, a Mode parameter with one boolean SET action per mode, and
	 * a Temperature parameter of DPT 9.001 values.
	 */
	private static void fillAirConditioningDevice(DeviceType d) {
		d.setName(AIRCONDITIONING);
		d.setLiteral(DeviceTypeFactoryMessagesManager
				.getName("AirConditioningLiteral"));

		d.getActions().add(getSwitchAction(d.getName()));

		Parameter modo = new Parameter();
		setParameterNames(modo, DeviceTypeFactoryMessagesManager.getNames(
				"Mode", NAMES_SEPARATOR));
		// Each mode's bundle entry gives its label and alternative names. The key used is
		// AutoMode, not AutomaticMode.
		modo.getActions().add(
				getSetModeActionForAirConditioning(DeviceTypeFactoryMessagesManager
						.getNames("SummerMode", NAMES_SEPARATOR)));
		modo.getActions().add(
				getSetModeActionForAirConditioning(DeviceTypeFactoryMessagesManager
						.getNames("WinterMode", NAMES_SEPARATOR)));
		modo.getActions().add(
				getSetModeActionForAirConditioning(DeviceTypeFactoryMessagesManager
						.getNames("AutoMode", NAMES_SEPARATOR)));
		modo.getActions().add(
				getSetModeActionForAirConditioning(DeviceTypeFactoryMessagesManager
						.getNames("FanMode", NAMES_SEPARATOR)));
		modo.getActions().add(
				getSetModeActionForAirConditioning(DeviceTypeFactoryMessagesManager
						.getNames("DryMode", NAMES_SEPARATOR)));

		d.getParameters().add(modo);

		Parameter temperatura = new Parameter();
		setParameterNames(temperatura, DeviceTypeFactoryMessagesManager
				.getNames("Temperature", NAMES_SEPARATOR));
		KnxAction setTemperature = new KnxAction();
		setTemperature.setDpt(DataPointType.DPT_9);
		setTemperature.setDptMinorType(DptMinorType.DPT_VALUE_TEMPERATURE_9001);

		// Adds 17 values, 16 through 32 inclusive. Each value gets its own MeasurementUnit, and
		// the symbol and labels are read from the bundle again on every pass.
		for (int i = 16; i <= 32; i++) {
			NumericValue numericValue = new NumericValue();
			numericValue.setValue(i + "");

			setTemperature.getValues().add(numericValue);

			MeasurementUnit measurementUnitTemperature = new MeasurementUnit();
			measurementUnitTemperature
					.setAbbreviation(DeviceTypeFactoryMessagesManager
							.getName("GradeCentigradeSymbol"));

			numericValue.setMeasurementUnit(measurementUnitTemperature);

			// The key is spelled GradeCenitigrades, as it stands in the bundle manager. If it is
			// missing, getNames returns one entry, "GradeCenitigrades?", so one label is added.
			String gradeExpressions[] = DeviceTypeFactoryMessagesManager
					.getNames("GradeCenitigrades", NAMES_SEPARATOR);

			for (String gradeExpression : gradeExpressions) {
				MeasurementUnitLabel muTemperatureLabel = new MeasurementUnitLabel();
				muTemperatureLabel.setLabel(gradeExpression);

				measurementUnitTemperature.getMeasurementUnitLabels().add(
						muTemperatureLabel);
			}
		}

		temperatura.getActions().add(setTemperature);

		d.getParameters().add(temperatura);
	}

	/**
	 * A TV has on/off, a Channel parameter with a DPT 5.010 SET action over 0 to 100, and a Volume
	 * parameter with dimming and step actions.
	 */
	private static void fillTvDevice(DeviceType d) {
		d.setName(TV);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("TVLiteral"));

		d.getActions().add(getSwitchAction(d.getName()));

		Parameter canal = new Parameter();
		setParameterNames(canal, DeviceTypeFactoryMessagesManager.getNames(
				"Channel", NAMES_SEPARATOR));
		KnxAction setCanal = new KnxAction();
		setCanal.setActionType(ActionType.SET);
		setCanal.setDpt(DataPointType.DPT_5);
		setCanal.setDptMinorType(DptMinorType.DPT_VALUE_1UCOUNT_5010);

		// 0 to 100 inclusive gives 101 channel values.
		for (int i = 0; i <= 100; i++) {
			NumericValue numericValue = new NumericValue();
			numericValue.setValue(i + "");

			setCanal.getValues().add(numericValue);
		}

		canal.getActions().add(setCanal);

		d.getParameters().add(canal);

		Parameter volumen = new Parameter();
		setParameterNames(volumen, DeviceTypeFactoryMessagesManager.getNames(
				"Volume", NAMES_SEPARATOR));
		volumen.getActions().add(getDimmerAction(volumen.getName()));
		volumen.getActions().add(getStepAction(volumen.getName()));

		d.getParameters().add(volumen);
	}

	/**
	 * A DVD has on/off and start/stop at the top level, plus a track parameter and the same Volume
	 * shape as the TV.
	 */
	private static void fillDvdDevice(DeviceType d) {
		d.setName(DVD);
		d.setLiteral(DeviceTypeFactoryMessagesManager.getName("DVDLiteral"));

		d.getActions().add(getSwitchAction(d.getName()));
		d.getActions().add(getStartStopActions(d.getName()));

		Parameter pista = new Parameter();
		setParameterNames(pista, DeviceTypeFactoryMessagesManager.getNames(
				"DVDTrack", NAMES_SEPARATOR));
		KnxAction setPista = new KnxAction();
		setPista.setActionType(ActionType.SET);
		setPista.setDpt(DataPointType.DPT_5);
		setPista.setDptMinorType(DptMinorType.DPT_VALUE_1UCOUNT_5010);

		// Tracks stop at 99, so there are 100 values, one fewer than the TV's 101 channels.
		for (int i = 0; i <= 99; i++) {
			NumericValue numericValue = new NumericValue();
			numericValue.setValue(i + "");

			setPista.getValues().add(numericValue);
		}

		pista.getActions().add(setPista);

		d.getParameters().add(pista);

		Parameter volumen = new Parameter();
		setParameterNames(volumen, DeviceTypeFactoryMessagesManager.getNames(
				"Volume", NAMES_SEPARATOR));
		volumen.getActions().add(getDimmerAction(volumen.getName()));
		volumen.getActions().add(getStepAction(volumen.getName()));

		d.getParameters().add(volumen);
	}

	/**
	 * The audio system has on/off and start/stop, plus five parameters: Volume, AudioTrack,
	 * AudioSource, Trebble and Bass, added to the device in that order.
	 */
	private static void fillAudioDevice(DeviceType d) {
		d.setName(AUDIOSYSTEM);
		d.setLiteral(DeviceTypeFactoryMessagesManager
				.getName("AudioSystemLiteral"));

		d.getActions().add(getSwitchAction(d.getName()));
		d.getActions().add(getStartStopActions(d.getName()));

		Parameter volumen = new Parameter();
		setParameterNames(volumen, DeviceTypeFactoryMessagesManager.getNames(
				"Volume", NAMES_SEPARATOR));
		// Volume here has its own on/off action, and its 0 to 100 scale is built inline rather
		// than through getScaleAction.
		volumen.getActions().add(getSwitchAction(volumen.getName()));
		volumen.getActions().add(getDimmerAction(volumen.getName()));

		KnxAction setVolumen = new KnxAction();
		setVolumen.setDpt(DataPointType.DPT_5);
		setVolumen.setDptMinorType(DptMinorType.DPT_SCALING_5001);

		for (int i = 0; i <= 100; i++) {
			NumericValue numericValue = new NumericValue();
			// Integer.toString(i) yields the same strings as the i + "" used elsewhere.
			numericValue.setValue(Integer.toString(i));

			setVolumen.getValues().add(numericValue);
		}

		volumen.getActions().add(setVolumen);

		d.getParameters().add(volumen);

		Parameter track = new Parameter();
		setParameterNames(track, DeviceTypeFactoryMessagesManager.getNames(
				"AudioTrack", NAMES_SEPARATOR));

		// The track parameter is added to the device before its actions are built.
		d.getParameters().add(track);

		KnxAction setTrack = new KnxAction();
		setTrack.setDpt(DataPointType.DPT_5);
		setTrack.setDptMinorType(DptMinorType.DPT_VALUE_1UCOUNT_5010);

		// i < 256 gives 256 values, 0 through 255, the full range of an unsigned 8-bit DPT 5
		// value.
		for (int i = 0; i < 256; i++) {
			NumericValue numericValue = new NumericValue();
			numericValue.setValue(i + "");

			setTrack.getValues().add(numericValue);
		}

		track.getActions().add(setTrack);

		// Pairing the absolute track number with a step action lets a track be chosen directly or
		// advanced one at a time.
		KnxAction nextTrack = new KnxAction();
		nextTrack.setDpt(DataPointType.DPT_1);
		nextTrack.setDptMinorType(DptMinorType.DPT_STEP_1007);

		track.getActions().add(nextTrack);

		Parameter audioSource = new Parameter();
		setParameterNames(audioSource, DeviceTypeFactoryMessagesManager
				.getNames("AudioSource", NAMES_SEPARATOR));

		KnxAction setAudioSource = new KnxAction();
		setAudioSource.setDpt(DataPointType.DPT_5);
		setAudioSource.setDptMinorType(DptMinorType.DPT_VALUE_1UCOUNT_5010);

		// Sources also cover all 256 values from 0 to 255.
		for (int i = 0; i < 256; i++) {
			NumericValue numericValue = new NumericValue();
			numericValue.setValue(i + "");

			setAudioSource.getValues().add(numericValue);
		}

		audioSource.getActions().add(setAudioSource);

		d.getParameters().add(audioSource);

		// Trebble and Bass each get only a relative dimming action, with no absolute values.
		Parameter trebble = new Parameter();
		setParameterNames(trebble, DeviceTypeFactoryMessagesManager.getNames(
				"Trebble", NAMES_SEPARATOR));

		trebble.getActions().add(getDimmerAction(trebble.getName()));

		d.getParameters().add(trebble);

		Parameter bass = new Parameter();
		setParameterNames(bass, DeviceTypeFactoryMessagesManager.getNames(
				"Bass", NAMES_SEPARATOR));

		bass.getActions().add(getDimmerAction(bass.getName()));

		d.getParameters().add(bass);
	}

	/**
	 * Builds a set action whose label is the first name and whose
	 * alternative names are the rest
	 * 
	 * @param names
	 */
	private static KnxAction getSetModeActionForAirConditioning(String[] names) {
		// Every mode is a boolean SET whose only value is "1" under the mode's label. Activating a
		// mode therefore sends 1, and no value is listed for switching it off.
		KnxAction setModo = new KnxAction();

		setModo.setActionType(ActionType.SET);
		setModo.setDpt(DataPointType.DPT_1);
		setModo.setDptMinorType(DptMinorType.DPT_BOOL_1002);

		LabelValue labelValue = new LabelValue();
		// getNames always returns at least one element, even for a missing key or an empty
		// message, so names[0] exists for bundle input.
		labelValue.setLabel(names[0]);
		labelValue.setValue("1");

		for (int i = 1; i < names.length; i++) {
			AlternativeName an = new AlternativeName();
			an.setName(names[i]);
			labelValue.getAlternativeNames().add(an);
		}

		setModo.getValues().add(labelValue);

		return setModo;
	}

	/**
	 * Sets the first name as the parameter name and the rest as alternative
	 * names
	 * 
	 * @param p
	 * @param names
	 */
	private static void setParameterNames(Parameter p, String[] names) {
		// The assert runs only when the JVM has assertions enabled. Without them, an empty array
		// fails on names[0] with ArrayIndexOutOfBoundsException. For {"Volume", "Sound"}, the name
		// is "Volume" and one alternative, "Sound", is added.
		assert (names.length > 0);

		p.setName(names[0]);

		for (int i = 1; i < names.length; i++) {
			AlternativeName an = new AlternativeName();
			an.setName(names[i]);

			p.getAlternativeNames().add(an);
		}
	}

	/**
	 * Generates the default database for the ICE.KNX tool
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// 0 means success. The catch and close handlers below lower it.
		int exitCode = 0;

		// Accepted arguments are the output file, an optional language and an optional country, so
		// one to three arguments in total.
		if (args.length > 3 || args.length == 0) {
			System.out
					.println("Uso: java es.dornebex.ice.knx.util.DeviceTypeFactory fichero_salida idioma pa\u00eds");
			// No file is written, so the usage message exits with failure.
			System.exit(1);
		} else {
			// Three arguments select language and country, and two select language only. With one
			// argument, the bundle loaded at class initialisation is kept. This must happen before
			// createDevices, which reads every name.
			if (args.length == 3) {
				DeviceTypeFactoryMessagesManager.changeLocale(new Locale(
						args[1], args[2]));
			} else if (args.length == 2) {
				DeviceTypeFactoryMessagesManager
						.changeLocale(new Locale(args[1]));
			}
		}

		DeviceTypeFactory dtf = new DeviceTypeFactory();

		String xml = dtf.createDevices();

		FileWriter outputStream = null;

		try {
			// FileWriter encodes with the platform default charset.
			outputStream = new FileWriter(args[0]);
			outputStream.write(xml);
		} catch (Exception ex) {
			ex.printStackTrace();

			// The return still runs the finally block, so the process exits with -1. If the write
			// failed and closing then fails too, the code becomes -3. A close failure after a
			// successful write gives -2.
			exitCode = -1;
			return;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ioex) {
					ioex.printStackTrace();

					exitCode -= 2;
				}
			}

			// Because the exit is in finally, it runs on every path through the try, including the
			// early return.
			System.exit(exitCode);
		}
	}

}
