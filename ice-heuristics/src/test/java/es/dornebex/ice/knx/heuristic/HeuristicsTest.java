package es.dornebex.ice.knx.heuristic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.FuzzyValue;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.util.DeviceTypeFactoryMessagesManager;
import es.dornebex.ice.util.heuristic.HeuristicStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Builds configurations in memory and runs the heuristic stacks on them. The language stack reads
 * its dictionaries as classpath resources under resources/<language>/.
 */
class HeuristicsTest {

  /** ModelIO.applyKnxHeuristics. */
  static void knxStack(KnxConfiguration c) {
    HeuristicStack s = new HeuristicStack();
    s.addHeuristic(new LowerCaseNamesHeuristic(c));
    s.addHeuristic(new RemoveActionsWithoutGroupAddress(c));
    s.addHeuristic(new CheckLabelValueHeuristic(c));
    s.addHeuristic(new FindActionsFromDptMinorType(c));
    s.execute();
  }

  /** ModelIO.generateLanguageDependentHeuristicStack, run after the KNX stack as ModelIO.saveConfig does. */
  static void languageStack(KnxConfiguration c) {
    // The KNX stack runs first, so every language test also sees the lower-cased names and derived
    // actions that the first test checks.
    knxStack(c);
    HeuristicStack s = new HeuristicStack();
    s.addHeuristic(new DptHeuristics(c));
    // Resource paths depend on the language code, for example resources/es/dictionary.txt and
    // resources/es/devices.txt.
    s.addHeuristic(new GuessNamesHeuristic(c, "resources/" + c.getLanguage() + "/dictionary.txt",
        "resources/" + c.getLanguage() + "/devices.txt"));
    s.addHeuristic(new LightHeuristic(c));
    s.addHeuristic(new BlindHeuristic(c));
    s.addHeuristic(new DoorHeuristic(c));
    s.addHeuristic(new AudioVideoHeuristics(c));
    s.execute();
  }

  /**
   * No action type is set; the tests rely on the stacks to derive it from the minor type.
   */
  static KnxAction action(String ga, DataPointType dpt, DptMinorType minor, Value... values) {
    KnxAction a = new KnxAction();
    a.setGroupAddress(ga);
    a.setDpt(dpt);
    a.setDptMinorType(minor);
    for (Value v : values) {
      a.getValues().add(v);
    }
    return a;
  }

  static KnxAction switchAction(String ga) {
    return action(ga, DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001);
  }

  static KnxAction scalingAction(String ga) {
    return action(ga, DataPointType.DPT_5, DptMinorType.DPT_SCALING_5001);
  }

  static Parameter parameter(String name, KnxAction... actions) {
    Parameter p = new Parameter();
    p.setName(name);
    p.getActions().addAll(List.of(actions));
    return p;
  }

  /**
   * Appends the device to the location, so call order fixes device order.
   */
  static Device device(Location l, String name, String type, KnxAction... actions) {
    Device d = new Device();
    d.setName(name);
    DeviceType t = new DeviceType();
    t.setName(type);
    d.setDeviceType(t);
    d.getActions().addAll(List.of(actions));
    l.getDevices().add(d);
    return d;
  }

  static Device alias(Device d, String name) {
    AlternativeName a = new AlternativeName();
    a.setName(name);
    d.getAlternativeNames().add(a);
    return d;
  }

  static Location location(KnxConfiguration c, String name) {
    Location l = new Location();
    l.setName(name);
    c.getLocations().add(l);
    return l;
  }

  static KnxScene scene(KnxConfiguration c, String name, String ga) {
    KnxScene s = new KnxScene();
    s.setName(name);
    s.setGroupAddress(ga);
    c.getScenes().add(s);
    return s;
  }

  static KnxConfiguration config(String language) {
    KnxConfiguration c = new KnxConfiguration();
    c.setLanguage(language);
    return c;
  }

  static List<String> names(List<AlternativeName> aliases) {
    List<String> rdo = new ArrayList<String>();
    for (AlternativeName a : aliases) {
      rdo.add(a.getName());
    }
    return rdo;
  }

  static String types(List<Action> actions) {
    StringBuilder b = new StringBuilder();
    for (Action a : actions) {
      b.append(a.getActionType()).append(' ');
    }
    return b.toString().trim();
  }

  /** "TYPE=v1,v2 TYPE=..." with fuzzy values by their type. */
  static String summary(List<Action> actions) {
    StringBuilder b = new StringBuilder();
    for (Action a : actions) {
      b.append(' ').append(a.getActionType()).append('=');
      for (Value v : a.getValues()) {
        b.append(v instanceof FuzzyValue ? ((FuzzyValue) v).getFuzzyValueType() : v.getValue()).append(',');
      }
    }
    return b.toString().trim();
  }

