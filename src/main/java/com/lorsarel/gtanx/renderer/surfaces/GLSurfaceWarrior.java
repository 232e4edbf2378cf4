/*
 * Draws one sprite batch in runs, and each run can have its own tint, alpha or additive white
 * mode. Callers add sprites and then call an addTank method, which records a TankState holding the
 * buffer's element count at that moment. draw walks these markers in order. For each marker it
 * draws the elements between the previous marker and this one with that marker's GL settings, then
 * restores those settings. The marker list is emptied at the end of every draw, so markers have to
 * be added again each frame.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.utils.BufferHolderNative;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceWarrior extends GLSurfaceSprite {
    public final int WarriorId;
    public final int BaseLayer;
    /**
     * Markers in the order they were added. Each run's length is its Pos minus the previous Pos,
     * so Pos values must not decrease; a smaller one would give a negative element count.
     */
    private ArrayList<TankState> tankStates;

    public GLSurfaceWarrior(int warId, int layer, GLTexture texture, int maxElements) {
        super(layer, texture, maxElements);

        WarriorId = warId;
        BaseLayer = layer;
        tankStates = new ArrayList<TankState>();
    }

    /**
     * Each addTank method closes the current run: the elements added since the previous marker are
     * drawn with this marker's state.
     */
    public final void addTankNormal() {
        TankState tank = new TankStateNormal();
        tankStates.add(tank);
    }

    public final void addTankAlpha(float alpha) {
        TankState tank = new TankStateAlpha(alpha);
        tankStates.add(tank);
    }

    public final void addTankColor(float r, float g, float b) {
        TankState tank = new TankStateColor(r, g, b);
        tankStates.add(tank);
    }

    public final void addTankWhite() {
        TankState tank = new TankStateWhite();
        tankStates.add(tank);
    }

    @Override
    public void draw(GL10 gl) {
        BufferHolderNative buffers = graphicsBuffers;
        FloatBuffer vb = buffers.VerticesBuffer.Buffer;
        FloatBuffer tb = buffers.TexturesBuffer.Buffer;

        int tanksCount = tankStates.size();
        // With no elements nothing is drawn, but the markers are still cleared at the end.
        if (drawElements > 0) {
            if (AttachedCamera != null) {
                GLCamera camera = AttachedCamera;
                float scale = camera.Scale;
                // The camera transform is pushed so it can be popped after all runs, which leaves
                // the current matrix as the caller had it.
                gl.glPushMatrix();
                if (scale != 1.0f) {
                    // z is scaled by 0, which flattens depth for these 2D sprites.
                    gl.glScalef(scale, scale, 0.0f);
                }
                gl.glTranslatef(camera.X, camera.Y, 0.0f);
                if (camera.PostRotation != 0.0f) {
                    // radians to degrees
                    gl.glRotatef(camera.PostRotation * 180.0f / 3.1415927f, 0.0f, 0.0f, 1.0f);
                }
            }

            int lastPos = 0;
            for (int i = 0; i < tanksCount; i++) {
                TankState tank = tankStates.get(i);

                int state = tank.State;
                int pos = tank.Pos;

                switch (state) {
                    case TankState.STATE_COLOR:
                        TankStateColor tsc = (TankStateColor) tank;
                        // MODULATE multiplies the texel colour by glColor, so the run is tinted by
                        // R, G, B at full alpha.
                        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
                        gl.glColor4f(tsc.R, tsc.G, tsc.B, 1.0f);
                        break;
                    case TankState.STATE_ALPHA:
                        TankStateAlpha tsa = (TankStateAlpha) tank;
                        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
                        // White colour with MODULATE keeps the texture colours and only scales
                        // their alpha.
                        gl.glColor4f(1.0f, 1.0f, 1.0f, tsa.Alpha);
                        break;
                    case TankState.STATE_WHITE:
                        // Source alpha with GL_ONE adds the sprite colour onto what is already
                        // drawn, which brightens it.
                        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                        break;
                }

                int elementsCount = pos - lastPos;

                // Each element takes 8 floats (4 vertices of x,y) and 6 indices (two triangles).
                // Moving the pointers instead of the indices lets every run reuse the index buffer
                // from its start. For example, markers at 3 and 5 draw 18 indices from float 0,
                // then 12 indices from float 24.
                vb.position(lastPos * 8);
                tb.position(lastPos * 8);

                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vb);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tb);
                gl.glDrawElements(GL10.GL_TRIANGLES, (elementsCount * 6), GL10.GL_UNSIGNED_SHORT, indexes);

                switch (state) {
                    case TankState.STATE_COLOR:
                    case TankState.STATE_ALPHA:
                        // White colour and REPLACE are set back so later runs and surfaces are not
                        // tinted.
                        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
                        break;
                    case TankState.STATE_WHITE:
                        // Blending goes back to the ONE, ONE_MINUS_SRC_ALPHA pair after the
                        // additive run.
                        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                        break;
                }

                lastPos = pos;
            }


            if (AttachedCamera != null) {
                gl.glPopMatrix();
            }
        }

        // The loop moved the buffer positions, so they are rewound to 0. With a single marker the
        // run started at 0, so the positions are already 0.
        if (tanksCount > 1) {
            vb.position(0);
            tb.position(0);
        }

        tankStates.clear();
    }


    /**
     * Pos is read from the outer surface's buffers when the marker is built, so the marker has to
     * be created after that run's sprites are added.
     */
    abstract class TankState {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_COLOR = 1;
        public static final int STATE_ALPHA = 2;
        public static final int STATE_WHITE = 3;

        int State;
        int Pos;

        protected TankState(int state) {
            State = state;
            Pos = graphicsBuffers.Elements;
        }
    }

    /**
     * No case in draw matches STATE_NORMAL, so this run uses whatever texture env and blend
     * function are current.
     */
    class TankStateNormal extends TankState {
        TankStateNormal() {
            super(STATE_NORMAL);
        }
    }


    class TankStateColor extends TankState {
        float R;
        float G;
        float B;

        TankStateColor(float r, float g, float b) {
            super(STATE_COLOR);

            R = r;
            G = g;
            B = b;
        }
    }

    class TankStateAlpha extends TankState {
        float Alpha;

        TankStateAlpha(float alpha) {
            super(STATE_ALPHA);

            Alpha = alpha;
        }
    }

    class TankStateWhite extends TankState {
        TankStateWhite() {
            super(STATE_WHITE);
        }
    }
}
