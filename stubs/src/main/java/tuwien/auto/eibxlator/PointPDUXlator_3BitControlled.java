/*
 * Stand-in for the EICL 3-bit controlled translator (DPT 3.xxx), handed on to Calimero's
 * DPTXlator3BitControlled.
 */
package tuwien.auto.eibxlator;

import tuwien.auto.calimero.dptxlator.DPTXlator3BitControlled;
import tuwien.auto.eicl.util.EICLException;

public class PointPDUXlator_3BitControlled extends PointPDUXlator {

	public PointPDUXlator_3BitControlled(String dptId) throws EICLException {
		super(calimero(() -> new DPTXlator3BitControlled(dptId)));
	}

	/**
	 * Sets the 3-bit step code; the control bit stays as it is.
	 */
	public void setASDUValueField(short value) throws EICLException {
		if (value < 0 || value > 7) {
			throw new EICLException("step code out of range [0..7]: " + value);
		}
		((DPTXlator3BitControlled) xlator).setStepCode(value);
	}
}
