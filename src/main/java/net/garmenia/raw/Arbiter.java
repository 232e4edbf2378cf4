/*
 * Arbiter keeps the contact points between one ordered pair of bodies and runs a
 * sequential-impulse contact solver over them. The update method swaps in a fresh contact array
 * and carries accumulated normal and tangent impulses over from old contacts that match, so the
 * next step can warm start. A preStep method then computes each contact's effective masses,
 * restitution target and penetration bias, and reapplies the carried impulses. An applyImpulse
 * method reads the MassNormal, MassTangent, Restitution and Bias values that preStep wrote, so
 * preStep must run first for the current contacts. The Objects variants push on both bodies; the
 * Static variants change only Body2 and read Body1 only for its friction.
 */
package net.garmenia.raw;

import additional.common.utility.LinkedEntryList;

import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.MultipleContactsHolder;

/**
 * A record of the current collision between two bodies
 */
public strictfp class Arbiter extends LinkedEntryList.EntryElement<Arbiter> {

	/**
	 * Penetration depth tolerated before any bias is applied: bias starts only when Separation is
	 * below -0.01. For example, Separation -0.03 gives -0.02 after this margin is added.
	 */
	private static final float ALLOWED_PENETRATION = 0.01f;
	/**
	 * Share of the remaining penetration that the bias tries to remove per step. With -0.02 of
	 * penetration left and dt 0.02, Bias = 0.8 * 0.02 / 0.02 = 0.8.
	 */
	private static final float BIASFACTOR = 0.8f;

	/**
	 * Body1 pushes with negative impulses and Body2 with positive ones, so the order of the pair
	 * matters.
	 */
	public  Body Body1, Body2;
	public  int NumContacts;
	public  Contact[] Contacts;
	/**
	 * Stored and overwritten on each update, but not read by any method in this class.
	 */
	public  int Operation;
	/**
	 * Built by getId from the ordered pair of body ids.
	 */
	public int ArbiterId;
    /**
     * Cached result of hasRestingPair; update clears it.
     */
    private boolean hasRestingPair = false;
    /**
     * Fixed at construction and not refreshed by update.
     */
    private float restitution;

    /**
     * Leaves the bodies null and the contacts empty; it can only be reached through
     * createArbiterHeader.
     */
    private Arbiter() {

    }

	/**
	 * Create a new continous collision
	 *
	 * @param b1 The first body involved in the collision
	 * @param b2 The second body involved in the collision
	 * @param contactHolder The contacts between the collition
	 * @param operation The operation performed on these contacts
	 */
	public Arbiter(Body b1, Body b2, MultipleContactsHolder contactHolder, int operation) {
		Body1 = b1;
		Body2 = b2;
		// The arbiter shares the holder's array rather than copying it, so it sees any later
		// writes to that array.
		NumContacts = contactHolder.Count;
		Contacts = contactHolder.Contacts;
		Operation = operation;
		ArbiterId = getId(Body1, Body2);

        // Body2 is asked for the restitution with Body1 as the argument. The value is kept for the
        // arbiter's whole life.
        restitution = Body2.getRestitution(Body1);
	}

    public static Arbiter createArbiterHeader() {
        return new Arbiter();
    }

	static int getId(Body b1, Body b2) {
		// Packs the first id into the upper 16 bits. For example, ids 3 and 5 give 196613, and
		// swapping them gives 327683. Distinct pairs get distinct ids only while b2.Id stays
		// within 0..65535.
		return (b1.Id << 16) + b2.Id;
	}

    public final boolean hasRestingPair() {
        // A true result is cached until the next update, while a false one is checked again on
        // every call. The pair counts as resting when Body1 has zero inverse mass and Body2 is
        // resting.
        if (!hasRestingPair) {
            hasRestingPair = Body1.InvMass == 0.0f && Body2.IsResting;
        }
        return hasRestingPair;
    }

	/**
	 * Update the arbiter with new contact information
	 *
	 * @param newContacts The list of active contacts
	 * @param numNewContacts The number of active contacts
	 * @param operation The operation used to generate the contacts
	 */
	public void update(Contact[] newContacts, int numNewContacts, int operation) {
		Operation = operation;

		Contact[] oldContacts = Contacts;
		int oldCount = NumContacts;

		// Each new contact is matched by a linear search over the old ones, and the first equal
		// contact wins. A new contact with no match keeps whatever impulses it already holds.
		for (int i = 0; i < numNewContacts; i++) {
			Contact cNew = newContacts[i];

			for (int j = 0; j < oldCount; j++) {
				Contact cOld = oldContacts[j];

				// find matching contact between old and new
				if (cNew.equals(cOld)) {
				  	// copy over impulses
					cNew.AccumulatedNormalImpulse = cOld.AccumulatedNormalImpulse;
					cNew.AccumulatedTangentImpulse = cOld.AccumulatedTangentImpulse;

					break;
				}
			}
		}

		// The old array is dropped here, after its impulses have been copied, so this must stay
		// after the loop.
		Contacts = newContacts;
		NumContacts = numNewContacts;
		// A new contact set invalidates the cached resting check.
		hasRestingPair = false;
	}

	/**
	 * Detect if the arbiter concerns the body
	 *
	 * @param body The the body that may be concerend
	 * @return True if the arbiter does concern the body
	 */
	public final boolean concerns(Body body) {
		// Checks identity with ==, not equals.
		return (Body1 == body || Body2 == body);
	}

	/**
	 * Perform the pre-step functionality on the arbiter
	 *
	 * @param dt The amount of time passing between frames
	 */
	public final void preStepObjects(float dt) {

        Body b1 = Body1;
		Body b2 = Body2;
		float invMass1 = b1.InvMass;
		float invMass2 = b2.InvMass;
		float invI1 = b1.InvI;
		float invI2 = b2.InvI;

		final float allowedPenetration = ALLOWED_PENETRATION;
		final float biasFactor = BIASFACTOR;

		// Warm start.
		int numContactLoc = NumContacts;
		Contact[] contactsLoc = Contacts;
		for (int i = 0; i < numContactLoc; i++) {
			Contact c = contactsLoc[i];
			float normalX = c.NormalX;
			float normalY = c.NormalY;
			float cX = c.PositionX;
			float cY = c.PositionY;

            // Rx and Ry are positions of the contact point relative to the centers of mass.
            float r1X = DistanceHelper.getDirectionDistance(b1.Position.X, cX);
            // The x offset is taken from DistanceHelper.getDirectionDistance, while the y offset
            // is a plain difference of coordinates.
            float r1Y = cY - b1.Position.Y;
            float r2X = DistanceHelper.getDirectionDistance(b2.Position.X, cX);
            float r2Y = cY - b2.Position.Y;

            // K = m1^-1 + m2^-1 + By^2 * Ix^-1 + By^2 * Iy^-1 + Bx^2 * Ix^-1 + Bx^2 * Iy^-1
			float massSum = invMass1 + invMass2;
			float r1dot = (r1X * r1X + r1Y * r1Y);
			float r2dot = (r2X * r2X + r2Y * r2Y);
			float r1cn = r1X * normalX + r1Y * normalY;
			float r2cn = r2X * normalX + r2Y * normalY;
			// Effective mass along the normal: the sum of inverse masses, plus each inverse
			// inertia times |r|^2 - (r·n)^2, which is the squared 2D cross product r×n. For
			// example, with r1 = (1,0), n = (0,1) and invI1 = 0.5, Body1's rotation adds 0.5. If
			// every inverse mass and inertia is zero, kNormal is 0 and the float division gives
			// Infinity.
			float kNormal = massSum + invI1 * (r1dot - r1cn * r1cn) + invI2 * (r2dot - r2cn * r2cn);
			c.MassNormal = 1.0f / kNormal;

			// The tangent is the normal rotated by -90 degrees, and the friction code uses the
			// same (ny, -nx).
			float tangentX = normalY;
			float tangentY = -normalX;

			float r1ct = r1X * tangentX + r1Y * tangentY;
			float r2ct = r2X * tangentX + r2Y * tangentY;
			float kTangent = massSum + invI1 * (r1dot - r1ct * r1ct) + invI2 * (r2dot - r2ct * r2ct);
			c.MassTangent = 1.0f / kTangent;

			// Relative velocity at contact
			float relativeVelocityX = b2.Velocity.X - b1.Velocity.X;
			float relativeVelocityY = b2.Velocity.Y - b1.Velocity.Y;

			float cross2X = r2Y * b2.AngularVelocity;
			float cross2Y = -r2X * b2.AngularVelocity;
			float cross1X = r1Y * b1.AngularVelocity;
			float cross1Y = -r1X * b1.AngularVelocity;
			relativeVelocityX -= (cross2X - cross1X);
			// Gives v2 + w2×r2 - v1 - w1×r1, where w×r = (-w*ry, w*rx), matching the velocity
			// formula in applyImpulseObjects.
			relativeVelocityY -= (cross2Y - cross1Y);

			// Compute normal velocity
			float vn = normalX * relativeVelocityX + normalY * relativeVelocityY;

			// The target separating speed is the coefficient times the approach speed, clamped at
			// zero below. For example, a coefficient of 0.5 and vn = -4 give 2, while a separating
			// vn gives 0.
			float restitution = -this.restitution * vn;

			if (restitution <= 0)
				restitution = 0;

			c.Restitution = restitution;

			// If bouncing alone would close the penetration within one step, no bias is added. For
			// example, Separation -0.02 and dt 0.02 give a threshold of 1, so a target of 2 means
			// Bias 0. A positive Separation always lands here, because the threshold is then
			// negative.
			if (restitution >= (-c.Separation / dt)) // only apply if resting
				c.Bias = 0;
			else {
				float seperation = c.Separation + allowedPenetration;
				c.Bias = seperation < 0 ? -biasFactor * seperation / dt : 0;
			}

			// Leaves the accumulated normal impulse at full strength (factor 1) for the warm
			// start.
			c.AccumulatedNormalImpulse *= 1;

			// Apply normal + friction impulse
			float Px = c.AccumulatedNormalImpulse * normalX + c.AccumulatedTangentImpulse * tangentX;
			float Py = c.AccumulatedNormalImpulse * normalY + c.AccumulatedTangentImpulse * tangentY;

			b1.adjustVelocity(-invMass1 * Px, -invMass1 * Py);
			b1.adjustAngularVelocity(-invI1 * (r1X * Py - r1Y * Px));

			b2.adjustVelocity(invMass2 * Px, invMass2 * Py);
			b2.adjustAngularVelocity(invI2 * (r2X * Py - r2Y * Px));

			// Unlike the normal and tangent impulses, the bias impulse is not warm started: it
			// restarts from zero every step.
			c.BiasImpulse = 0;
		}
	}

    /**
     * Perform the pre-step functionality on the arbiter
     *
     * @param dt The amount of time passing between frames
     */
    public final void preStepStatic(float dt) {
		Body b2 = Body2;

		// A resting Body2 skips the whole pre-step, so its contacts keep whatever masses, bias and
		// impulses they held before.
		if (b2.IsResting)
			return;

		float invMass2 = b2.InvMass;
		float invI2 = b2.InvI;

		final float allowedPenetration = ALLOWED_PENETRATION;
		final float biasFactor = BIASFACTOR;

		// Warm start.
		for (int i = 0; i < NumContacts; i++) {
			Contact c = Contacts[i];
			final float normalX = c.NormalX;
			final float normalY = c.NormalY;
			final float cX = c.PositionX;
			final float cY = c.PositionY;

            // Rx and Ry are positions of the contact point relative to the center of mass.
            final float r2X = DistanceHelper.getDirectionDistance(b2.Position.X, cX);
            final float r2Y = cY - b2.Position.Y;

            // K = m1^-1 + m2^-1 + By^2 * Ix^-1 + By^2 * Iy^-1 + Bx^2 * Ix^-1 + Bx^2 * Iy^-1
			float massSum = invMass2;
			float r2dot = (r2X * r2X + r2Y * r2Y);
			float r2cn = r2X * normalX + r2Y * normalY;
			float kNormal = massSum + invI2 * (r2dot - r2cn * r2cn);
			c.MassNormal = 1.0f / kNormal;

			final float tangentX = normalY;
			final float tangentY = -normalX;

			float r2ct = r2X * tangentX + r2Y * tangentY;
			final float kTangent = massSum + invI2 * (r2dot - r2ct * r2ct);
			c.MassTangent = 1.0f / kTangent;

			// Relative velocity at contact
			float relativeVelocityX = b2.Velocity.X - (b2.AngularVelocity * r2Y);
			float relativeVelocityY = b2.Velocity.Y + (b2.AngularVelocity * r2X);

			// Compute normal velocity
			float vn = normalX * relativeVelocityX + normalY * relativeVelocityY;

			float restitution = -this.restitution * vn;

			if (restitution < 0) {
				restitution = 0;
			}

			c.Restitution = restitution;

			// Same bias rule as in preStepObjects, using Body2's motion alone.
			if (restitution >= (-c.Separation / dt)) { // only apply if resting
				c.Bias = 0;
			} else {
				float seperation = c.Separation + allowedPenetration;

				if (seperation < 0) {
					c.Bias = -biasFactor * seperation / dt;
				} else {
					c.Bias = 0;
				}
			}

			c.AccumulatedNormalImpulse *= 1;

			// Apply normal + friction impulse
			float Px = c.AccumulatedNormalImpulse * normalX + c.AccumulatedTangentImpulse * tangentX;
			float Py = c.AccumulatedNormalImpulse * normalY + c.AccumulatedTangentImpulse * tangentY;

			// Only Body2 receives the warm-start impulse.
			b2.adjustVelocity(invMass2 * Px, invMass2 * Py);
			b2.adjustAngularVelocity(invI2 * (r2X * Py - r2Y * Px));

			c.BiasImpulse = 0;
		}

    }

	/**
	 * For each contact it solves three parts in order: the normal impulse, the bias impulse on the
	 * biased velocities, then friction, which is limited by the normal impulse just computed.
	 */
	public final void applyImpulseObjects() {
		Body b1 = Body1,
			b2 = Body2;

		for (int i = 0; i < NumContacts; i++) {
			Contact c = Contacts[i];
			float normalX = c.NormalX;
			float normalY = c.NormalY;
			float invMass1 = b1.InvMass;
			float invMass2 = b2.InvMass;
			float invI1 = b1.InvI;
			float invI2 = b2.InvI;
            float cX = c.PositionX;
            float cY = c.PositionY;

            // Rx and Ry are positions of the contact point relative to the centers of mass.
            float r1X = DistanceHelper.getDirectionDistance(b1.Position.X, cX);
            float r1Y = cY - b1.Position.Y;
            float r2X = DistanceHelper.getDirectionDistance(b2.Position.X, cX);
            float r2Y = cY - b2.Position.Y;

			// Relative velocity at contact
            float angularVelocity1 = b1.AngularVelocity;
            float angularVelocity2 = b2.AngularVelocity;

			float cross2X = -angularVelocity2 * r2Y;
			float cross2Y = angularVelocity2 * r2X;
			float cross1X = -angularVelocity1 * r1Y;
			float cross1Y = angularVelocity1 * r1X;

			float relativeVelocityX = b2.Velocity.X + cross2X - b1.Velocity.X - cross1X;
			float relativeVelocityY = b2.Velocity.Y + cross2Y - b1.Velocity.Y - cross1Y;

			// Compute normal impulse
			float vn = relativeVelocityX * normalX + relativeVelocityY * normalY;

			// The impulse that would bring the normal velocity to the restitution target stored by
			// preStep.
			float normalImpulse = c.MassNormal * (c.Restitution - vn);

			float oldNormalImpulse = c.AccumulatedNormalImpulse;
			float tempImpulse = oldNormalImpulse + normalImpulse;

			// The running total is clamped at zero so a contact can only push, and only the change
			// in the total is applied. For example, an old total of 3 and an impulse of -5 leave a
			// total of 0 and apply -3.
			if (tempImpulse > 0)
				c.AccumulatedNormalImpulse = tempImpulse;
			else
				c.AccumulatedNormalImpulse = 0;

            normalImpulse = c.AccumulatedNormalImpulse - oldNormalImpulse;

			// Apply contact impulse
			float easyNormalImpulseX = normalX * normalImpulse;
			float easyNormalImpulseY = normalY * normalImpulse;

			b1.adjustVelocity(-invMass1 * easyNormalImpulseX, -invMass1 * easyNormalImpulseY);
			b1.adjustAngularVelocity(-(invI1 * (r1X * easyNormalImpulseY - r1Y * easyNormalImpulseX)));
			b2.adjustVelocity(invMass2 * easyNormalImpulseX, invMass2 * easyNormalImpulseY);
			b2.adjustAngularVelocity(invI2 * (r2X * easyNormalImpulseY - r2Y * easyNormalImpulseX));

            // Bias impulse calculation

            relativeVelocityX = b2.BiasedVelocity.X;
            relativeVelocityY = b2.BiasedVelocity.Y;

            float baisedAngVelCrossed2X = -b2.BiasedAngularVelocity * r2Y;
            float baisedAngVelCrossed2Y = b2.BiasedAngularVelocity * r2X;

            relativeVelocityX += baisedAngVelCrossed2X - b1.BiasedVelocity.X;
            relativeVelocityY += baisedAngVelCrossed2Y - b1.BiasedVelocity.Y;

            float baisedAngVelCrossed1X = -b1.BiasedAngularVelocity * r1Y;
            float baisedAngVelCrossed1Y =  b1.BiasedAngularVelocity * r1X;

            relativeVelocityX -= baisedAngVelCrossed1X;
            relativeVelocityY -= baisedAngVelCrossed1Y;

            float myBias = c.Bias;
            float vnb = relativeVelocityX * normalX + relativeVelocityY * normalY;

            // Drives the biased normal velocity toward the Bias set in preStep. It uses the same
            // clamp-and-difference scheme, over a total that preStep resets each step.
            float biasImpulse = c.MassNormal * (-vnb + myBias);

            float oldBiasImpulse = c.BiasImpulse;
            float baisImpulseTemp = oldBiasImpulse + biasImpulse;

            if (baisImpulseTemp > 0)
                c.BiasImpulse = baisImpulseTemp;
            else
                c.BiasImpulse = 0;

            biasImpulse = c.BiasImpulse - oldBiasImpulse;

            float PbX = normalX * biasImpulse;
            float PbY = normalY * biasImpulse;

            b1.adjustBiasedVelocity(-invMass1 * PbX, -invMass1 * PbY);
            b1.adjustBiasedAngularVelocity(-(invI1 * (r1X * PbY - r1Y * PbX)));
            b2.adjustBiasedVelocity(invMass2 * PbX, invMass2 * PbY);
            b2.adjustBiasedAngularVelocity(invI2 * (r2X * PbY - r2Y * PbX));

			// Compute frictional impulse
			float maxTangentImpulse;

			// Friction is switched off whenever either body reports isMovingLand.
			if (b1.isMovingLand() || b2.isMovingLand()) {
				maxTangentImpulse = 0;
			} else {
                // The pair's friction is the geometric mean of the two coefficients; for example,
                // 0.4 and 0.9 give 0.6. The limit scales with the accumulated normal impulse, so
                // the normal impulse must be solved before this point.
                float friction = MathNative.sqrt(b1.Friction * b2.Friction);
				maxTangentImpulse = friction * c.AccumulatedNormalImpulse;
			}

			// Relative velocity at contact
			relativeVelocityX = b2.Velocity.X;
			relativeVelocityY = b2.Velocity.Y;

			float angVelCross2X = -b2.AngularVelocity * r2Y;
			float angVelCross2Y = b2.AngularVelocity * r2X;

			relativeVelocityX += angVelCross2X;
			relativeVelocityY += angVelCross2Y;

			float angVelCross1X = -b1.AngularVelocity * r1Y;
			float angVelCross1Y = b1.AngularVelocity * r1X;

			relativeVelocityX -= b1.Velocity.X + angVelCross1X;
			relativeVelocityY -= b1.Velocity.Y + angVelCross1Y;

			// Compute tangent velocity
            float tangentX = normalY;
            float tangentY = -normalX;

			float vt = relativeVelocityX * tangentX + relativeVelocityY * tangentY;
			// The impulse that would cancel the sliding velocity along the tangent.
			float tangentImpulse = c.MassTangent * -vt;

			float oldTangentImpulse = c.AccumulatedTangentImpulse;
			float clampA = oldTangentImpulse + tangentImpulse;
			float clampTemp;

			// These two checks clamp the total to the range -max to max. For example, with max 2,
			// a sum of 3.5 becomes 2 and -3 becomes -2; with max 0, the total is forced to 0.
			if (clampA <= maxTangentImpulse)
				clampTemp = clampA;
			else
				clampTemp = maxTangentImpulse;

			if (clampTemp >= -maxTangentImpulse)
				c.AccumulatedTangentImpulse = clampTemp;
			else
				c.AccumulatedTangentImpulse = -maxTangentImpulse;

            tangentImpulse = c.AccumulatedTangentImpulse - oldTangentImpulse;

            // Apply contact impulse
            float easyTangentImpulseX = tangentX * tangentImpulse;
            float easyTangentImpulseY = tangentY * tangentImpulse;

			b1.adjustVelocity(-invMass1 * easyTangentImpulseX, -invMass1 * easyTangentImpulseY);
			b1.adjustAngularVelocity(-invI1 * (r1X * easyTangentImpulseY - r1Y * easyTangentImpulseX));

			b2.adjustVelocity(invMass2 * easyTangentImpulseX, invMass2 * easyTangentImpulseY);
			b2.adjustAngularVelocity(invI2 * (r2X * easyTangentImpulseY - r2Y * easyTangentImpulseX));
		}
	}


    /**
     * Mirrors applyImpulseObjects with Body1 held still. Only Body2's velocities change, and Body1
     * supplies only its friction coefficient.
     */
    public final void applyImpulseStatic() {
		Body b2 = Body2;

		for (int i = 0; i < NumContacts; i++) {
            Contact c = Contacts[i];
            final float normalX = c.NormalX;
            final float normalY = c.NormalY;
            final float invMass2 = b2.InvMass;
            final float invI2 = b2.InvI;
            final float cX = c.PositionX;
            final float cY = c.PositionY;

            // Rx and Ry are positions of the contact point relative to the center of mass.
            final float r2X = DistanceHelper.getDirectionDistance(b2.Position.X, cX);
            final float r2Y = cY - b2.Position.Y;

			// Relative velocity at contact
            final float angularVelocity2 = b2.AngularVelocity;

			final float cross2X = -angularVelocity2 * r2Y;
			final float cross2Y = angularVelocity2*r2X;

			float relativeVelocityX = b2.Velocity.X + cross2X;
			float relativeVelocityY = b2.Velocity.Y + cross2Y;

			// Compute normal impulse
			float vn = relativeVelocityX * normalX + relativeVelocityY * normalY;
			float normalImpulse = c.MassNormal * (c.Restitution - vn);
			float oldNormalImpulse = c.AccumulatedNormalImpulse;

			float tempImpulse = oldNormalImpulse + normalImpulse;

			if (tempImpulse > 0)
				c.AccumulatedNormalImpulse = tempImpulse;
			else
				c.AccumulatedNormalImpulse = 0;

            normalImpulse = c.AccumulatedNormalImpulse - oldNormalImpulse;

			// Apply contact impulse

            float easyNormalImpulseX = normalX * normalImpulse;
            float easyNormalImpulseY = normalY * normalImpulse;

			b2.adjustVelocity(invMass2 * easyNormalImpulseX, invMass2 * easyNormalImpulseY);
			b2.adjustAngularVelocity(invI2 * (r2X * easyNormalImpulseY - r2Y * easyNormalImpulseX));

            // Bias impulse calculation

            relativeVelocityX = b2.BiasedVelocity.X;
            relativeVelocityY = b2.BiasedVelocity.Y;

            float baisedAngVelCrossed2X = -b2.BiasedAngularVelocity * r2Y;
            float baisedAngVelCrossed2Y =  b2.BiasedAngularVelocity * r2X;

            relativeVelocityX += baisedAngVelCrossed2X;
            relativeVelocityY += baisedAngVelCrossed2Y;

            float myBias = c.Bias;
            float vnb = relativeVelocityX * normalX + relativeVelocityY * normalY;

            float biasImpulse = c.MassNormal * (-vnb + myBias);

            float oldBiasImpulse = c.BiasImpulse;
            float baisImpulseTemp = oldBiasImpulse + biasImpulse;

            if (baisImpulseTemp > 0)
                c.BiasImpulse = baisImpulseTemp;
            else
                c.BiasImpulse = 0;

            biasImpulse = c.BiasImpulse - oldBiasImpulse;

            float PbX = normalX * biasImpulse;
            float PbY = normalY * biasImpulse;

            b2.adjustBiasedVelocity(invMass2 * PbX, invMass2 * PbY);
            b2.adjustBiasedAngularVelocity(invI2 * (r2X * PbY - r2Y * PbX));

			// Compute frictional impulse
			float maxTangentImpulse;

			// Only Body2 is checked for isMovingLand here.
			if (b2.isMovingLand()) {
				maxTangentImpulse = 0;
			} else {
                // Body1's friction still enters the geometric mean even though Body1 is never
                // moved.
                float friction = MathNative.sqrt(Body1.Friction * b2.Friction);
				maxTangentImpulse = friction * c.AccumulatedNormalImpulse;
			}

			// Relative velocity at contact
			relativeVelocityX = b2.Velocity.X;
			relativeVelocityY = b2.Velocity.Y;

			float angVelCross2X = -b2.AngularVelocity * r2Y;
			float angVelCross2Y = b2.AngularVelocity*r2X;

			relativeVelocityX += angVelCross2X;
			relativeVelocityY += angVelCross2Y;

			// Compute tangent velocity
            final float tangentX = normalY;
            final float tangentY = -normalX;

			float vt = relativeVelocityX * tangentX + relativeVelocityY * tangentY;
			float tangentImpulse = c.MassTangent * -vt;

			float oldTangentImpulse = c.AccumulatedTangentImpulse;
			float clampA = oldTangentImpulse + tangentImpulse;
			float clampTemp;

			if (clampA <= maxTangentImpulse)
				clampTemp = clampA;
			else
				clampTemp = maxTangentImpulse;

			if (clampTemp >= -maxTangentImpulse)
				c.AccumulatedTangentImpulse = clampTemp;
			else
				c.AccumulatedTangentImpulse = -maxTangentImpulse;

            tangentImpulse = c.AccumulatedTangentImpulse - oldTangentImpulse;

            // Apply contact impulse
            float easyTangentImpulseX = tangentX * tangentImpulse;
            float easyTangentImpulseY = tangentY * tangentImpulse;

			b2.adjustVelocity(invMass2 * easyTangentImpulseX, invMass2 * easyTangentImpulseY);
			b2.adjustAngularVelocity(invI2 * (r2X * easyTangentImpulseY - r2Y * easyTangentImpulseX));
		}
	}
  
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The sum is the same for either order of the pair, so (A,B) and (B,A) share a hash even
		// though equals tells them apart.
		return Body1.hashCode() + Body2.hashCode();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		// An exact class match is required, so subclasses never compare equal. A null argument
		// throws NullPointerException here.
		if (other.getClass().equals(getClass())) {
			Arbiter o = (Arbiter) other;
			// The comparison is ordered: both arbiters must have the same Body1 and the same
			// Body2.
			return ((o.Body1.equals(Body1)) && (o.Body2.equals(Body2)));
		}
		return false;
	}
}
