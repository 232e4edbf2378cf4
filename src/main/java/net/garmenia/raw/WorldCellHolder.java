/*
 * Splits the world's horizontal extent into equal-width WorldCell slots and keeps each body
 * registered in the one or two cells its span [x - r, x + r] overlaps. addBody makes the first
 * registration, checkCells moves it after every position change, and removeBody undoes it. All
 * three share the body's Cell1/Cell2 indices and the slot positions returned by WorldCell.regBody,
 * which must be handed back unchanged to unregBody. Cell2 of -1 means the body holds only one
 * cell.
 */
package net.garmenia.raw;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyLand;

public class WorldCellHolder {

	private float worldWidth;

	private float cellWidth;
	
	public WorldCell[] Cells;
	
	public WorldCellHolder(int worldWidth, int cellWidth) {
		this.worldWidth = worldWidth;
		this.cellWidth = cellWidth;
		// Ceiling division, so a partial last cell still exists: worldWidth 100 and cellWidth 30
		// give (99/30)+1 = 4 cells.
		int cellCount = ((worldWidth - 1)/cellWidth) + 1;
		this.Cells = new WorldCell[cellCount];
		WorldCell[] Cells = this.Cells;
		for (int i = 0; i < cellCount; ++i) {
			Cells[i] = new WorldCell();
		}
	}
	
	public final void checkCells(Body body) {
		float x = body.Position.X;
		float r = body.Shape.Radius;
		int width = Cells.length-1;
		float dxL = x - r;
		float dxR = x + r;
		int newCell1, newCell2;
		// A body crossing either world edge is held by the first and last cells, the same wrapped
		// pair addBody registers.
		if (dxL < 0 || dxR >= worldWidth) {
			newCell1 = 0;
			newCell2 = width;
		} else {
			newCell1 = (int)(dxL/cellWidth);
			newCell2 = (int)(dxR/cellWidth);
		}
		int oldCell1 = body.Cell1;
		int oldCell2 = body.Cell2;
		int oldPos2;
		if (newCell1 == oldCell1) {
			// Nothing changes if both cells are the same, or if the body still fits in one cell
			// and already held only one.
			if (newCell2 == oldCell2 || newCell1 == newCell2 && oldCell2 == -1) {
        		return;
        	}
        	oldPos2 = body.Cell2Position;
            if (oldCell2 >= 0) {
                unregCell(body, oldCell2, oldPos2);
            }
        } else {
        	int oldPos1 = body.Cell1Position;
        	oldPos2 = body.Cell2Position;
        	
        	// Moving left: registers the new first cell before dropping the old ones; when the new
        	// second cell is the old first, that slot is reused. Example: old cells 3 and 4, new 2
        	// and 3 register 2, drop 4 and keep 3's old position as Cell2.
        	if (newCell1 < oldCell1) {
	            body.Cell1 = newCell1;
	            body.Cell1Position = regCell(body, newCell1);
	            if (oldCell2 >= 0) {
	                unregCell(body, oldCell2, oldPos2);
	            }
	            if (newCell2 == oldCell1) {
	                body.Cell2 = newCell2;
	                body.Cell2Position = oldPos1;
	                return;
	            }
	            unregCell(body, oldCell1, oldPos1);
	        } else {
                // Moving right: the old first cell is dropped, and if the new first cell was the
                // old second its existing slot becomes Cell1.
                unregCell(body, oldCell1, oldPos1);
                body.Cell1 = newCell1;
                if (newCell1 == oldCell2) {
                    body.Cell1Position = oldPos2;
                } else {
        	        if (oldCell2 >= 0) {
        				unregCell(body, oldCell2, oldPos2);
        			}
        	        body.Cell1Position = regCell(body, newCell1);
                }
            }
        }
        // Only a span over two cells takes a second registration; otherwise -1 marks a single
        // cell.
        if (newCell2 != newCell1) {
            body.Cell2Position = regCell(body, newCell2);
            body.Cell2 = newCell2;
        } else {
            body.Cell2 = -1;
        }
 	}
	
	private void unregCell(Body body, int cellPos, int bodyPos) {
		WorldCell cell = Cells[cellPos];
		cell.unregBody(body, bodyPos);
	}
	
	/**
	 * The returned slot must be stored by the caller so unregCell can later remove the body.
	 */
	private int regCell(Body body, int cellPos) {
		WorldCell cell = Cells[cellPos];
		int pos = cell.regBody(body);
		return pos;
	}
	
	public final void addBody(Body body) {
		float r = body.Shape.Radius;
		// Bodies at least a cell wide, which must be BodyLand, are put in every cell and keep no
		// cell indices.
		if (r >= cellWidth) {
			// This is one of the land bodies
			if (!(body instanceof BodyLand)) {
				throw new RuntimeException("Not supported");
			}

			int len = Cells.length;
			for (int i = 0; i < len; i++) {
				regCell(body, i);
			}
			body.Cell1 = -1;
			body.Cell2 = -1;

		} else {
			float x = body.Position.X;
			int width = Cells.length-1;
			// The casts truncate toward zero, so a left edge between -cellWidth and 0 still yields
			// cell 0.
			int cell1 = (int)((x - r)/cellWidth);
			int cell2 = (int)((x + r)/cellWidth);
			if (cell2 < 0 || cell1 > width) {
				throw new RuntimeException("call body.setPosition() after world.addBody() "+cell1+" "+cell2+" "+width);
			}
			// A left edge a full cell below zero wraps to the last cell, and a right edge past the
			// last cell wraps to cell 0.
			if (cell1 < 0) {
				cell1 = width;
			}
			if (cell2 < 0) {
				throw new RuntimeException("THIS IS BUG!");
			} else {
				if (cell2 > width) {
					cell2 = 0;
				}
			}
			// A diff of -width means a wrapped body: with width 4, cells 4 and 0 give -4 and are
			// registered as Cell1 = 0, Cell2 = 4. Any other diff registers nothing.
			int diff = cell2 - cell1;
			if (diff >= 0 && diff <= 1) {  // the body spans one cell or two adjacent cells
	            body.Cell1 = cell1;
	            body.Cell1Position = regCell(body, cell1);
	            if (cell2 > cell1) {
	                body.Cell2 = cell2;
		            body.Cell2Position = regCell(body, cell2);
	            }
			} else if (-diff == width) {
				// the body wraps around the world edge
	        	body.Cell1 = cell2;
	            body.Cell1Position = regCell(body, cell2);
	            body.Cell2 = cell1;
	            body.Cell2Position = regCell(body, cell1);
			}
		}
	}
	
	/**
	 * Uses the stored slot positions, so the body must have been registered through addBody or
	 * checkCells.
	 */
	public final void removeBody(Body body) {
		unregCell(body, body.Cell1, body.Cell1Position);
		int cell2 = body.Cell2;
		if (cell2 >= 0) {
			unregCell(body, cell2, body.Cell2Position);
		}
	}

}
