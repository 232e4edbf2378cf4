/*
 * Weapon row in a draggable list that forwards touches to its child controls and reports presses
 * and releases to the owning UIDragContainer. Hit testing shifts the container position by leftX.
 * invalidate works out how many bullets can still be bought against a cap of nine and pushes that
 * count and the total price to the widgets given through setData. Those widgets and the container
 * arrive separately: invalidate does nothing until setData has supplied an equip button, and
 * checkAction needs initialize first.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;
import com.lorsarel.gtanx.common.ui.buttons.UIEquipWeaponButton;
import com.lorsarel.gtanx.common.ui.containers.UIAddBulletsContainer;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.common.ui.sub.WeaponSelectionData;
import com.lorsarel.gtanx.common.ui.windows.UIBulletWindow;
import com.lorsarel.gtanx.common.ui.windows.UIPriceWindow;

public class UIDragWeaponSlot extends UIContainer implements IUIDragAutoSlot
{
    protected UIDragContainer container;

    private PlayerWeapon playerWeapon;
    private UIEquipWeaponButton equipButton;
    private WeaponAmmunition ammunition;
    private UIBulletWindow bulletWindow;
    private UIPriceWindow priceWindow;
    private WeaponSelectionData data;
    private int id;
    private int leftX;
    private UIAddBulletsContainer addBullets;

    /**
     * Id of the cursor that pressed the row itself rather than a child, or -1 when none is
     * tracked.
     */
    private int CursorId = -1;

    /**
     * Last bullet count pushed to the widgets; starting at -1 makes the first invalidate push
     * values whenever the count is not -1.
     */
    private int lastAmmo = -1;

    public UIDragWeaponSlot(int id, WeaponSelectionData data, PlayerWeapon sourceWeapon, int leftX, int frameWidth, int frameHeight, WeaponAmmunition ammo)
    {
        super(frameWidth, frameHeight);

        this.id = id;
        this.leftX = leftX;
        this.data = data;
        this.playerWeapon = sourceWeapon;
        this.ammunition = ammo;
    }

    public void initialize(UIDragContainer container)
    {
        this.container = container;
    }

    public boolean contains(int x, int y)
    {
        // The row is drawn leftX to the right of X, so the hit box is shifted by the same amount;
        // bounds are inclusive on the left and top and exclusive on the right and bottom.
        int posX = X + leftX;
        int posY = Y;

        return (x >= posX && x < (posX + Width) && y >= posY && y < (posY + Height));
    }

    public final void setData(UIEquipWeaponButton equipButton, UIBulletWindow bulletWindow, UIPriceWindow priceWindow, UIAddBulletsContainer addBullets)
    {
        this.equipButton = equipButton;
        this.bulletWindow = bulletWindow;
        this.priceWindow = priceWindow;
        this.addBullets = addBullets;
    }

    public final void onDragged()
    {
    }

    @Override
    public boolean checkAction(GameCursor touch)
    {
        boolean accepted = true;

        int x = touch.X;
        int y = touch.Y;

        // Touches outside return false without clearing CursorId.
        boolean contains = contains(x, y);

        if(contains)
        {
            // While a cursor is tracked, other ids are refused, and the tracked one's release
            // clears tracking and tells the container.
            if (this.CursorId >= 0)
            {
                if (this.CursorId != touch.Id)
                {
                    accepted = false;
                }
                if (accepted)
                {
                    if (!touch.IsActive)
                    {
                        CursorId = -1;
                        this.container.onSlotReleased(this);
                    }
                }

                return accepted;
            }
            else
            {
                // Children get the touch first; if none takes it and it is a fresh press, the row
                // starts tracking it. The container hears onSlotPressed either way, but only a
                // cursor the row tracks later produces onSlotReleased here.
                boolean res = super.checkAction(touch);
                boolean select = res;

                if (!res && touch.IsDown )
                {
                    CursorId = touch.Id;
                    select = true;
                }

                if (select)
                {
                    this.container.onSlotPressed(touch.Id, this);
                    return accepted;
                }
            }
        }

        return false;
    }

    public final void invalidate()
    {
        if(equipButton != null)
        {
            int ammoCount = getQuantity();
            // The equip button stays usable only while fewer than nine bullets are held.
            equipButton.enable(ammoCount < 9);


            int price = this.playerWeapon.Price;
            // Bullets still buyable, capped by the pack size: with 6 held and Pack 5, min(3, 5) =
            // 3 and the price shown is Price * 3; with 9 held the count is 0 and adding is
            // switched off.
            int availableBullets = Math.min(9 - ammoCount, this.playerWeapon.Pack);

            // Quantity, price and the add control change only when the count does, while the
            // bullet window is refreshed on every call.
            if ( availableBullets != lastAmmo )
            {
                data.changeQuantity(availableBullets);
                priceWindow.changePrice(price * availableBullets);
                addBullets.changeValue(availableBullets, availableBullets > 0);
                lastAmmo = availableBullets;
            }

            bulletWindow.changeQuantity(ammoCount, availableBullets);
        }
    }

    private int getQuantity()
    {
        // Held count is read from the shared ammunition array at the weapon id in data.
        return ammunition.Ammo[data.WeaponId];
    }

    public void update(int dt)
    {

    }

    public int getX()
    {
        return X;
    }

    public int getId()
    {
        return id;
    }
}
