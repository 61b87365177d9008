/*
 * Builds a single SQL script, returned as a string, from a KnxConfiguration. The script drops and
 * recreates a fixed schema, seeds the conceptual categories, writes action rows and vocabulary for
 * the configuration's language, then turns scenes, locations, devices, parameters, actions and
 * values into rows. The TEXT_ fields are fixed fragments that generate appends in one strict
 * order, splicing ids and model values between them. Each table's id comes from a local counter
 * that is bumped just before it is written, so later rows can point at ids assigned earlier in the
 * same pass. Maps and a set that live for the whole pass make repeated device types, parameters,
 * labels and measurement units share one id or one row.
 */
package es.dornebex.ice.knx.model2code.jet.database;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.FuzzyValueType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.MeasurementUnitLabel;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.util.DeviceTypeFactoryMessagesManager;
import es.dornebex.ice.knx.util.KnxApduValue;
import es.dornebex.ice.language.LangResFactory;
import es.dornebex.ice.language.LanguageConstants;
import es.dornebex.util.ActionConcept;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * An instance holds only its line separator and the fragments built from it. generate keeps every
 * counter, map and set in locals, so one instance can produce several scripts one after another,
 * and each script starts numbering again from 1.
 */
public class KnxConfigurationDatabaseGenerator
{
  /**
   * Hand-off slot read by the NL initializer. It is non-null only while create is running, so an
   * instance made with a plain new falls back to the system line separator.
   */
  protected static String nl;
  /**
   * Sets the shared slot, constructs the instance, then clears the slot. The class lock keeps two
   * concurrent create calls from swapping separators between those steps. Example: create("\n")
   * gives fragments joined with \n even where line.separator is \r\n, because every TEXT_ field is
   * built from NL while the slot still holds "\n".
   */
  public static synchronized KnxConfigurationDatabaseGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    KnxConfigurationDatabaseGenerator result = new KnxConfigurationDatabaseGenerator();
    // Cleared so that a later plain new picks up the system separator instead of the one passed
    // here.
    nl = null;
    return result;
  }

  /**
   * Must stay declared above the TEXT_ fields. Their initializers read NL, and Java rejects a
   * forward reference by simple name in a field initializer, so moving this line down stops the
   * class from compiling.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * TEXT_1 to TEXT_3, and the many later fragments made only of NL and tabs, set layout only. They
   * change the script's whitespace, not its statements.
   */
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL;
  protected final String TEXT_3 = NL + "";
  /**
   * Resets the whole schema. Every table and index is dropped if present and then recreated, so
   * running the script on an existing database replaces its contents instead of adding to them.
   * The drops come before the creates so that no CREATE meets an object that already exists. Any
   * column added here must also be filled by the matching INSERT fragments further down, because
   * those list their columns explicitly.
   */
  protected final String TEXT_4 = "DROP TABLE IF EXISTS \"ACCION\";" + NL + "DROP TABLE IF EXISTS \"ACCION_TIPO_DISPOSITIVO\";" + NL + "DROP TABLE IF EXISTS \"CATEGORIA_CONCEPTUAL\";" + NL + "DROP TABLE IF EXISTS \"DISPOSITIVO\";" + NL + "DROP TABLE IF EXISTS \"INIT_COMMUNICATION_DEVICE\";" + NL + "DROP TABLE IF EXISTS \"INSTANCIA\";" + NL + "DROP TABLE IF EXISTS \"LOCALIZACION\";" + NL + "DROP TABLE IF EXISTS \"PALABRA\";" + NL + "DROP TABLE IF EXISTS \"PARAMETRO_TIPO_DISPOSITIVO\";" + NL + "DROP TABLE IF EXISTS \"SINONIMO\";" + NL + "DROP TABLE IF EXISTS \"TIPO_DISPOSITIVO\";" + NL + "DROP TABLE IF EXISTS \"TRADUCCION_COMANDO_EIB\";" + NL + "DROP TABLE IF EXISTS \"TRANSFORMACION_INTENSIDAD\";" + NL + "DROP TABLE IF EXISTS \"TRANSFORMACION_INTENSIDAD_FUZZY\";" + NL + "" + NL + "DROP INDEX IF EXISTS \"CATEGORIACONCEPTUAL_ID\";" + NL + "DROP INDEX IF EXISTS \"INSTANCIA_EXPRESION\";" + NL + "DROP INDEX IF EXISTS \"INSTANCIA_ID\";" + NL + "DROP INDEX IF EXISTS \"PALABRA_ID\";" + NL + "DROP INDEX IF EXISTS \"PALABRA_PALABRA\";" + NL + "DROP INDEX IF EXISTS \"SINONIMOS_ID_PALABRA1\";" + NL + "DROP INDEX IF EXISTS \"SINONIMOS_ID_PALABRA2\";" + NL + "" + NL + "CREATE TABLE \"ACCION\"  (" + NL + "\t        \"id\" Integer NOT NULL," + NL + "\t        \"nombre\" Varchar(50) NOT NULL," + NL + "\t        \"descripcion\" Varchar(255)," + NL + "\t        \"es_accion_basica\" Integer Default 0 NOT NULL," + NL + "\t Primary Key (\"id\")" + NL + ");" + NL + "" + NL + "CREATE TABLE \"ACCION_TIPO_DISPOSITIVO\"  (" + NL + "\t        \"id\" Integer NOT NULL," + NL + "\t        \"parametro_por_defecto\" Integer," + NL + "\t        \"nombre\" Varchar(50) NOT NULL," + NL + "\t        \"tipo_dispositivo\" Integer NOT NULL," + NL + "\t        \"accion\" Integer NOT NULL," + NL + "\t        \"accion_basica\" Integer NOT NULL, parametro integer," + NL + "\t Primary Key (\"id\")," + NL + "\t constraint parametro_por_defecto_fk foreign key (parametro_por_defecto) references parametro_tipo_dispositivo(id)" + NL + "\t constraint tipo_dispositivo_fk foreign key (tipo_dispositivo) references tipo_dispositivo(id),"+ NL +
	"\t constraint accion_fk foreign key (accion) references accion(id)," + NL + "\t constraint accion_basica_fk foreign key (accion_basica) references accion(id)" + NL + ");" + NL + "" + NL + "CREATE TABLE \"CATEGORIA_CONCEPTUAL\" (" + NL + "\t  id                    integer PRIMARY KEY NOT NULL," + NL + "\t  categoria_conceptual  varchar(20) NOT NULL," + NL + "\t  repetible             integer NOT NULL DEFAULT 0" + NL + "\t);" + NL + "" + NL + "CREATE TABLE \"DISPOSITIVO\"  (" + NL + "\t        \"id\" Integer NOT NULL," + NL + "\t        \"localizacion\" Integer," + NL + "\t        \"tipo_dispositivo\" Integer NOT NULL," + NL + "\t        \"nombre\" Varchar(50) NOT NULL," + NL + "\t        \"intensidad_actual\" Integer," + NL + "\t Primary Key (\"id\")" + NL + ");" + NL + "" + NL + "CREATE TABLE \"INIT_COMMUNICATION_DEVICE\" (" + NL + "\t  id       integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE,"+ NL +
	"\t  command  varchar(120) NOT NULL" + NL + ");" + NL + "" + NL + "CREATE TABLE \"INSTANCIA\"  (" + NL + "\t        \"id\" Integer NOT NULL," + NL + "\t        \"instancia_relacionada\" Integer," + NL + "\t        \"tipo_categoria_conceptual\" Integer NOT NULL," + NL + "\t        \"expresion\" Varchar(50) NOT NULL," + NL + "\t        \"concepto\" Varchar(50) NOT NULL," + NL + "\t Primary Key (\"id\")," + NL + "\t constraint tipo_categoria_conceptual_fk foreign key (tipo_categoria_conceptual) references categoria_conceptual(id)," + NL + "\t constraint instancia_relacionada_fk foreign key (instancia_relacionada) references instancia(id)" + NL + ");" + NL + "" + NL + "CREATE TABLE \"LOCALIZACION\"  (" + NL + "\t        \"id\" Integer NOT NULL," + NL + "\t        \"dispositivo_por_defecto\" Integer," + NL + "\t        \"nombre\" Varchar(50) NOT NULL," + NL + "\t        \"descripcion\" Varchar(255)," + NL + "\t Primary Key (\"id\")" + NL + ");" + NL + "" + NL + "CREATE TABLE \"PALABRA\" (" + NL + "\t  id                    integer PRIMARY KEY NOT NULL," + 
	NL + "\t  palabra               varchar(255) NOT NULL," + NL + "\t  categoria_gramatical  varchar(10)," + NL + "\t  raiz                  varchar(255) NOT NULL" + NL + ");" + NL + "" + NL + "CREATE TABLE \"PARAMETRO_TIPO_DISPOSITIVO\" (" + NL + "\t  id                integer PRIMARY KEY NOT NULL," + NL + "\t  tipo_dispositivo  integer NOT NULL," + NL + "\t  parametro_padre   integer," + NL + "\t  nombre            varchar(50) NOT NULL," + NL + "\t  descripcion       varchar(100)" + NL + ");" + NL + "" + NL + "CREATE TABLE \"SINONIMO\"  (" + NL + "\t        \"id_palabra1\" Integer NOT NULL," + NL + "\t        \"id_palabra2\" Integer NOT NULL," + NL + "\t Primary Key (\"id_palabra1\",\"id_palabra2\")," + NL + "\t constraint id_palabra1_fk foreign key (id_palabra1) references palabra(id)," + NL + "\t constraint id_palabra2_fk foreign key (id_palabra2) references palabra(id)" + NL + ");" + NL + "" + NL + "CREATE TABLE \"TIPO_DISPOSITIVO\" (" + NL + "\t  id                      integer PRIMARY KEY NOT NULL," + NL + "\t  nombre                  varchar(50) NOT NULL," + NL + 
	"\t  descripcion             varchar(255)," + NL + "\t  valor_max               integer," + NL + "\t  valor_min               integer," + NL + "\t  intensidad_por_defecto  integer," + NL + "\t  accion_por_defecto      integer NOT NULL DEFAULT 1" + NL + ");" + NL + "" + NL + "CREATE TABLE \"TRADUCCION_COMANDO_EIB\" (" + NL + "\t  dispositivo  integer NOT NULL," + NL + "\t  accion       integer NOT NULL," + NL + "\t  parametro    integer," + NL + "\t  intensidad   float(50)," + NL + "\t  comando_eib  varchar(50) NOT NULL," + NL + "\t  id           integer PRIMARY KEY," + NL + "\t  descripcion  varchar(100), " + NL + "\t  value_type varchar(20), " + NL + "\t  group_address varchar(20), " + NL + "\t  value varchar(100)" + NL + ");" + NL + "" + NL + "CREATE TABLE \"TRANSFORMACION_INTENSIDAD\" (" + NL + "\t  id                          integer PRIMARY KEY," + NL + "\t  factor_conversion           float(50) NOT NULL," + NL + "\t  parametro_tipo_dispositivo  integer NOT NULL" + NL + ");" + NL + "" + NL + "CREATE TABLE \"TRANSFORMACION_INTENSIDAD_FUZZY\" (" + NL + 
	"\t  id                          integer PRIMARY KEY," + NL + "\t  parametro_tipo_dispositivo  integer NOT NULL," + NL + "\t  expresion                   varchar(50)," + NL + "\t  valor                       float(50) NOT NULL" + NL + ");" + NL + "" + NL + "CREATE UNIQUE INDEX \"CATEGORIACONCEPTUAL_ID\" ON CATEGORIA_CONCEPTUAL (id);" + NL + "" + NL + "CREATE INDEX \"INSTANCIA_EXPRESION\"  ON \"INSTANCIA\" (\"expresion\");" + NL + "" + NL + "CREATE INDEX \"INSTANCIA_ID\"  ON \"INSTANCIA\" (\"id\");" + NL + "" + NL + "CREATE INDEX \"PALABRA_ID\"  ON \"PALABRA\" (id);" + NL + "" + NL + "CREATE INDEX \"PALABRA_PALABRA\" ON \"PALABRA\" (palabra);" + NL + "" + NL + "CREATE INDEX \"SINONIMOS_ID_PALABRA1\"  ON \"SINONIMO\" (\"id_palabra1\");" + NL + "" + NL + 
	"CREATE INDEX \"SINONIMOS_ID_PALABRA2\"  ON \"SINONIMO\" (\"id_palabra2\");";
  protected final String TEXT_5 = NL + "";
  /**
   * Seeds the five conceptual categories. Their ids are hard-coded as tipo_categoria_conceptual in
   * later INSTANCIA fragments: 1 for action words, 2 for scenes, devices and device measurement
   * units, 3 for parameters and parameter measurement units, 4 for intensities, ordinals, fuzzy
   * words and labels, and 5 for locations. Renumbering a category here means editing every one of
   * those fragments.
   */
  protected final String TEXT_6 = "INSERT INTO CATEGORIA_CONCEPTUAL(id, categoria_conceptual, repetible) VALUES(1,'ACCION',0);" + NL + "INSERT INTO CATEGORIA_CONCEPTUAL(id, categoria_conceptual, repetible) VALUES(2,'TIPO_DISPOSITIVO',0);" + NL + "INSERT INTO CATEGORIA_CONCEPTUAL(id, categoria_conceptual, repetible) VALUES(3,'PARAMETRO',1);" + NL + "INSERT INTO CATEGORIA_CONCEPTUAL(id, categoria_conceptual, repetible) VALUES(4,'INTENSIDAD',1);" + NL + "INSERT INTO CATEGORIA_CONCEPTUAL(id, categoria_conceptual, repetible) VALUES(5,'LOCALIZACION',0);";
  protected final String TEXT_7 = NL + "";
  /**
   * Spanish ACCION rows. Each fragment closes one INSERT and opens the next, so generate must
   * append an ActionType value as the id between every pair, in exactly this order. All rows are
   * marked es_accion_basica 1 except the last one, poner, which gets 0.
   */
  protected final String TEXT_8 = NL + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_9 = ",'encender', 'encender', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_10 = ", 'apagar', 'apagar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_11 = ",'subir', 'subir',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_12 = ", 'bajar', 'bajar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_13 = ",'incrementar', 'incrementar',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_14 = ", 'decrementar', 'decrementar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_15 = ", 'abrir', 'abrir' ,1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_16 = ", 'cerrar', 'cerrar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_17 = ", 'seleccionar', 'seleccionar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_18 = ", 'cambiar estado', 'toggle',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_19 = ", 'subir del todo', 'subirTope', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_20 = ", 'bajar del todo', 'bajarTope', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_21 = ", 'play', 'Dar al play', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_22 = ", 'parar', 'parar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_23 = ", 'avanzar', 'avanzar', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_24 = ", 'retroceder', 'retroceder', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  /**
   * Ends with a line break instead of an open VALUES(, so the chain stops after the PONER id has
   * been appended.
   */
  protected final String TEXT_25 = ", 'poner', 'poner', 0);" + NL;
  /**
   * German chain, filled with the same ActionType ids in the same order as the Spanish one. Both
   * languages therefore share action ids, and only the nombre and descripcion texts differ.
   */
  protected final String TEXT_26 = NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_27 = ",'anschalten', 'anschalten', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_28 = ", 'abschalten', 'abschalten', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_29 = ",'hochziehen', 'hochziehen',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_30 = ", 'runterlassen', 'runterlassen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_31 = ",'lauter', 'lauter',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_32 = ", 'leiser', 'leiser', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_33 = ", 'öffnen', 'öffnen' ,1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_34 = ", 'schließen', 'schließen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_35 = ", 'umschalten', 'umschalten', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_36 = ", 'cambiar estado', 'toggle',1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_37 = ", 'subir del todo', 'subirTope', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_38 = ", 'bajar del todo', 'bajarTope', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_39 = ", 'abspielen', 'abspielen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_40 = ", 'stoppen', 'stoppen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_41 = ", 'vorspulen', 'vorspulen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  protected final String TEXT_42 = ", 'zurückspulen', 'zurückspulen', 1);" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(";
  /**
   * Besides closing the PONER row, this fragment adds a fixed ACCION row with id 666. The STOP
   * companion fragments TEXT_237 and TEXT_323 write 666 as their accion, and only the German
   * branch emits this row.
   */
  protected final String TEXT_43 = ", 'poner', 'poner', 0);" + NL + "" + NL + "" + NL + "INSERT INTO ACCION(id, nombre, descripcion, es_accion_basica) VALUES(666, 'parar', 'parar', 1);";
  protected final String TEXT_44 = NL;
  /**
   * Opens an INSTANCIA row for one action-concept word. generate writes the id, then the word and
   * the concept name through TEXT_46 to TEXT_48, with category 1 and no related instance.
   */
  protected final String TEXT_45 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_46 = ", NULL, 1, '";
  protected final String TEXT_47 = "', '";
  protected final String TEXT_48 = "');";
  protected final String TEXT_49 = NL + NL;
  /**
   * One intensity instance under category 4. generate writes the loop value twice, as both
   * expression and concept, so the word "40" resolves to the concept "40".
   */
  protected final String TEXT_50 = NL + "\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_51 = ", NULL, 4, '";
  protected final String TEXT_52 = "', '";
  protected final String TEXT_53 = "');";
  /**
   * Starts the Spanish-only ordinal words. Each one is mapped to its number as the concept under
   * category 4. The fragments carry the full statement text, so generate only supplies the ids.
   */
  protected final String TEXT_54 = NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_55 = ", NULL, 4, 'primera', '1');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_56 = ", NULL, 4, 'primer', '1');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_57 = ", NULL, 4, 'segunda', '2');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_58 = ", NULL, 4, 'tercero', '3');\t" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_59 = ", NULL, 4, 'tercera', '3');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_60 = ", NULL, 4, 'cuarta', '4');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_61 = ", NULL, 4, 'quinta', '5');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_62 = ", NULL, 4, 'sexta', '6');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_63 = ", NULL, 4, 'septima', '7');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_64 = ", NULL, 4, 'octava', '8');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_65 = ", NULL, 4, 'novena', '9');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_66 = ", NULL, 4, 'decima', '10');" + NL + "" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  /**
   * From here on, the Spanish intensity words take their concept from a FuzzyValueType value that
   * generate writes between this fragment and the next. Each word is therefore resolved to a fuzzy
   * level, not to a number.
   */
  protected final String TEXT_67 = ", NULL, 4, 'poco', '";
  protected final String TEXT_68 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_69 = ", NULL, 4, 'un poco', '";
  protected final String TEXT_70 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_71 = ", NULL, 4, 'un pelín', '";
  protected final String TEXT_72 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_73 = ", NULL, 4, 'algo', '";
  protected final String TEXT_74 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_75 = ", NULL, 4, 'no demasiado', '";
  protected final String TEXT_76 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_77 = ", NULL, 4, 'en parte', '";
  protected final String TEXT_78 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_79 = ", NULL, 4, 'apenas', '";
  protected final String TEXT_80 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_81 = ", NULL, 4, 'casi nada', '";
  protected final String TEXT_82 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_83 = ", NULL, 4, 'poquísimo', '";
  protected final String TEXT_84 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_85 = ", NULL, 4, 'poquito', '";
  protected final String TEXT_86 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_87 = ", NULL, 4, 'poquico', '";
  protected final String TEXT_88 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_89 = ", NULL, 4, 'un poco más fuerte', '";
  protected final String TEXT_90 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_91 = ", NULL, 4, 'un poco más alto', '";
  protected final String TEXT_92 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_93 = ", NULL, 4, 'un poco más flojo', '";
  protected final String TEXT_94 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_95 = ", NULL, 4, 'un poco más bajo', '";
  protected final String TEXT_96 = "');" + NL + "" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_97 = ", NULL, 4, 'bastante', '";
  protected final String TEXT_98 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_99 = ", NULL, 4, 'más', '";
  protected final String TEXT_100 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_101 = ", NULL, 4, 'menos', '";
  /**
   * Opens the row for the synthetic location that holds every scene device. It is written even
   * when there are no scenes and always takes location id 1.
   */
  protected final String TEXT_102 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_103 = ", NULL, 4, 'más fuerte', '";
  /**
   * Scene instance under category 2. Its second value is idInstanciaSelec, so every scene word is
   * linked to the select concept's instance instead of having no related instance.
   */
  protected final String TEXT_104 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_105 = ", NULL, 4, 'más alto', '";
  protected final String TEXT_106 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_107 = ", NULL, 4, 'más flojo', '";
  protected final String TEXT_108 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_109 = ", NULL, 4, 'más bajo', '";
  protected final String TEXT_110 = "');" + NL + "" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_111 = ", NULL, 4, 'mucho', '";
  protected final String TEXT_112 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_113 = ", NULL, 4, 'un montón', '";
  /**
   * For each scene, a device type and a device are written together. The type gets valor_max 100,
   * valor_min 0 and intensidad_por_defecto 1, and generate writes SET's id as accion_por_defecto.
   * The device row that follows takes the scenes location as localizacion.
   */
  protected final String TEXT_114 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_115 = ", NULL, 4, 'casi todo', '";
  protected final String TEXT_116 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_117 = ", NULL, 4, 'casi del todo', '";
  protected final String TEXT_118 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_119 = ", NULL, 4, 'muchísimo', '";
  protected final String TEXT_120 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_121 = ", NULL, 4, 'un huevo', '";
  /**
   * Closes the device row with intensidad_actual NULL and opens the first action row. Scene action
   * rows always get -1 as parametro_por_defecto and NULL as parametro, so no scene action is ever
   * tied to a parameter.
   */
  protected final String TEXT_122 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_123 = ", NULL, 4, 'mucho más', '";
  protected final String TEXT_124 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_125 = ", NULL, 4, 'mucho menos', '";
  protected final String TEXT_126 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_127 = ", NULL, 4, 'mucho más fuerte', '";
  protected final String TEXT_128 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_129 = ", NULL, 4, 'mucho más alto', '";
  protected final String TEXT_130 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_131 = ", NULL, 4, 'mucho más flojo', '";
  protected final String TEXT_132 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_133 = ", NULL, 4, 'mucho más bajo', '";
  protected final String TEXT_134 = "');" + NL + "" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  /**
   * Fixed column values for scene commands: parametro -1, intensidad -1, an empty comando_eib, and
   * NULL descripcion and value_type. After it come the scene's group address and the serialized
   * APDU as value.
   */
  protected final String TEXT_135 = ", NULL, 4, 'todo', '";
  protected final String TEXT_136 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_137 = ", NULL, 4, 'completamente', '";
  protected final String TEXT_138 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_139 = ", NULL, 4, 'del todo', '";
  /**
   * The location row is written with a NULL default device. TEXT_221 patches it later, once the
   * matching device has been given an id.
   */
  protected final String TEXT_140 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_141 = ", NULL, 4, 'por completo', '";
  protected final String TEXT_142 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_143 = ", NULL, 4, 'al máximo', '";
  protected final String TEXT_144 = "');" + NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  protected final String TEXT_145 = ", NULL, 4, 'al mínimo', '";
  protected final String TEXT_146 = "');";
  protected final String TEXT_147 = NL + "" + NL + "" + NL + "" + NL + "" + NL;
  protected final String TEXT_148 = NL + "\t" + NL + "\t";
  protected final String TEXT_149 = "\tINSERT INTO LOCALIZACION(id, dispositivo_por_defecto, nombre, descripcion) VALUES(";
  protected final String TEXT_150 = ", NULL, 'escenas', 'escenas');" + NL + "\t";
  protected final String TEXT_151 = NL + "\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\tVALUES(";
  /**
   * Type row for a device name not seen before. It is fixed at 100, 0, 1 and 1 for max, min,
   * default intensity and default action, unlike scene types, which take SET's id as their default
   * action.
   */
  protected final String TEXT_152 = ", ";
  protected final String TEXT_153 = ", 2, '";
  protected final String TEXT_154 = "', '";
  protected final String TEXT_155 = "');" + NL + "\t\t";
  protected final String TEXT_156 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_157 = ", ";
  protected final String TEXT_158 = ", 2, '";
  protected final String TEXT_159 = "', '";
  protected final String TEXT_160 = "');\t\t" + NL + "\t\t\t";
  /**
   * Device row for a name whose type already exists. generate writes the stored type id string
   * here instead of creating a new type.
   */
  protected final String TEXT_161 = NL + "\t\tINSERT INTO TIPO_DISPOSITIVO(id, nombre, descripcion, valor_max, valor_min, intensidad_por_defecto, accion_por_defecto)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_162 = ", '";
  protected final String TEXT_163 = "', '";
  protected final String TEXT_164 = "', 100, 0, 1, ";
  protected final String TEXT_165 = ");" + NL + "\t\tINSERT INTO DISPOSITIVO(id, localizacion, tipo_dispositivo, nombre, intensidad_actual)" + NL + "\t\t\tVALUES(";
  /**
   * Device instance under category 2. generate writes the trimmed name as the expression and the
   * untrimmed name as the concept.
   */
  protected final String TEXT_166 = ", ";
  protected final String TEXT_167 = ", ";
  protected final String TEXT_168 = ", '";
  protected final String TEXT_169 = "', NULL);\t\t" + NL + "\t\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_170 = ", -1, ";
  protected final String TEXT_171 = ", ";
  protected final String TEXT_172 = ", '";
  protected final String TEXT_173 = "', ";
  /**
   * An UPDATE is used instead of a value in the location INSERT because the location row is
   * written before any of its devices have ids.
   */
  protected final String TEXT_174 = ", NULL);" + NL + "\t\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_175 = ", -1, ";
  protected final String TEXT_176 = ", ";
  protected final String TEXT_177 = ", '";
  protected final String TEXT_178 = "', ";
  /**
   * Device-level ACCION_TIPO_DISPOSITIVO row. accion and accion_basica both receive the action's
   * own id here. Only the companion rows that follow put PONER or 666 in accion.
   */
  protected final String TEXT_179 = ", NULL);" + NL + "\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_180 = ", ";
  protected final String TEXT_181 = ", ";
  protected final String TEXT_182 = ", -1, -1, '', NULL, NULL, '";
  protected final String TEXT_183 = "', '";
  protected final String TEXT_184 = "');\t\t" + NL + "\t\t";
  protected final String TEXT_185 = NL + "\t" + NL + "\t";
  protected final String TEXT_186 = NL + "\t\t";
  protected final String TEXT_187 = NL + "\t\tINSERT INTO LOCALIZACION(id, dispositivo_por_defecto, nombre, descripcion) VALUES(";
  protected final String TEXT_188 = ", NULL, '";
  protected final String TEXT_189 = "', NULL);" + NL + "\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  /**
   * The hard-wired accion 666 ties this STOP companion row to the fixed ACCION row that the German
   * chain emits.
   */
  protected final String TEXT_190 = ", NULL, 5, '";
  protected final String TEXT_191 = "', '";
  protected final String TEXT_192 = "');" + NL + "\t\t" + NL + "\t\t";
  protected final String TEXT_193 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) VALUES(";
  /**
   * PONER companion row. Its accion is PONER, while accion_basica keeps the original action's id,
   * so a PONER phrasing resolves to TURN_ON or SET for this device.
   */
  protected final String TEXT_194 = ", NULL, 5, '";
  protected final String TEXT_195 = "', '";
  protected final String TEXT_196 = "');\t\t" + NL + "\t\t\t";
  protected final String TEXT_197 = NL + "\t\t";
  protected final String TEXT_198 = NL + "\t\t\t";
  protected final String TEXT_199 = NL + "\tINSERT INTO TIPO_DISPOSITIVO(id, nombre, descripcion, valor_max, valor_min, intensidad_por_defecto, accion_por_defecto)" + NL + "\t\tVALUES(";
  protected final String TEXT_200 = ", '";
  protected final String TEXT_201 = "', '";
  protected final String TEXT_202 = "', 100, 0, 1, 1);" + NL + "\t";
  protected final String TEXT_203 = NL + "\tINSERT INTO DISPOSITIVO(id, localizacion, tipo_dispositivo, nombre, intensidad_actual)" + NL + "\t\tVALUES(";
  protected final String TEXT_204 = ", ";
  protected final String TEXT_205 = ", ";
  protected final String TEXT_206 = ", '";
  protected final String TEXT_207 = "', NULL);" + NL + "\t";
  protected final String TEXT_208 = NL + "\tINSERT INTO DISPOSITIVO(id, localizacion, tipo_dispositivo, nombre, intensidad_actual)" + NL + "\t\tVALUES(";
  protected final String TEXT_209 = ", ";
  /**
   * DPT_3 summary command. intensidad is fixed at -1 here, which sets it apart from the per-value
   * rows written afterwards, whose intensidad is the raw value.
   */
  protected final String TEXT_210 = ", ";
  protected final String TEXT_211 = ", '";
  protected final String TEXT_212 = "', NULL);" + NL + "\t";
  protected final String TEXT_213 = NL + "INSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\tVALUES(";
  protected final String TEXT_214 = ", NULL, 2, '";
  protected final String TEXT_215 = "', '";
  protected final String TEXT_216 = "');\t\t";
  /**
   * Label instance under category 4. Its concept is the label's numeric id, the same number the
   * label's command row stores as intensidad, so a spoken label resolves to that command.
   */
  protected final String TEXT_217 = NL + "\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\tVALUES(";
  protected final String TEXT_218 = ", NULL, 2, '";
  protected final String TEXT_219 = "', '";
  protected final String TEXT_220 = "');\t\t" + NL + "\t";
  protected final String TEXT_221 = NL + "\tUPDATE LOCALIZACION SET dispositivo_por_defecto=";
  protected final String TEXT_222 = " WHERE id=";
  protected final String TEXT_223 = ";" + NL + "\t";
  protected final String TEXT_224 = NL + "\t\t\t";
  /**
   * Label command row. generate writes the label id into the intensidad column, between TEXT_276
   * and TEXT_277.
   */
  protected final String TEXT_225 = NL + "\t\t\t\t";
  protected final String TEXT_226 = "INSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\tVALUES(";
  protected final String TEXT_227 = ", ";
  protected final String TEXT_228 = ", ";
  protected final String TEXT_229 = ", ";
  protected final String TEXT_230 = ", '";
  protected final String TEXT_231 = "', ";
  protected final String TEXT_232 = ", ";
  /**
   * Command for a non-label value. generate writes either -1 or the raw value text as intensidad.
   */
  protected final String TEXT_233 = ");";
  protected final String TEXT_234 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_235 = ", ";
  protected final String TEXT_236 = ", ";
  protected final String TEXT_237 = ", 666, '";
  protected final String TEXT_238 = "', ";
  protected final String TEXT_239 = ", ";
  protected final String TEXT_240 = ");" + NL + "\t";
  /**
   * Extra command filed under SET's id. generate writes it only for TURN_ON values on DPT_5, and
   * its intensidad is fixed at -1.
   */
  protected final String TEXT_241 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_242 = ", ";
  protected final String TEXT_243 = ", ";
  protected final String TEXT_244 = ", ";
  protected final String TEXT_245 = ", '";
  protected final String TEXT_246 = "', ";
  protected final String TEXT_247 = ", ";
  /**
   * TEXT_295 to TEXT_298 and TEXT_381 to TEXT_384 are whitespace only. They keep the script's
   * indentation and emit no SQL.
   */
  protected final String TEXT_248 = ");" + NL + "\t";
  protected final String TEXT_249 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_250 = ", ";
  protected final String TEXT_251 = ", ";
  /**
   * Parameter instance under category 3, related to the device instance that generate writes as
   * the second value.
   */
  protected final String TEXT_252 = ", ";
  protected final String TEXT_253 = ", '";
  protected final String TEXT_254 = "', ";
  protected final String TEXT_255 = ", ";
  protected final String TEXT_256 = ");" + NL + "\t";
  /**
   * Parameter row plus its TRANSFORMACION_INTENSIDAD row. parametro_padre is always NULL and
   * factor_conversion is always written as 0.
   */
  protected final String TEXT_257 = NL + "\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\tVALUES(";
  protected final String TEXT_258 = ", ";
  protected final String TEXT_259 = ", ";
  protected final String TEXT_260 = ", ";
  protected final String TEXT_261 = ", -1, '' ,NULL, NULL, '";
  protected final String TEXT_262 = "', '";
  protected final String TEXT_263 = "');" + NL + "\t";
  protected final String TEXT_264 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\tVALUES(";
  /**
   * Parameter-level counterparts of TEXT_226 to TEXT_294. They have the same columns and fixed
   * values; only the ids and names that generate supplies are different.
   */
  protected final String TEXT_265 = ", NULL, 4, '";
  protected final String TEXT_266 = "', '";
  protected final String TEXT_267 = "');" + NL + "\t\t\t";
  protected final String TEXT_268 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_269 = ", NULL, 4, '";
  protected final String TEXT_270 = "', '";
  protected final String TEXT_271 = "');" + NL + "\t\t";
  protected final String TEXT_272 = NL + "\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_273 = ", ";
  protected final String TEXT_274 = ", ";
  protected final String TEXT_275 = ", ";
  protected final String TEXT_276 = ", ";
  protected final String TEXT_277 = ", '' ,NULL, NULL, '";
  protected final String TEXT_278 = "', '";
  protected final String TEXT_279 = "');" + NL + "\t\t";
  protected final String TEXT_280 = NL + "\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_281 = ", ";
  protected final String TEXT_282 = ", ";
  protected final String TEXT_283 = ", ";
  protected final String TEXT_284 = ", ";
  protected final String TEXT_285 = ", '' ,NULL, NULL, '";
  protected final String TEXT_286 = "', '";
  protected final String TEXT_287 = "');" + NL + "\t\t";
  protected final String TEXT_288 = NL + "\t\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_289 = ", ";
  protected final String TEXT_290 = ", ";
  protected final String TEXT_291 = ", ";
  protected final String TEXT_292 = ", -1, '' ,NULL, NULL, '";
  protected final String TEXT_293 = "', '";
  protected final String TEXT_294 = "');" + NL + "\t\t\t";
  protected final String TEXT_295 = NL + "\t\t\t\t";
  protected final String TEXT_296 = NL + "\t\t\t\t";
  protected final String TEXT_297 = "\t\t\t";
  protected final String TEXT_298 = NL + "\t\t\t\t";
  protected final String TEXT_299 = NL + "\t\t\t\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\t\t\t\tVALUES(";
  protected final String TEXT_300 = ", ";
  protected final String TEXT_301 = ", 3, '";
  protected final String TEXT_302 = "', '";
  protected final String TEXT_303 = "');" + NL + "\t\t\t\t\t\t";
  protected final String TEXT_304 = NL + "\t\t\t\t\tINSERT INTO PARAMETRO_TIPO_DISPOSITIVO(id, tipo_dispositivo, parametro_padre, nombre, descripcion)" + NL + "\t\t\t\t\t\tVALUES(";
  protected final String TEXT_305 = ", ";
  protected final String TEXT_306 = ", NULL, '";
  protected final String TEXT_307 = "', '";
  protected final String TEXT_308 = "');" + NL + "\t\t\t\t\tINSERT INTO TRANSFORMACION_INTENSIDAD(id, factor_conversion, parametro_tipo_dispositivo)" + NL + "\t\t\t\t\t\tVALUES(";
  protected final String TEXT_309 = ", 0, ";
  protected final String TEXT_310 = ");" + NL + "\t\t\t\t\t";
  protected final String TEXT_311 = NL + "\t\t\t\t\t";
  protected final String TEXT_312 = "INSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\tVALUES(";
  protected final String TEXT_313 = ", ";
  protected final String TEXT_314 = ", ";
  protected final String TEXT_315 = ", ";
  protected final String TEXT_316 = ", '";
  protected final String TEXT_317 = "', ";
  protected final String TEXT_318 = ", ";
  protected final String TEXT_319 = ");";
  protected final String TEXT_320 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_321 = ", ";
  protected final String TEXT_322 = ", ";
  protected final String TEXT_323 = ", 666, '";
  protected final String TEXT_324 = "', ";
  protected final String TEXT_325 = ", ";
  protected final String TEXT_326 = ");" + NL + "\t";
  protected final String TEXT_327 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_328 = ", ";
  protected final String TEXT_329 = ", ";
  protected final String TEXT_330 = ", ";
  protected final String TEXT_331 = ", '";
  protected final String TEXT_332 = "', ";
  protected final String TEXT_333 = ", ";
  protected final String TEXT_334 = ");" + NL + "\t";
  protected final String TEXT_335 = NL + "\tINSERT INTO ACCION_TIPO_DISPOSITIVO(id, parametro_por_defecto, tipo_dispositivo, accion, nombre, accion_basica, parametro)" + NL + "\t\tVALUES(";
  protected final String TEXT_336 = ", ";
  protected final String TEXT_337 = ", ";
  /**
   * Measure-unit instance. generate writes only the id; the rest of the VALUES list arrives
   * already formatted from measureInstancesSet.
   */
  protected final String TEXT_338 = ", ";
  protected final String TEXT_339 = ", '";
  protected final String TEXT_340 = "', ";
  /**
   * SQL comment line used as the failure marker in the catch below.
   */
  protected final String TEXT_341 = ", ";
  protected final String TEXT_342 = ");" + NL + "\t";
  protected final String TEXT_343 = NL + "\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\tVALUES(";
  protected final String TEXT_344 = ", ";
  protected final String TEXT_345 = ", ";
  protected final String TEXT_346 = ", ";
  protected final String TEXT_347 = ", -1, '' ,NULL, NULL, '";
  protected final String TEXT_348 = "', '";
  protected final String TEXT_349 = "');" + NL + "\t";
  protected final String TEXT_350 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_351 = ", NULL, 4, '";
  protected final String TEXT_352 = "', '";
  protected final String TEXT_353 = "');" + NL + "\t\t\t";
  protected final String TEXT_354 = NL + "\t\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_355 = ", NULL, 4, '";
  protected final String TEXT_356 = "', '";
  protected final String TEXT_357 = "');" + NL + "\t\t";
  protected final String TEXT_358 = NL + "\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_359 = ", ";
  protected final String TEXT_360 = ", ";
  protected final String TEXT_361 = ", ";
  protected final String TEXT_362 = ", ";
  protected final String TEXT_363 = ", '' ,NULL, NULL, '";
  protected final String TEXT_364 = "', '";
  protected final String TEXT_365 = "');" + NL + "\t\t";
  protected final String TEXT_366 = NL + "\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\tVALUES(";
  protected final String TEXT_367 = ", ";
  protected final String TEXT_368 = ", ";
  protected final String TEXT_369 = ", ";
  protected final String TEXT_370 = ", ";
  protected final String TEXT_371 = ", '' ,NULL, NULL, '";
  protected final String TEXT_372 = "', '";
  protected final String TEXT_373 = "');" + NL + "\t\t";
  protected final String TEXT_374 = NL + "\t\t\tINSERT INTO TRADUCCION_COMANDO_EIB(id, dispositivo, accion, parametro, intensidad, comando_eib, descripcion, value_type, group_address, value)" + NL + "\t\t\t\tVALUES(";
  protected final String TEXT_375 = ", ";
  protected final String TEXT_376 = ", ";
  protected final String TEXT_377 = ", ";
  protected final String TEXT_378 = ", -1, '' ,NULL, NULL, '";
  protected final String TEXT_379 = "', '";
  protected final String TEXT_380 = "');" + NL + "\t\t\t";
  protected final String TEXT_381 = NL + "\t\t\t\t\t";
  protected final String TEXT_382 = NL + "\t\t\t\t\t";
  protected final String TEXT_383 = "\t\t\t";
  protected final String TEXT_384 = NL + "\t\t\t\t\t";
  protected final String TEXT_385 = NL + "\t\tINSERT INTO INSTANCIA(id, instancia_relacionada, tipo_categoria_conceptual, expresion, concepto) " + NL + "\t\tVALUES(";
  protected final String TEXT_386 = ", ";
  protected final String TEXT_387 = ");" + NL + "\t\t";
  protected final String TEXT_388 = NL + "\t-- ERROR AL CREAR EL FICHERO!!" + NL + "\t";
  protected final String TEXT_389 = " ";

  /**
   * Walks the configuration once and appends fragments in the order the SQL must run: schema,
   * categories, ACCION, vocabulary instances, scenes, locations with their devices and parameters,
   * and finally measurement-unit instances. The argument must be a KnxConfiguration with a
   * non-null language. Every row that references another row is written after it, except the
   * location default device, which is patched with an UPDATE.
   */
  public String generate(Object argument)
  {
    // The whole script builds up in memory before it is returned. Even an empty configuration
    // produces the schema, the categories and 101 intensity rows.
    final StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TEXT_1);
    // Any other type throws ClassCastException here. A null passes the cast but throws at the
    // first getLanguage call. Both happen before the try, so they reach the caller unwrapped.
    KnxConfiguration knxConfiguration = (KnxConfiguration) argument;
    // Every counter starts at 0 and is incremented right before use, so the first id in each table
    // is 1. idInstancia numbers every INSTANCIA row in the script, so each instance id depends on
    // everything emitted before it.
    int idInstancia = 0;
    int idLocalizacion = 0;
    int idTipoDispositivo = 0;
    // idTipoDispositivoCont is the highest device-type id created so far. idTipoDispositivo is the
    // type of the device being processed, which can be an older, reused type.
    int idTipoDispositivoCont = 0;
    int idDispositivo = 0;
    int idAccionTipoDispositivo = 0;
    // idParametro is the current parameter's id, whether new or reused. idParametroCont is the
    // highest parameter id created so far.
    int idParametro = 0;
    int idParametroCont = 0;
    int idTransformacionIntensidad = 0;
    int idComando = 0;
    int idValue = 0;//value para las etiquetas
    // Holds the id of the last instance written for a concept marked select, and every scene
    // instance points at it. It stays 0 when no concept is selectable.
    int idInstanciaSelec = 0;
    //for the action name replacements
  	DeviceTypeFactoryMessagesManager.changeLocale(new Locale(knxConfiguration.getLanguage()));
  	// Localized names that are compared case-insensitively with parameter names, to pick the
  	// default parameter for lights, blinds and audio systems.
  	String INTENSITY = DeviceTypeFactoryMessagesManager.getMainName("Intensity", "!#");
  	String HEIGHT = DeviceTypeFactoryMessagesManager.getMainName("Height", "!#");
  	String VOLUME = DeviceTypeFactoryMessagesManager.getMainName("Volume", "!#");
  	// Maps a device name to its type id, stored as a string. Devices with the same untrimmed name
  	// anywhere in the configuration share one TIPO_DISPOSITIVO row.
  	HashMap<String, String> nombresTipoDispositivo = new HashMap<String, String>();
  	// Keyed by the parameter name followed directly by the device name. A parameter is therefore
  	// created once for each device name, not once for each device.
  	HashMap<String, String> nombresParametro = new HashMap<String, String>();
  	// Maps label text to the label id taken from idValue. The first occurrence writes the label's
  	// instance; later occurrences reuse its id.
  	HashMap<String,Integer> labelValueMap = new HashMap<String,Integer>();
  	//measure instances
  	HashSet<String> measureInstancesSet = new HashSet<String>();
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    // The schema drop and create always come first, so every later INSERT targets freshly created
    // tables.
    stringBuffer.append(TEXT_4);
    stringBuffer.append(TEXT_5);
    stringBuffer.append(TEXT_6);
    stringBuffer.append(TEXT_7);
    
    // ACCION rows are written only for Spanish or German. Any other language code gets no ACCION
    // rows, yet later rows still write ActionType ids as accion.
    if(LanguageConstants.SPANISH.equals(knxConfiguration.getLanguage())) {
    stringBuffer.append(TEXT_8);
    stringBuffer.append(ActionType.TURN_ON.getValue());
    stringBuffer.append(TEXT_9);
    stringBuffer.append(ActionType.TURN_OFF.getValue());
    stringBuffer.append(TEXT_10);
    stringBuffer.append(ActionType.DIM_UP.getValue());
    stringBuffer.append(TEXT_11);
    stringBuffer.append(ActionType.DIM_DOWN.getValue());
    stringBuffer.append(TEXT_12);
    stringBuffer.append(ActionType.INCREASE.getValue());
    stringBuffer.append(TEXT_13);
    stringBuffer.append(ActionType.DECREASE.getValue());
    stringBuffer.append(TEXT_14);
    stringBuffer.append(ActionType.OPEN.getValue());
    stringBuffer.append(TEXT_15);
    stringBuffer.append(ActionType.CLOSE.getValue());
    stringBuffer.append(TEXT_16);
    stringBuffer.append(ActionType.SET.getValue());
    stringBuffer.append(TEXT_17);
    stringBuffer.append(ActionType.TOGGLE.getValue());
    stringBuffer.append(TEXT_18);
    stringBuffer.append(ActionType.SHUTTER_UP.getValue());
    stringBuffer.append(TEXT_19);
    stringBuffer.append(ActionType.SHUTTER_DOWN.getValue());
    stringBuffer.append(TEXT_20);
    stringBuffer.append(ActionType.START.getValue());
    stringBuffer.append(TEXT_21);
    stringBuffer.append(ActionType.STOP.getValue());
    stringBuffer.append(TEXT_22);
    stringBuffer.append(ActionType.MOVE_FORWARD.getValue());
    stringBuffer.append(TEXT_23);
    stringBuffer.append(ActionType.MOVE_BACK.getValue());
    stringBuffer.append(TEXT_24);
    stringBuffer.append(ActionType.PONER.getValue());
    stringBuffer.append(TEXT_25);
    } else if (LanguageConstants.GERMAN.equals(knxConfiguration.getLanguage())) {
    stringBuffer.append(TEXT_26);
    stringBuffer.append(ActionType.TURN_ON.getValue());
    stringBuffer.append(TEXT_27);
    stringBuffer.append(ActionType.TURN_OFF.getValue());
    stringBuffer.append(TEXT_28);
    stringBuffer.append(ActionType.DIM_UP.getValue());
    stringBuffer.append(TEXT_29);
    stringBuffer.append(ActionType.DIM_DOWN.getValue());
    stringBuffer.append(TEXT_30);
    stringBuffer.append(ActionType.INCREASE.getValue());
    stringBuffer.append(TEXT_31);
    stringBuffer.append(ActionType.DECREASE.getValue());
    stringBuffer.append(TEXT_32);
    stringBuffer.append(ActionType.OPEN.getValue());
    stringBuffer.append(TEXT_33);
    stringBuffer.append(ActionType.CLOSE.getValue());
    stringBuffer.append(TEXT_34);
    stringBuffer.append(ActionType.SET.getValue());
    stringBuffer.append(TEXT_35);
    stringBuffer.append(ActionType.TOGGLE.getValue());
    stringBuffer.append(TEXT_36);
    stringBuffer.append(ActionType.SHUTTER_UP.getValue());
    stringBuffer.append(TEXT_37);
    stringBuffer.append(ActionType.SHUTTER_DOWN.getValue());
    stringBuffer.append(TEXT_38);
    stringBuffer.append(ActionType.START.getValue());
    stringBuffer.append(TEXT_39);
    stringBuffer.append(ActionType.STOP.getValue());
    stringBuffer.append(TEXT_40);
    stringBuffer.append(ActionType.MOVE_FORWARD.getValue());
    stringBuffer.append(TEXT_41);
    stringBuffer.append(ActionType.MOVE_BACK.getValue());
    stringBuffer.append(TEXT_42);
    stringBuffer.append(ActionType.PONER.getValue());
    stringBuffer.append(TEXT_43);
    }
    stringBuffer.append(TEXT_44);
     // The action-concept words come from the language resource set. This loop is outside the try,
     // so its failures propagate unwrapped.
     for (ActionConcept concept: LangResFactory.getInstance(knxConfiguration.getLanguage()).getACSet())
      {
        // Each expression of a concept becomes its own category-1 instance, with the concept name
        // as its concept.
        for (String instancia: concept.getInstances()) { 
    stringBuffer.append(TEXT_45);
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_46);
    stringBuffer.append(instancia);
    stringBuffer.append(TEXT_47);
    stringBuffer.append(concept.getName());
    stringBuffer.append(TEXT_48);
    }
         	// Checked after the concept's instances have been written, so idInstanciaSelec becomes
         	// that concept's last instance id. A select concept with no instances leaves it
         	// pointing at the previous concept's last instance. When several concepts are select,
         	// the last one wins.
         	if (concept.isSelect()) {
        idInstanciaSelec = idInstancia;
        }
        }
    stringBuffer.append(TEXT_49);
          // The bound is inclusive, giving 101 rows for 0 through 100. Example: if the action
          // words used ids 1 to 30, these rows take ids 31 to 131.
          for (int i=0; i<=100; i++) {
    stringBuffer.append(TEXT_50);
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_51);
    stringBuffer.append(i);
    stringBuffer.append(TEXT_52);
    stringBuffer.append(i);
    stringBuffer.append(TEXT_53);
    } 
    // Spanish adds 52 more category-4 instances: 12 ordinal words and 40 fuzzy words. Other
    // languages go straight on to the scenes, so their instance ids start 52 lower from here on.
    if(LanguageConstants.SPANISH.equals(knxConfiguration.getLanguage())) {
    stringBuffer.append(TEXT_54);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_55);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_56);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_57);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_58);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_59);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_60);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_61);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_62);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_63);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_64);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_65);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_66);
     // For the fuzzy words, the concept is the FuzzyValueType value written between the two
     // fragments, not the word itself. These first 15 words all map to ALITTLE.
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_67);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_68);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_69);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_70);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_71);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_72);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_73);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_74);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_75);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_76);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_77);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_78);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_79);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_80);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_81);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_82);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_83);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_84);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_85);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_86);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_87);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_88);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_89);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_90);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_91);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_92);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_93);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_94);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_95);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_96);
     // bastante, más and menos map to ENOUGH. The four comparative words that follow map back to
     // ALITTLE.
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_97);
    stringBuffer.append(FuzzyValueType.ENOUGH.getValue());
    stringBuffer.append(TEXT_98);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_99);
    stringBuffer.append(FuzzyValueType.ENOUGH.getValue());
    stringBuffer.append(TEXT_100);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_101);
    stringBuffer.append(FuzzyValueType.ENOUGH.getValue());
    stringBuffer.append(TEXT_102);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_103);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_104);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_105);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_106);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_107);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_108);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_109);
    stringBuffer.append(FuzzyValueType.ALITTLE.getValue());
    stringBuffer.append(TEXT_110);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_111);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_112);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_113);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_114);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_115);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_116);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_117);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_118);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_119);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_120);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_121);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_122);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_123);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_124);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_125);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_126);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_127);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_128);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_129);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_130);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_131);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_132);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_133);
    stringBuffer.append(FuzzyValueType.ALOT.getValue());
    stringBuffer.append(TEXT_134);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_135);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_136);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_137);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_138);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_139);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_140);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_141);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_142);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_143);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_144);
     idInstancia++; 
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_145);
    stringBuffer.append(FuzzyValueType.ALL.getValue());
    stringBuffer.append(TEXT_146);
    }
    stringBuffer.append(TEXT_147);
    
    // Everything from the scenes onward runs inside the try, so model errors from here on reach
    // the caller wrapped in IllegalStateException.
    try {
    stringBuffer.append(TEXT_148);
    //Generar los devices de las escenas
    stringBuffer.append(TEXT_149);
    // The scenes location always takes id 1, so the first real location gets id 2.
    idLocalizacion++;
    stringBuffer.append(idLocalizacion);
    stringBuffer.append(TEXT_150);
     // Each scene becomes a device with its own type in the scenes location, with two action rows
     // and one command row. Scene types are never looked up in nombresTipoDispositivo, so two
     // scenes with the same name still get separate types.
     for (KnxScene scene : knxConfiguration.getScenes()) { 
    stringBuffer.append(TEXT_151);
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_152);
    // Written as instancia_relacionada; this value stays the same for the rest of the run.
    stringBuffer.append(idInstanciaSelec);
    stringBuffer.append(TEXT_153);
    // Names are trimmed for instance expressions but written untrimmed as type and device names
    // below. A null name throws here, and the catch wraps the error.
    stringBuffer.append(scene.getName().trim());
    stringBuffer.append(TEXT_154);
    stringBuffer.append(scene.getName().trim());
    stringBuffer.append(TEXT_155);
     for (AlternativeName alternativeName : scene.getAlternativeNames()) { 
    stringBuffer.append(TEXT_156);
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_157);
    stringBuffer.append(idInstanciaSelec);
    stringBuffer.append(TEXT_158);
    stringBuffer.append(alternativeName.getName().trim());
    stringBuffer.append(TEXT_159);
    stringBuffer.append(scene.getName().trim());
    stringBuffer.append(TEXT_160);
    } 
    //dispositivo
    KnxAction action = new KnxAction();
    // Local action built from the scene's address, data point type, minor type and value so that
    // getApdu can produce the command value. It is not added to any model object.
    action.setActionType(ActionType.SET);
    action.setGroupAddress(scene.getGroupAddress());
    action.setDpt(scene.getDpt());
    action.setDptMinorType(scene.getMinorType());
    // The scene value wrapped as a NumericValue. The same v is passed to getApdu for the command
    // row below.
    Value v = new NumericValue();
    v.setValue(scene.getValue());
    action.getValues().add(v);
    stringBuffer.append(TEXT_161);
    // Scene types use the same counter as device types, so the types of location devices continue
    // numbering after the scenes. Example: with 3 scenes, the first new device type in a location
    // gets id 4.
    idTipoDispositivoCont++;
    stringBuffer.append(idTipoDispositivoCont);
    stringBuffer.append(TEXT_162);
    stringBuffer.append(scene.getName());
    stringBuffer.append(TEXT_163);
    stringBuffer.append(scene.getName());
    stringBuffer.append(TEXT_164);
    stringBuffer.append(ActionType.SET.getValue());
    stringBuffer.append(TEXT_165);
    // This device id is reused by the command row below.
    idDispositivo++;
    stringBuffer.append(idDispositivo);
    stringBuffer.append(TEXT_166);
    stringBuffer.append(idLocalizacion);
    stringBuffer.append(TEXT_167);
    stringBuffer.append(idTipoDispositivoCont);
    stringBuffer.append(TEXT_168);
    stringBuffer.append(scene.getName());
    stringBuffer.append(TEXT_169);
    // The first action row puts SET's id in both accion and accion_basica.
    idAccionTipoDispositivo++;
    stringBuffer.append(idAccionTipoDispositivo);
    stringBuffer.append(TEXT_170);
    stringBuffer.append(idTipoDispositivoCont);
    stringBuffer.append(TEXT_171);
    stringBuffer.append(action.getActionType().getValue());
    stringBuffer.append(TEXT_172);
    // nombre joins the action literal and the untrimmed scene name with a single space.
    stringBuffer.append( (action.getActionType().getLiteral() + " " + scene.getName()));
    stringBuffer.append(TEXT_173);
    stringBuffer.append(action.getActionType().getValue());
    stringBuffer.append(TEXT_174);
    // The second row puts PONER in accion but keeps SET as accion_basica, so a PONER phrasing for
    // the scene resolves to SET.
    idAccionTipoDispositivo++;
    stringBuffer.append(idAccionTipoDispositivo);
    stringBuffer.append(TEXT_175);
    stringBuffer.append(idTipoDispositivoCont);
    stringBuffer.append(TEXT_176);
    stringBuffer.append(ActionType.PONER.getValue());
    stringBuffer.append(TEXT_177);
    stringBuffer.append( (ActionType.PONER.getLiteral() + " " + scene.getName()));
    stringBuffer.append(TEXT_178);
    stringBuffer.append(action.getActionType().getValue());
    stringBuffer.append(TEXT_179);
    // One command per scene. accion is SET's id, group_address is the scene's address, and value
    // is the serialized APDU for the scene value.
    idComando++;
    stringBuffer.append(idComando);
    stringBuffer.append(TEXT_180);
    stringBuffer.append(idDispositivo);
    stringBuffer.append(TEXT_181);
    stringBuffer.append(action.getActionType().getValue());
    stringBuffer.append(TEXT_182);
    stringBuffer.append(scene.getGroupAddress());
    stringBuffer.append(TEXT_183);
    stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, v)));
    stringBuffer.append(TEXT_184);
    } 
    stringBuffer.append(TEXT_185);
     // Locations are processed in model order. All of a location's instances and devices are
     // written before the next location starts.
     for (Location location : knxConfiguration.getLocations()) { 
    stringBuffer.append(TEXT_186);
     //Instancia de localizacion
    stringBuffer.append(TEXT_187);
    // Shares its counter with the scenes location, so locations here are numbered from 2.
    idLocalizacion++;
    stringBuffer.append(idLocalizacion);
    stringBuffer.append(TEXT_188);
    stringBuffer.append(location.getName().trim());
    stringBuffer.append(TEXT_189);
    // Location instance under category 5. Both the expression and the concept are the trimmed
    // name.
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_190);
    stringBuffer.append(location.getName().trim());
    stringBuffer.append(TEXT_191);
    stringBuffer.append(location.getName().trim());
    stringBuffer.append(TEXT_192);
     	    
      	//Instancias alternativas
		Iterator<AlternativeName> alternativeNamesIterator = location.getAlternativeNames().iterator();
		// Each alternative name becomes an extra category-5 instance whose concept is the
		// location's trimmed name, so every alias resolves to the same location.
		while(alternativeNamesIterator.hasNext()) {
		AlternativeName alternativeName = alternativeNamesIterator.next();
    stringBuffer.append(TEXT_193);
    idInstancia++;
    stringBuffer.append(idInstancia);
    stringBuffer.append(TEXT_194);
    stringBuffer.append(alternativeName.getName().trim());
    stringBuffer.append(TEXT_195);
    stringBuffer.append(location.getName().trim());
    stringBuffer.append(TEXT_196);
    }
    stringBuffer.append(TEXT_197);
     // Ahora los dispositivos 
    	for (Device device: location.getDevices())
    	{
    	stringBuffer.append(TEXT_198);
    	
    	// Instancia de dispositivo
    	//buscar tipo de dispositivo en el conjunto
    	String idTipoDispositivoAnterior = nombresTipoDispositivo.get(device.getName());
    	// A null result means that no earlier device had this exact untrimmed name. This is the
    	// only case in which a new type row is written.
    	if (idTipoDispositivoAnterior == null) {
    		// primera vez que aparece
			stringBuffer.append(TEXT_199);
			idTipoDispositivoCont++;
			stringBuffer.append(idTipoDispositivoCont);
			stringBuffer.append(TEXT_200);
			stringBuffer.append(device.getName());
			stringBuffer.append(TEXT_201);
			// When the device has no type, the description falls back to the device name.
			stringBuffer.append(device.getDeviceType() == null? device.getName(): device.getDeviceType().getLiteral());
			stringBuffer.append(TEXT_202);
			// The new type becomes the current one, so idTipoDispositivo equals
			// idTipoDispositivoCont until another type is created.
			idTipoDispositivo = idTipoDispositivoCont;
			stringBuffer.append(TEXT_203);
			idDispositivo++;
			stringBuffer.append(idDispositivo);
			stringBuffer.append(TEXT_204);
			stringBuffer.append(idLocalizacion);
			stringBuffer.append(TEXT_205);
			stringBuffer.append(idTipoDispositivo);
			stringBuffer.append(TEXT_206);
			stringBuffer.append(device.getName());
			stringBuffer.append(TEXT_207);
			
			// Stored as a string and parsed back to an int when the type is reused.
			nombresTipoDispositivo.put(device.getName(), ((Integer)idTipoDispositivo).toString());
    	} else {
    		stringBuffer.append(TEXT_208);
			idDispositivo++;
			stringBuffer.append(idDispositivo);
			stringBuffer.append(TEXT_209);
			stringBuffer.append(idLocalizacion);
			stringBuffer.append(TEXT_210);
			stringBuffer.append(idTipoDispositivoAnterior);
			stringBuffer.append(TEXT_211);
			stringBuffer.append(device.getName());
			stringBuffer.append(TEXT_212);
			// A reused type usually leaves idTipoDispositivo below idTipoDispositivoCont. That
			// comparison later decides whether a new parameter gets an instance row.
			idTipoDispositivo = Integer.parseInt(idTipoDispositivoAnterior);
    	}
    	
		stringBuffer.append(TEXT_213);
    	idInstancia++;
		stringBuffer.append(idInstancia);
		stringBuffer.append(TEXT_214);
		stringBuffer.append(device.getName().trim());
		stringBuffer.append(TEXT_215);
		stringBuffer.append(device.getName());
		stringBuffer.append(TEXT_216);
    	// Saved because the parameter instances and measurement-unit rows written later must point
    	// back at this device instance, while idInstancia keeps moving forward.
    	int instanciaDispositivo = idInstancia;
    	
    	// Nombres alternativos del dispositivo
    	for (AlternativeName alias : device.getAlternativeNames())
		{
        	stringBuffer.append(TEXT_217);
        	idInstancia++;
    		stringBuffer.append(idInstancia);
    		stringBuffer.append(TEXT_218);
    		stringBuffer.append(alias.getName().trim());
    		stringBuffer.append(TEXT_219);
    		stringBuffer.append(device.getName());
    		stringBuffer.append(TEXT_220);
		}

    	 // Si tiene definido dispositivo por defecto
        if (location.getDefaultDevice() == device)
        {
        	// Compared by reference, so only the exact object held as the location's default
        	// matches. idDispositivo is the id just given to this device.
        	stringBuffer.append(TEXT_221);
        	stringBuffer.append(idDispositivo);
        	stringBuffer.append(TEXT_222);
        	stringBuffer.append(idLocalizacion);
        	stringBuffer.append(TEXT_223);
        }

        // Acciones tipo dispositivo
        stringBuffer.append(TEXT_224);
		//accion_tipo_dispositivo
		int parametroTraduccionComandoEib = -1;
		int parametroPorDefecto = -1;
		// Appended without quotes, so the parametro column receives SQL NULL rather than a string.
		String parametroAccionTipoDispositivo = "NULL";
		for (Action a: device.getActions())
        {
			// Every device action must be a KnxAction. Anything else throws ClassCastException,
			// which the catch wraps.
			KnxAction action = (KnxAction)a;
         	String descripcionAccionTipoDispositivo = device.getName();
        	stringBuffer.append(TEXT_225);
        	stringBuffer.append(TEXT_226);
        	idAccionTipoDispositivo++;
            stringBuffer.append(idAccionTipoDispositivo);
            stringBuffer.append(TEXT_227);
             stringBuffer.append(parametroPorDefecto);
            stringBuffer.append(TEXT_228);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_229);
            // The action's own ActionType id, written into both accion and accion_basica.
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_230);
            stringBuffer.append( action.getActionType().getLiteral() + " " + descripcionAccionTipoDispositivo );
            stringBuffer.append(TEXT_231);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_232);
            stringBuffer.append(parametroAccionTipoDispositivo);
            stringBuffer.append(TEXT_233);
            // STOP gets a second row filed under the fixed accion 666, with the same name,
            // accion_basica and parameter columns as the first row.
            if (action.getActionType() == ActionType.STOP) { 
            //action PARAR para poder usar un parar generico
            stringBuffer.append(TEXT_234);
            idAccionTipoDispositivo++;
            stringBuffer.append(idAccionTipoDispositivo);
            stringBuffer.append(TEXT_235);
            stringBuffer.append(parametroPorDefecto);
            stringBuffer.append(TEXT_236);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_237);
            stringBuffer.append( action.getActionType().getLiteral() + " " + descripcionAccionTipoDispositivo );
            stringBuffer.append(TEXT_238);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_239);
            stringBuffer.append(parametroAccionTipoDispositivo);
            stringBuffer.append(TEXT_240);
            }
            // A TURN_ON not on DPT_5 gets a PONER companion row that keeps TURN_ON as
            // accion_basica, and SET gets the same kind of row. A TURN_ON on DPT_5 gets no
            // companion row here; instead it gets an extra SET command row for each value further
            // down.
            if (action.getActionType()==ActionType.TURN_ON && action.getDpt() != DataPointType.DPT_5){
            stringBuffer.append(TEXT_241);
            idAccionTipoDispositivo++;
            stringBuffer.append(idAccionTipoDispositivo);
            stringBuffer.append(TEXT_242);
            stringBuffer.append(parametroPorDefecto);
            stringBuffer.append(TEXT_243);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_244);
            stringBuffer.append(ActionType.PONER.getValue());
            stringBuffer.append(TEXT_245);
            stringBuffer.append( ActionType.PONER.getLiteral() + " " + descripcionAccionTipoDispositivo );
            stringBuffer.append(TEXT_246);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_247);
            stringBuffer.append(parametroAccionTipoDispositivo);
            stringBuffer.append(TEXT_248);
            } else if (action.getActionType() == ActionType.SET) {
            stringBuffer.append(TEXT_249);
            idAccionTipoDispositivo++;
            stringBuffer.append(idAccionTipoDispositivo);
            stringBuffer.append(TEXT_250);
            stringBuffer.append(parametroPorDefecto);
            stringBuffer.append(TEXT_251);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_252);
            stringBuffer.append(ActionType.PONER.getValue());
            stringBuffer.append(TEXT_253);
            stringBuffer.append( ActionType.PONER.getLiteral() + " " + descripcionAccionTipoDispositivo );
            stringBuffer.append(TEXT_254);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_255);
            stringBuffer.append(parametroAccionTipoDispositivo);
            stringBuffer.append(TEXT_256);
            }
            //por cada dispositivo, una traduccion_comando_eib
            //value: comparaciones con los labels o value
        	//comando 3bits
			if (action.getDpt() == DataPointType.DPT_3 && action.getValues().size() > 0) {
				Value nuevoValor = new NumericValue();
				// parseInt throws NumberFormatException on a non-integer value, and the catch
				// wraps it.
				nuevoValor.setValue( ((Integer)(Integer.parseInt(action.getValues().get(0).getValue()) - 1000000)).toString() );
            stringBuffer.append(TEXT_257);
            idComando++;
            stringBuffer.append(idComando);
            stringBuffer.append(TEXT_258);
            stringBuffer.append(idDispositivo);
            stringBuffer.append(TEXT_259);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_260);
            stringBuffer.append(parametroTraduccionComandoEib);
            stringBuffer.append(TEXT_261);
            stringBuffer.append(action.getGroupAddress());
            stringBuffer.append(TEXT_262);
            stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
            stringBuffer.append(TEXT_263);
			}
			//labels
			for(Value value: action.getValues()){
				if (value instanceof LabelValue) {
					LabelValue labelValue = (LabelValue) value;
					// Looked up by label text across all devices and parameters, so the same label
					// anywhere reuses one id and writes its instance only once.
					Integer idLabelValue = labelValueMap.get(labelValue.getLabel());
					if (idLabelValue == null) {
						// Pre-increment, so the first label gets id 1 and the ids carry on across
						// the whole configuration.
						idLabelValue = ++idValue;
						labelValueMap.put(labelValue.getLabel(), idLabelValue);
						stringBuffer.append(TEXT_264);
		                idInstancia++;
						stringBuffer.append(idInstancia);
						stringBuffer.append(TEXT_265);
						stringBuffer.append(labelValue.getLabel());
						stringBuffer.append(TEXT_266);
						stringBuffer.append(idLabelValue);
						stringBuffer.append(TEXT_267);
					}
					
					//alternative names
					for (AlternativeName alias : labelValue.getAlternativeNames()) {
						stringBuffer.append(TEXT_268);
		                idInstancia++;
		                stringBuffer.append(idInstancia);
		                stringBuffer.append(TEXT_269);
		                stringBuffer.append(alias.getName());
		                stringBuffer.append(TEXT_270);
		                stringBuffer.append(idLabelValue);
		                stringBuffer.append(TEXT_271);
					}
					
	            // idLabelValue goes into the intensidad column, matching the concept of the
	            // label's instance.
	            stringBuffer.append(TEXT_272);
	            idComando++;
	            stringBuffer.append(idComando);
	            stringBuffer.append(TEXT_273);
	            stringBuffer.append(idDispositivo);
	            stringBuffer.append(TEXT_274);
	            stringBuffer.append(action.getActionType().getValue());
	            stringBuffer.append(TEXT_275);
	            stringBuffer.append(parametroTraduccionComandoEib);
	            stringBuffer.append(TEXT_276);
				stringBuffer.append(idLabelValue);
				stringBuffer.append(TEXT_277);
	            stringBuffer.append(action.getGroupAddress());
	            stringBuffer.append(TEXT_278);
	            // This APDU is built from the label value itself, not from a shifted copy.
	            stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, value)));
	            stringBuffer.append(TEXT_279);
				} else {
					// For DPT_1 the intensidad column gets -1; for any other type it gets the raw
					// value text.
					boolean isDpt1 = (action.getDpt() == DataPointType.DPT_1),
							isSwitch = false;
					Value nuevoValor = null; 
					// DPT_3 values are shifted for the APDU only, and intensidad still receives
					// the unshifted text. Example: a value of 1000002 sends 2 but stores 1000002.
					// Together with the summary row above, a single DPT_3 value therefore produces
					// two command rows.
					if (action.getDpt() == DataPointType.DPT_3) {
						int valor = (Integer.parseInt(value.getValue()) - 1000000);
						nuevoValor = new NumericValue();
						nuevoValor.setValue( ((Integer)valor).toString() );
					} else {
						nuevoValor = value;
					}
            stringBuffer.append(TEXT_280);
            idComando++;
            stringBuffer.append(idComando);
            stringBuffer.append(TEXT_281);
            stringBuffer.append(idDispositivo);
            stringBuffer.append(TEXT_282);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_283);
            stringBuffer.append(parametroTraduccionComandoEib);
            stringBuffer.append(TEXT_284);
  					stringBuffer.append(isDpt1 || isSwitch? "-1": value.getValue() );
            stringBuffer.append(TEXT_285);
            stringBuffer.append(action.getGroupAddress());
            stringBuffer.append(TEXT_286);
            stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
            stringBuffer.append(TEXT_287);
					// For TURN_ON on DPT_5, a second command is written under SET's id, with
					// intensidad -1 and the same APDU and group address as the row just written.
					if (action.getActionType()==ActionType.TURN_ON && action.getDpt()==DataPointType.DPT_5){
							stringBuffer.append(TEXT_288);
	            idComando++;
	            stringBuffer.append(idComando);
	            stringBuffer.append(TEXT_289);
	            stringBuffer.append(idDispositivo);
	            stringBuffer.append(TEXT_290);
	            stringBuffer.append(ActionType.SET.getValue());
	            stringBuffer.append(TEXT_291);
	            stringBuffer.append(parametroTraduccionComandoEib);
	            stringBuffer.append(TEXT_292);
	            stringBuffer.append(action.getGroupAddress());
	            stringBuffer.append(TEXT_293);
	            stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
	            stringBuffer.append(TEXT_294);
					}
				}
			}
            stringBuffer.append(TEXT_295);
            // instancias de unidades de medida del dispositivo
				int categoriaConceptual = 2;
            String nombreConcepto = device.getName();
            stringBuffer.append(TEXT_296);
            stringBuffer.append(TEXT_297);
			for (Value value: action.getValues())
			{
				if (value instanceof NumericValue) {
					NumericValue numericValue = (NumericValue)value;
					if (numericValue.getMeasurementUnit() != null) {
						for (MeasurementUnitLabel mul: numericValue.getMeasurementUnit().getMeasurementUnitLabels()) {
							// Example: device instance 140, label grados and device Termo give the
							// text 140, 2, 'grados', 'Termo', which TEXT_385 later completes into
							// an INSTANCIA row. The same text coming from several actions or
							// devices collapses into one row.
							measureInstancesSet.add(instanciaDispositivo + ", " + categoriaConceptual + ", '" + mul.getLabel() + "', '" + nombreConcepto + "'");
						}
					}
				}
			}
            stringBuffer.append(TEXT_298);
        }
        
        // ++ Ahora los parametros +++++++
        // Ahora los parametros
        for (Parameter parameter : device.getParameters())
        {
	        // The lookup key is the parameter name followed directly by the device name, with no
	        // separator.
	        String idParametroAnterior = nombresParametro.get(parameter.getName() + device.getName());
        	// A new parameter always gets its PARAMETRO_TIPO_DISPOSITIVO and
        	// TRANSFORMACION_INTENSIDAD rows, but gets an instance row only when the device's type
        	// is the latest one created. A parameter first seen on a device that reused an older
        	// type therefore gets no instance row.
        	if (idParametroAnterior == null) {
        // Instancia de parametro
        		if (idTipoDispositivo == idTipoDispositivoCont) {
        		// solo si el tipo de dispositivo es el último creado
            stringBuffer.append(TEXT_299);
                    idInstancia++;
                    stringBuffer.append(idInstancia);
                    stringBuffer.append(TEXT_300);
                    // The parameter instance is related to the device instance saved earlier.
                    stringBuffer.append(instanciaDispositivo);
                    stringBuffer.append(TEXT_301);
                    stringBuffer.append(parameter.getName());
                    stringBuffer.append(TEXT_302);
                    stringBuffer.append(parameter.getName());
                    stringBuffer.append(TEXT_303);
                   }
            stringBuffer.append(TEXT_304);
           	// idParametroCont becomes the parameter row's id. TRANSFORMACION_INTENSIDAD has its
           	// own counter and points back to this id.
           	idParametroCont++;
            stringBuffer.append(idParametroCont);
            stringBuffer.append(TEXT_305);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_306);
            stringBuffer.append(parameter.getName());
            stringBuffer.append(TEXT_307);
            stringBuffer.append(parameter.getDescription());
            stringBuffer.append(TEXT_308);
           	idTransformacionIntensidad++;
            stringBuffer.append(idTransformacionIntensidad);
            stringBuffer.append(TEXT_309);
            stringBuffer.append(idParametroCont);
            stringBuffer.append(TEXT_310);
            // Stored under the combined key, so a later device with the same name and this
            // parameter reuses the id instead of writing the rows again.
            idParametro = idParametroCont;
        		nombresParametro.put(parameter.getName() + device.getName(), ((Integer)idParametro).toString());
        	} else {
        		// For a reused parameter no rows are written; only its id is picked up.
        		idParametro = Integer.parseInt(idParametroAnterior);
        	}
            // Until the next parameter, every command row written carries this parameter id in its
            // parametro column.
            parametroTraduccionComandoEib = idParametro;
		        // Only three pairings make this parameter the default: the intensity name on
		        // LIGHT, the height name on BLIND and the volume name on AUDIO_SYSTEM. In those
		        // cases action rows get parametro_por_defecto set to the id and parametro NULL; in
		        // every other case they get -1 and the id. Example: parameter id 4 with the
		        // intensity name on a LIGHT gives 4 and NULL, otherwise -1 and 4.
		        if (parameter.getName().equalsIgnoreCase(INTENSITY) && device.getDeviceType() != null &&
		        		device.getDeviceType().getName().equalsIgnoreCase("LIGHT")) {
					parametroPorDefecto = idParametro;
					parametroAccionTipoDispositivo = "NULL";
		        } else if (parameter.getName().equalsIgnoreCase(HEIGHT) && device.getDeviceType() != null &&
		        		device.getDeviceType().getName().equalsIgnoreCase("BLIND")) {
					parametroPorDefecto = idParametro;
					parametroAccionTipoDispositivo = "NULL";
		        } else if (parameter.getName().equalsIgnoreCase(VOLUME) && device.getDeviceType() != null &&
		        		device.getDeviceType().getName().equalsIgnoreCase("AUDIO_SYSTEM")) {
					parametroPorDefecto = idParametro;
					parametroAccionTipoDispositivo = "NULL";
		        } else {
					parametroPorDefecto = -1;
					parametroAccionTipoDispositivo = ((Integer)idParametro).toString();
		        }
        //accion_tipo_dispositivo
        	for (Action a: parameter.getActions())
        	{
        	    // Same cast rule as for device actions: a non-KnxAction throws and is wrapped by
        	    // the catch.
        	    KnxAction action = (KnxAction)a;
        	    // The description joins the parameter and device names with the Spanish " de ",
        	    // whatever the configuration language.
        	    String descripcionAccionTipoDispositivo = parameter.getName() + " de " + device.getName();
            stringBuffer.append(TEXT_311);
            stringBuffer.append(TEXT_312);
            idAccionTipoDispositivo++;
            stringBuffer.append(idAccionTipoDispositivo);
            stringBuffer.append(TEXT_313);
            stringBuffer.append(parametroPorDefecto);
            stringBuffer.append(TEXT_314);
            stringBuffer.append(idTipoDispositivo);
            stringBuffer.append(TEXT_315);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_316);
            stringBuffer.append( action.getActionType().getLiteral() + " " + descripcionAccionTipoDispositivo );
            stringBuffer.append(TEXT_317);
            stringBuffer.append(action.getActionType().getValue());
            stringBuffer.append(TEXT_318);
            stringBuffer.append(parametroAccionTipoDispositivo);
            stringBuffer.append(TEXT_319);
	          // Companion rows follow the same rules as at device level: 666 for STOP, and PONER
	          // for a TURN_ON not on DPT_5 or for SET.
	          if (action.getActionType() == ActionType.STOP) { 
	          //action PARAR para poder usar un parar generico
	          stringBuffer.append(TEXT_320);
	            idAccionTipoDispositivo++;
	            stringBuffer.append(idAccionTipoDispositivo);
	            stringBuffer.append(TEXT_321);
	            stringBuffer.append(parametroPorDefecto);
	            stringBuffer.append(TEXT_322);
	            stringBuffer.append(idTipoDispositivo);
	            stringBuffer.append(TEXT_323);
	            stringBuffer.append( action.getActionType().getLiteral() + " " + descripcionAccionTipoDispositivo );
	            stringBuffer.append(TEXT_324);
	            stringBuffer.append(action.getActionType().getValue());
	            stringBuffer.append(TEXT_325);
	            stringBuffer.append(parametroAccionTipoDispositivo);
	            stringBuffer.append(TEXT_326);
	          }
	          if (action.getActionType()==ActionType.TURN_ON && action.getDpt() != DataPointType.DPT_5){
	          stringBuffer.append(TEXT_327);
	            idAccionTipoDispositivo++;
	            stringBuffer.append(idAccionTipoDispositivo);
	            stringBuffer.append(TEXT_328);
	            stringBuffer.append(parametroPorDefecto);
	            stringBuffer.append(TEXT_329);
	            stringBuffer.append(idTipoDispositivo);
	            stringBuffer.append(TEXT_330);
	            stringBuffer.append(ActionType.PONER.getValue());
	            stringBuffer.append(TEXT_331);
	            stringBuffer.append( ActionType.PONER.getLiteral() + " " + descripcionAccionTipoDispositivo );
	            stringBuffer.append(TEXT_332);
	            stringBuffer.append(action.getActionType().getValue());
	            stringBuffer.append(TEXT_333);
	            stringBuffer.append(parametroAccionTipoDispositivo);
	            stringBuffer.append(TEXT_334);
	          } else {
		          if (action.getActionType() == ActionType.SET){
		          stringBuffer.append(TEXT_335);
		            idAccionTipoDispositivo++;
		            stringBuffer.append(idAccionTipoDispositivo);
		            stringBuffer.append(TEXT_336);
		            stringBuffer.append(parametroPorDefecto);
		            stringBuffer.append(TEXT_337);
		            stringBuffer.append(idTipoDispositivo);
		            stringBuffer.append(TEXT_338);
		            stringBuffer.append(ActionType.PONER.getValue());
		            stringBuffer.append(TEXT_339);
		            stringBuffer.append( ActionType.PONER.getLiteral() + " " + descripcionAccionTipoDispositivo );
		            stringBuffer.append(TEXT_340);
		            stringBuffer.append(action.getActionType().getValue());
		            stringBuffer.append(TEXT_341);
		            stringBuffer.append(parametroAccionTipoDispositivo);
		            stringBuffer.append(TEXT_342);
		          }
	          }
              //por cada dispositivo, una traduccion_comando_eib
              //value: comparaciones con los labels o value
              	//comando 3bits
		      if (action.getDpt() == DataPointType.DPT_3 && action.getValues().size() > 0) {
		      	Value nuevoValor = new NumericValue();
		      	nuevoValor.setValue( ((Integer)(Integer.parseInt(action.getValues().get(0).getValue()) - 1000000)).toString() );
              stringBuffer.append(TEXT_343);
              idComando++;
              stringBuffer.append(idComando);
              stringBuffer.append(TEXT_344);
              // idDispositivo is still the current device's id, so parameter commands are filed
              // under the device that owns the parameter.
              stringBuffer.append(idDispositivo);
              stringBuffer.append(TEXT_345);
              stringBuffer.append(action.getActionType().getValue());
              stringBuffer.append(TEXT_346);
              stringBuffer.append(parametroTraduccionComandoEib);
              stringBuffer.append(TEXT_347);
              stringBuffer.append(action.getGroupAddress());
              stringBuffer.append(TEXT_348);
              stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
              stringBuffer.append(TEXT_349);
              }
		      for(Value value: action.getValues()){
		          if (value instanceof LabelValue) {
		          LabelValue labelValue = (LabelValue) value;
		          // Label ids are shared with device-level labels through the same map, so a label
		          // used by both writes one instance.
		          Integer idLabelValue = labelValueMap.get(labelValue.getLabel());
		          if (idLabelValue == null) {
		              idLabelValue = ++idValue;
		              labelValueMap.put(labelValue.getLabel(), idLabelValue);
		              stringBuffer.append(TEXT_350);
		                  idInstancia++;
		              stringBuffer.append(idInstancia);
		              stringBuffer.append(TEXT_351);
		              stringBuffer.append(labelValue.getLabel());
		              stringBuffer.append(TEXT_352);
		              stringBuffer.append(idLabelValue);
		              stringBuffer.append(TEXT_353);
		          }
		      	//alternative names
					for (AlternativeName alias : labelValue.getAlternativeNames()) {
	              stringBuffer.append(TEXT_354);
	                  idInstancia++;
	              stringBuffer.append(idInstancia);
	              stringBuffer.append(TEXT_355);
	              stringBuffer.append(alias.getName());
	              stringBuffer.append(TEXT_356);
	              stringBuffer.append(idLabelValue);
	              stringBuffer.append(TEXT_357);
					}
		          stringBuffer.append(TEXT_358);
		              idComando++;
		          stringBuffer.append(idComando);
		          stringBuffer.append(TEXT_359);
		          stringBuffer.append(idDispositivo);
		          stringBuffer.append(TEXT_360);
		          stringBuffer.append(action.getActionType().getValue());
		          stringBuffer.append(TEXT_361);
		          stringBuffer.append(parametroTraduccionComandoEib);
		          stringBuffer.append(TEXT_362);
		              // The label id is written as intensidad, as it is at device level.
		              stringBuffer.append(idLabelValue);
		              stringBuffer.append(TEXT_363);
		          stringBuffer.append(action.getGroupAddress());
		          stringBuffer.append(TEXT_364);
		          stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, value)));
		          stringBuffer.append(TEXT_365);
					} else {
						boolean isDpt1 = (action.getDpt() == DataPointType.DPT_1),
								isSwitch = false;
						Value nuevoValor = null;
						// The same DPT_3 shift as at device level: the APDU gets the shifted
						// value, while intensidad keeps the raw text.
						if (action.getDpt() == DataPointType.DPT_3) {
							int valor = (Integer.parseInt(value.getValue()) - 1000000);
							nuevoValor = new NumericValue();
							nuevoValor.setValue( ((Integer)valor).toString() );
						} else {
							nuevoValor = value;
						}
              stringBuffer.append(TEXT_366);
                  idComando++;
              stringBuffer.append(idComando);
              stringBuffer.append(TEXT_367);
              stringBuffer.append(idDispositivo);
              stringBuffer.append(TEXT_368);
              stringBuffer.append(action.getActionType().getValue());
              stringBuffer.append(TEXT_369);
              stringBuffer.append(parametroTraduccionComandoEib);
              stringBuffer.append(TEXT_370);
      						stringBuffer.append(isDpt1 || isSwitch? "-1": value.getValue() );
              stringBuffer.append(TEXT_371);
              stringBuffer.append(action.getGroupAddress());
              stringBuffer.append(TEXT_372);
              stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
              stringBuffer.append(TEXT_373);
						// The extra SET command for TURN_ON on DPT_5, now carrying the parameter
						// id.
						if (action.getActionType()==ActionType.TURN_ON && action.getDpt() == DataPointType.DPT_5){
                  stringBuffer.append(TEXT_374);
                  idComando++;
                  stringBuffer.append(idComando);
                  stringBuffer.append(TEXT_375);
              	stringBuffer.append(idDispositivo);
              	stringBuffer.append(TEXT_376);
              	stringBuffer.append(ActionType.SET.getValue());
              	stringBuffer.append(TEXT_377);
              	stringBuffer.append(parametroTraduccionComandoEib);
              	stringBuffer.append(TEXT_378);
              	stringBuffer.append(action.getGroupAddress());
              	stringBuffer.append(TEXT_379);
              	stringBuffer.append(KnxApduValue.serialize(KnxApduValue.getApdu(action, nuevoValor)));
              	stringBuffer.append(TEXT_380);
						}
					}
				}
            	stringBuffer.append(TEXT_381);
            	// instancias de unidades de medida del parametro
				int categoriaConceptual = 3;
            	String nombreConcepto = parameter.getName();
            	stringBuffer.append(TEXT_382);
            	stringBuffer.append(TEXT_383);
				for (Value value: action.getValues())
				{
					if (value instanceof NumericValue) {
						NumericValue numericValue = (NumericValue)value;
						if (numericValue.getMeasurementUnit() != null) {
							for (MeasurementUnitLabel mul: numericValue.getMeasurementUnit().getMeasurementUnitLabels()) {
								// Example: parameter Temperatura on device instance 140 with label
								// grados gives the text 140, 3, 'grados', 'Temperatura'. It does
								// not collapse with the device-level text because the category
								// differs.
								measureInstancesSet.add(instanciaDispositivo + ", " + categoriaConceptual + ", '" + mul.getLabel() + "', '" + nombreConcepto + "'");
							}
						}
					}
				}
            	stringBuffer.append(TEXT_384);
        	}
		}
        // -- Parametros -------

        //fin de lista de dispositivos de esta localizacion
    	}
   		}

		//measure instances
		for (String measureUnitLabel : measureInstancesSet) {
        // Written after all locations, so these instance ids come after every other instance id.
        // The rows follow the set's iteration order.
        stringBuffer.append(TEXT_385);
            idInstancia++;
        stringBuffer.append(idInstancia);
        stringBuffer.append(TEXT_386);
        stringBuffer.append(measureUnitLabel);
        stringBuffer.append(TEXT_387);
		}
    } catch(Exception e) {
    // The marker is appended after whatever partial SQL was produced, and the caller gets the
    // exception, not a truncated script.
    stringBuffer.append(TEXT_388);
    // Only failures inside the try are wrapped. Errors in the vocabulary section above reach the
    // caller unchanged.
    throw new IllegalStateException(e);
    }
    // Reached only when generation completes.
    stringBuffer.append(TEXT_389);
    // The script is returned as one string; this method writes nothing to a database itself.
    return stringBuffer.toString();
  }
}
