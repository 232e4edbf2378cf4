/*
 * Base for AI-controlled warriors. It holds the bot's character data and AI logic, and uses that
 * data to decide jumps, special-weapon use, aiming, healing, crits, life steal and starting
 * health. initAI must run before anything reads BotData or builds a control, because createControl
 * hands the stored AILogic to the subclass-made control. Damage taken is reported to a
 * PlayerWarrior attacker as a fraction of baseLife. Death pays the killer, drops crystals, records
 * achievements and shows notifications.
 */
package com.lorsarel.gtanx.common.objects.units;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.ai.data.AIBotCharacter;
import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AngelEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.units.actions.TankAction;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJumpComputer;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.mathutil.MathNative;

import java.util.TreeSet;

import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

public abstract class ComputerWarrior extends Warrior {
    /**
     * hasAim forces a hit once the miss counter exceeds SHOOT_SKIP_MISSES_MAXIMUM_VALUE.
     */
    public static final int SHOOT_SKIP_MISSES_MAXIMUM_VALUE = 2;
    public static final int SHOOT_MISS_VALUE = 1;
    public static final int SHOOT_ANY_SHOT_VALUE = 3;

    // ИИ для Warrior
    private AILogic aiLogic;

    // Данные о боте
    public AIBotCharacter BotData;

    // Количество здоровья, которое равно 100%
    private int baseLife;

    public boolean UseIncreasedShots;
    /**
     * Sum of setShootFlag values and misses counted by hasAim; it resets to 0 when hasAim forces a
     * hit.
     */
    private int shootMissesCollector;

    protected ComputerWarrior(int baseId, int type) {
        super(baseId, type);
    }

    @Override
    protected int getStartHealth() {
        // A positive BotData.Life wins, otherwise the tank template health is used; for example,
        // Life 0 with template 300 gives 300.
        return (BotData.Life > 0 ? BotData.Life : TankMatter.Health);
    }

    @Override
    protected void initLife(int healthAmount) {
        super.initLife(healthAmount);
        // The starting health becomes the 100% reference for the damage shares in
        // addDamage_internal.
        baseLife = healthAmount;
    }

    public final void setBaseLife(int baseLife) {
        this.baseLife = baseLife;
        // Also refills HitPoints to the new full value.
        this.HitPoints = baseLife;
    }

    @Override
    public WarriorControl createControl() {
        AIWarriorControl control = createControl_internal();

        // The subclass picks the control type, and the AI logic from initAI is bound to it here.
        control.initialize(this, aiLogic);

        return control;
    }

    // инициализация ИИ бота
    public void initAI(AIBotCharacter data, AILogic aiLogic) {
        this.aiLogic = aiLogic;
        BotData = data;
    }

    // Возвращает, нужно ли выполнить прыжок
    public final boolean jumpStrike(float height) {
        // Heights below JumpDelta never jump; otherwise a jump happens when the random roll is at
        // most JumpPrb.
        if (height < BotData.JumpDelta) return false;
        return checkProbability(BotData.JumpPrb);
    }

    // Возвращает, нужно ли выполнить выстрел с помощью супер-оружия
    public final boolean specialWeapon() {
        // When the selected ammo is infinite and sits in the second slot, the answer is false
        // without a roll; otherwise it rolls against BotData.Special.
        if (Ammo != null && Ammo.isInfinite()) {
            Ammo[] ammo = Weaponry.Ammo;

            if (ammo.length > 1 && ammo[1] == Ammo) { // сейчас выбран второй боезапас
                return false;
            }
        }

        return checkProbability(BotData.Special);
    }

    // вспомогательная функция для проверки вероятности
    private boolean checkProbability(float probability) {
        float generated = Randomizer.nextFloat(rnd);

        return (generated <= probability);
    }

    @Override
    public boolean chaseCamera() {
        TankAction action = Action;
        // With no action running, the camera follows this bot.
        return action == null || action.chaseCamera();
    }

    @Override
    protected void die_internal(Warrior warrior, int diedFrom) {
        // The killer is paid before the base death logic runs.
        if (warrior != null) {
            warrior.takeMoney(BotData.Money);
        }

        super.die_internal(warrior, diedFrom);

        int money = getMoney();

        // Crystals appear H2 above the body position and carry this bot's own money.
        if (money > 0) {
            Vector2f position = WarriorBody.Position;
            battleListener.createCrystals(position.X, position.Y - H2, money);
        }

        if (warrior != null && warrior.Type == 2) {
            AchievementDataHolder.Instance.deadTank(BotData.TankId);
        }

        // Notifications appear only when the last movement cause was a type-2 warrior. Death
        // source 1 gives the drowning message; otherwise touching a platform gives the
        // platform-kill message.
        if (movementCause != null && movementCause.Type == 2) {
            if (diedFrom == 1) {
                battleListener.showDrownedTankNotification();
            } else if (WarriorBody.getTouchingPlatform() != null) {
                battleListener.showPlatformKillNotification();
            }
        }
    }

    // ничего не делаем, противник не получает деньги
    @Override
    public void takeMoney(int money) {
    }

