package com.lorsarel.gtanx.common.logic.control;

/**
 * Stored position of one touch slot, compared with the live cursor to get drag deltas.
 */
public class ControlPoint {
    public int X;   // cursor X
    public int Y;   // cursor Y
    public boolean IsActive; // была ли нажата клавиша
}