  @Test
  void knxStackDropsActionsWithoutValidGroupAddressAndDerivesActionsFromMinorType() {
    KnxConfiguration c = config("es");
    scene(c, " Cine ", "1/1/1");
    // The scene with an empty group address is expected to disappear, leaving only "cine".
    scene(c, "Sin dirección", "");
    Location salon = location(c, "Salón");
    LabelValue unlabelled = new LabelValue();
    unlabelled.setValue("1");
    unlabelled.setLabel("");
    LabelValue labelled = new LabelValue();
    labelled.setValue("0");
    labelled.setLabel("Apagado");
    KnxAction given = action("1/0/9", DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, unlabelled, labelled);
    given.setActionType(ActionType.TOGGLE);
    Device light = device(salon, "Luz Techo", "LIGHT", switchAction("1/0/1"), switchAction(""),
        switchAction("1/0/256"), given);
    // Only one SET comes out of the two scaling actions, so the one on "1/2" is expected to be
    // dropped.
    light.getParameters().add(parameter("Intensidad", scalingAction("1/0/2"), scalingAction("1/2"),
        action("1/0/3", DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007)));
    light.getParameters().add(parameter("Paso", action("1/0/4", DataPointType.DPT_1, DptMinorType.DPT_STEP_1007)));
    light.getParameters().add(parameter("Temperatura",
        action("1/0/5", DataPointType.DPT_9, DptMinorType.DPT_VALUE_TEMPERATURE_9001)));

    knxStack(c);

    assertEquals(1, c.getScenes().size());
    assertEquals("cine", c.getScenes().get(0).getName());
    assertEquals("salón", salon.getName());
    assertEquals("luz techo", light.getName());
    assertEquals("intensidad", light.getParameters().get(0).getName());
    // an action with type and values is kept; a label value without label became a numeric value
    assertEquals("TURN_OFF=0, TURN_ON=1, TOGGLE=1,0,", summary(light.getActions()));
    assertTrue(light.getActions().get(2).getValues().get(0) instanceof NumericValue);
    assertEquals("apagado", ((LabelValue) light.getActions().get(2).getValues().get(1)).getLabel());

    List<Action> intensity = light.getParameters().get(0).getActions();
    assertEquals("SET DIM_UP DIM_DOWN STOP", types(intensity));
    assertEquals(101, intensity.get(0).getValues().size());
    // The KNX stack alone keeps ALL first; the language stack is what moves ENOUGH forward.
    assertEquals("DIM_UP=ALL,A_LOT,PLENTY_OF,ENOUGH,A_LITTLE, DIM_DOWN=ALL,A_LOT,PLENTY_OF,ENOUGH,A_LITTLE, STOP=BREAK,",
        summary(intensity.subList(1, 4)));
    assertEquals("INCREASE=1, DECREASE=0, MOVE_FORWARD=1, MOVE_BACK=0,",
        summary(light.getParameters().get(1).getActions()));
    List<Value> temperatures = light.getParameters().get(2).getActions().get(0).getValues();
    // Twenty values from 15 to 34 inclusive: 34 - 15 + 1 = 20.
    assertEquals(20, temperatures.size());
    assertEquals("15", temperatures.get(0).getValue());
    assertEquals("34", temperatures.get(19).getValue());
  }

  @Test
  void spanishStackGuessesNamesAndPicksTheDefaultLight() {
    KnxConfiguration c = config("es");
    KnxScene cine = scene(c, "Cine", "1/1/1");
    Location salon = location(c, "Salón");
    Device lamp = device(salon, "Lámpara", "LIGHT", switchAction("1/0/1"));
    device(salon, "Aplique", "LIGHT", switchAction("1/0/2"));

    languageStack(c);

    assertTrue(names(cine.getAlternativeNames()).containsAll(List.of("película", "escena cine", "escena película")),
        names(cine.getAlternativeNames()).toString());
    assertTrue(names(salon.getAlternativeNames()).containsAll(List.of("sala de estar", "sala")));
    // devices.txt turns "lámpara" into "luz", the light literal, and dictionary.txt adds its synonyms
    assertEquals("luz", lamp.getName());
    // The room has two lights, so the lamp wins as default only because it was renamed to the
    // light literal.
    assertSame(lamp, salon.getDefaultDevice());
    assertTrue(names(lamp.getAlternativeNames()).containsAll(List.of("lámpara", "iluminación")));
  }

