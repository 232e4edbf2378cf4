/*
 * Builds all weapon data from the weapon_data section of a parsed XML document and returns it
 * bundled in a WeaponData. load reads the sections in a fixed order because later ones refer to
 * earlier ones by array index: explosions pick an explosion logic, and powder weapons pick shot
 * physics and an explosion. The special-weapon factory is given the logics and weapons before
 * special weapons are read. Type strings in explosion, weapon and special entries select a
 * type-specific loader from a factory, and each element's index is its child's position in the
 * document.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.loaders.exceptions.LoadingException;
import com.lorsarel.gtanx.common.loaders.explosions.ExplosionLoader;
import com.lorsarel.gtanx.common.loaders.explosions.ExplosionLoaderFactory;
import com.lorsarel.gtanx.common.loaders.shots.ShotLoader;
import com.lorsarel.gtanx.common.loaders.shots.ShotLoaderFactory;
import com.lorsarel.gtanx.common.loaders.specials.SpecialWeaponLoader;
import com.lorsarel.gtanx.common.loaders.specials.SpecialWeaponLoaderFactory;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionFlash;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;
import com.lorsarel.gtanx.common.objects.weapons.SpecialWeapon;
import com.lorsarel.gtanx.common.objects.weapons.TankDefaultWeapon;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.util.HashMap;
import java.util.Random;

public final class WeaponLoader {
    private IResourceLoader loader;
    private ExplosionLoaderFactory explosionFactory;
    private ShotLoaderFactory shotFactory;
    private SpecialWeaponLoaderFactory specialFactory;
    /**
     * Created once per WeaponLoader and handed to every explosion type, so all explosions from all
     * loads share one generator.
     */
    private Random random;

    /**
     * Factories are created by load rather than here.
     */
    public WeaponLoader(IResourceLoader loader) {
        this.loader = loader;
        this.random = new Random();
    }

    /**
     * Replaces all three factories on each call, so every load starts from fresh factories. The
     * special factory is only constructed here and is initialized in load once its inputs exist.
     */
    private void initFactories(){
        this.explosionFactory = new ExplosionLoaderFactory();
        this.explosionFactory.initialize(this.loader);

        this.shotFactory = new ShotLoaderFactory();
        this.shotFactory.initialize();

        this.specialFactory = new SpecialWeaponLoaderFactory();
    }

    public WeaponLoader.WeaponData load(XmlParser parser) throws Exception {
        this.initFactories();
        XmlNode root = parser.getRootNode();
        // weapon_data is required; if it is null, the getChild call on it throws
        // NullPointerException.
        XmlNode dataNode = root.getChild("weapon_data");
        XmlNode shotPhysicsNode = dataNode.getChild("shot_physics");
        ShotPhysics[] shotPhysics = this.loadShotPhysics(shotPhysicsNode);
        XmlNode explosionLogicsNode = dataNode.getChild("explosion_logics");
        ExplosionLogic[] explosionLogics = this.loadExplosionLogics(explosionLogicsNode);
        XmlNode explosionsNode = dataNode.getChild("explosions");
        ExplosionType[] explosions = this.loadExplosions(explosionLogics, explosionsNode);
        XmlNode weaponsNode = dataNode.getChild("weapons");
        PowderWeapon[] weapons = this.loadWeapons(shotPhysics, explosions, weaponsNode);
        XmlNode playerWeaponsNode = dataNode.getChild("player_weapons");
        PlayerWeapon[] playerWeapons = this.loadPlayerWeapons(playerWeaponsNode);
        XmlNode defaultWeaponsNode = dataNode.getChild("default_weapons");
        TankDefaultWeapon[] defaultWeapons = this.loadDefaultWeapons(defaultWeaponsNode);
        // Must come after weapons and explosion logics are loaded and before special weapons are
        // read, since the special factory is initialized from these arrays.
        this.specialFactory.initialize(explosionLogics, weapons);
        XmlNode specialweaponsNode = dataNode.getChild("special");
        SpecialWeapon[] specialWeapons = this.loadSpecialWeapons(specialweaponsNode);
        return new WeaponLoader.WeaponData(explosions, weapons, specialWeapons, playerWeapons, defaultWeapons);
    }

    /**
     * Turns each child into a name-to-float entry, e.g. a child spread with value 0.5 gives
     * spread→0.5; a repeated name keeps the last value. The map is presized to the child count.
     */
    private HashMap<String, Float> loadParams(XmlNode paramsNode){
        int size = paramsNode.getChildrenCount();
        HashMap<String, Float> params = new HashMap<>(size);

        for(int i = 0; i < size; ++i) {
            XmlNode child = paramsNode.getChild(i);
            params.put(child.getName(), child.getFloatValue());
        }

        return params;
    }

    private ShotPhysics[] loadShotPhysics(XmlNode shotPhysicsNode) {
        XmlNode[] children = shotPhysicsNode.getChildren();
        int count = children.length;
        ShotPhysics[] shotPhysics = new ShotPhysics[count];

        for(int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            shotPhysics[i] = this.loadShotPhys(child);
        }

        return shotPhysics;
    }

    /**
     * min_speed and max_speed are required; params is optional and leaves the map null when
     * absent.
     */
    private ShotPhysics loadShotPhys(XmlNode node) {
        float minSpeed = node.getChild("min_speed").getFloatValue();
        float maxSpeed = node.getChild("max_speed").getFloatValue();
        HashMap<String, Float> params = null;
        XmlNode paramsNode = node.getChild("params");
        if (paramsNode != null) {
            params = this.loadParams(paramsNode);
        }

        return new ShotPhysics(minSpeed, maxSpeed, params);
    }

    private ExplosionLogic[] loadExplosionLogics(XmlNode logicsNode) throws LoadingException {
        XmlNode[] children = logicsNode.getChildren();
        int count = children.length;
        ExplosionLogic[] elements = new ExplosionLogic[count];

        for(int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            elements[i] = this.loadExplosionLogic(child);
        }

        return elements;
    }

    /**
     * The shape decides which ExplosionLogic implementation is created. The logic is then
     * initialized with the length, the animation id and a flash, which is null when no flash child
     * exists.
     */
    private ExplosionLogic loadExplosionLogic(XmlNode node) throws LoadingException {
        int animation = node.getChild("animation").getIntValue();
        int length = node.getChild("length").getIntValue();
        XmlNode shapeNode = node.getChild("shape");
        ILogicShapeWielder shape = ShapeLoader.loadShape(shapeNode);
        XmlNode flashNode = node.getChild("flash");
        ExplosionFlash flash;
        if (flashNode != null) {
            flash = this.loadExplosionFlash(flashNode);
        } else {
            flash = null;
        }

        ExplosionLogic logic = shape.createExplosionLogic();
        logic.initialize(length, animation, flash);
        return logic;
    }

    private ExplosionFlash loadExplosionFlash(XmlNode flashNode) {
        int color = flashNode.getChild("color").getIntValue();
        float opaque = flashNode.getChild("opaque").getFloatValue();
        int duration = flashNode.getChild("duration").getIntValue();
        return new ExplosionFlash(color, opaque, duration);
    }

    private ExplosionType[] loadExplosions(ExplosionLogic[] logics, XmlNode explosions) throws Exception {
        XmlNode[] children = explosions.getChildren();
        int count = children.length;
        ExplosionType[] elements = new ExplosionType[count];

        for(int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            elements[i] = this.loadExplosion(logics, child);
        }

        return elements;
    }

    /**
     * Reads the fields shared by every explosion, then lets the loader chosen by the type string
     * build the type-specific object from the same node before applying those shared fields. logic
     * is an index into the logics array, so a value outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public final ExplosionType loadExplosion(ExplosionLogic[] logics, XmlNode node) throws Exception{
        String explosion = node.getChild("type").getValue();
        int logic = node.getChild("logic").getIntValue();
        int damage = node.getChild("damage").getIntValue();
        int radius = node.getChild("damage_radius").getIntValue();
        boolean spareOnHit;
        // Only the presence of spare and has_no_crit counts; their contents are never read.
        if(node.getChild("spare") != null){
            spareOnHit = true;
        }else{
            spareOnHit = false;
        }
        boolean hasNoCrit = node.getChild("has_no_crit") != null;
        ExplosionLoader loader = this.explosionFactory.getLoader(explosion);
        ExplosionType explosionType = loader.load(node);
        // The shared Random goes to every explosion type, together with the resolved logic object
        // rather than its index.
        explosionType.initialize(this.random, logics[logic], damage, radius, spareOnHit, hasNoCrit);
        return explosionType;
    }

    private PowderWeapon[] loadWeapons(ShotPhysics[] shotPhysics, ExplosionType[] explosions, XmlNode weaponsNode) throws LoadingException {
        XmlNode[] children = weaponsNode.getChildren();
        int count = children.length;
        PowderWeapon[] weapons = new PowderWeapon[count];

        for (int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            weapons[i] = this.loadWeapon(shotPhysics, explosions, child);
        }

        return weapons;
    }

    /**
     * explosion and the optional physics value are indexes into the arrays loaded earlier, e.g.
     * physics 2 selects the third ShotPhysics. A missing ricochet gives 0, and missing physics or
     * params gives null.
     */
    private PowderWeapon loadWeapon(ShotPhysics[] shotPhysics, ExplosionType[] explosions, XmlNode node) throws LoadingException {
        int explId = node.getChild("explosion").getIntValue();
        String name = node.getChild("name").getValue();
        String type = node.getChild("type").getValue();
        int effectId = node.getChild("effectId").getIntValue();
        XmlNode ricochetNode = node.getChild("ricochet");
        float ricochet;
        if (ricochetNode != null) {
            ricochet = ricochetNode.getFloatValue();
        } else {
            ricochet = 0.0F;
        }

        XmlNode physNode = node.getChild("physics");
        ShotPhysics shotPhys;
        if (physNode != null) {
            shotPhys = shotPhysics[physNode.getIntValue()];
        } else {
            shotPhys = null;
        }

        XmlNode shapeNode = node.getChild("shape");
        ILogicShapeWielder shape = ShapeLoader.loadShape(shapeNode);
        HashMap<String, Float> weaponParams = null;
        XmlNode paramsNode = node.getChild("params");
        if (paramsNode != null) {
            weaponParams = this.loadParams(paramsNode);
        }

        // The type string picks the ShotLoader that creates the weapon subclass from the whole
        // node; shared powder settings are applied afterwards.
        ShotLoader loader = this.shotFactory.getLoader(type);
        PowderWeapon weapon = loader.load(node);
        // explosions[explId] is resolved here, so the weapon receives the ExplosionType object
        // itself.
        weapon.setPowderParams(explosions[explId], shotPhys, shape, effectId, weaponParams, ricochet);
        XmlNode guiEffectNode = node.getChild("gui");
        // A missing gui child is passed as -1.
        weapon.setWeaponParams(name, guiEffectNode != null?guiEffectNode.getIntValue():-1);
        return weapon;
    }

    private PlayerWeapon[] loadPlayerWeapons(XmlNode playerWeaponsNode) {
        XmlNode[] children = playerWeaponsNode.getChildren();
        int count = children.length;
        PlayerWeapon[] weapons = new PlayerWeapon[count];

        for (int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            weapons[i] = this.loadPlayerWeapon(i, child);
        }

        return weapons;
    }

    /**
     * pos is the child's index in player_weapons and is stored on the PlayerWeapon alongside the
     * id read from the id child. A missing disabled_icon becomes -1.
     */
    private PlayerWeapon loadPlayerWeapon(int pos, XmlNode node) {
        int weaponId = node.getChild("id").getIntValue();
        int nameId = node.getChild("name").getIntValue();
        int descriptionId = node.getChild("description").getIntValue();
        int power = node.getChild("power").getIntValue();
        int price = node.getChild("price").getIntValue();
        XmlNode disabledIconNode = node.getChild("disabled_icon");
        int disabledIcon;
        if (disabledIconNode != null) {
            disabledIcon = disabledIconNode.getIntValue();
        } else {
            disabledIcon = -1;
        }

        int pack = node.getChild("pack").getIntValue();
        return new PlayerWeapon(pos, weaponId, nameId, descriptionId, power, price, disabledIcon, pack);
    }

    private TankDefaultWeapon[] loadDefaultWeapons(XmlNode defaultWeaponsNode) {
        XmlNode[] children = defaultWeaponsNode.getChildren();
        int count = children.length;
        TankDefaultWeapon[] weapons = new TankDefaultWeapon[count];

        for (int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            weapons[i] = this.loadDefaultWeapon(child);
        }

        return weapons;
    }

    /**
     * Only the id child is read; any other children are ignored.
     */
    private TankDefaultWeapon loadDefaultWeapon(XmlNode node) {
        int weaponId = node.getChild("id").getIntValue();
        return new TankDefaultWeapon(weaponId);
    }

    private SpecialWeapon[] loadSpecialWeapons(XmlNode weaponsNode) {
        XmlNode[] children = weaponsNode.getChildren();
        int count = children.length;
        SpecialWeapon[] weapons = new SpecialWeapon[count];

        for(int i = 0; i < count; ++i) {
            XmlNode child = children[i];
            weapons[i] = this.loadSpecialWeapon(child);
        }

        return weapons;
    }

    private SpecialWeapon loadSpecialWeapon(XmlNode node) {
        String type = node.getChild("type").getValue();
        String name = node.getChild("name").getValue();
        SpecialWeaponLoader loader = this.specialFactory.getLoader(type);
        SpecialWeapon weapon = loader.load(node);
        // Special weapons always get -1 where powder weapons pass their gui value.
        weapon.setWeaponParams(name, -1);
        return weapon;
    }

    /**
     * Collects the id child of each entry, narrowing it to short; values outside the short range
     * wrap, e.g. 40000 becomes -25536.
     */
    private short[] loadAmmoSetElements(XmlNode node) {
        XmlNode[] children = node.getChildren();
        int count = children.length;
        short[] elements = new short[count];

        for (int i = 0; i < count; ++i) {
            short weaponId = (short) children[i].getChild("id").getIntValue();
            elements[i] = weaponId;
        }

        return elements;
    }

    /**
     * Holds the five result arrays from load in public fields. As a non-static inner class, each
     * instance also keeps a reference to the WeaponLoader that created it, and its constructor is
     * package-private.
     */
    public class WeaponData {

        public ExplosionType[] Explosions;
        public PowderWeapon[] Weapons;
        public SpecialWeapon[] SpecialWeapons;
        public PlayerWeapon[] PlayerWeapons;
        public TankDefaultWeapon[] DefaultWeapons;

        WeaponData(ExplosionType[] explosions, PowderWeapon[] weapons, SpecialWeapon[] specialWeapons,
                   PlayerWeapon[] playerWeapons,TankDefaultWeapon[] defaultWeapons){
            this.Explosions = explosions;
            this.Weapons = weapons;
            this.SpecialWeapons = specialWeapons;
            this.PlayerWeapons = playerWeapons;
            this.DefaultWeapons = defaultWeapons;
        }
    }
}
