/*
 * Keeps the loaded fonts in one static instance indexed by Fonts ordinal. create replaces that
 * instance and destroy recycles every font. getFont needs create to have run, since instance is
 * null otherwise.
 */
package additional.common.font;

import com.lorsarel.text.IFont;

public class FontManager {
	private static FontManager instance;
	
	private IFont[] fonts;
	
	private FontManager(IFont[] fonts) {
		this.fonts = fonts;
	}
	
	public static FontManager create(IFont[] fonts) {
		instance = new FontManager(fonts);		
		return instance;
	}
	
	public static void destroy() {
		if (instance != null) {
			IFont[] fonts = instance.fonts;
			int count = fonts.length;
			
			for (int i = 0; i < count; i++) {
				fonts[i].recycle();
			}
			
			instance = null;
		}
	}
	
	public static IFont getFont(Fonts font) {
		return instance.fonts[font.ordinal()];
	}
}
