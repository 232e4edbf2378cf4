package com.lorsarel.gtanx.common.objects;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.common.objects.explosions.RoundExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.mathutil.MathNative;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

/**
 * Holds the terrain of one battle as a top-of-land row per column plus a list of falling pieces.
 * Column indices wrap around the width, and a height of -1 marks a column with no land.
 */
public class Landscape 
{
	private static final int RESURRECTION_NEXT_SKIP_POINTS = 4;
	private static final float RESURRECTION_SLOPE_K = 0.9f;
	
	/**
	 * Set by create and cleared by destroy, so getInstance returns null before create and after
	 * destroy.
	 */
	private static Landscape m_instance = null;
	
	// Массив для хранения текущих высот по X
	private int[] heightsCache;
	public int m_landTop;
	private int m_width;
	private int m_height;
	public ILandBuffer Buffer;
	public LinkedList<LandSlip> Slips;
	
	private Landscape(int[] heightsCache, int landTop, int width, int height, ILandBuffer buffer) 
	{
		this.heightsCache = heightsCache;
		this.m_landTop = landTop;
		this.m_width = width;
		this.m_height = height;
		
		this.Buffer = buffer;
		this.Slips = new LinkedList<LandSlip>();
	}
	
	public static void create(int[] heightsCache, int landTop, int width, int height, ILandBuffer buffer) 
	{
		m_instance = new Landscape(heightsCache, landTop, width, height, buffer);
	}
	
	public static void destroy() 
	{
		// Calling destroy twice is a no-op, and the buffer is recycled only once.
		if (m_instance != null)
		{
			m_instance.Buffer.recycle();
			m_instance = null;
		}
	}

	/**
	 * Возвращает глубину дна (высоту по Y) в каждой точке X (по длине создаваемого изображения)
	 * если высота == -1 то в данной точке отсутствует земля (бездонная пропасть)
	 * @return массив высот для каждой точки оси X
	 */
	public int[] getHeightsCache() 
	{
		return heightsCache;
	}

	public final int getLandTop() 
	{
		return this.m_landTop;
	}

	public int getWidth() 
	{
		return this.m_width;
	}

	public int getHeight() 
	{
		return this.m_height;
	}

	public static Landscape getInstance() 
	{
		return m_instance;
	}

	public void makeExplosion(int coordX, int coordY, ExplosionType type) 
	{
		// Converts world Y to landscape rows, which is what heightsCache and Buffer use.
		coordY -= m_landTop;
		// Only round explosions are handled. Any other Logic type fails this cast.
		RoundExplosionLogic logic = (RoundExplosionLogic)type.Logic;
		int radius = logic.Radius;

		int radMinus1 = radius - 1;

		// Skips a circle lying wholly above or below the rows. With radius 10, coordY -9 is still
		// processed but -10 is skipped.
		if ((coordY + radMinus1 < 0) || (coordY - radMinus1 >= this.m_height)) 
		{
			return;
		}
		
		// The buffer is cleared first, so the getLandData calls made from prepareLand already see
		// the crater.
		Buffer.updateRound(coordX, coordY, radius);
		prepareLand(coordX, coordY, radius);
	}

