package es.dornebex.ice.util.heuristic;

/**
 * The Interface Heuristic.
 * 
 */
public interface Heuristic {

  /**
   * Execute heuristic.
   */
  void execute();
}
