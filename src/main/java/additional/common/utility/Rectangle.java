/*
 * Integer rectangle with inclusive edges, where Right and Bottom are the last covered cells, so
 * Left 10 with Width 5 gives Right 14. The setters keep edges and sizes consistent; move and
 * flipHorizontal change only the edges.
 */
package additional.common.utility;

public class Rectangle 
{
	public int Left, Right;
	public int Top, Bottom;
	public int Width, Height;

	public Rectangle() {}
	public Rectangle(int a_iLeft, int a_iTop, int a_iWidth, int a_iHeight) {
		set(a_iLeft, a_iTop, a_iWidth, a_iHeight);
	}
        public Rectangle(Rectangle rect) {
		set(rect);
	}

        public final void set(Rectangle rect) {
            this.set(rect.Left, rect.Top, rect.Width, rect.Height);
	}
	public final void set(int a_iLeft, int a_iTop, int a_iWidth, int a_iHeight) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = a_iWidth;
		Height = a_iHeight;
		Right = a_iLeft + a_iWidth - 1;
		Bottom = a_iTop + a_iHeight - 1;
	}
	public final void setBounds(int a_iLeft, int a_iTop, int a_iRight, int a_iBottom) {
		Left = a_iLeft;
		Top = a_iTop;
		Width = a_iRight - a_iLeft + 1;
		Height = a_iBottom - a_iTop + 1;
		Right = a_iRight;
		Bottom = a_iBottom;
	}

	public final boolean contains(int a_iX, int a_iY) {
		// Inclusive on all four edges. A zero width makes Right less than Left, so no point is
		// contained.
		return a_iX >= Left && a_iX <= Right && a_iY >= Top && a_iY <= Bottom;
	}

	public final void move(int a_iLeft, int a_iTop) {
		Left += a_iLeft;
		Top += a_iTop;
		Right += a_iLeft;
		Bottom += a_iTop;
	}
	public final void flipHorizontal() {
		int tmp = Right;
		// Mirrors about x = 0: Left 2 and Right 5 become Left -5 and Right -2, and Width is
		// unchanged.
		Right = -Left;
		Left = -tmp;
	}
        
        /**
         * Grows this rectangle to the bounding box of both rectangles, then recomputes the sizes
         * from the new edges.
         */
        public final void merge(Rectangle rec) {
            this.Left = Math.min(this.Left, rec.Left);
            this.Right = Math.max(this.Right, rec.Right);
            this.Top = Math.min(this.Top, rec.Top);
            this.Bottom = Math.max(this.Bottom, rec.Bottom);
            
            this.Width = this.Right - this.Left + 1;
            this.Height = this.Bottom - this.Top + 1;
            
        }
}