	/**
	 * Добавляет данные описывающие сползание земли от эффектов землетрясения.
	 * Данные передаются парами для каждой точки x: (destinationY, fallY)
	 * @param slipsData Пары смещений по Y относительно slipTopY
	 * @param slipStartX Координата начала сползания
	 * @param slipTopY Координата пика куска
	 */
	public final void addEarthQuakeSlips(short[] slipsData, int slipStartX, int slipTopY) 
	{
		int count = slipsData.length;
		int height = this.m_height;

		int[] heightsCache = this.heightsCache;
		int width = this.m_width;

		int i;
		// Data comes in pairs, one per column. For example, i=4 addresses column slipStartX+2.
		for (i = 0; i < count; i += 2)
		{
			int x = slipStartX  + (i >> 1);
			int slipX;
			// Wraps by a single width only, so slipStartX must lie within one width of the range.
			if (x < 0) 
			{
				slipX = width + x; 
			}
			else if (x >= width) 
			{
				slipX = x - width;
			}
			else
			{
				slipX = x;
			}

			int topY = heightsCache[slipX];
			if (topY < 0)
			{
				continue;
			}

			int fallY = slipsData[i + 1] + slipTopY;

			// Clamps the fall point to the last row.
			if (fallY >= height) 
			{
				fallY = height - 1;
			}

			int destinationY = slipsData[i] + slipTopY;

			// The fall point lies above the current top, so no land moves. The top only drops to
			// destinationY+1 when that is lower, and the column empties past the bottom.
			if(fallY < topY)
			{
				destinationY ++; // skip +1
				if(destinationY > topY)
				{
					if (destinationY >= height)
					{
						heightsCache[slipX] = -1;
					}
					else
					{
						heightsCache[slipX] = destinationY;
					}
				}
				continue;
			}

			if (destinationY >= height) 
			{
				destinationY = height - 1;
			}

			// Counts rows from topY to fallY inclusive. For example, topY 100 and fallY 104 give 5
			// rows.
			int h = fallY - topY + 1;
			try
			{
				insertEarthQuakeSlip(slipX, fallY, h, destinationY);
			}
			catch(Exception e)
			{
				FlurryManager.error(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Убирает землю и добавляем в список выпадения землю
	 * @param posX координаты вставки по оси x 
	 * @param posY координаты вставки по оси y
	 * @param radius Радиус вставки в точках
	 */
	private final void prepareLand(int posX, int posY, int radius) 
	{
		int r = radius * radius;
		int h = this.m_height - 1;
		int width = this.m_width;

		int[] heigthsCache = this.heightsCache;
		for (int i = -radius; i <= radius; i++) 
		{
			int slipX = posX + i;

			if (slipX < 0) 
			{
				slipX += width;
			}
			else if (slipX >= width) 
			{
				slipX -= width;
			}

			int landY = heigthsCache[slipX];

			if (landY < 0)
			{
				continue;
			}

			// This is the half chord of the circle at column offset i. With radius 5 and i=3 it is
			// sqrt(16)=4, so the crater spans posY-4..posY+4.
			int min = (int)MathNative.sqrt(r - i * i);
			// This is the row just above the crater in this column.
			int startY = (posY - min) - 1;

			if(startY >= h) continue;

			int height = (startY - landY) + 1;

			// No land is left above the crater. The top becomes the row below it, or the column
			// empties and its slip is removed when that row is past the bottom.
			if ((height <= 0) || (startY < 0) || (startY >= h))
			{
				int newY = posY + min + 1;
				if (newY > h) 
				{
					heigthsCache[slipX] = -1;
					removeSlip(slipX);
				}
				else if(newY > landY) 
				{
					heigthsCache[slipX] = newY;
					updateSlip(slipX, newY);
				}
			}
			else
			{
				// Land above the crater falls to the crater's bottom edge, clamped to the last
				// row.
				int destinationY = posY + min;

				if (destinationY > h)
				{
					destinationY = h;
				}

				insertSlip2(slipX, startY, height, destinationY);
			}
		}
	}

	/**
	 * Метод добавления данных для сползания указанной точки X
	 * @param x Координата сползания по оси X
	 * @param startY Высота откуда сползает земля
	 * @param destinationY Высота где останавливается земля
	 */
	public final void addSlip2(int x, int startY, int destinationY) 
	{
		// Rows from the column top down to startY. When startY is above the top, nothing falls.
		int height = startY - heightsCache[x] + 1;
		if (height > 0) 
		{
			insertSlip2(x, startY, height, destinationY);
		}
	}

	/**
	 * Алгоритм добавления объекта сползания
	 * @param x Координата X куска
	 * @param y Координата Y старта куска
	 * @param h Высота куска
	 * @param destinationY Цель сползания срез
	 */
	private final void insertSlip2(int x, int y, int h, int destinationY) 
	{
		// Slips stay sorted by LandX with at most one slip per column. The backward scan finds the
		// insertion point.
		LinkedList<LandSlip> slips = this.Slips;
		ListIterator<LandSlip> itr = slips.listIterator(slips.size());
		LandSlip slip = null;

		while (itr.hasPrevious()) 
		{
			slip = itr.previous();

			int landX = slip.LandX;

			if(landX > x) continue;

			if(landX < x)
			{
				// Steps back over the smaller slip so that add inserts the new one after it.
				itr.next();
				int[] landData = this.Buffer.getLandData(x, y, h);
				itr.add(new LandSlip(x, y, h, destinationY, landData));
				return;
			}
			
			// A slip already exists in this column, so the new piece is merged into it rather than
			// added.
			int prevY = slip.getRoundY();
			int prevDest = slip.DestinationY;

			if(prevY < y)
			{
				if(y < prevDest)
				{
					if(prevDest < destinationY)
						slip.update(destinationY);
				}
				else
				{
					int[] landData = this.Buffer.getLandData(x, y, h);
					slip.update(y, h, destinationY, landData);
				}
			}
			else if(prevY > y)
			{
				// запрос выше чем кусок снизу

				if(destinationY >= prevY)
				{
					destinationY = Math.max(destinationY, prevDest);
					slip.update(y, h, destinationY);
				}
				else
				{
					int[] landData = this.Buffer.getLandData(x, prevY, slip.Height);
					slip.update(landData);
				}
			}
			else // равные по y
			{
				if (prevDest < destinationY)
				{
					slip.update(destinationY);	
				}			
			}
			return;
		}
		
		int[] landData = this.Buffer.getLandData(x, y, h);
		// No slip has a smaller LandX, so the new one goes to the head.
		slips.add(0, new LandSlip(x, y, h, destinationY, landData));
	}

	/**
	 * Алгоритм добавления кусков при землетрясении.
	 * @param x Координата, откуда выпадает кусок земли
	 * @param y Координата Y с которой начинается кусок земли
	 * @param h Высота куска для сползания
	 * @param destinationY Пункт остановки сползания
	 */
	private void insertEarthQuakeSlip(int x, int y, int h, int destinationY) 
	{
		int[] landData = this.Buffer.getLandData(x, y, h);
		int len = landData.length;

		// prepare
		int opaquePos = -1;
		// Finds the first opaque entry; negative values are opaque.
		for (int i = 0; i < len; ++i)
		{
			if(landData[i] < 0)
			{
				opaquePos = i;
				break;
			}
		}

		// With nothing opaque there is nothing to move. Only a target on the last row empties the
		// column.
		if (opaquePos < 0) 
		{
			if (destinationY == this.m_height - 1)
			{
				this.heightsCache[x] = -1;
			}
			return; // непрозрачных точек не обнаружено
		}

		int offset = 0;

		if (opaquePos >= 0)
		{
			int len1 = len - 1;

			int last = len1;

			// The piece does not move and its bottom pixel is opaque. The scan looks for the
			// lowest transparent pixel, and destinationY is raised by its distance from the
			// bottom.
			if (y == destinationY && landData[last] < 0)
			{	
				last--;
				for (; last >= opaquePos; last--)
				{
					if (landData[last] >= 0)
					{
						int delta = len1 - last;
						destinationY -= delta;
						last--;
						break;
					}
				}

				// Reached when opaquePos is 0 and no transparent pixel is found.
				if (last < 0) return;

				offset = -1;
			}

			for (int i = last; i >= opaquePos; i--)
			{
				if(landData[i] < 0) 
				{
					// Counts the rows below the lowest opaque pixel. With len 10 and the opaque
					// pixel at index 7, offset is 2.
					offset = len1 - i;
					break;
				}
			}

			if (offset < 0) 
			{
				// The top becomes the first opaque row. The piece's top row is y-h+1.
				this.heightsCache[x] = y - h + 1 + opaquePos;
				return;
			}

			// Trims leading transparent rows and the rows below the lowest opaque pixel, so that y
			// ends on that pixel.
			h -= opaquePos;

			if(offset > 0) 
			{
				h -= offset;
				y -= offset;
			}
			
		}

		LandSlip slip = new LandSlip(x, y, h, offset, destinationY, landData);
		this.Slips.add(slip);
	}

	/**
	 * Обновляет/удаляет объект отвечающий за сползание земли точки в указанную длину
	 * @param x Координата x,
	 * @param topY Новая верхняя координата земли в точке x
	 */
	private final void updateSlip(int x, int topY) 
	{
		ListIterator<LandSlip> itr = this.Slips.listIterator();
		LandSlip slip = null;

		while (itr.hasNext()) 
		{
			slip = itr.next(); 

			int landX = slip.LandX;
			int dx = landX - x;

			// Relies on Slips being sorted. The scan stops at the first slip with LandX >= x.
			if (dx < 0) continue; // куски левее требуемого x пропускаем

			if (dx == 0) // если X совпали
			{
				int oldY = slip.getRoundY() - slip.Height + 1;
				int dy = topY - oldY;
				int height = slip.Height - dy;

				// The new top lies below the slip's bottom, so the slip is dropped. The top moves
				// to just below its destination if that is lower, and the column empties past the
				// bottom.
				if (height <= 0) // новый пик выше существующего удаляем кусок
				{
					int newY = slip.DestinationY + 1;
					if (newY >= this.m_height)
					{
						this.heightsCache[x] = -1;
					}
					else if (newY > topY)
					{
						this.heightsCache[x] = newY;
					}
					itr.remove();
				}
				else // меняем данные найденного куска
				{
					slip.Height = height;
				}
			}
			break;
		}
	}

	/**
	 * Удаляет объект отвечающий за сползание земли указанной точки
	 * @param x Координаты оси X
	 */
	private final void removeSlip(int x) 
	{
		if (this.Slips.size() > 0)
		{
			ListIterator<LandSlip> itr = this.Slips.listIterator();
			LandSlip slip = null;

			while (itr.hasNext()) 
			{
				slip = itr.next();

				int landX = slip.LandX;
				int dx = landX - x;

				if (dx < 0) continue;

				if (dx == 0)
				{
					itr.remove();
				}
				// Removes at most one slip, the one matching x.
				break;
			}
		}
	}

	/**
	 * Обновляет данные пикселей для новой точки сжигания земли
	 * @param xFrom начальная координата по оси X
	 * @param xTo конечная координата по оси X
	 * @param y Координата горения
	 */
	public final void updateBurn(int xFrom, int xTo, int y) 
	{
		int[] heigths = this.heightsCache;
		// xFrom..xTo are not wrapped and must lie within 0..width-1.
		for (int i = xFrom; i <= xTo; i++) 
		{
			int landTopY = heigths[i];
			
			if (landTopY < 0) continue;
			
			// Burning the top pixel lowers the top by one row, or empties the column when it is on
			// the last row.
			if (y == landTopY) 
			{
				if (y == this.m_height - 1)
				{
					heigths[i] = -1;
				}
				else
				{
					heigths[i] = y + 1;
				}
				this.Buffer.clearPixel(i, y);
			}
			else if (y > landTopY) 
			{
				this.Buffer.clearPixel(i, y);
				// A pixel burned below the top makes the land above it fall one row.
				addSlip2(i, y - 1, y);
			}
		}
	}

	/**
	 * Возвращает начало координат спавна игроков
	 * @param w2
	 * @return positions
	 */
	public final int[] getRevivePoints(int w2) 
	{
		int h3 = this.m_height;
		int w3 = this.m_width;

		int[] heights = this.heightsCache;
		int x2 = Randomizer.nextInt(new Random(), m_width);

		// Triples the window and rounds it down to even so that w3_2 is exactly half. For example,
		// 11 becomes 33, then 32, giving a half of 16.
		w2 *= 3;
		w2 &= ~1;
		int w3_2 = w2 >> 1;

		int[] land = new int[w2]; // w2 чётное
		int pointer = 0;
		int mass = 0;
		float slopeValue = (float)w2 * Landscape.RESURRECTION_SLOPE_K;

		int void_Y_2 = 0;
		int nextSkipPoints = 0;

		int slipsLen = w3 + w3_2;
		// Each accepted point is followed by 4 skipped columns, so at most one point fits in every
		// 5 columns.
		int slips_2 = slipsLen / 5 + 2; // не больше одной точки на каждые 5 пикселей
		int[] slips = new int[slips_2];
		int slipsSize = 0;
		int resurrection_last_Y = 0;
		int pointsInRun = 0;
		boolean first = true;

		int j = x2;
		for(int i = 0; i < slipsLen; i++)
		{
			int y1 = heights[j];

			pointsInRun++;

			{
				int dy;

				if (y1 < 0)
				{
					y1 = h3;
					void_Y_2++;

					// The run resets after 5 empty columns in a row. Shorter gaps stay inside the
					// window with dy 0.
					if(void_Y_2 >= 5 || pointsInRun <= 1) pointsInRun = 0;

					dy = 0;
					first = true;
				}
				else
				{
					void_Y_2 = 0;

					if(first)
					{
						dy = 0;
						first = false;
					}
					else dy = y1 - resurrection_last_Y;
					resurrection_last_Y = y1;
				}

				mass += dy;

				land[pointer++] = dy;

				if(pointer >= w2) pointer = 0;

				// Each entry is subtracted one step before it is overwritten. So mass is the net
				// rise over the last w2-1 columns.
				int fo = land[pointer];

				mass -= fo;
			}

			if(nextSkipPoints > 0) 
			{
				nextSkipPoints--;
			} else 
			{
				if (pointsInRun >= w2)
				{					
					// Accepts the window when the net rise is within 0.9 rows per window column.
					// The reported point is the window centre.
					if (Math.abs(mass) <= slopeValue) 
					{
						int px = j - w3_2;

						if(px < 0) px += w3; 
						slips[slipsSize] = px;
						slipsSize++;
						nextSkipPoints = Landscape.RESURRECTION_NEXT_SKIP_POINTS;
					}
				}
			}

			j++;
			if (j >= w3) j -= w3;
		}

		int[] positions = new int[slipsSize];
		System.arraycopy(slips, 0, positions, 0, slipsSize);
		return positions;
	}

	public final int getTopY(int xPos, int range) 
	{
		if (xPos < 0)
		{
			xPos += this.m_width;
		}
		xPos -= range;

		// Assumes range < width. Returns m_height when no column in the span has land.
		if (xPos < 0) xPos += this.m_width;
		int xTo = xPos + (range << 1);

		int h = this.m_height;

		for (int lx = xPos; lx <= xTo; lx++) 
		{
			int cx = lx < m_width ? lx : lx - m_width;
			int cy = this.heightsCache[cx];

			if ((cy >= 0) && (cy < h)) 
			{
				h = cy;
			}
		}
		return h;
	}
}
