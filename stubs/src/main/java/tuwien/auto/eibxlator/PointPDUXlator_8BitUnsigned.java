/*
 * Stand-in for the EICL 8-bit unsigned translator (DPT 5.xxx), handed on to Calimero's
 * DPTXlator8BitUnsigned.
 */
package tuwien.auto.eibxlator;

import tuwien.auto.calimero.dptxlator.DPTXlator8BitUnsigned;
import tuwien.auto.eicl.util.EICLException;

public class PointPDUXlator_8BitUnsigned extends PointPDUXlator {

	public PointPDUXlator_8BitUnsigned(String dptId) throws EICLException {
		super(calimero(() -> new DPTXlator8BitUnsigned(dptId)));
	}
}
