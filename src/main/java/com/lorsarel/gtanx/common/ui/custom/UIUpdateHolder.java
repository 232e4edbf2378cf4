/*
 * Drives a modal buy dialog and the crystal and star labels around it. showBuyDialog stores the
 * upgrade listener, shows the dialog and makes it modal in the game window. onBuyOk runs that
 * listener, refreshes whichever labels are set and then hides the dialog, while onBack and onBuyNo
 * only hide it. setDialog must come before showing or hiding, because BuyDialog is used there
 * without a null check.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.controls.scenes.SceneGarageAbstract;
import com.lorsarel.gtanx.common.interfaces.listeners.ITextChangedListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUIUpgradeListener;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UIBuyContainer;
import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;

public class UIUpdateHolder {

	public UIBuyContainer BuyDialog;
	protected UIGameWindow uiGameWindow;
	
	private SceneGarageAbstract.ISpentCrystalBuffer buffer;
	
	private UILabelText moneyLabel;
	private UILabelText starsLabel;
	
	/**
	 * Both labels share one text-changed listener, so whichever setter was called last decides the
	 * listener used for both.
	 */
	private ITextChangedListener listener;
	
	private IUIUpgradeListener upgradeListener;
	
	public UIUpdateHolder(UIGameWindow uiGameWindow) {
		this.uiGameWindow = uiGameWindow;
	}
	
	public void setCrystalsLabel(UILabelText label, ITextChangedListener listener) {
		this.moneyLabel = label;
		this.listener = listener;
		
		refreshMoney();
	}
	
	public final void setSpentCrystalsBuffer(SceneGarageAbstract.ISpentCrystalBuffer buffer) {
		this.buffer = buffer;
	}
	
	public void setStarsLabel(UILabelText label, ITextChangedListener listener) {
		this.starsLabel = label;
		this.listener = listener;
		
		refreshStars();
	}
	
	public void setDialog(UIBuyContainer buyDialog) {
		this.BuyDialog = buyDialog;
	}
	
	public final void hideDialog() {
		uiGameWindow.removeModalWindow(false);
		BuyDialog.IsVisible = false;
		uiGameWindow.refresh();
	}
	
	public final boolean isVisible() {
		return BuyDialog == null ? false : BuyDialog.IsVisible;
	}
	
	public final void onBack() {
		hideDialog();
	}
	
	public final void onBuyOk() {
		upgradeListener.onUpgrade();
		
		refreshResources();
		hideDialog();
	}
	
	public final void refreshResources() {
		if (moneyLabel != null) {
			refreshMoney();
		}
		
		if (starsLabel != null) {
			refreshStars();
		}
	}
	
	public final void refreshMoney() {
		if (moneyLabel != null) {
			// Without a buffer set through setSpentCrystalsBuffer, 0 is formatted instead;
			// refreshStars does the same.
			int crystals = buffer != null ? buffer.getSpentResources() : 0;
			
			moneyLabel.Text = UIFactoryMenu.getMoneyStr(crystals);
			listener.onTextChanged();
		}
	}
	
	public final void refreshStars() {
		if (starsLabel != null) {
			int rank = buffer != null ? buffer.getSpentResources() : 0;
			
			starsLabel.Text = UIFactoryMenu.getStarsStr(rank);
			listener.onTextChanged();
		}
	}
	
	public final void onBuyNo() {
		hideDialog();
	}
	
	public final void refresh() {
		if (BuyDialog != null) {
			// Only sets a flag on the dialog; nothing is redrawn here.
			BuyDialog.NeedsRefresh = true;
		}
	}
	
	public final void showBuyDialog(IUIUpgradeListener upgradeListener, int id, char[] text, boolean enabled) {
		// Kept for onBuyOk, which calls it without a null check, so onBuyOk is only valid after a
		// showBuyDialog call.
		this.upgradeListener = upgradeListener;
		
		BuyDialog.show(enabled, id, text);
		
		uiGameWindow.makeWindowModal(BuyDialog, true);
	}
	
}
