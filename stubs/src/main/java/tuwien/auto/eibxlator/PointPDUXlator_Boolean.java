/*
 * Stand-in for the EICL 1-bit translator (DPT 1.xxx), handed on to Calimero's DPTXlatorBoolean.
 */
package tuwien.auto.eibxlator;

import tuwien.auto.calimero.dptxlator.DPTXlatorBoolean;
import tuwien.auto.eicl.util.EICLException;

public class PointPDUXlator_Boolean extends PointPDUXlator {

	public PointPDUXlator_Boolean(String dptId) throws EICLException {
		super(calimero(() -> new DPTXlatorBoolean(dptId)));
	}
}
