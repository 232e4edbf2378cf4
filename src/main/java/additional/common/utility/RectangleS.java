/*
 * Short-based Rectangle with the same inclusive edges, where Right = Left + Width - 1. Sums are
 * computed in int and then narrowed to short.
 */
package additional.common.utility;

public class RectangleS 
{
	public short Left, Right;
	public short Top, Bottom;
	public short Width, Height;

	public RectangleS() {}
	public RectangleS(short a_iLeft, short a_iTop, short a_iWidth, short a_iHeight){
		set(a_iLeft, a_iTop, a_iWidth, a_iHeight);
	}
	public RectangleS(final int a_iLeft, final int a_iTop,
	                         final int a_iWidth, final int a_iHeight) {
		set(a_iLeft, a_iTop, a_iWidth, a_iHeight);
	}
        public RectangleS(RectangleS rect) {
		set(rect);
	}

        public final void set(RectangleS rect) {
            this.set(rect.Left, rect.Top, rect.Width, rect.Height);
	}
	public final void set(short a_iLeft, short a_iTop, short a_iWidth, short a_iHeight) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = a_iWidth;
		Height = a_iHeight;
		Right = (short)(a_iLeft + a_iWidth - 1);
		Bottom = (short)(a_iTop + a_iHeight - 1);
	}
	/**
	 * Each value is cast to short, which keeps its low 16 bits, so 40000 becomes -25536 without
	 * any error.
	 */
	public final void set(final int a_iLeft, final int a_iTop, final int a_iWidth, final int a_iHeight) {
		Left = (short)a_iLeft;
		Top = (short)a_iTop;
		Width = (short)a_iWidth;
		Height = (short)a_iHeight;
		Right = (short)(a_iLeft + a_iWidth - 1);
		Bottom = (short)(a_iTop + a_iHeight - 1);
	}
	public final void setBounds(short a_iLeft, short a_iTop, short a_iRight, short a_iBottom) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = (short)(a_iRight - a_iLeft + 1);
		Height = (short)(a_iBottom - a_iTop + 1);
		Right = a_iRight;
		Bottom = a_iBottom;
	}

	/**
	 * Takes int coordinates and compares them with the short edges widened to int.
	 */
	public final boolean contains(final int a_iX, final int a_iY) {
		return a_iX >= Left && a_iX <= Right && a_iY >= Top && a_iY <= Bottom;
	}

	public void move(int a_iLeft, int a_iTop) {
		// Compound assignment narrows back to short implicitly, so edges wrap past 32767 instead
		// of failing.
		Left += a_iLeft;
		Top += a_iTop;
		Right += a_iLeft;
		Bottom += a_iTop;
	}
	public final void flipHorizontal() {
		// Mirrors about x = 0; negating -32768 and casting back to short gives -32768 again.
		short tmp = Right;
		Right = (short)-Left;
		Left = (short)-tmp;
	}
}
