package es.dornebex.ice.knx.util;

import es.dornebex.ice.knx.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * Gathers a list of DeviceType elements
 * </p>
 * 
 */
public class DeviceTypeList {
	/**
	 * Kept as a field so XStream serializes it as the list's contents.
	 */
	private ArrayList<DeviceType> deviceTypeList = new ArrayList<DeviceType>();

	/**
	 * Returns the device type list's size
	 * 
	 * @return device type list's size
	 */
	public int size() {
		return deviceTypeList.size();
	}

	/**
	 * 
	 * Add a device to the list
	 * 
	 * @param deviceType
	 */
	public void add(DeviceType deviceType) {
		deviceTypeList.add(deviceType);
	}

	/**
	 * 
	 * Add a colletion device type to the list
	 * 
	 * @param collection
	 */
	public void addAll(Collection<DeviceType> collection) {
		deviceTypeList.addAll(collection);
	}

	/**
	 * Returns the internal iterator
	 */
	public Iterator<DeviceType> iterator() {
		return deviceTypeList.iterator();
	}

	/**
	 * Removes de i element of the list
	 * 
	 * @param i
	 */
	public void remove(int i) {
		deviceTypeList.remove(i);
	}

	/**
	 * Removes the dt from the list
	 * 
	 * @param dt
	 */
	public void remove(DeviceType dt) {
		deviceTypeList.remove(dt);
	}

	/**
	 * Removes from the list all elements contained in the collection
	 * 
	 * @param collection
	 */
	public void removeAll(Collection<DeviceType> collection) {
		deviceTypeList.removeAll(collection);
	}

	/**
	 * 
	 * Retrieves the device with the name
	 * 
	 * @param name
	 *            Name to search the device for
	 * 
	 * @return A DeviceType instance whose name matches the field 'name' or null
	 *         otherwise
	 */
	public DeviceType getByName(String name) {
		for (DeviceType dt : deviceTypeList) {
			// A device with a null name throws here; the first match wins when names repeat.
			if (dt.getName().equals(name)) {
				return dt;
			}
		}

		return null;
	}
	
	/**
	 * 
	 * Retrieves the device with the literal
	 * 
	 * @param literal
	 *            Literal to search the device for
	 * 
	 * @return A DeviceType instance whose literal matches the field 'literal'
	 *         or null otherwise
	 */
	public DeviceType getByLiteral(String literal) {
		for (DeviceType dt : deviceTypeList) {
			// Literals are translated, so this lookup depends on the locale the list was built
			// with.
			if (dt.getLiteral().equals(literal)) {
				return dt;
			}
		}

		return null;
	}
}
