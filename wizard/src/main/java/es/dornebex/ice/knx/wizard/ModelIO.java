package es.dornebex.ice.knx.wizard;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.heuristic.AudioVideoHeuristics;
import es.dornebex.ice.knx.heuristic.BlindHeuristic;
import es.dornebex.ice.knx.heuristic.CheckLabelValueHeuristic;
import es.dornebex.ice.knx.heuristic.DoorHeuristic;
import es.dornebex.ice.knx.heuristic.DptHeuristics;
import es.dornebex.ice.knx.heuristic.FindActionsFromDptMinorType;
import es.dornebex.ice.knx.heuristic.GuessNamesHeuristic;
import es.dornebex.ice.knx.heuristic.LightHeuristic;
import es.dornebex.ice.knx.heuristic.LowerCaseNamesHeuristic;
import es.dornebex.ice.knx.heuristic.RemoveActionsWithoutGroupAddress;
import es.dornebex.ice.knx.model2code.jet.database.KnxConfigurationDatabaseGenerator;
import es.dornebex.ice.knx.model2code.jet.grammar.KnxConfigurationGrammarGenerator;
import es.dornebex.ice.knx.model2code.jet.grammar.KnxConfigurationGrammarGeneratorFactory;
import es.dornebex.ice.knx.wizard.exception.IceWizardAziFileCreationException;
import es.dornebex.ice.knx.wizard.exception.IceWizardAziFileNotValidForInvoxException;
import es.dornebex.ice.knx.wizard.exception.IceWizardDatabaseGeneratorException;
import es.dornebex.ice.knx.wizard.exception.IceWizardGrammarGeneratorException;
import es.dornebex.ice.knx.wizard.exception.IceWizardSaveDatabaseException;
import es.dornebex.ice.knx.wizard.exception.IceWizardSaveGrammarException;
import es.dornebex.ice.knx.wizard.exception.IceWizardSaveModelException;
import es.dornebex.ice.knx.wizard.exception.IceWizardSaveSatcaException;
import es.dornebex.ice.language.LanguageConstants;
import es.dornebex.ice.util.heuristic.HeuristicStack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public final class ModelIO {

  //Tamaño del buffer para realizar las lecturas y escrituras
  private static final int BUFFER_SIZE = 2048;
  //nombre del fichero que contiene el modelo
  private static final String MODEL = "invox.ice";
  //nombre del fichero que contiene la información de la web
  private static final String WEB = "invox.web";
  //nombre del fichero satca
  private static final String SATCA = "invox.satca";
  //nombre del fichero  que contiene la base de datos
  private static final String BD = "invox.bd";
  //nombre del fichero que contiene la gramática
  private static final String GRAMMAR = "invox_ro.gram";
  //contraseña empleada para securizar el archivo su
  private final String pass1 = "Ter12";
  //instancia a la clase
  private static final ModelIO INSTANCE = new ModelIO();
  //número máximo de sentencias en una ejecución (equivalente a un commit) de la BD
  private static final int MAX_DATABASE_SENTENCES = 100;
  /**
   * Nombres de fichero  que incluiremos en el zip: primero el modelo conceptual, segundo las
   * externas, tercero la bd, cuarto la gramática y quinto la web
   */
  private final List<String> fileNames;

  private ModelIO() {
    // Order of this list is the order of entries in the zip; loadConfig only extracts MODEL by
    // name, so the order does not affect loading.
    this.fileNames = new ArrayList<String>();
    this.fileNames.add(MODEL);
    this.fileNames.add(SATCA);
    this.fileNames.add(BD);
    this.fileNames.add(GRAMMAR);
    this.fileNames.add(WEB);
  }

  public static ModelIO getInstance() {
    return INSTANCE;
  }

  /**
   * Copia <code>in</code> en <code>out</code>.
   *
   * @param in
   *          InputStream
   * @param out
   *          OutputStream
   * @throws IOException
   */
  protected void copy(final InputStream in, final OutputStream out) throws IOException {
    final byte[] buffer = new byte[BUFFER_SIZE];
    int len;
    // Stops on the first read returning 0 or -1; blocking streams return -1 at the end.
    while ((len = in.read(buffer)) > 0) {
      out.write(buffer, 0, len);
    }
  }

  /**
   * Borra el fichero <code>filename</code> de la ruta <code>path</code>.
   *
   * @param path
   *          String
   * @param filename
   *          String
   */
  protected void delete(final String path, final String filename) {
    new File(path, filename).delete();
  }

  /**
   * Aplica las heurísticas KNX
   *
   * @param config
   *          KnxConfiguration
   */
  protected void applyKnxHeuristics(final KnxConfiguration config) {
    HeuristicStack heuristicStack = new HeuristicStack();
    heuristicStack.addHeuristic(new LowerCaseNamesHeuristic(config));
    heuristicStack.addHeuristic(new RemoveActionsWithoutGroupAddress(config));
    heuristicStack.addHeuristic(new CheckLabelValueHeuristic(config));
    heuristicStack.addHeuristic(new FindActionsFromDptMinorType(config));
    heuristicStack.execute();
  }

  /**
   * Aplica las heurísticas de configuración para la base de datos y la gramática.
   *
   * @param config
   *          KnxConfiguration
   */
  protected void applyGrammarAndDatabaseHeuristics(final KnxConfiguration config) {
    HeuristicStack heuristicStack = this.generateLanguageDependentHeuristicStack(config);
    if (heuristicStack != null) {
      heuristicStack.execute();
    }
  }

  /**
   * Genera una pila de heurísticas que dependen del idioma.
   *
   * @param config
   *          KnxConfiguration
   * @return HeuristicStack heurística pila de heurísticas, null en caso de que no se soporte el idioma.
   */
  private HeuristicStack generateLanguageDependentHeuristicStack(final KnxConfiguration config) {
    // Languages outside SUPPORTEDLANGUAGES get no stack, so no language heuristics run and the
    // config is left as the KNX heuristics left it.
    if (LanguageConstants.SUPPORTEDLANGUAGES.keySet().contains(config.getLanguage())) {
      HeuristicStack heuristicStack = new HeuristicStack();
      heuristicStack.addHeuristic(new DptHeuristics(config));
      heuristicStack.addHeuristic(new GuessNamesHeuristic(config, "resources/" + config.getLanguage()
          + "/dictionary.txt", "resources/" + config.getLanguage() + "/devices.txt"));
      heuristicStack.addHeuristic(new LightHeuristic(config));
      heuristicStack.addHeuristic(new BlindHeuristic(config));
      heuristicStack.addHeuristic(new DoorHeuristic(config));
      heuristicStack.addHeuristic(new AudioVideoHeuristics(config));
      return heuristicStack;
    }
    return null;
  }

  /**
   * Carga el modelo <code>filename</code> desde <code>path</code> y devuelve el objeto <code>KnxConfiguration</code>
   *
   * @param path
   *          String
   * @param filename
   *          String
   * @return KnxConfiguration objeto con la configuración KNX.
   * @throws IOException
   */
  protected KnxConfiguration loadModel(final String path, final String filename) throws IOException {
    final ResourceSet resourceSet = new ResourceSetImpl();
    // Registering the XMI factory for every extension lets files such as invox.ice and invox.web
    // be read regardless of their extension.
    resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
        .put("*", new XMIResourceFactoryImpl());
    final URI fileURI = URI.createFileURI
        (new File(path + File.separatorChar + filename).getAbsolutePath());
    final Resource resource = resourceSet.getResource(fileURI, true);
    // Only the first root object is returned and it must be a KnxConfiguration, otherwise the cast
    // throws ClassCastException; an empty resource is reported as IOException.
    if (resource.getContents().size() != 0) {
      return (KnxConfiguration) resource
          .getContents().get(0);
    }
    throw new IOException("No se ha obtenido ninguna configuración válida.");
  }

  /**
   * Salva el modelo <code>config</code> en el fichero <code>filename</code> de la ruta <code>path</code>.
   *
   * @param config
   *          KnxConfiguration
   * @param path
   *          String
   * @param filename
   *          String
   * @throws IceWizardSaveModelException
   */
  protected void saveModel(final KnxConfiguration config, final String path, final String filename) throws IceWizardSaveModelException {
    final ResourceSet resourceSet = new ResourceSetImpl();
    resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*",
        new XMIResourceFactoryImpl());
    final URI fileURI = URI.createFileURI
        (new File(path + File.separatorChar + filename).getAbsolutePath());
    final Resource resource = resourceSet.createResource(fileURI);
    //Añadimos la configuración Knx
    resource.getContents().add(config);
    // Device types and measurement units are added as extra roots of the same resource so that
    // references from the configuration to them are stored in this one file.
    for (Location location : config.getLocations()) {
      for (Device device : location.getDevices()) {
        if (device.getDeviceType() != null) {
          resource.getContents().add(device.getDeviceType());
        }
        for (Action action : device.getActions()) {
          for (Value value : action.getValues()) {
            insertValueToXmiResource(value, resource);
          }
        }
        for (Parameter parameter : device.getParameters()) {
          for (Action action : parameter.getActions()) {
            for (Value value : action.getValues()) {
              insertValueToXmiResource(value, resource);
            }
          }
        }
      }
    }
    try {
      resource.save(Collections.emptyMap());
    } catch (IOException ioex) {
      throw new IceWizardSaveModelException(ioex);
    }
  }

  /**
   * Este metodo completa el metodo salvar salvando lo que cuelga de los values.
   *
   * @param value
   *          Value
   * @param resource
   *          Resource Emf.
   */
  private void insertValueToXmiResource(final Value value, final Resource resource) {
    if (value instanceof NumericValue) {
      NumericValue numericValue = (NumericValue) value;
      if (numericValue.getMeasurementUnit() != null) {
        resource.getContents().add(numericValue.getMeasurementUnit());
      }
    }
  }

  /**
   * Guarda el fichero externo satca.
   *
   * @param config
   *          KnxConfiguration
   * @param path
   *          String
   * @param filename
   *          String
   * @throws IceWizardSaveSatcaException
   */
  protected void saveSatca(final KnxConfiguration config, final String path, final String filename)
      throws IceWizardSaveSatcaException {
    InputStream in = null;
    OutputStream out = null;
    try {
      String actionsPath = "/resources/" + config.getLanguage() + "/" + filename;
      String outPath = path + File.separatorChar + filename;
      in = Platform.getBundle("es.dornebex.ice.knx.heuristics").getResource(actionsPath).openStream();
      out = new FileOutputStream(outPath);
      copy(in, out);
    } catch (IOException ioex) {
      throw new IceWizardSaveSatcaException(ioex);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          throw new IceWizardSaveSatcaException(e);
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          throw new IceWizardSaveSatcaException(e);
        }
      }
    }

  }

  /**
   * Guarda la base de datos.
   *
   * @param config
   *          KnxConfiguration
   * @param path
   *          String
   * @param filename
   *          String
   * @throws IceWizardSaveDatabaseException
   * @throws IceWizardDatabaseGeneratorException 
   */
  protected void saveDatabase(KnxConfiguration config, String path, String filename)
      throws IceWizardSaveDatabaseException, IceWizardDatabaseGeneratorException {
    Connection conn = null;
    Statement stmt = null;
    try {
      // Generamos el contenido de la base de datos
      KnxConfigurationDatabaseGenerator databaseGenerator = KnxConfigurationDatabaseGenerator.create("\n");
      String database = databaseGenerator.generate(config);
      // Borramos el archivo si existe
      new File(path + File.separatorChar + filename).delete();
      // Cargamos el drive JDBC
      Class.forName("org.sqlite.JDBC");
      // Abrimos la conexión
      conn = DriverManager.getConnection("jdbc:sqlite:" + path + File.separatorChar + filename);
      // Cambiamos el commit a manual, y realizamos un commit cada 100 sentencias
      conn.setAutoCommit(false);
      int contador = 0;
      stmt = conn.createStatement();
      // Ejecutar sentencias
      for (String line : database.split(";")) {
        line = line.trim();
        if (!line.isEmpty()) {
          contador++;
          // Ejecutamos sentencia
          stmt.executeUpdate(line);
        }
        // Cada MAX_DATABASE_SENTENCES sentencias realizamos un commit
        if (contador == MAX_DATABASE_SENTENCES) {
          conn.commit();
          contador = 0;
        }
      }
      conn.commit();
    } catch (Exception ex) {
      throw new IceWizardDatabaseGeneratorException(ex);
    } finally {
      // Cerramos el statement y la conexión
      try {
        if (stmt != null)
          stmt.close();
        if (conn != null)
          conn.close();
      } catch (SQLException e) {}
    }

  }

  /**
   * Guarda la gramática.
   *
   * @param config
   *          KnxConfiguration
   * @param path
   *          String
   * @param filename
   *          String
   * @throws IceWizardSaveGrammarException
   * @throws IceWizardGrammarGeneratorException 
   */
  protected void saveGrammar(KnxConfiguration config, String path, String filename)
      throws IceWizardSaveGrammarException, IceWizardGrammarGeneratorException {
    BufferedWriter out = null;
    try {
      KnxConfigurationGrammarGenerator grammarGenerator = KnxConfigurationGrammarGeneratorFactory.create(config
          .getLanguage());
      String grammar = grammarGenerator.generate(config);
      out = new BufferedWriter(new FileWriter(path + File.separatorChar + filename));
      out.write(grammar);
    } catch (IOException ioex) {
      throw new IceWizardSaveGrammarException(ioex);
    } catch (Exception ex) {
      throw new IceWizardGrammarGeneratorException(ex);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          throw new IceWizardSaveGrammarException(e);
        }
      }
    }

  }

  /**
   * Comprime los ficheros <code>fileNames</code> de la ruta <code>path</code> en <code>zipName</code>.
   *
   * @param path
   *          String
   * @param zipName
   *          String
   * @param fileNames
   *          List
   * @throws IceWizardAziFileCreationException
   */
  protected void zipFile(final String path, final String zipName,
      final List<String> fileNames) throws IceWizardAziFileCreationException {
    ZipOutputStream out = null;
    try {
      String zipPath = path + File.separatorChar + zipName;
      out = new ZipOutputStream(new FileOutputStream(zipPath));
      for (String fileName : fileNames) {
        String filePath = path + File.separatorChar + fileName;
        if (!new File(filePath).exists()) {
          continue;
        }
        FileInputStream in = new FileInputStream(filePath);
        try {
          out.putNextEntry(new ZipEntry(fileName));
          copy(in, out);
          out.closeEntry();
        } finally {
          in.close();
        }
      }
    } catch (IOException ioex) {
      throw new IceWizardAziFileCreationException(ioex);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          throw new IceWizardAziFileCreationException(e);
        }
      }
    }
  }

  /**
   * Descomprime el fichero <code>zipName</code> de la ruta <code>path</code>.
   *
   * @param path
   *          String
   * @param zipName
   *          String
   * @param filename
   *          String
   * @throws IOException
   */
  protected void unzipFile(final String path, final String zipName,
      final String filename) throws IOException {
    ZipInputStream in = null;
    try {
      in = new ZipInputStream(new FileInputStream(path + File.separatorChar + zipName));
      ZipEntry entry;
      while ((entry = in.getNextEntry()) != null) {
        // Extraction stops at the first entry with the requested name; if none matches, nothing is
        // written and loadModel later fails on the missing file.
        if (entry.getName().equals(filename)) {
          OutputStream out = new FileOutputStream(path + File.separatorChar + filename);
          try {
            copy(in, out);
          } finally {
            out.close();
          }
          in.closeEntry();
          break;
        }
      }
    } finally {
      if (in != null) {
        in.close();
      }
    }
  }

  /**
   * Cifra el fichero <code>srcName</code> con la contraseña <code>password</code>.
   *
   * @param path
   *          String
   * @param srcName
   *          String
   * @param dstName
   *          String
   * @param password
   *          String
   * @throws IceWizardAziFileCreationException
   */
  protected void encryptFile(final String path, final String srcName,
      final String dstName, final String password) throws IceWizardAziFileCreationException {
    try {
      AESCrypt aes = new AESCrypt(password);
      aes.encrypt(Cipher.ENCRYPT_MODE, path + File.separatorChar + srcName, path
          + File.separator + dstName);
    } catch (Exception e) {
      throw new IceWizardAziFileCreationException(e);
    }
  }

  /**
   * Descifra el fichero <code>srcName</code> con la contraseña <code>password</code>.
   *
   * @param path
   *          String
   * @param srcName
   *          String
   * @param dstName
   *          String
   * @param password
   *          String
   * @throws IOException
   */
  protected void decryptFile(final String path, final String srcName,
      final String dstName, final String password) throws IOException {
    try {
      AESCrypt aes = new AESCrypt(password);
      aes.decrypt(path + File.separatorChar + srcName,
          path + File.separator + dstName);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /**
   * Guarda la configuración KNX como un fichero InVox (.azi).
   *
   * @param pathPass2
   *          String ruta del fichero incluyendo la segunda contraseña
   * @param config
   *          KnxConfiguration
   * @throws IceWizardAziFileNotValidForInvoxException
   * @throws IceWizardAziFileCreationException
   * @throws IceWizardSaveModelException
   */
  public void saveConfig(final String iceVersion,
                         final KnxConfiguration config,
                         final String pathPass2,
                         ModelIOObserver observer) throws IceWizardSaveModelException, IceWizardAziFileCreationException,
      IceWizardAziFileNotValidForInvoxException {
    //calculamos pass2
    String pass2 = pathPass2.substring(pathPass2.length() - 5);
    // The last five characters of pathPass2 are the second password, so the real path is
    // everything before them; a pathPass2 shorter than five characters makes substring throw
    // StringIndexOutOfBoundsException before any file is touched.
    File filePath = new File(pathPass2.substring(0, pathPass2.length() - 5));
    //obtenemos el directorio padre a la ruta
    String dir = filePath.getParent();
    //extraemos el nombre del fichero
    String name = filePath.getName();
    boolean validAziFile = true;
    Exception generatorException = null;
    try {
      // Se guarda la versión de ICE
      config.setIceVersion(iceVersion);
      // Progress values follow the ranges documented in ModelIOObserver and always end at 100,
      // even when the file turns out not valid.
      observer.update(5);
      //salvamos el modelo conceptual sin modificar
      saveModel(config, dir, MODEL);
      observer.update(10);
      try {
        //clonamos la configuración para realizar la transformación del modelo
        KnxConfiguration clone = EcoreUtil.copy(config);
        this.applyKnxHeuristics(clone);
        observer.update(20);
        saveModel(clone, dir, WEB);
        observer.update(30);
        // Runs after the WEB model is saved, so WEB holds only the KNX heuristics while satca,
        // database and grammar also see the language-dependent ones.
        this.applyGrammarAndDatabaseHeuristics(clone);
        observer.update(40);
        saveSatca(clone, dir, SATCA);
        observer.update(50);
        saveDatabase(clone, dir, BD);
        observer.update(60);
        saveGrammar(clone, dir, GRAMMAR);
        observer.update(70);
      } catch (final Exception ex) {
        validAziFile = false;
        generatorException = ex;
      }
      // If a step above failed, the files it should have produced are missing and left out of
      // the zip.
      zipFile(dir, name + ".zip", fileNames);
      observer.update(80);
      // The zip is encrypted into a file named exactly like the target (without extension
      // handling), so the final .azi is written at dir/name; the key is pass1 followed by the five
      // characters taken from pathPass2.
      encryptFile(dir, name + ".zip", name, pass1 + pass2);
      observer.update(100);
      if (!validAziFile) {
        throw new IceWizardAziFileNotValidForInvoxException(generatorException);
      }
    } finally {
      delete(dir, MODEL);
      delete(dir, SATCA);
      delete(dir, BD);
      delete(dir, GRAMMAR);
      delete(dir, WEB);
      delete(dir, name + ".zip");
    }
  }

  /**
   * Devuelve un objeto KnxConfiguration a partir del fichero invox (*.azi) disponible en la ruta indicada. 
   * @param pathPass2
   * @return
   * @throws IOException
   */
  public KnxConfiguration loadConfig(final String pathPass2) throws IOException {
    //calculamos pass2
    String pass2 = pathPass2.substring(pathPass2.length() - 5);
    // Same split as in saveConfig: the trailing five characters are the second password and the
    // rest is the .azi path; the key used for decryption is pass1 + pass2 and must match the one
    // used when saving.
    File filePath = new File(pathPass2.substring(0, pathPass2.length() - 5));
    //creamos un directorio temporal y obtenemos su ruta.
    File fileTemp = File.createTempFile("ice", null);
    String dir = fileTemp.getAbsolutePath();
    //extraemos el nombre del fichero
    String name = filePath.getName();
    //borramos el fichero temporal
    fileTemp.delete();
    // createTempFile reserved a unique name; it is deleted and recreated as a directory so the
    // temporary folder gets that unique path.
    if (!fileTemp.mkdir()) {
      throw new IOException("Imposible crear directorio temporal " + dir);
    }
    FileInputStream in = null;
    FileOutputStream out = null;
    boolean copied = false;
    try {
      in = new FileInputStream(filePath);
      out = new FileOutputStream(dir + File.separatorChar + name);
      copy(in, out);
      copied = true;
    } finally {
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
      // A copy that failed leaves no temporary directory behind.
      if (!copied) {
        delete(dir, name);
        fileTemp.delete();
      }
    }
    // Only MODEL is extracted and loaded; satca, database, grammar and web entries in the archive
    // are ignored when loading.
    try {
      decryptFile(dir, name, name + ".zip", pass1 + pass2);
      unzipFile(dir, name + ".zip", MODEL);
      return loadModel(dir, MODEL);
    } finally {
      delete(dir, MODEL);
      delete(dir, name + ".zip");
      delete(dir, name);
      fileTemp.delete();
    }
  }
}
