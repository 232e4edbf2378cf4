/*
 * Shows the garage tank that is currently selected. update adds elapsed time to a running counter
 * and picks the current body frame. When the garage entry is unlocked it also sets a barrel frame
 * and its scaled anchor offset; otherwise it uses a lock animation and clears the barrel. initTank
 * calls update(0) so the frames are set before the first draw. An optional sub-container is shown
 * only while the tank is unlocked and gets touches in window-local coordinates.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.TankAnimation;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.containers.UISubTankContainer;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

/**
 * Selected tank picture
 */
@SuppressWarnings("deprecation")
public abstract class UITankWindow extends UIWindow {

	public float Scale;
	public TanxMatter Matter;
	public GLFrame BodyFrame;
	public GLFrame BarrelFrame;
	public float BarrelX;
	public float BarrelY;
	private GarageTank garageTank;
	public int Time;
	private UISubTankContainer subContainer;

	public UITankWindow(float scale, GarageTank garageTank, TanxMatter tankMatter) {
		Scale = scale;
		this.garageTank = garageTank;
		this.Matter = tankMatter;
	}

	public void initTank() {
		update(0);
	}

	public final void setSubContainer(UISubTankContainer subContainer) {
		this.subContainer = subContainer;
	}

	/**
	 * A container must be attached, because it is hidden before the reference is cleared.
	 */
	public final void removeSubContainer() {
		subContainer.setVisible(false);
		subContainer = null;
	}

	public void update(int elapsed) {
		Time += elapsed;
		boolean isUnlocked = garageTank.isUnlocked();
		GLAnimation bodyAnimation;
		if (isUnlocked) {
			// The same entry of the matter's animation list gives the body animation id here and
			// the barrel anchors below.
			TankAnimation tankAnimation = Matter.Animations[4];
			bodyAnimation = CharacterDataTankArray.Instance[Matter.ProjectId].Animations[tankAnimation.Body];
		} else {
			// A locked entry takes its body from the garage lock animation and is drawn without a
			// barrel.
			bodyAnimation = CharacterDataGarage.Instance.Animations[garageTank.Buyable.LockAnimation];
		}
		GLFrame[] frames = bodyAnimation.Frames;
		int animLength = bodyAnimation.Length;
		// frame index from the elapsed time within the animation cycle
		int frameIndex = Time % bodyAnimation.Length * frames.length / animLength;
		// The modulo runs before the multiply, so the index stays below frames.length. For
		// example, Length 1000, 8 frames and Time 2500 give 500 * 8 / 1000 = frame 4.
		GLFrame bodyFrame = frames[frameIndex];
		BodyFrame = bodyFrame;

		if (isUnlocked) {
			TankVisual tankVisual = EffectManager.getTankVisual(Matter.Id);
			BarrelFrame = CharacterDataTankArray.Instance[Matter.ProjectId].Frames[tankVisual.Barrel];

			TankAnimation tankAnimation = Matter.Animations[4];
			short[] anchors = tankAnimation.Anchors;
			// Anchors store an x,y pair for each frame, so the pair for frame n starts at 2n. Both
			// values are scaled like the window.
			int frameId = frameIndex << 1;

			BarrelX = anchors[frameId] * Scale;
			BarrelY = anchors[frameId + 1] * Scale;
		} else {
			BarrelFrame = null;
		}
		
		if (subContainer != null) {
			// Visibility follows the lock state on every update.
			subContainer.setVisible(isUnlocked);
		}
	}

	public final GLFrame getBodyFrame() {
		return BodyFrame;
	}

	public final boolean isUnlocked() {
		return garageTank.isUnlocked();
	}

	@Override
	public boolean checkAction(GameCursor touch) {
		boolean isChecked = false;
		
		// Touch coordinates are shifted into window-local space for the sub-container and then
		// restored, so later windows see the original values.
		if (subContainer != null && subContainer.IsVisible) {
			touch.X -= X;
			touch.Y -= Y;
			isChecked = subContainer.checkAction(touch);
			touch.X += X;
			touch.Y += Y;
		}
		
		return isChecked;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		renderer.draw(this, x, y);
	}
}
