/*
 * Turns a tree of UI windows into draw requests: sprite frames and subimages are queued on GL
 * sprite surfaces, and text is drawn with an Android Canvas into a bitmap surface. Container
 * overloads walk their visible child windows and call each child's callRenderer, which dispatches
 * back to the matching draw overload here. Each level adds its own X/Y to the offset it was given,
 * so child positions are relative and summed down the tree. The four surface fields must be
 * assigned by the caller before drawing; several container overloads temporarily point Surface at
 * SpecialSurface so their children land there, then restore it. One Paint is shared by all text
 * drawing and is reset from the font on each use, and the text bitmap is only redrawn when a text
 * container asks for it.
 */
package com.lorsarel.gtanx.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.init.TankVisualParam;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.buttons.UICommandButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameButton;
import com.lorsarel.gtanx.common.ui.buttons.UIFrameSwitchButton;
import com.lorsarel.gtanx.common.ui.buttons.UIMenuButton;
import com.lorsarel.gtanx.common.ui.buttons.UIMenuGarageButton;
import com.lorsarel.gtanx.common.ui.buttons.UISoundSlider;
import com.lorsarel.gtanx.common.ui.buttons.UIStretchedButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponMenuButton;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponSelection;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.common.ui.containers.UISpecialContainer;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.custom.GarageTankPoint;
import com.lorsarel.gtanx.common.ui.custom.GarageTanksHolder;
import com.lorsarel.gtanx.common.ui.custom.StarSet;
import com.lorsarel.gtanx.common.ui.custom.WeaponIcon;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UISpecialDragAutoAdjustContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UISpecialDragContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UILevelSlot;
import com.lorsarel.gtanx.common.ui.dragcontainers.slots.UIPlanetSlot;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.SplitRow;
import com.lorsarel.gtanx.common.ui.helpers.SplitWord;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitLabel;
import com.lorsarel.gtanx.common.ui.labels.UISplitText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextAligned;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextId;
import com.lorsarel.gtanx.common.ui.objects.UIBackAnimation;
import com.lorsarel.gtanx.common.ui.objects.UIBackHolder;
import com.lorsarel.gtanx.common.ui.objects.UIBackMovement;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackground;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundVertical;
import com.lorsarel.gtanx.common.ui.sub.UIConveyorLine;
import com.lorsarel.gtanx.common.ui.sub.UILineLights;
import com.lorsarel.gtanx.common.ui.windows.UIAnimation;
import com.lorsarel.gtanx.common.ui.windows.UIBulletWindow;
import com.lorsarel.gtanx.common.ui.windows.UIColorRect;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIGarageShade;
import com.lorsarel.gtanx.common.ui.windows.UIPowerRow;
import com.lorsarel.gtanx.common.ui.windows.UIPowerWindow;
import com.lorsarel.gtanx.common.ui.windows.UIPricePlate;
import com.lorsarel.gtanx.common.ui.windows.UIPriceWindow;
import com.lorsarel.gtanx.common.ui.windows.UIResizableWindow;
import com.lorsarel.gtanx.common.ui.windows.UISpecialFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIStretchedFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UISubimageWindow;
import com.lorsarel.gtanx.common.ui.windows.UITankPicture;
import com.lorsarel.gtanx.common.ui.windows.UITankWindow;
import com.lorsarel.gtanx.common.ui.windows.UITimeWindow;
import com.lorsarel.gtanx.common.ui.windows.UIWeaponPicture;
import com.lorsarel.gtanx.common.ui.windows.UIWindWindow;
import com.lorsarel.gtanx.device.renderer.opengl.WarriorRenderer;
import com.lorsarel.gtanx.fonts.DeviceFont;
import com.lorsarel.gtanx.renderer.ui.UIDrawSignsHelper;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextAlignmentHelper;
import com.lorsarel.text.TextData;

import java.util.ArrayList;
import java.util.Iterator;

public class UIWindowRenderer
{
	/**
	 * Shared by every text call; setFont_internal overwrites its size, typeface and color before
	 * each draw, so nothing should rely on its state between calls.
	 */
	private Paint paint = new Paint();
	/**
	 * Default target for most window frames; the special-container overloads replace this field
	 * with SpecialSurface during their children's draw and put the previous value back afterwards.
	 */
	public GLSurfaceSprite Surface;
	/**
	 * Text is drawn into this surface's Canvas; the UITextObjectContainer overload erases its
	 * bitmap, uploads it with applyChanges and marks it visible.
	 */
	public GLSurfaceBitmap TextSurface;
	public GLSurfaceSprite CommandSurface;
	/**
	 * Held as GLSurfaceMulti but assigned to GLSurfaceSprite locals and to Surface, so it is used
	 * through the sprite-surface methods as well.
	 */
	public GLSurfaceMulti SpecialSurface;

