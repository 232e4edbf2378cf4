/*
 * Float counterpart of Rectangle with the same inclusive convention. It subtracts 1 for the far
 * edges even with fractional values, so Left 0.5 with Width 2 gives Right 1.5.
 */
package additional.common.utility;

public class RectangleF 
{
	public float Left, Right;
	public float Top, Bottom;
	public float Width, Height;

	public RectangleF() {}
	public RectangleF(float a_iLeft, float a_iTop, float a_iWidth, float a_iHeight) {
		set(a_iLeft, a_iTop, a_iWidth, a_iHeight);
	}
        public RectangleF(RectangleF rect) {
		set(rect);
	}

        public final void set(RectangleF rect) {
            this.set(rect.Left, rect.Top, rect.Width, rect.Height);
	}
	public final void set(float a_iLeft, float a_iTop, float a_iWidth, float a_iHeight) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = a_iWidth;
		Height = a_iHeight;
		Right = a_iLeft + a_iWidth - 1;
		Bottom = a_iTop + a_iHeight - 1;
	}
	/**
	 * Width and Height are derived by adding 1 to the edge difference, the inverse of set.
	 */
	public final void setBounds(float a_iLeft, float a_iTop, float a_iRight, float a_iBottom) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = a_iRight - a_iLeft + 1;
		Height = a_iBottom - a_iTop + 1;
		Right = a_iRight;
		Bottom = a_iBottom;
	}

	public final boolean contains(float a_iX, float a_iY) {
		return a_iX >= Left && a_iX <= Right && a_iY >= Top && a_iY <= Bottom;
	}

	public final void move(float a_iLeft, float a_iTop) {
		Left += a_iLeft;
		Top += a_iTop;
		Right += a_iLeft;
		Bottom += a_iTop;
	}
	/**
	 * Mirrors about x = 0 by negating and swapping the edges; Width is not touched.
	 */
	public final void flipHorizontal() {
		float tmp = Right;
		Right = -Left;
		Left = -tmp;
	}
}