    // Функция для проверки удара шипами в этом типе противников специфична, нужно,
    // чтобы у противника были шипы
    @Override
    protected void checkStampDamage(final Warrior enemy, float speed2, float px, float py) {
        // Applies only when the bot has a positive ReturnStampDamage and the enemy is type 2. The
        // contact vertex is found on the world-space polygon.
        if (BotData.ReturnStampDamage > 0) {
            if (enemy.Type == 2) {
                BodyTankSimple body = WarriorBody;
                PolyShape poly = (PolyShape) body.Shape;
                Vector2f pos = body.Position;
                Vector2f[] vertices = poly.getVertices(pos.X, pos.Y, body.Rotation);

                int collisionIndex = MathHelper.findBodyCollisionVertex(vertices, px, py);
                boolean spike = isSpikeCollision(vertices, collisionIndex);

                if (spike) {
                    float dam = BotData.ReturnStampDamage * getStampDamage(speed2);
                    enemy.applyExplosion(null, enemy, dam, 2, false);
                    SoundPlayer.playSound(Sounds.Thorns);
                }
            }
        }
    }

    protected boolean isSpikeCollision(Vector2f[] vertices, int collisionIndex) {
        // The first two and last three vertices never count as spikes; with 10 vertices, indices 2
        // to 6 do.
        return collisionIndex > 1 && collisionIndex < vertices.length - 3;
    }

    protected final float getStampDamage(float speed2) {
        // Example: speed2 10000 gives sqrt 100, minus 70 is 30, and sqrt(30) is about 5.48.
        float dam = MathNative.sqrt(speed2) - 70;
        return MathNative.sqrt(dam);
    }

    @Override
    protected void addDamage_internal(RealExplosion explosion, Warrior enemy, int damage, int source, int crit) {
        // The share is reported only while alive and for positive damage, capped by the hit points
        // left. For example, 50 damage on 20 HP with baseLife 200 reports 0.1.
        if (HitPoints > 0) {
            if (damage > 0) {
                if (enemy instanceof PlayerWarrior) {
                    PlayerWarrior player = (PlayerWarrior)enemy;
                    int dam = Math.min(HitPoints, damage);
                    float maxLife = baseLife;

                    player.damageEnemy((float)dam / maxLife);
                }
            }
        }

        super.addDamage_internal(explosion, enemy, damage, source, crit);
    }

    @Override
    public boolean canAct() {
        // Alive and either a type-2 tank or carrying at least one ammo kind.
        return ((HitPoints > 0) && (TankMatter.Type == 2 ||
                Weaponry.Ammo.length > 0));
    }

    @Override
    protected void gotVictim(Warrior enemy) {
    }

    @Override
    protected void showDeathEffect() {
        // The angel effect is added before the base death effect runs.
        AngelEffect e = new AngelEffect(this);

        BattleField.getInstance().addBattleEffect(e);

        super.showDeathEffect();
    }

    public final void setShootFlag(int flag) {
        shootMissesCollector += flag;
    }

    public final boolean hasAim(float value) {
        boolean result;

        int shotCount = shootMissesCollector;

        // Example with Accuracy 0.4: rolls 0.9, 0.8 and 0.7 miss and raise the counter from 0 to
        // 3, so the fourth call returns true whatever the value and resets the counter.
        if (shotCount <= SHOOT_SKIP_MISSES_MAXIMUM_VALUE) {
            result = (value <= BotData.Accuracy);

            if (!result) {
                shootMissesCollector++;
            }
        } else {
            result = true;

            shootMissesCollector = 0;
        }

        return result;
    }

    @Override
    protected TankActionJump getJumpAction_internal() {
        return new TankActionJumpComputer();
    }

    @Override
    protected int getTurnHeal() {
        // A positive BotData.Heal replaces the base per-turn heal.
        return (BotData.Heal > 0 ? BotData.Heal : super.getTurnHeal());
    }

    // крит возможен только при прямом попадании атакующего с типом 2
    @Override
    protected float getCrit(RealExplosion explosion, Warrior enemy, boolean direct) {
        if (direct && enemy.Type == 2) {
            float generated = Randomizer.nextFloat(rnd);
            float criticalHit = enemy.getCritPossibility();

            // Returns 0.5 when the roll is at most the attacker's crit chance.
            if (generated <= criticalHit) {
                return 0.5f;
            }
        }

        return 0;
    }

    @Override
    public int getSortFlag() {
        return 1000;
    }

    /**
     * Collects every tank id this bot needs, adding the spawned bot's tank when SpawnBot is 0 or
     * more; the TreeSet drops duplicates.
     */
    public final void addTankIds(TreeSet<Integer> tankIds) {
        tankIds.add(BotData.TankId);

        if (BotData.SpawnBot >= 0) {
            AIBotCharacter character = AIBotsData.Instance.Characters[BotData.SpawnBot];
            tankIds.add(character.TankId);
        }
    }

    @Override
    protected float getLifeSteal() {
        return BotData.LifeSteal;
    }

    protected abstract AIWarriorControl createControl_internal();
}