	public UIWindowRenderer()
	{
		// Anti-aliasing smooths the glyph edges drawn on the text canvas.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * The container's own X/Y is added once and passed to every child; for example, a container at
	 * (10,20) drawn with (5,5) hands children (15,25), and each child then adds its own X/Y.
	 * Hidden windows are skipped without calling callRenderer, so nothing below them is drawn.
	 */
	public final void draw(UIContainer unit, int x, int y)
	{
		final ArrayList<UIWindow> windows = unit.Windows;
		final int size = windows.size();

		final int unitX = x + unit.X;
		final int unitY = y + unit.Y;

		for (int i = 0; i < size; i++)
		{
			final UIWindow window = windows.get(i);

			if (window.IsVisible)
				window.callRenderer(this, unitX, unitY);
		}
	}

	public void draw(UIFrameButton window, int x, int y)
	{
		final GLFrame frame = window.getEffect();
		Surface.addFrame(x + window.X, y + window.Y, window.Flipped, frame);
	}

	public final void draw(UICommandButton unit, int x, int y)
	{
		final GLFrame frame = unit.getEffect();
		x += unit.X;
		y += unit.Y;

		CommandSurface.addFrame(x, y, unit.Flipped, frame);

		// The icon is queued after the button frame, at the same origin and with the same flip.
		if (unit.Icon != null)
		{
			CommandSurface.addFrame(x, y, unit.Flipped, unit.Icon);
		}
	}

	public final void draw(UIMenuGarageButton unit, int x, int y)
	{
		final GLFrame frame = unit.getEffect();
		x += unit.X;
		y += unit.Y;

		CommandSurface.addFrame(x, y, unit.Flipped, frame);

		final GLFrame buttonFrame = unit.getButtonFrame();
		// The button frame is shifted by AnimX/AnimY and has no flip argument; the optional bleak
		// frame below uses the unshifted origin.
		CommandSurface.addFrame(x + unit.AnimX, y + unit.AnimY, buttonFrame);

		final GLFrame bleakFrame = unit.getBleakFrame();
		if (bleakFrame != null)
		{
			CommandSurface.addFrame(x, y, bleakFrame);
		}
	}

	public void draw(UILabelId window, int x, int y)
	{
		drawText(window.Font, window.TextId, x + window.X, y + window.Y, window.Anchor, TextSurface.getCanvas());
	}

	public void draw(UILabelText window, int x, int y)
	{
		drawText_internal(window.Font, window.Text, x + window.X, y + window.Y, window.Anchor, TextSurface.getCanvas());
	}

	/**
	 * Horizontal alignment offset is negated and vertical offset added, both computed from the
	 * font and anchor for this exact string.
	 */
	private void drawText_internal(IFont font, String text, int x, int y, int anchor, Canvas c)
	{
		final int dx = -TextAlignmentHelper.getHorizontalOffset(font, text, anchor);
		final int dy = TextAlignmentHelper.getVerticalOffset(font, anchor);
		final Paint p = setFont_internal(font);

		c.drawText(text, x + dx, y + dy, p);
	}

	public final void drawText(IFont font, int textId, int x, int y, int anchor, Canvas c)
	{
		// Offsets has one more entry than there are texts: text i occupies TextData.TextData from
		// Offsets[i] up to Offsets[i+1]. For example, offsets 0,5,12 make text 1 start at 5 with
		// length 7.
		short[] offsets = TextData.Offsets;
		int o1 = offsets[textId];
		int o2 = offsets[textId + 1];

		drawText(font, TextData.TextData, o1, o2 - o1, x, y, anchor, c);
	}

	/**
	 * Configures the shared Paint once, then delegates to the overload that expects a ready Paint.
	 */
	public final void drawText(IFont font, char[] text, int start, int len, int x, int y, int anchor, Canvas c)
	{
		final Paint p = setFont_internal(font);
		drawText_internal(font, p, text, start, len, x, y, anchor, c);
	}

	public final void drawText(IFont font, String text, int x, int y, int anchor, Canvas c)
	{
		drawText_internal(font, text, x, y, anchor, c);
	}

	/**
	 * Takes an already configured Paint so multi-line callers set the font once per block; the
	 * Paint must already match the font, since only the offsets come from the font here.
	 */
	private void drawText_internal(IFont font, Paint p, char[] text, int start, int len, int x, int y, int anchor, Canvas c)
	{
		final int dx = -TextAlignmentHelper.getHorizontalOffset(font, text, start, len, anchor);
		final int dy = TextAlignmentHelper.getVerticalOffset(font, anchor);

		c.drawText(text, start, len, x + dx, y + dy, p);
	}

	/**
	 * divider is an absolute index into TextData.TextData; a negative value means no split and the
	 * label is drawn whole. Otherwise the part before the divider uses anchor 1 and the part after
	 * uses anchor 9, both at the same point, and the divider character itself is not drawn.
	 * Example: text spans 100..109 with divider 104, giving 100..103 (length 4) and 105..109
	 * (length 5).
	 */
	public void draw(UISplitLabel window, int x, int y)
	{
		if (window.divider < 0)
		{
			draw((UILabelId)window, x, y);
			return;
		}

		char[] data = TextData.TextData;
		int start = TextData.Offsets[window.TextId];
		int finish = TextData.Offsets[window.TextId + 1];
		int firstStart = start;
		int firstLen = window.divider - firstStart;
		int secondStart = window.divider + 1;
		int secondLen = finish - window.divider - 1;

		int firstDx = -TextAlignmentHelper.getHorizontalOffset(window.Font, data, firstStart, firstLen, 1);
		int firstDy = TextAlignmentHelper.getVerticalOffset(window.Font, 1);
		int secondDx = -TextAlignmentHelper.getHorizontalOffset(window.Font, data, secondStart, secondLen, 9);
		int secondDy = TextAlignmentHelper.getVerticalOffset(window.Font, 9);

		final Paint p = setFont_internal(window.Font);

		float drawX1 = (window.X + x + firstDx);
		float drawY1 = (window.Y + y + firstDy);
		float drawX2 = (window.X + x + secondDx);
		float drawY2 = (window.Y + y + secondDy);
		Canvas c = TextSurface.getCanvas();

		c.drawText(data, start, window.divider - start, drawX1, drawY1, p);
		c.drawText(data, window.divider + 1, finish - window.divider - 1, drawX2, drawY2, p);
	}

	private Paint setFont_internal(IFont font)
	{
		// Every IFont reaching this renderer must be a DeviceFont, or this cast throws
		// ClassCastException.
		DeviceFont f = ((DeviceFont)font);
		Paint p = paint;
		p.setTextSize(f.Size);
		p.setTypeface(f.Font);
		p.setColor(f.Color);

		return p;
	}

	public void draw(UIWeaponMenuButton unit, int x, int y)
	{
		// Frame 89 only supplies the icon position, through its first sprite.
		drawWeaponSelectionButton(unit, x, y, 89);
	}

	/**
	 * Layers, all on SpecialSurface: the button frame, an optional plate, the weapon icon with its
	 * reload counter, and the quantity number when the button has no reload value of its own.
	 */
	private void drawWeaponSelectionButton(UIWeaponSelection button, int x, int y, int iconFrId)
	{
		final Ammo ammo = button.Ammo;
		x += button.X;
		y += button.Y;

		GLSurfaceSprite surface = SpecialSurface;
		GLFrame buttonFr = button.getEffect();
		surface.addFrame(x, y, buttonFr);

		//icon part
		final GLCharacterDataBase characterData = CharacterDataGUI.Instance;
		final GLFrame iconFrame = characterData.Frames[iconFrId];
		// Only the position of this sprite is used, not its image.
		final GLSprite iconPart = iconFrame.Sprites[0];

		final int dx = x + (int)iconPart.Left;
		final int dy = y + (int)iconPart.Top;

		if (!button.isDown())
		{
			final GLFrame levelPlate = CharacterDataGUI.Instance.Frames[17];
			surface.addFrame(dx, dy, levelPlate);
		}

		// A positive button Reloads overrides the ammo value. A zero or negative one falls back to
		// ammo.Reloads, and only exactly zero also draws the quantity plate below.
		int reloads = button.Reloads > 0 ? button.Reloads : ammo.Reloads;
		drawWeaponIcon(surface, button.Icon, dx, dy, reloads);

		if (button.Reloads == 0)
		{
			//number part
			final GLFrame frame = button.PlateFrame;
			surface.addFrame(x, y, frame);

			final GLSprite plateSpt = frame.Sprites[0];
			// Centre of the plate's first sprite, used to centre the number subimage on it.
			float pltX = (plateSpt.Left + plateSpt.Right) / 2f;
			float pltY = (plateSpt.Top + plateSpt.Bottom) / 2f;

			// The subimage index is Quantity + 30, so a quantity of 3 selects subimage 33; the
			// quantity must keep this index inside the Subimages array.
			int subId = (button.Ammo.Quantity + 30);
			GLSubimage sub = CharacterDataGUI.Instance.Subimages[subId];

			// Example: plate centre x 20 and width 9 give 20 - 4.5 - 0.5 = 15. A centre y of 12
			// with height 7 gives 8.5, which Math.round turns into 9, while the x value is
			// truncated by the int cast.
			float ox = pltX - (((float)sub.Width) / 2f) - 0.5f; //correction value
			float oy = pltY - (((float)sub.Height) / 2f);
			int dox = (int)ox;
			int doy = Math.round(oy);

			surface.addSubimage(x + dox, y + doy, sub);
		}
	}

	public void draw(UIFrameSwitchButton window, int x, int y)
	{
		final GLFrame frame = (window.isChecked) ? window.EffectDown : window.EffectUp;
		Surface.addFrame(window.X + x, window.Y + y, frame);
	}

	public void draw(UIFrameWindow window, int x, int y)
	{
		Surface.addFrame(window.X + x, window.Y + y, window.Flip, window.Frame);
	}

	public void draw(UISubimageWindow window, int x, int y)
	{
		Surface.addSubimage(window.X + x, window.Y + y, window.Subimage);
	}

	public void draw(UITimeWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;

		final GLFrame frame = window.TimeFrame;
		Surface.addFrame(x, y, frame);

		if (window.DrawValue)
		{
			// Both counters are drawn only while DrawValue is set; each uses the constant 19 and
			// the same DigitsOffset, at its own anchor relative to the plate.
			UIDrawSignsHelper.draw2Signs(Surface, 19,
				window.LastTime, x + window.AnchorTimeX, y + window.AnchorTimeY, window.DigitsOffset);
			UIDrawSignsHelper.draw3Signs(Surface, 19,
				window.LastCrystals, x + window.AnchorCrystalsX, y + window.AnchorCrystalsY, window.DigitsOffset);
		}
	}

	public void draw(UIWindWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;

		final GLFrame frame1 = window.Plate;
		Surface.addFrame(x, y, frame1);

		final Physics physics = Physics.Instance;
		// The sign of WindSteps picks the direction: a negative value selects the right-side
		// frame, and the arrows step leftwards from ArrowsX. Twice its magnitude in arrows is
		// drawn. Example: -2 with an 8-pixel frame gives four arrows at ArrowsX, -8, -16 and -24.
		// Zero draws only the plate.
		final int power = physics.Wind.WindSteps;
		final boolean rightSide = (power < 0);
		final GLFrame frame = window.getFrame(rightSide);
		// The frame width is truncated to int and used as the step, so the arrows sit edge to
		// edge.
		int stepLen = (int)frame.getWidth();
		int count = Math.abs(power);
		int dx = window.ArrowsX;
		for (int i = 0; i < (count * 2); i++)
		{
			Surface.addFrame(x + dx, y + window.ArrowsY, frame);
			dx += (rightSide) ? (-stepLen) : (stepLen);
		}
	}

	private void drawTextSplit_internal(Canvas c, IFont font, int x, int y, int[] indexes)
	{
		drawTextSplit_internal(c, font, x, y, TextData.TextData, indexes);
	}

	/**
	 * indexes holds start/end pairs, one pair per line, so its length must be even. With n = len/2
	 * lines the block moves up by (n-1)*height/2 to centre it vertically; for example, 3 lines of
	 * height 20 shift y by 20 and land at y-20, y and y+20. Each line is drawn with anchor 5.
	 */
	private void drawTextSplit_internal(Canvas c, IFont font, int x, int y, char[] text, int[] indexes)
	{
		int len = indexes.length;
		int height = font.getHeight();
		if (len > 2)
		{
			int dy = ((len / 2) - 1) * height / 2;
			y -= dy;
		}

		final Paint p = setFont_internal(font);

		for (int i = 0; i < len; i += 2)
		{
			int start = indexes[i];
			int end = indexes[i + 1];
			drawText_internal(font, p, text, start, end - start, x, y, 5, c);

			y += height;
		}
	}

	private void drawAlignedTextSplit_internal(Canvas c, IFont font, int x, int y, ParsedTextData parsedText)
	{
		// Rows are centred vertically the same way, and the whole block is moved left by half of
		// MaxWidth. Inside a row, words use anchor 4, and x advances by each word's stored Width
		// rather than by measuring the text. Example: 2 rows of height 18 shift y up by 9.
		int rowsCount = parsedText.Rows.length;
		int height = font.getHeight();
		if (rowsCount > 1)
		{
			int dy = (rowsCount - 1) * height / 2;
			y -= dy;
		}

		final char[] text = parsedText.Text;
		final Paint p = setFont_internal(font);
		x -= parsedText.MaxWidth / 2; //align

		for (SplitRow row : parsedText.Rows)
		{
			int ddx = x;
			Iterator<SplitWord> enumerator = row.Words.iterator();
			while (enumerator.hasNext())
			{
				final SplitWord word = enumerator.next();
				final int start = word.StartIndex;
				int finish = word.EndIndex;
				drawText_internal(font, p, text, start, finish - start, ddx, y, 4, c);

				ddx += word.Width;
			}

			y += height;
		}
	}

	public final void draw(UISplitTextId window, int x, int y)
	{
		// Nothing is drawn while Indexes is null.
		if (window.Indexes != null)
		{
			Canvas c = TextSurface.getCanvas();
			drawTextSplit_internal(c, window.Font, x + window.X, y + window.Y, window.Indexes);
		}
	}

	public final void draw(UISplitText window, int x, int y)
	{
		Canvas c = TextSurface.getCanvas();
		// Unlike the id variant there is no null check here, so Indexes must be set before this
		// runs.
		drawTextSplit_internal(c, window.Font, x + window.X, y + window.Y, window.TextData, window.Indexes);
	}

	public void draw(UISplitTextAligned window, int x, int y)
	{
		if (window.ParsedText != null)
		{
			Canvas c = TextSurface.getCanvas();
			drawAlignedTextSplit_internal(c, window.Font, x + window.X, y + window.Y, window.ParsedText);
		}
	}

	/**
	 * Queues the fill rectangles first. Text windows are rendered into the bitmap only when
	 * NeedsRefresh is set; the other children are then drawn on SpecialSurface through the plain
	 * container overload, and the text surface is made visible on every call.
	 */
	public final void draw(UITextObjectContainer container, int x, int y)
	{
		if (container.DrawRecs != null)
			SpecialSurface.addFillBox(container.DrawRecs);

		final int textX = x + container.X;
		final int textY = y + container.Y;

		if (container.NeedsRefresh)
		{
			if (!container.SkipTextErase)
			{
				Bitmap bmp = TextSurface.getBitmap();
				// The single shared text bitmap is wiped completely, so SkipTextErase lets a
				// container draw on top of text already there.
				bmp.eraseColor(Color.TRANSPARENT);
			}

			final ArrayList<UIWindow> windows = container.TextWindows;
			int count = windows.size();
			for (int i = 0; i < count; i++)
			{
				final UIWindow window = windows.get(i);
				if (window.IsVisible)
					window.callRenderer(this, textX, textY);
			}

			// The flag is cleared before the upload, so the text windows are not drawn again until
			// something sets it once more.
			container.NeedsRefresh = false;
			TextSurface.applyChanges();
		}

		// Children drawing to Surface go to SpecialSurface for the duration of this call; the
		// previous surface is restored afterwards.
		GLSurfaceSprite temp = Surface;

		Surface = SpecialSurface;
		draw((UIContainer)container, x, y);
		Surface = temp;

		TextSurface.IsVisible = true;
	}

	/**
	 * Star positions are added to the container's own X/Y only, not to the offset passed in. The
	 * last EarnedStars of Stars get a glare frame first: with Stars 3 and EarnedStars 2, the pair
	 * indexes run from 2 to 6, so stars 1 and 2 glow. After that the full and empty stars are
	 * drawn.
	 */
	public final void draw(UIDebriefingContainer container, int x, int y)
	{
		draw((UITextObjectContainer)container, x, y);

		int stars = container.Stars;
		if (stars > 0)
		{
			x = container.X;
			y = container.Y;

			final int earnedStars = container.EarnedStars;
			stars = container.Stars;

			if (earnedStars > 0)
			{
				int[] starPositions = container.StarSet.StarPositions;
				int start = (container.Stars - container.EarnedStars) << 1;

				int finish = stars << 1;
				GLFrame frame = container.getStarGlareFrame();

				int dx;
				int dy;
				for (int i = start; i < finish; i += 2)
				{
					dx = starPositions[i];
					dy = starPositions[i + 1];
					SpecialSurface.addFrame(x + dx, y + dy, frame);
				}
			}

			drawStars_internal(SpecialSurface, stars, container.StarSet, x, y);
		}
	}

	/**
	 * StarPositions holds x/y pairs; the first `stars` pairs use the Full subimage and the rest
	 * use Empty. Example: six entries (three stars) with stars 2 put Full at pairs 0–1 and Empty
	 * at pair 2.
	 */
	private void drawStars_internal(GLSurfaceSprite surface, int stars, StarSet set, int x, int y)
	{
		int[] starPositions = set.StarPositions;
		final int pos = stars << 1;

		drawStars_internal(surface, starPositions, 0, pos, set.Full, x, y);
		drawStars_internal(surface, starPositions, pos, starPositions.length, set.Empty, x, y);
	}

	private void drawStars_internal(GLSurfaceSprite surface, int[] positions, int pos, int finish, GLSubimage sub, int x, int y)
	{
		int dx;
		int dy;
		for (int i = pos; i < finish; i += 2)
		{
			dx = positions[i];
			dy = positions[i + 1];
			surface.addSubimage(x + dx, y + dy, sub);
		}
	}

	/**
	 * Queues the icon frame, then, if a counter is defined, its sign subimage and the subimage at
	 * index Digit0 + reloads; for example, Digit0 40 with 2 reloads selects subimage 42.
	 */
	public static void drawWeaponIcon(GLSurfaceSprite surface, WeaponIcon icon, float x, float y, int reloads)
	{
		surface.addFrame(x, y, icon.Icon);

		if (icon.Counter != null)
		{
			WeaponIcon.WeaponIconCounter c = icon.Counter;
			surface.addSubimage(x + c.DX1, y + c.DY1, c.SignX);
			int id = c.Digit0 + reloads;
			GLSubimage sub = CharacterDataGUI.Instance.Subimages[id];
			surface.addSubimage(x + c.DX2, y + c.DY2, sub);
		}
	}

	/**
	 * Sprite 0 of frame 183 is the track and sprite 1 the fill. The fill is copied into a new
	 * subimage on the same texture, with its width and right texture edge scaled by the slider
	 * value. Example: value 0.5, Left 0.2, Right 0.6 and Width 100 give Right 0.4 and Width 50. A
	 * value of zero or less draws no fill, and the button frame is drawn last.
	 */
	public final void draw(UISoundSlider button, int x, int y)
	{
		GLCharacterDataBase ui = CharacterDataGUI.Instance;
		GLFrame frame_general = ui.Frames[183];
		GLSprite[] sprites_general = frame_general.Sprites;

		int dx = x + button.PathLeft;
		int dy = y + button.PathTop;

		GLSprite pathSprite = sprites_general[0];
		Surface.addSubimage(dx + pathSprite.Left, dy + pathSprite.Top, pathSprite.Subimage);

		float value = button.getSliderValue();

		if (value > 0)
		{
			GLSubimage sub = sprites_general[1].Subimage;
			GLSubimage sub2 = GLSubimage.create(sub.Texture, 0, 0, 0, 0, 0, 0);
			sub2.Left = sub.Left;
			sub2.Top = sub.Top;
			sub2.Bottom = sub.Bottom;
			sub2.Height = sub.Height;

			float width = sub.Width * value;
			float right = (sub.Right - sub.Left) * value;
			sub2.Right = sub.Left + right;
			sub2.Width = width;

			Surface.addSubimage(dx + pathSprite.Left, dy + pathSprite.Top, sub2);
		}

		draw((UIFrameButton)button, x, y);
	}

	/**
	 * Uses absolute coordinates with no parent offset; animations or a meteor whose current frame
	 * is null are skipped for this draw.
	 */
	private void draw(GLSurfaceSprite surface, UIBackHolder unit)
	{
		for (UIBackAnimation st : unit.Stars)
		{
			GLFrame frame = st.getFrame();
			if (frame != null)
				surface.addFrame(st.X, st.Y, frame);
		}

		//drawing meteor
		UIBackMovement meteor = unit.Meteor;
		if (meteor != null)
		{
			final GLFrame frame = meteor.getFrame();
			if (frame != null)
				surface.addFrame(meteor.X, meteor.Y, meteor.Flip, frame);
		}
	}

	public void draw(GLSurfaceSprite backSurface, GLSurfaceSprite arcadeAnimations, GLSurfaceSprite planetSurface, UIMenuBackgroundHorizontal unit)
	{
		drawVerticalStripe(backSurface, arcadeAnimations, unit, unit.Offset, 0);

		if (unit.PlanetFrame != null)
		{
			// The planet frame is placed on the bottom pixel row, at the horizontal position
			// PlanetX.
			planetSurface.addFrame(unit.PlanetX, Screen.Height-1, unit.PlanetFrame);
		}
	}

	/**
	 * Tiles the screen in rows starting at (x,y) until y reaches Screen.Height, each row running
	 * until x reaches Screen.Width. The do-while loops always place at least one tile, and the
	 * subimage width and height must be positive for the loops to end. Example: height 480 with
	 * 128-pixel tiles from y 0 gives rows at 0, 128, 256 and 384. Back animations go to the arcade
	 * surface after the tiles.
	 */
	public void drawVerticalStripe(GLSurfaceSprite backSurface, GLSurfaceSprite arcadeAnimations, UIMenuBackground unit, float x, float y)
	{
		GLSubimage sub = unit.Subimage;
		int height = (int)sub.Height;

		do
		{
			drawHorizontalStripe(backSurface, unit, x, y);
			y += height; //start stripe next drawing right after current
		} while (y < Screen.Height);

		draw(arcadeAnimations, unit.BackAnimations);
	}

	private void drawHorizontalStripe(GLSurfaceSprite surface, UIMenuBackground unit, float x, float y)
	{
		GLSubimage sub = unit.Subimage;
		int width = (int)sub.Width;

		do
		{
			surface.addSubimage(x, y, sub);
			x += width; //start stripe next drawing right after current
		} while (x < Screen.Width);
	}

	public void draw(GLSurfaceSprite backSurface, GLSurfaceSprite arcadeAnimations, UIMenuBackgroundVertical unit)
	{
		// Scrolls vertically by starting the tiling at y = -Offset with x fixed at 0.
		drawVerticalStripe(backSurface, arcadeAnimations, unit, 0, -unit.Offset);
	}

	public final void draw(GLSurfaceSprite surface, GarageTanksHolder unit)
	{
		GarageTankPoint[] points = unit.Points;
		int count = points.length;

		for (int i = 0; i < count; i++)
		{
			GarageTankPoint p = points[i];
			drawAllowedTank(surface, p);
		}
	}

	/**
	 * The barrel is queued before the body and only for enabled points; the body is always drawn.
	 * For TankId 4 an extra engine layer is drawn at scale 1 using the point's Time.
	 */
	public final void drawAllowedTank(GLSurfaceSprite surface, GarageTankPoint unit)
	{
		float x = unit.X;
		float y = unit.Y;
		final boolean available = unit.isEnabled();
		if (available)
			surface.addFrame(x + unit.BarrelX, y + unit.BarrelY, unit.BarrelFrame);

		GLFrame frame = unit.BodyFrame;
		surface.addFrame(x, y, frame);

		if (available)
		{
			if (unit.TankId == 4)
				WarriorRenderer.drawHedonistEngine(surface, unit.Matter.ProjectId, unit.Time, frame.Id, x, y, 0, 1, 0);
		}
	}

	/**
	 * Culls horizontally with frame 13's width before y is even added. The thumbnail goes at the
	 * spot given by sprite 1 of frame 9, and the state overlay, lock and stars appear only when
	 * getState returns a subimage. The number part is drawn in every case.
	 */
	public final void draw(UILevelSlot window, int x, int y)
	{
		x += window.X;

		//frame size is same for all cases
		GLFrame frame = CharacterDataMenu.Instance.Frames[13];

		//visibility check
		if ((x > Screen.Width) || (x + (int)frame.getWidth() <= 0))
			return;

		y += window.Y;
		//thumbnail
		GLSprite slotPlacement = CharacterDataMenu.Instance.Frames[9].Sprites[1];

		int dx = x + (int)slotPlacement.Left;
		int dy = y + (int)slotPlacement.Top;

		SpecialSurface.addSubimage(dx, dy, window.Thumbnail);

		GLSubimage effect = window.getState();
		if (effect != null)
		{
			SpecialSurface.addSubimage(dx, dy, effect);

			if (window.isLocked())
			{
				final GLFrame lockFrame = CharacterDataMenu.Instance.Frames[14];
				SpecialSurface.addFrame(x, y, lockFrame);
			}

			if (window.StarSet != null)
			{
				// This equals window.State, so no stars are drawn when State is zero or less.
				int stars = (window.State - 1) + 1;//1 - is standard visualized star

				if (stars > 0)
					drawStars_internal(SpecialSurface, stars, window.StarSet, x, y);
			}
		}

		SpecialSurface.addFrame(x, y, frame);

		//number part
		int id = window.NumId1;

		GLSubimage sub = CharacterDataGUI.Instance.Subimages[id];
		dx = x + window.NumX;
		dy = y + window.NumY;

		SpecialSurface.addSubimage(dx, dy, sub);

		if (window.NumId2 >= 0)
		{
			// The second digit follows the first with a one-pixel gap; for example, dx 50 and
			// width 7 put it at 58.
			float dx2 = dx + sub.Width + 1;
			sub = CharacterDataGUI.Instance.Subimages[window.NumId2];
			SpecialSurface.addSubimage(dx2, dy, sub);
		}
	}

	public final void draw(UITankPicture unit, int x, int y)
	{
		x += unit.X;
		y += unit.Y;
		float scale = unit.Scale;

		TanxMatter matter = unit.Matter;
		// The barrel offset comes from the matter's barrel coordinates multiplied by Scale, so it
		// stays attached to the body at any scale. The barrel is queued before the body.
		Surface.addFrame(x + (matter.Barrel.X * scale), y + (matter.Barrel.Y * scale), 0, scale, 0, unit.Barrel);
		Surface.addFrame(x, y, 0f, scale, 0, unit.Body);

		if (matter.Id == 4)
		{
			WarriorRenderer.drawHedonistEngine(Surface, unit.Matter.ProjectId, 0, unit.Body.Id, x, y, 0, scale, 0);
		}
	}

	/**
	 * Children are drawn first, then the dots. Dots are absolute x/y pairs and are not shifted by
	 * x/y; pair i/2 uses frame 16 when it equals CurrentDot and frame 15 otherwise. Example: 6
	 * entries mean three dots, and with CurrentDot 1 the pair (dots[2], dots[3]) is the
	 * highlighted one.
	 */
	public final void draw(UIDragContainer unit, int x, int y)
	{
		draw((UIContainer)unit, x, y);

		short[] dots = unit.Dots;

		if (dots == null)
			return;

		int len = dots.length;

		for (int i = 0; i < len; i += 2)
		{
			int reverseDot = (i >> 1);
			GLFrame frame = ((reverseDot == unit.CurrentDot)) ?
				CharacterDataMenu.Instance.Frames[16] : CharacterDataMenu.Instance.Frames[15];

			Surface.addFrame(dots[i], dots[i + 1], frame);
		}
	}

	public final void draw(UIPlanetSlot window, int x, int y)
	{
		x += window.X;
		y += window.Y;

		//culling
		GLFrame planetFr = window.PlanetFrame;
		GLFrame mistFr = window.MistFrame;
		// The horizontal extent covers both planet and mist frames. The slot is skipped when that
		// extent ends left of 0 or starts at or beyond Screen.Width; for example, left -40, right
		// 40 and x -45 give a right edge of -5, so nothing is drawn.
		float left = Math.min(planetFr.Left, mistFr.Left);
		float right = Math.max(planetFr.Right, mistFr.Right);

		if ((x + right) < 0) return;
		if ((x + left) >= Screen.Width) return;

		Surface.addFrame(x, y, window.AnglePlanet, planetFr);
		Surface.addFrame(x, y, window.AngleClouds, mistFr);

		if (!window.IsUnlocked)
		{
			GLFrame lock = CharacterDataMenu.Instance.Frames[25];
			Surface.addFrame(x, y, lock);
		}
	}

	public final void draw(UISpecialFrameWindow unit, int x, int y)
	{
		SpecialSurface.addFrame(x + unit.X, y + unit.Y, 0, unit.Scale,
			unit.Flip, unit.Frame);
	}

	/**
	 * Draws a left tile, a centre stretched to Width - 2*tileWidth, and the same tile again
	 * anchored at x + Width with flip flag 1; for example, Width 100 and a 12-pixel tile give a
	 * 76-pixel centre at x+12. Disabled tiles are used only when the button is disabled and
	 * disabled art exists.
	 */
	public final void draw(UIStretchedButton unit, int x, int y)
	{
		x += unit.X;
		y += unit.Y;

		GLSubimage tile = null;
		GLSubimage centerTile = null;

		if (!unit.IsEnabled && ((unit.SidePartDisabled != null)))
		{
			//disabled tiles
			tile = unit.SidePartDisabled;
			centerTile = unit.CenterPartDisabled;
		}
		else
		{
			//normal tiles
			tile = unit.SidePartUp;
			centerTile = unit.CenterPartUp;
		}

		float width = unit.Width;
		float tileWidth = tile.Width;
		float tileHeight = tile.Height;

		float centerColumnWidth = width - (2 * tileWidth);

		GLSurfaceSprite surface = Surface;

		//draw up tiles
		int flip = 0x01;

		surface.addSubimage(x, y, tile);
		surface.addStretchedSubimage(x + tileWidth, y, centerColumnWidth, tileHeight, centerTile);
		surface.addFlippedSubimage(x + width, y, flip, tile);

		//draw down tiles
		if (unit.isDown())
		{
			// The pressed layer sits DownOffset lower, with its side tiles inset by the difference
			// in tile widths. Its centre still starts at the up tile's width and keeps the same
			// column width.
			y += unit.DownOffset;

			tile = unit.SidePartDown;

			float dx = tileWidth - tile.Width;
			centerTile = unit.CenterPartDown;
			float centerTileHeight = centerTile.Height;

			surface.addSubimage(x + dx, y, tile);
			surface.addStretchedSubimage(x + tileWidth, y,
				centerColumnWidth, centerTileHeight, unit.CenterPartDown);
			surface.addFlippedSubimage(x + width - dx, y, flip, tile);
		}
	}

	/**
	 * Sprites before ResizablePos are drawn in place. The two at ResizablePos and ResizablePos+1
	 * are stretched to vertical + vertical/40 + 1 pixels, starting one pixel higher, and both use
	 * the first one's width. Sprites after them move down by vertical - 1. Example: vertical 80
	 * gives a stretch height of 83, and the tail moves down by 79. When vertical is zero or less,
	 * the two middle sprites are skipped and the tail is drawn one pixel up.
	 */
	public final void draw(UIResizableWindow window, int x, int y)
	{
		float dx = x + window.X;
		float dy = y + window.Y;

		GLSprite[] sprites = window.Frame.Sprites;
		int len = sprites.length;

		int resizablePos = window.ResizablePos;
		int vertical = window.VerticalResize;
		float dy2 = 0;

		if (vertical > 0)
		{
			//it`s dirty some offset visual solution
			int stretched = vertical + vertical / 40;
			//we draw to stripes of dy, so update positions of rest squares

			GLSprite sprite = sprites[resizablePos];
			float width = (sprite.Right - sprite.Left);

			Surface.addStretchedSubimage(dx + sprite.Left, dy + sprite.Top - 1f, width, stretched + 1, sprite.Subimage);

			sprite = sprites[resizablePos + 1];

			Surface.addStretchedSubimage(dx + sprite.Left, dy + sprite.Top - 1f, width, stretched + 1, sprite.Subimage);

			dy2 = dy + vertical - 1f;
		}
		else
		{
			dy2 = dy - 1f;
		}

		for (int i = 0; i < resizablePos; i++)
		{
			//draw all previous part of frame without offset by vertical dy
			GLSprite sprite = sprites[i];
			Surface.addSubimage(dx + sprite.Left, dy + sprite.Top, sprite.Subimage);
		}

		for (int i = resizablePos + 2; i < len; i++)
		{
			GLSprite sprite = sprites[i];
			Surface.addSubimage(dx + sprite.Left, dy2 + sprite.Top, sprite.Subimage);
		}
	}

	/**
	 * Sprite 1 is the placement background. Bar slots 0..Power-1 use sprite 2, the next Increase
	 * slots use sprite 4, and the remaining slots up to index 9 use sprite 3, so BarPositions
	 * needs at least ten entries. Example: Power 4 and Increase 2 fill slots 0–3, 4–5 and 6–9.
	 */
	public final void draw(UIPowerWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;

		GLFrame frame = window.PlacementFrame;
		GLSprite[] sprites = frame.Sprites;

		GLSprite curSprite; //intermediate reference

		curSprite = sprites[1];
		Surface.addSubimage(x + curSprite.Left, y + curSprite.Top, curSprite.Subimage);

		GLSprite yb = sprites[2]; //yellow bar
		GLSprite bb = sprites[3]; //background bar

		int dy = y + window.PointY;
		int pos = 0;
		GLSubimage sub = yb.Subimage;
		int[] barPositions = window.BarPositions;

		for (int i = 0; i < window.Power; i++)
			Surface.addSubimage(x + barPositions[i], dy, sub);

		pos = window.Power;

		if (window.Increase > 0)
		{
			GLSprite g = sprites[4];
			sub = g.Subimage;

			pos += window.Increase;
			for (int i = window.Power; i < pos; i++)
				Surface.addSubimage(x + barPositions[i], dy, sub);
		}

		sub = bb.Subimage;
		for (int i = pos; i < 10; i++)
			Surface.addSubimage(x + barPositions[i], dy, sub);
	}

	public final void draw(UIAnimation window, int x, int y)
	{
		final GLFrame frame = window.getFrame();
		Surface.addFrame(x + window.X, y + window.Y, frame);
	}

	public final void draw(UIPricePlate unit, int x, int y)
	{
		x += unit.X;
		y += unit.Y;

		Surface.addFrame(x, y, unit.Frame);

		// The label is drawn into the text canvas only while NeedsRefresh is set, using the
		// plate's position as its parent offset; the frame is queued every time.
		if (unit.NeedsRefresh)
			draw(unit.Label, x, y);
	}

	public final void draw(UISpecialDragContainer window, int x, int y)
	{
		GLSurfaceSprite temp = Surface;
		Surface = SpecialSurface;
		draw((UIDragContainer)window, x, y);
		Surface = temp;
	}

	/**
	 * The engine layer is drawn only for unlocked tanks: Matter Id 4 and Id 2 use different
	 * WarriorRenderer calls driven by Time. After it come the optional barrel and then the body,
	 * all scaled, on SpecialSurface.
	 */
	public final void draw(UITankWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;
		float scale = window.Scale;

		final GLSurfaceSprite surface = SpecialSurface;

		GLFrame body = window.getBodyFrame();

		if (window.isUnlocked())
		{
			if ((window.Matter.Id == 4))
			{
				WarriorRenderer.drawHedonistEngine(surface, window.Matter.ProjectId, window.Time, body.Id, x, y, 0, scale, 0);
			}

			else if ((window.Matter.Id == 2))
			{
				WarriorRenderer.drawWheelEngine(surface, window.Matter.ProjectId, window.Time, body.Id, x, y, 0, scale, 0);
			}
		}

		if (window.BarrelFrame != null)
		{
			surface.addFrame(x + window.BarrelX, y + window.BarrelY, 0, scale, 0, window.BarrelFrame);
		}

		surface.addFrame(x, y, 0, scale, 0, body);
	}

	/**
	 * Three segments are drawn in a row, each starting where the last ended: default power,
	 * upgraded power, and MaxPower - default - upgraded empty slots. Epic swaps the default
	 * subimage. Example: Max 10, default 4, upgraded 3 and offset 6 from x 0 put full marks at
	 * 0–18, upgrades at 24–36 and empty marks at 42–54.
	 */
	public final void draw(UIPowerRow window, int x, int y)
	{
		x += window.X;
		y += window.Y;
		int offset = window.Offset;
		GLSubimage sub;

		if (window.Epic)
			sub = window.EpicSub;
		else
			sub = window.FullSub;

		TankVisualParam param = window.Param;
		int defaultPower = param.DefaultPower;
		int upgradePower = param.UpgradedPower;
		int empty = param.MaxPower - defaultPower - upgradePower;

		int dx = drawPower(x, y, offset, sub, defaultPower);

		sub = window.UpgradeSub;
		dx = drawPower(dx, y, offset, sub, upgradePower);

		sub = window.EmptySub;
		drawPower(dx, y, offset, sub, empty);
	}

	/**
	 * Returns the x after count steps of offset, or x unchanged when count is zero or negative.
	 */
	private int drawPower(int x, int y, int offset, GLSubimage sub, int count)
	{
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				Surface.addSubimage(x, y, sub);
				x += offset;
			}
		}

