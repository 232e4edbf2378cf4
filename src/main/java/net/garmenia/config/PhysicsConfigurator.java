/*
 * Reads the physics setup from an XML stream into a PhysicsParameters. The Objects section becomes
 * per-object shape configurations, and then the Meter and Gravity values and the Jump section are
 * copied in. The metrics step must run before the jump step, because PhysicsParameters scales jump
 * values by the meter length that setMetrics stores. A failed parse, a root with no children, a
 * missing Objects node or a missing Jump node each give null instead of a partial result.
 */
package net.garmenia.config;

import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.InputStream;

public abstract class PhysicsConfigurator {
    public static PhysicsParameters loadParamsFromXmlStream(InputStream stream) {
        PhysicsParameters physParams;

        XmlParser parser = new XmlParser();

        boolean parsed = parser.parse(stream);

        if (!parsed) {
            physParams = null;
        } else {
            XmlNode root = parser.getRootNode();

            int count = root.getChildrenCount();
            if (count == 0) {
                physParams = null;
            } else {
                XmlNode node = root.getChild("Objects");
                if (node == null) {
                    physParams = null;
                } else {
                    ShapeConfiguration[] configs = loadShapes(node);
                    physParams = new PhysicsParameters(configs);

                    // loadMetricsData always returns true, so only a missing Jump node can make
                    // this chain return null.
                    if (!loadMetricsData(root, physParams)) {
                        physParams = null;
                    } else if (!loadJumpData(root, physParams)) {
                        physParams = null;
                    }
                }
            }
        }

        return physParams;
    }

    /**
     * Meter, Gravity, Gravity/Objects and Gravity/Weapons are read with no null check, so the
     * stream must contain them. Example: Meter 30 and an Objects gravity of 10 give
     * ObjectsGravitySpeed 300.
     */
    private static boolean loadMetricsData(XmlNode root, PhysicsParameters physParams) {
        int meter = root.getChild("Meter").getIntValue();
        XmlNode node = root.getChild("Gravity");
        float objGravity = node.getChild("Objects").getFloatValue();
        float weaGravity = node.getChild("Weapons").getFloatValue();

        physParams.setMetrics(objGravity, weaGravity, meter);

        return true;
    }

    private static boolean loadJumpData(XmlNode root, PhysicsParameters physParams) {
        boolean result;

        XmlNode jumpNode = root.getChild("Jump");

        if (jumpNode == null) {
            result = false;
        } else {
            // Every Jump child listed here is read with no null check; only the Jump node itself
            // may be absent.
            float startSpeed = jumpNode.getChild("Start_speed").getFloatValue();
            float acceleration = jumpNode.getChild("Acceleration").getFloatValue();
            float verDamping = jumpNode.getChild("Vertical_damping").getFloatValue();
            // Both vector lengths are XML integers, widened to float by setJumpData; min is passed
            // before max even though max is read first.
            int vectorMaxLength = jumpNode.getChild("Vector_max_length").getIntValue();
            int vectorMinLength = jumpNode.getChild("Vector_min_length").getIntValue();
            float duration = jumpNode.getChild("Duration").getFloatValue();
            float verMaxSpeed = jumpNode.getChild("Max_vertical_speed").getFloatValue();
            float horAcceleration = jumpNode.getChild("Horizontal_acceleration").getFloatValue();
            float horDamping = jumpNode.getChild("Horizontal_damping").getFloatValue();
            float horMaxSpeed = jumpNode.getChild("Horizontal_max_speed").getFloatValue();

            physParams.setJumpData(startSpeed, acceleration, verDamping, vectorMinLength, vectorMaxLength,
                    duration, verMaxSpeed, horAcceleration, horDamping, horMaxSpeed);

            result = true;
        }

        return result;
    }

    /**
     * Each tolerance is optional and defaults to 0 when its child node is missing.
     */
    private static RestingData loadCollisionData(XmlNode collision) {
        XmlNode node;

        float velocityTolerance;
        float positionTolerance;
        float rotationTolerance;

        node = collision.getChild("VelocityTolerance");
        if (node != null) {
            velocityTolerance = node.getFloatValue();
        } else {
            velocityTolerance = 0;
        }

        node = collision.getChild("PositionTolerance");
        if (node != null) {
            positionTolerance = node.getFloatValue();
        } else {
            positionTolerance = 0;
        }

        node = collision.getChild("RotationTolerance");
        if (node != null) {
            rotationTolerance = node.getFloatValue();
        } else {
            rotationTolerance = 0;
        }

        // The arguments go in the order position, velocity, rotation, which matches the
        // RestingData constructor and not the reading order above.
        return new RestingData(positionTolerance, velocityTolerance, rotationTolerance);
    }

    /**
     * The array length is the number of PhysicsObjects, and each child is stored at its enum
     * ordinal. Names must match PhysicsObjects exactly, or valueOf throws IllegalArgumentException.
     * With children Tank and Land, Land goes to 0 and Tank to 1, and the Shot slot stays null. A
     * repeated name overwrites the earlier entry and leaves another slot null.
     */
    private static ShapeConfiguration[] loadShapes(XmlNode shapesNode) {
        int size = shapesNode.getChildrenCount();
        ShapeConfiguration[] configs = new ShapeConfiguration[PhysicsObjects.values().length];
        for (int i = 0; i < size; i++) {
            XmlNode child = shapesNode.getChild(i);
            String name = child.getName();

            PhysicsObjects physObj = PhysicsObjects.valueOf(name);
            ShapeConfiguration config = loadShape(child);
            configs[physObj.ordinal()] = config;
        }

        return configs;
    }

    /**
     * Friction and Restitution are required children. Collision is optional, and without it the
     * shape's RestingData is null.
     */
    private static ShapeConfiguration loadShape(XmlNode shapeNode) {
        float friction = shapeNode.getChild("Friction").getFloatValue();
        float restitution = shapeNode.getChild("Restitution").getFloatValue();
        RestingData restingData;

        XmlNode collisionNode = shapeNode.getChild("Collision");
        if (collisionNode != null) {
            restingData = loadCollisionData(collisionNode);
        } else {
            restingData = null;
        }

        return new ShapeConfiguration(friction, restitution, restingData);
    }
}
