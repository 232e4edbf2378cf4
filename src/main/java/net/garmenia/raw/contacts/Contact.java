package net.garmenia.raw.contacts;

/**
 * Represents one physical contact between two shapes, the contact is represented by a manifold
 * with two points (in case the two shapes are almost parallel, or a single point if the shapes
 * barely intersecting.
 */
public strictfp class Contact {

	/** The penetration of the two shapes */
	public float Separation;

	/** The actual position where the two shapes touches */
	public float PositionX,  PositionY;
	
	/** The direction of the normal */
	public float NormalX,  NormalY;

	/** Velocity bias */
	public float Bias;
	public float BiasImpulse;

	/** Normal mass */
	public float MassNormal;
	/** Tangent mass */
	public float MassTangent;
	/** The coefficient of restitution of the pair. */
	public float Restitution;

	/** Accumulated normal impulse */
	public float AccumulatedNormalImpulse = 0.0f;
	/** Accumulated tangent impulse */
	public float AccumulatedTangentImpulse = 0.0f;

	/** describes how the manifolds joins to a single feature or rather how the two shapes touch eachother */
	public int Feature;

	/**
	 * Feature stays 0 here, which equals treats as a real feature.
	 */
	protected Contact() {}

	/**
	 * Compares two contacts in the scope of iterative solver to see if they are more less the
	 * same, this is used to determine the result accumulation between iterations - between
	 * frames the comparison should take matching edges into account, not tested.
	 * 
	 * @param that The contact to compare to
	 * @return True if they are the same
	 */
	public boolean equals(final Contact that)
	{
		// A negative Feature, such as the -1 default, never matches.
		return Feature >= 0 && Feature == that.Feature;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "[Contact ["+PositionX+","+PositionY+"] n: ["+NormalX+","+NormalY+"] sep: "+Separation+"]";
	}

	public Contact(float Separation, float PositionX, float PositionY, float NormalX, float NormalY, int vertInA, int vertInB, int vertOutA, int vertOutB)
	{
		this(Separation, PositionX, PositionY, NormalX, NormalY);
		// Packs one index per byte. Example: 1, 2, 3, 4 gives 0x01020304. Indices over 255 spill
		// into the next byte, and vertInA of 128 or more makes Feature negative.
		Feature = (vertInA<<24) + (vertInB<<16)+ (vertOutA <<8) + vertOutB;
	}
	
	public Contact(float Separation, float PositionX, float PositionY, float NormalX, float NormalY, int vertInA, int vertInB)
	{
		this(Separation, PositionX, PositionY, NormalX, NormalY);
		// The two low bytes stay zero.
		Feature = (vertInA<<24) + (vertInB<<16);
	}
	
	public Contact(float Separation, float PositionX, float PositionY, float NormalX, float NormalY, int vertAX, int vertAY, int vertB)
	{
		this(Separation, PositionX, PositionY, NormalX, NormalY);
		// The low byte stays zero.
		Feature = (vertAX<<24) + (vertAY<<16) + (vertB<<8);
	}

	public Contact(float Separation, float PositionX, float PositionY, float NormalX, float NormalY)
	{
		this.Separation = Separation;
		this.PositionX = PositionX;
		this.PositionY = PositionY;
		
		this.NormalX = NormalX;
		this.NormalY = NormalY;
		
		// -1 marks a contact with no feature, so equals never matches it.
		Feature = -1;
	}
}