		return x;
	}

	public final void draw(UIWeaponPicture window, int x, int y)
	{
		x += window.X;
		y += window.Y;

		drawWeaponIcon(Surface, window.Icon, x, y, window.Weapon.getReloadsCount());
	}

	/**
	 * Frames repeat every FrameWidth from the unit's X up to the unit's own ScreenWidth, not
	 * Screen.Width; FrameWidth must be positive for the loop to end.
	 */
	public final void draw(GLSurfaceSprite surface, UIConveyorLine unit)
	{
		int step = unit.FrameWidth;
		int screenWidth = unit.ScreenWidth;

		int from = unit.X;
		int height = unit.Y;
		GLFrame frame = unit.getFrame();

		for (int counter = from; counter < screenWidth; counter += step)
		{
			surface.addFrame(counter, height, frame);
		}
	}

	public final void draw(GLSurfaceSprite surface, UILineLights lineLights)
	{
		int height = lineLights.Y;

		for (UILineLights.UILineLight light : lineLights.Lights)
		{
			GLFrame frame = light.getFrame();
			surface.addFrame(light.X, height, frame);
		}
	}

	public final void draw(UIGarageShade shade)
	{
		GLSubimage sub = shade.Subimage;

		// Two copies are drawn: one from the left edge, and one anchored at Screen.Width with its
		// width negated.
		SpecialSurface.addStretchedSubimage(0, 0, shade.Width, shade.Height, sub);
		SpecialSurface.addStretchedSubimage(Screen.Width, 0, -shade.Width, shade.Height, sub);
	}

	public final void draw(UIMenuButton unit, int x, int y)
	{
		final GLFrame frame = unit.getEffect();
		SpecialSurface.addFrame(x + unit.X, y + unit.Y, unit.Flipped, frame);
	}

	/**
	 * Nine slots in all: Quantity full frames, then AdditionalCount added frames, then the rest
	 * empty; for example, 5 and 2 leave 2 empty. A negative remainder draws no empty frames.
	 */
	public final void draw(UIBulletWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;
		int offset = window.BulletOffset;

		int empty = 9 - window.Quantity - window.AdditionalCount;
		GLFrame frame = window.FullFrame;

		int dx = drawBullets(x, y, offset, frame, window.Quantity);
		frame = window.AddFrame;
		dx = drawBullets(dx, y, offset, frame, window.AdditionalCount);
		frame = window.EmptyFrame;
		drawBullets(dx, y, offset, frame, empty);
	}

	private int drawBullets(int x, int y, int offset, GLFrame frame, int count)
	{
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				Surface.addFrame(x, y, frame);
				x += offset;
			}
		}

		return x;
	}

	/**
	 * PriceSigns holds pairs of x offset and subimage index; a negative index leaves that position
	 * blank while later pairs keep their own offsets.
	 */
	public final void draw(UIPriceWindow window, int x, int y)
	{
		x += window.X;
		y += window.Y;
		int[] indexes = window.PriceSigns;

		int len = indexes.length;

		for (int i = 0; i < len; i += 2)
		{
			int subId = indexes[i + 1];
			if (subId >= 0)
			{
				GLSubimage sub = window.Subimages[subId];
				int dx = indexes[i + 0];

				Surface.addSubimage(x + dx, y, sub);
			}
		}
	}

	/**
	 * Queues the button frame and the icon with the ammo's reloads. Ammo that needs removal shows
	 * the SubContainer, if present, instead of a count. Otherwise, for unlocked buttons, the
	 * Quantity + 30 subimage is centred on CountX/CountY; for example, width 9 and CountX 30 give
	 * dx 25.5.
	 */
	public final void draw(UIWeaponButton button, int x, int y)
	{
		x += button.X;
		y += button.Y;

		GLSurfaceSprite surface = SpecialSurface;
		GLFrame frame = button.getEffect();
		surface.addFrame(x, y, frame);

		Ammo ammo = button.Selection.Ammo;
		drawWeaponIcon(surface, button.Icon, x, y, ammo.Reloads);

		if (ammo.needsRemoval())
		{
			if (button.SubContainer != null)
				draw(button.SubContainer, x, y);
		}
		else if (!button.isLocked()) //do not draw if locked
		{
			//drawing ammo count
			int subId = (ammo.Quantity + 30);

			GLSubimage sub = CharacterDataGUI.Instance.Subimages[subId];

			float dx = (button.CountX - (sub.Width / 2f));
			float dy = (button.CountY - (sub.Height / 2f));

			surface.addSubimage(x + dx, y + dy, sub);
		}
	}

	public final void draw(UISpecialDragAutoAdjustContainer container, int x, int y)
	{
		// Same surface swap as the other special containers: the drag children and dots go to
		// SpecialSurface, and the previous surface is restored afterwards.
		GLSurfaceSprite temp = Surface;
		Surface = SpecialSurface;
		draw((UIDragContainer)container, x, y);
		Surface = temp;
	}

	public final void draw(UISpecialContainer container, int x, int y)
	{
		GLSurfaceSprite temp = Surface;
		Surface = SpecialSurface;
		draw((UIContainer)container, x, y);
		Surface = temp;
	}

	public final void draw(UIColorRect window)
	{
		// The rectangle is used as stored, without any parent offset.
		SpecialSurface.addFillBox(window.DrawRec);
	}

	public final void draw(UIStretchedFrameWindow window, int x, int y)
	{
		// Only the first sprite of the frame is used: its subimage is stretched to Width by
		// Height, starting at that sprite's Left/Top.
		final GLSprite dummySprite = window.Frame.Sprites[0];
		final GLSubimage sub = window.Frame.Sprites[0].Subimage;

		//draw stretched dummy frame (it`s part of frame)
		float dx = x + window.X + dummySprite.Left;
		float dy = y + window.Y + dummySprite.Top;

		Surface.addStretchedSubimage(dx, dy, window.Width, window.Height, sub);
	}
}
