package es.dornebex.ice.knx.util;

import es.dornebex.ice.knx.ActionType;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.NumericValue;
import es.dornebex.ice.knx.Value;

import tuwien.auto.eibxlator.PointPDUXlator_2ByteFloat;
import tuwien.auto.eibxlator.PointPDUXlator_3BitControlled;
import tuwien.auto.eibxlator.PointPDUXlator_8BitUnsigned;
import tuwien.auto.eibxlator.PointPDUXlator_Boolean;
import tuwien.auto.eicl.util.EICLException;

/**
 * Utility class to create APDUs according the type
 * of data asociated to the action.
 *
 */
public final class KnxApduValue {
	/**
	 * Private constructor
	 */
	private KnxApduValue(){
		
	}
	
	/**
	 * Method to obtain the APDU for a KnxAction
	 * @param action Action to create the APDU
	 * @param dataValue Value for the action
	 * @return byte[] APDU byte array
	 * @throws KnxApduCreationException Exception in case of error creating APDU
	 */
	public static byte[] getApdu(KnxAction action, Value dataValue)throws KnxApduCreationException{
		
		try{
			// Only DPT 1, 3, 5 and 9 are handled; any other type is rejected with a
			// KnxApduCreationException.
			if (action.getDpt()==DataPointType.DPT_1){
				return getBooleanValue(action, dataValue);
			}else if (action.getDpt()==DataPointType.DPT_3){
				return getDimmingValue(action, dataValue);
			}else if (action.getDpt()==DataPointType.DPT_5){
				return get8bitValue(action, dataValue);
			}else if (action.getDpt()==DataPointType.DPT_9){
				return getFloatValue(action, dataValue);
			}else
				throw new KnxApduCreationException("Data Point Type invalid");
		}catch (EICLException eiclex){
			// EICLException is wrapped here, but a NumberFormatException from the float path is
			// not caught and reaches the caller as is.
			throw new KnxApduCreationException(eiclex);
		}
	}
	

	/**
	 * Function to serialize the byte array APDU
	 * @param apdu APDU byte array
	 * @return String serialized
	 */
	public static String serialize(byte[] apdu){
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<apdu.length;i++){
			String aux = Integer.toHexString(apdu[i]);
			// Integer.toHexString sign-extends negative bytes, so only the last two digits are
			// kept and a single digit is padded. For example, -128 gives "ffffff80", which becomes
			// "80", and 5 gives "5", which becomes "05".
			if (aux.length()==1) aux = "0" + aux;
			else if (aux.length()>2) aux = aux.substring(aux.length()-2, aux.length());
			sb.append(aux);
		}
		
