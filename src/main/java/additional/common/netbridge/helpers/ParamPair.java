package additional.common.netbridge.helpers;

// represent data stored in get requests 
public class ParamPair {
	public ParamPair(String name, String value) {
		Name = name;
		Value = value;
	}
	
	/**
	 * Stored as given; no encoding or null check happens here.
	 */
	public String Name;
	public String Value;
}
