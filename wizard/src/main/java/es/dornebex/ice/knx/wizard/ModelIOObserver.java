package es.dornebex.ice.knx.wizard;

/** 
 * Interfaz usada por ModelIO para notificar el avance del procesamiento
 */
public interface ModelIOObserver {
  /**
   * Notifica el avance del proceso
   * @param percentOperation Avance porcentual del proceso
   * El significado del valor porcentual informado es el siguiente:
   * [0-ICE_GENERADO]
   * [ICE_GENERADO-WEB_GENERADO)
   * [WEB_GENERADO-SATCA_GENERADO)
   * [SATCA_GENERADO-BD_GENERADA)
   * [BD_GENERADA-GRAM_GENERADA)
   * [GRAM_GENERADA-100]
   */
  public void update(int percentOperation); 
}
