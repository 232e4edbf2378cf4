/*
 * Result record from MathHelper's penetration methods: contact point, unit normal, and force and
 * torque depths; only same-package code can construct it.
 */
package net.garmenia.raw.math;

public class PolygonCirclePenetration
{
    public float PosX;
    public float PosY;
    public float VectorX;
    public float VectorY;
    public float ForceDepth;
    public float TorqueDepth;
    
    PolygonCirclePenetration(float posX, float posY, float vectorX, float vectorY, float forceDepth, float torqueDepth)
    {
    	PosX = posX;
    	PosY = posY;
    	VectorX = vectorX;
    	VectorY = vectorY;
    	ForceDepth = forceDepth;
    	TorqueDepth = torqueDepth;
    }
}