		return sb.toString();
	}
	
	
	/**
	 * Function to obtain a Boolean APDU
	 * @param action Action to create the APDU
	 * @param dataValue Value for the action
	 * @return byte[] APDU byte array
	 * @throws EICLException EICLExcpetion
	 */
	private static byte[] getBooleanValue(KnxAction action, Value dataValue)throws EICLException{
		PointPDUXlator_Boolean pointPDUXlatorBoolean = new PointPDUXlator_Boolean("1.002");
		
		// Action type codes not listed below keep this default, so they send True.
		String value = "True";
		
		// Action type codes mapped to the boolean value sent
		switch(action.getActionType().getValue()){
		case ActionType.TURN_ON_VALUE:
		case ActionType.DIM_DOWN_VALUE:
		case ActionType.START_VALUE:
		case ActionType.CLOSE_VALUE:
		case ActionType.INCREASE_VALUE:
			value = "True";
			break;
		case ActionType.TURN_OFF_VALUE:
		case ActionType.DIM_UP_VALUE:
		case ActionType.STOP_VALUE:
		case ActionType.OPEN_VALUE:
		case ActionType.DECREASE_VALUE:
			value = "False";
			break;
		case ActionType.SET_VALUE:
			// SET takes the value from the data: exactly "0" sends False and any other string
			// sends True.
			if (dataValue.getValue().equals("0"))
				value = "False";
			break;
		}
		
		pointPDUXlatorBoolean.setServiceType((short)2);
		pointPDUXlatorBoolean.setASDUfromString(value);
		
		return pointPDUXlatorBoolean.getAPDUByteArray();
	}
	
	/**
	 * Function to obtain an APDU for a dimming action
	 * @param action Action to create APDU
	 * @param dataValue Value for the data associated to the action
	 * @return byte[] APDU byte array
	 * @throws KnxApduCreationException Exception in case of error creation APDU
	 */
	private static byte[] getDimmingValue(KnxAction action, Value dataValue) throws KnxApduCreationException{
		PointPDUXlator_3BitControlled pointPDUXlator3bit = null;
		try{
			pointPDUXlator3bit = new PointPDUXlator_3BitControlled("3.007");
			pointPDUXlator3bit.setServiceType((short)2);
		}catch (Exception ex){
			throw new KnxApduCreationException(ex);
		}

		// SET leaves this empty, so the data value alone decides the step.
		String value = "";
		
		// Action type codes mapped to the dimming direction
		switch(action.getActionType().getValue()){
		case ActionType.DIM_UP_VALUE:
		case ActionType.STOP_VALUE:
		case ActionType.OPEN_VALUE:
		case ActionType.INCREASE_VALUE:
			value = "Increase";
			break;
		case ActionType.DIM_DOWN_VALUE:
		case ActionType.CLOSE_VALUE:
		case ActionType.DECREASE_VALUE:
			value = "Decrease";
			break;
		case ActionType.SET_VALUE:
			// No hace nada
			break;
		// Unlike the boolean path, an unlisted action code fails here instead of falling back to a
		// default.
		default:
			throw new KnxApduCreationException ("Acción no reconocida para el tipo de datos DPT 3");
		}
		
		// If the value is empty and not numeric, the string passed on starts with a space, for
		// example " 3".
		try{
			// Si value está vacío y el valor es numérico, se fija directamente el campo de valor
			if (value.isEmpty() && dataValue instanceof NumericValue)
				pointPDUXlator3bit.setASDUValueField(Short.parseShort(dataValue.getValue()));
			else
				pointPDUXlator3bit.setASDUfromString(value + " " + dataValue.getValue());
		}catch (Exception ex){
			throw new KnxApduCreationException(ex); 
		}
		
		return pointPDUXlator3bit.getAPDUByteArray();
	}
	
	/**
	 * Function to obtain an APDU for a 8 bit action
	 * @param action Action to create the APDU
	 * @param dataValue Value to create the APDU for the action
	 * @return byte[] APDU byte array
	 * @throws EICLException Exception for EICL in APDU creation.
	 */
	private static byte[] get8bitValue(KnxAction action, Value dataValue) throws EICLException{
		// The literal must contain ':', otherwise indexOf returns -1 and substring throws. For
		// example, "5.001:..." gives "5.001".
		String minorType = action.getDptMinorType().getLiteral().substring(0, action.getDptMinorType().getLiteral().indexOf(":"));
		PointPDUXlator_8BitUnsigned pointPDUXlator_8BitUnsigned = null;
		// Only a minor type of the form 5.ddd is used; anything else falls back to 5.010.
		if (minorType.matches("5\\.\\d\\d\\d"))
			pointPDUXlator_8BitUnsigned = new PointPDUXlator_8BitUnsigned(minorType);
		else
			pointPDUXlator_8BitUnsigned = new PointPDUXlator_8BitUnsigned("5.010");
		pointPDUXlator_8BitUnsigned.setServiceType((short)2);
		pointPDUXlator_8BitUnsigned.setASDUfromString(dataValue.getValue());
		
		return pointPDUXlator_8BitUnsigned.getAPDUByteArray();

	}
	
	/**
	 * Function to obtain an APDU for a float action
	 * @param action Action to create the APDU
	 * @param dataValue Value to create the APDU for the action
	 * @return byte[] APDU byte array
	 * @throws NumberFormatException Exception cannot parse data value
	 * @throws EICLException Exception for EICL APDU creation.
	 */
	private static byte[] getFloatValue(KnxAction action, Value dataValue) throws NumberFormatException, EICLException{
		PointPDUXlator_2ByteFloat pointPDUXlator_2ByteFloat = new PointPDUXlator_2ByteFloat();
		pointPDUXlator_2ByteFloat.setServiceType((short)2);
		// A value that does not parse as a float throws NumberFormatException.
		pointPDUXlator_2ByteFloat.setASDUfromFloat(Float.parseFloat(dataValue.getValue()));
		
		return pointPDUXlator_2ByteFloat.getAPDUByteArray();
	}
}
