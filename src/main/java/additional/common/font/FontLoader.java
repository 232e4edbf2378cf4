/*
 * Creates one IFont per Fonts constant through the given loader, in declaration order, and passes
 * the array to FontManager so a constant's ordinal is its index there. If any font fails, the
 * exception ends loadFonts and FontManager is not created.
 */
package additional.common.font;

import com.lorsarel.text.IFont;
import com.lorsarel.text.IFontLoader;

public class FontLoader {
	private IFontLoader loader;
	
	public FontLoader(IFontLoader loader) {		
		this.loader = loader;
	}
	
	public void loadFonts() throws Exception {
		final Fonts[] fonts = Fonts.values();
		int size = fonts.length;
		IFont[] customFonts = new IFont[size];
		
		for (int i = 0; i < size; i++) {
			Fonts font = fonts[i];
			customFonts[i] = loadFont(font.Name, font.Type);
		}
		
		FontManager.create(customFonts);		
	}
	
	// type 0 is a system font, type 1 a custom font file
	private IFont loadFont(String name, int type) throws Exception {
		IFont font;
		
		if (type == 0) {
			font = loader.createSystemFont(name);
		} else if (type == 1) {
			font = loader.loadCustomFont(name);
		} else {
			throw new RuntimeException("Not supported font type!");
		}
		
		return font;
	}
}
