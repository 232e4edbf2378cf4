/*
 * Bit flags for touch filtering: shot groups in the low bits, single-bit categories in the middle
 * and an 8-bit tank id field at the top. The named masks are built by OR-ing these flags for each
 * kind of game object. For example, the bonus mask is 0x400000 | 56 = 0x400038.
 */
package net.garmenia.config;

public final class TouchData {
    /**
     * Three disjoint 3-bit shot groups in bits 0 to 8, with values 7, 56 and 448.
     */
    public static final int TOUCH_FLAG_SHOT_1 = 1 + 2 + 4;
    public static final int TOUCH_FLAG_SHOT_2 = 8 + 16 + 32;
    public static final int TOUCH_FLAG_SHOT_3 = 64 + 128 + 256;

    /**
     * The category flags are single bits from 0x10000 (bit 16) to 0x400000 (bit 22). They sit
     * between the shot groups and the tank id field.
     */
    public static final int TOUCH_FLAG_PLATFORM_1 = 0x80000;
    public static final int TOUCH_FLAG_OBSTACLE_2 = 0x100000;
    public static final int TOUCH_FLAG_OBSTACLE_1 = 0x200000;
    public static final int TOUCH_FLAG_TANK = 0x400000;

    public static final int TOUCH_FLAG_TUTORIAL_FLAG = 0x10000;
    public static final int TOUCH_FLAG_CRYSTAL = 0x40000;
    public static final int TOUCH_FLAG_UNDERGROUND = 0x20000;

    public static final int FLAG_TANK_ID_SHIFT_BITS = 24;
    public static final int FLAG_TANK_ID_BITS = 8;

    /**
     * The groups share no bits, so + gives the same 511 (0x1FF) as | would.
     */
    public static final int TOUCH_FLAG_SHOT = TOUCH_FLAG_SHOT_1 + TOUCH_FLAG_SHOT_2 + TOUCH_FLAG_SHOT_3;
    /**
     * 0xFF << 24 is 0xFF000000, which is negative as an int; the field spans bits 24 to 31, above
     * every category flag.
     */
    public static final int TOUCH_FLAG_TANK_ID = 0xFF << FLAG_TANK_ID_SHIFT_BITS;

    /**
     * Мина
     */
    public static final int TOUCH_MINE = TOUCH_FLAG_SHOT_1;

    /**
     * Выстрел
     */
    public static final int TOUCH_SHOT = TOUCH_FLAG_SHOT_2 | TOUCH_FLAG_SHOT_3;

    /**
     * Обычный бонус
     */
    public static final int TOUCH_BONUS = TOUCH_FLAG_TANK | TOUCH_FLAG_SHOT_2;

    /**
     * Любой объект
     */
    public static final int TOUCH_FULL = -1;

    /**
     * Препятствие
     */
    public static final int TOUCH_OBSTACLE = TOUCH_FLAG_TANK | TOUCH_FLAG_OBSTACLE_1 | TOUCH_FLAG_OBSTACLE_2
            | TOUCH_FLAG_SHOT;

    /**
     * Фоновый обьект
     */
    public static final int TOUCH_UNDERGROUND = TOUCH_OBSTACLE | TOUCH_FLAG_UNDERGROUND;

    /**
     * Флаг обучения
     */
    public static final int TOUCH_TUTORIAL_FLAG = TOUCH_FLAG_TUTORIAL_FLAG;

    /**
     * Платформа
     */
    public static final int TOUCH_PLATFORM = TOUCH_FLAG_TANK_ID | TOUCH_FLAG_OBSTACLE_1 | TOUCH_FLAG_PLATFORM_1
            | TOUCH_FLAG_CRYSTAL | TOUCH_FLAG_TUTORIAL_FLAG | TOUCH_FLAG_SHOT;

    /**
     * Опасный круг
     */
    public static final int TOUCH_CIRCLE = TOUCH_FLAG_OBSTACLE_2 | TOUCH_FLAG_PLATFORM_1 | TOUCH_FLAG_SHOT_2;

    /**
     * Танк
     */
    public static final int TOUCH_TANK = TOUCH_FLAG_TANK | TOUCH_FLAG_CRYSTAL | TOUCH_FLAG_UNDERGROUND
            | TOUCH_FLAG_SHOT_1 | TOUCH_FLAG_SHOT_2;

    /**
     * Босс
     */
    public static final int TOUCH_BOSS = TOUCH_FLAG_TANK_ID | TOUCH_FLAG_SHOT_1 | TOUCH_FLAG_SHOT_3;

    /**
     * Пушка босса
     */
    public static final int TOUCH_BOSS_CANNON = TOUCH_FLAG_SHOT_3;

    /**
     * Бонус-кристал
     */
    public static final int TOUCH_CRYSTAL = TOUCH_FLAG_CRYSTAL;
}
