/*
 * Stand-in for the point PDU translators of the TU Wien EICL library, which no registry serves.
 * The datapoint encoding is handed on to Calimero's DPT translators; this class adds the service
 * type and builds the group-value APDU.
 */
package tuwien.auto.eibxlator;

import tuwien.auto.calimero.DataUnitBuilder;
import tuwien.auto.calimero.KNXFormatException;
import tuwien.auto.calimero.dptxlator.DPTXlator;
import tuwien.auto.eicl.util.EICLException;

public abstract class PointPDUXlator {

	/** APCI of group value read (0), response (1) and write (2). */
	private static final int[] SERVICES = { 0x00, 0x40, 0x80 };

	protected final DPTXlator xlator;

	private short serviceType;

	protected PointPDUXlator(DPTXlator xlator) {
		this.xlator = xlator;
	}

	public void setServiceType(short serviceType) {
		this.serviceType = serviceType;
	}

	public void setASDUfromString(String value) throws EICLException {
		calimero(() -> {
			xlator.setValue(value);
			return null;
		});
	}

	/**
	 * Types of up to 6 bits travel in the APCI byte; larger ones follow it.
	 */
	public byte[] getAPDUByteArray() {
		int service = SERVICES[serviceType];
		return xlator.getTypeSize() == 0 ? DataUnitBuilder.createLengthOptimizedAPDU(service, xlator.getData())
				: DataUnitBuilder.createAPDU(service, xlator.getData());
	}

	/** A call to Calimero, which rejects a wrong datapoint type or value. */
	interface CalimeroCall<T> {
		T call() throws KNXFormatException;
	}

	/** Runs the call; Calimero's rejection becomes EICL's exception. */
	static <T> T calimero(CalimeroCall<T> call) throws EICLException {
		try {
			return call.call();
		} catch (KNXFormatException e) {
			throw new EICLException(e.getMessage());
		}
	}
}
