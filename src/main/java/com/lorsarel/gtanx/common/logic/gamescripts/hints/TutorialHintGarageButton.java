/*
 * Tutorial step that points the hand at the garage button, with START_DELAY as its first delay. On
 * the first update it looks up window 1000007 in the current modal container. It places the hand
 * on that button, shifts it by the container's position, shows it and moves to ACTION_ACTION.
 * After that, update keeps returning true, and no hint follows.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;

public class TutorialHintGarageButton extends TutorialHint {
	private static final int START_DELAY = 500;

	private static final int ACTION_ACTION = 2;

	public TutorialHintGarageButton(ITutorialHolder holder) {
		super(holder);
		Hand = new TutorialHand();

		initButtons(4);
	}

	@Override
	protected int getFirstDelay() {
		return START_DELAY;
	}

	@Override
	public boolean update(int delta) {
		super.update(delta);
		switch (action) {
		case 0:
			UIContainer container = (UIContainer) UIFactoryGame.getGameWindow().getModalWindow();
			UIBoundsButton garageButton = (UIBoundsButton) container.getWindow(1000007);
			placeHand(Hand, garageButton);
			Hand.X += container.X;
			Hand.Y += container.Y;
			Hand.show();

			changeAction(ACTION_ACTION);
			break;
		}
		return true;
	}

	@Override
	public TutorialHint getNextHint() {
		return null;
	}
}
