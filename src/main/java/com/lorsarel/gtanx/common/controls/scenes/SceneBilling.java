/*
 * Button callbacks record a request as a state code, plus the chosen position for a purchase, and
 * the next beforeUpdate acts on it. It logs an analytics event, hands the request to the scene
 * manager's billing, offer or social action, and sets the state back to 0 before the base update
 * runs. On resume, billing is stopped, and each like panel is removed once its crystal reward has
 * been granted.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryGarage;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class SceneBilling extends SceneGarageAbstract {
	/**
	 * Set by onMoneyPosition and read only when STATE_MONEY_SELECTED is handled in beforeUpdate.
	 */
	private int selectedPos;
	/**
	 * Null until registered through addFacebookLikeContainer, and null again after resume removes
	 * it, so the panel is removed at most once.
	 */
	private UIContainer facebookLikeContainer;
	private UIContainer twitterLikeContainer;
	private SceneGarageAbstract.ISpentCrystalBuffer buffer;
	
	/**
	 * Request codes start at 10, and 0 means nothing is pending, so these never match the idle
	 * value.
	 */
	private static final int STATE_MONEY_SELECTED = 10;
	private static final int STATE_COINS_SELECTED = 11;
	private static final int STATE_FACEBOOK_LIKE_SELECTED = 12;
	private static final int STATE_TWITTER_LIKE_SELECTED = 13;
	
	public SceneBilling(SceneManager scenesManager, GarageIntention garageIntention, SceneGarageAbstract.ISpentCrystalBuffer buffer) {
		super(garageIntention, scenesManager);
		this.buffer = buffer;
	}

	@Override
	public synchronized void beforeUpdate() {
		// Codes not listed below are left unchanged for the base beforeUpdate to see.
		if(state!=0){
			if(state == STATE_MONEY_SELECTED){
				FlurryManager.eventBuyCrystals(selectedPos);
				scenesManager.BillingHolder.selectBillingItem(selectedPos);
				// Resetting to 0 starts the purchase only once, not again on every later update.
				changeState(0);
			}else if(state == STATE_COINS_SELECTED){
				FlurryManager.eventGetFree();
				scenesManager.showOffer();
				changeState(0);
			}else if(state == STATE_FACEBOOK_LIKE_SELECTED){
                FlurryManager.eventFacebookLikeClick();
				scenesManager.facebookLikeActivity();
				changeState(0);
			}
			else if(state == STATE_TWITTER_LIKE_SELECTED){
                FlurryManager.eventTwitterLikeClick();
                scenesManager.twitterLikeActivity();
                changeState(0);
            }
		}
		// Runs after handling, so when a request was handled here the base class sees state 0.
		super.beforeUpdate();
	}

	@Override
	public void initialize(IScene lastScene) {
		super.initialize(lastScene);
		FlurryManager.eventBillingScene();
	}
	
	@Override
	public void resume() {
		super.resume();
		scenesManager.BillingHolder.stopBilling();
		
		// The null check skips a panel that was never registered or was already removed on an
		// earlier resume.
		if(ResourceStorageController.gotCrystalsForFacebookLike() && facebookLikeContainer!=null){
			facebookLikeContainer.setVisible(false);
			Container.removeWindow(facebookLikeContainer.Id);
			facebookLikeContainer = null;
			refresh();
		}
		if(ResourceStorageController.gotCrystalsForTwitterLike() && twitterLikeContainer!=null){
            twitterLikeContainer.setVisible(false);
            Container.removeWindow(twitterLikeContainer.Id);
            twitterLikeContainer = null;
            refresh();
        }
	}
	
	@Override
	protected void createUI() {
		super.createUI();

		// Attaches the buffer given at construction, so the crystals that scene has set aside are
		// counted here.
		UpdateHolder.setSpentCrystalsBuffer(buffer);
		Container = UIFactoryGarage.createBilling(this);
		UIFactoryMenu.createUpdateBuyDialog(UpdateHolder);
	}
	
	/**
	 * Synchronized like beforeUpdate, so the position and the state code are written together
	 * before they are handled.
	 */
	public final synchronized void onMoneyPosition(int pos){
		selectedPos = pos;
		changeState(STATE_MONEY_SELECTED);
	}

	public final synchronized void onGetFree(){
		changeState(STATE_COINS_SELECTED);
	}
	
	public final void onFacebookLike(){
		changeState(STATE_FACEBOOK_LIKE_SELECTED);
	}
	
	public final void addFacebookLikeContainer(UIContainer likeContainer){
		facebookLikeContainer = likeContainer;
	}
	
    public final void onTwitterLike(){
        changeState(STATE_TWITTER_LIKE_SELECTED);
    }
    
    public final void addTwitterLikeContainer(UIContainer likeContainer){
        twitterLikeContainer = likeContainer;
    }

	@Override
	public void callInitializer(IGameRenderer gameRenderer) {
		gameRenderer.prepareScene(this);
	}

	@Override
	public int getBackgroundFrameId() {
		return 69;
	}

	@Override
	public void onStart() {
		onBack();
	}
	
}