  @Test
  void spanishStackCompletesActionsOfLightsBlindsDoorsAndVolume() {
    KnxConfiguration c = config("es");
    Location salon = location(c, "Salón");
    Device light = device(salon, "Luz", "LIGHT", switchAction("1/0/1"));
    light.getParameters().add(parameter("Intensidad", scalingAction("1/0/2"),
        action("1/0/3", DataPointType.DPT_3, DptMinorType.DPT_CONTROL_DIMMING_3007)));
    // Set before getMainName so the blind and TV parameter names come out in Spanish. This class
    // has its own changeLocale, separate from HeuristicsMessages.
    DeviceTypeFactoryMessagesManager.changeLocale(new Locale("es"));
    Device blind = device(salon, "Persiana", "BLIND");
    blind.getParameters().add(parameter(DeviceTypeFactoryMessagesManager.getMainName("Height", "!#"),
        action("1/1/1", DataPointType.DPT_1, DptMinorType.DPT_UP_DOWN_1008)));
    Device door = device(salon, "Puerta", "DOOR",
        action("1/2/1", DataPointType.DPT_1, DptMinorType.DPT_OPEN_CLOSE_1009));
    Device tv = device(salon, "Televisión", "TV");
    tv.getParameters().add(parameter(DeviceTypeFactoryMessagesManager.getMainName("Volume", "!#"),
        scalingAction("1/3/1")));

    languageStack(c);

    // switching moves into the intensity parameter, with a TURN_ON copy of the scaling SET
    assertTrue(light.getActions().isEmpty());
    // ENOUGH leads the dimming values of a light
    assertEquals("DIM_UP=ENOUGH,ALL,A_LOT,PLENTY_OF,A_LITTLE,",
        summary(light.getParameters().get(0).getActions().subList(1, 2)));
    // The device's TURN_ON and TURN_OFF sit before the clone, which is added last.
    assertEquals("SET DIM_UP DIM_DOWN STOP DIM_UP DIM_DOWN TURN_ON TURN_OFF TURN_ON",
        types(light.getParameters().get(0).getActions()));
    // Index 8 is the TURN_ON clone of the scaling SET, so it carries the same 101 values.
    assertEquals(101, light.getParameters().get(0).getActions().get(8).getValues().size());
    // up/down of a blind also opens and closes it
    String height = summary(blind.getParameters().get(0).getActions());
    assertTrue(height.contains("OPEN=0,") && height.contains("CLOSE=1,") && height.contains("DIM_UP=0,"), height);
    assertEquals("OPEN=0, CLOSE=1, DIM_UP=0, DIM_DOWN=1,", summary(door.getActions()));
    assertEquals("SET DIM_UP DIM_DOWN INCREASE DECREASE", types(tv.getParameters().get(0).getActions()));
  }

  @Test
  void germanStackRunsOnAGermanConfiguration() {
    KnxConfiguration c = config("de");
    KnxScene kino = scene(c, "Kino", "1/1/1");
    Location room = location(c, "Wohnzimmer");
    Device lamp = device(room, "Lampe", "LIGHT", switchAction("1/0/1"));
    lamp.getParameters().add(parameter("Intensität", scalingAction("1/0/2")));

    languageStack(c);

    assertTrue(names(kino.getAlternativeNames()).containsAll(List.of("film", "szene kino", "szene film")));
    assertTrue(names(room.getAlternativeNames()).containsAll(List.of("stube", "wohnraum")));
    assertEquals("licht", lamp.getName());
    // There is only one light in the room, so it is the default whether or not its name matches a
    // literal.
    assertSame(lamp, room.getDefaultDevice());
    assertTrue(names(lamp.getAlternativeNames()).containsAll(List.of("lampe", "beleuchtung")));
    // "intensität" matched the German IntensityLiteral: switching moved into the parameter
    assertTrue(lamp.getActions().isEmpty());
    assertTrue(names(lamp.getParameters().get(0).getAlternativeNames()).contains("helligkeit"));
  }

  @Test
  void conceptNameUnifiesDevicesNamedByAliasesOfOneConcept() {
    KnxConfiguration c = config("es");
    alias(device(location(c, "salón"), "luz", "LIGHT"), "lámpara");
    Device second = device(location(c, "cocina"), "lámpara", "LIGHT");
    Device third = alias(device(location(c, "baño"), "foco", "LIGHT"), "lámpara");

    // The device named "lámpara" becomes "luz" and keeps "lámpara" as its alias. "foco" keeps its
    // alias and gets its old name appended.
    new ConceptNameHeuristic(c).execute();

    assertEquals("luz", second.getName());
    assertEquals(List.of("lámpara"), names(second.getAlternativeNames()));
    assertEquals("luz", third.getName());
    assertEquals(List.of("lámpara", "foco"), names(third.getAlternativeNames()));
  }

  @Test
  void turnOnGetsASetCopyRightAfterIt() {
    KnxConfiguration c = config("es");
    NumericValue one = new NumericValue();
    one.setValue("1");
    KnxAction on = action("1/0/1", DataPointType.DPT_1, DptMinorType.DPT_SWITCH_1001, one);
    on.setDescription("encender");
    KnxAction off = switchAction("1/0/1");
    off.setActionType(ActionType.TURN_OFF);
    Device light = device(location(c, "salón"), "luz", "LIGHT", on, off);

    new TurnOnHeuristic(c).execute();

    // The SET sits right after the TURN_ON and copies its value 1. TURN_OFF stays last with no
    // values.
    assertEquals("TURN_ON=1, SET=1, TURN_OFF=", summary(light.getActions()));
    KnxAction set = (KnxAction) light.getActions().get(1);
    assertEquals("1/0/1", set.getGroupAddress());
    assertEquals(DataPointType.DPT_1, set.getDpt());
    assertEquals("encender", set.getDescription());
  }
}
