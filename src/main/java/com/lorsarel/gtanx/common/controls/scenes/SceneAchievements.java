/*
 * Shows the achievements screen within a garage flow. initialize sets up the garage intention,
 * loads the achievement graphics, builds a 320-unit-high window scaled to the screen and hides the
 * small ad. The first exit closes an open detail plate; only a further exit asks the intention to
 * go back. The intention's queued change runs in every beforeUpdate, and resource reloads are
 * passed on to it.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIAchievementPlate;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.objects.UISmallAchievement;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.opengl.sprite.GLFrame;

public class SceneAchievements extends SceneAbstract {
	public UIObjectsContainer Container;
	public UIAchievementPlate Plate;

	public UISmallAchievement[] Achievements;

	public int LeftOffsetX;

	private GarageIntention garageIntention;

	public SceneAchievements(SceneManager scenesManager, GarageIntention intention) {
		super(scenesManager);
		
		garageIntention = intention;
	}
	
	@Override
    public void initialize(IScene lastScene) {
		

		garageIntention.initialize();
		
		// load graphics
		scenesManager.loadAchievementsGraphics();
		
		// create window
		createUI();
		
		scenesManager.hideSmallAd();
    }
	
	
	@Override
	public void beforeUpdate() {
		if (state==STATE_EXIT) {
			// Resetting state here lets changeState accept the next exit. On the other branch
			// state stays STATE_EXIT, so backToMenu is requested again every frame until the scene
			// changes.
			if(Plate.IsVisible) {
				hidePlate();
				
				state = STATE_NONE;
			} else {
				garageIntention.backToMenu();
			}
		}
		
		garageIntention.beforeUpdate();
		
		super.beforeUpdate();
	}

	@Override
	public void update(int delta) {
		uiGameWindow.update();
		
		Container.update(delta);
	}	
	
	private void createUI() {
		// The layout is a fixed 320 units high; e.g. a 1280x720 screen gives a scale of 2.25 and a
		// logical width of (int)(1280/2.25) = 568.
		defaultScale  = Screen.Height/320f;
		
		final int SCREEN_HEIGHT = 320;
		final int SCREEN_WIDTH = (int)(Screen.Width /defaultScale);


		// center
		GLFrame frameEtalon = CharacterDataAchievements.Instance.Frames[33];

		// Frame 33's width is compared with the logical screen width. If it is wider, half the
		// excess becomes the left offset, e.g. 640 - 568 = 72 gives 36; otherwise LeftOffsetX
		// stays 0.
		int offsetX = (int) frameEtalon.getWidth() - getScreenWidth();
		if(offsetX>0)
			LeftOffsetX = offsetX >> 1;
		
		// create ui plates
		super.createUI(SCREEN_WIDTH, SCREEN_HEIGHT);
		
		Container = UIFactoryMenu.createAchievementsWindow(this);
		
		Plate = UIFactoryMenu.createAchievementsPlate(this);
	}


	public final int getAnimationsX() {
		int xAnimations;

		// Without an achievements offset, garage frame 68 is centred instead. A negative excess
		// gives a negative x, since >> 1 keeps the sign, e.g. -5 >> 1 = -3.
		if (LeftOffsetX > 0) {
			xAnimations = LeftOffsetX;
		} else {
			// center for garage
			GLFrame frameEtalon = CharacterDataGarage.Instance.Frames[68];
			int offsetXgarage = (int) frameEtalon.getWidth() - getScreenWidth();
			xAnimations = offsetXgarage >> 1;

		}

		return xAnimations;
	}

	private int getScreenWidth() {
		return (int)(Screen.Width /defaultScale);
	}
	
	
	// Events to view
	
	public final void onShowAchievement(int pos) {
		// show plate and build achievement
		Plate.setAchievement(pos);
		
		// The plate becomes modal, so the next exit in beforeUpdate closes it before leaving.
		uiGameWindow.makeWindowModal(Plate, true);
	}
    
    // Implementation
    
    public final void onExit() {
		changeState(STATE_EXIT);
    }
    
    public final void hidePlate() {
    	uiGameWindow.removeModalWindow(false);
    	
    	Plate.removeAchievement();
    }
    
	
	// Accessors
	
	public final void setAchievements(UISmallAchievement[] achievements) {
		Achievements = achievements;
	}

	@Override
	public int getMinTimeSpan() {
		return ACHIEVEMENTS_TIME_SPAN;
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// Plate is null before createUI, so resume can be called before initialize.
		if (Plate!=null && Plate.IsVisible) {
			Plate.refresh();
		}
	}
	
	@Override
	public void reloadResources() throws Exception {
		garageIntention.reloadResources();
	}

	@Override
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}

	@Override
	public void stop() {
		// Recycling and nulling the window makes a second stop do nothing.
		if(uiGameWindow!=null) {
			uiGameWindow.recycle();
			uiGameWindow = null;
		}
	}
	
}
