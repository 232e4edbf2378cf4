/*
 * Each constant gives a font path and the load type FontLoader reads.
 */
package additional.common.font;

public enum Fonts {
	Hints("fonts/editundo.ttf", 1);
	
	public String Name;
	public int Type;
	
	Fonts(String name, int type) {
		this.Name = name;
		this.Type = type;
	}
}
