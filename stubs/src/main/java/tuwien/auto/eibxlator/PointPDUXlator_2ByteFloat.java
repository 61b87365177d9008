/*
 * Stand-in for the EICL 2-byte float translator (DPT 9.xxx), handed on to Calimero's
 * DPTXlator2ByteFloat with the one DPT 9 type of the model, 9.001 (temperature).
 */
package tuwien.auto.eibxlator;

import tuwien.auto.calimero.dptxlator.DPTXlator2ByteFloat;
import tuwien.auto.eicl.util.EICLException;

public class PointPDUXlator_2ByteFloat extends PointPDUXlator {

	public PointPDUXlator_2ByteFloat() throws EICLException {
		super(calimero(() -> new DPTXlator2ByteFloat(DPTXlator2ByteFloat.DPT_TEMPERATURE)));
	}

	public void setASDUfromFloat(float value) throws EICLException {
		calimero(() -> {
			xlator.setValue(value);
			return null;
		});
	}
}
