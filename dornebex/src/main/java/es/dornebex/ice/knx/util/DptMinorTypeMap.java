/*
 * Lists the DptMinorType constants belonging to a given data point type by matching each
 * constant's getName() against a pattern built from that type's value.
 */
package es.dornebex.ice.knx.util;

import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.DptMinorType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 
 * <p>
 * Detects the possible alternatives for dpt actions/parameters
 * </p>
 *
 */
public class DptMinorTypeMap {
	public static List<DptMinorType> getMinorType(DataPointType dpt){
		// The pattern matches names ending in an underscore, the value, an underscore and digits.
		// Results keep enum order.
		Pattern pattern = Pattern.compile("_"+dpt.getValue()+"_\\d*\\Z");
		DptMinorType[] minorTypes = DptMinorType.values();
		
		ArrayList<DptMinorType> rdo = new ArrayList<DptMinorType>();
		
		for(int i=0; i<minorTypes.length; i++){
			Matcher matcher = pattern.matcher(minorTypes[i].getName());
			
			if(matcher.find()){
				rdo.add(minorTypes[i]);
			}
		}
		
		return rdo;
	}
}
