package es.dornebex.ice.util.heuristic;

import java.util.ArrayList;

/**
 * Class to call all heuristic actions.
 * 
 */
public class HeuristicStack {

  /** The heuristic list. */
  private ArrayList<Heuristic> heuristicList = new ArrayList<Heuristic>();

  /**
   * Adds the heuristic.
   * 
   * @param h
   *          the heuristic
   */
  public void addHeuristic(Heuristic h) {
    this.heuristicList.add(h);
  }

  /**
   * Execute all heuristics in insertion order.
   */
  public void execute() {
    // Heuristics run in insertion order, and each sees the changes made by those before it.
    for (Heuristic h : this.heuristicList) {
      h.execute();
    }
  }

}
