/*
 * A static registry that holds one collider per collision-pair kind, indexed by the integer
 * constants below. create() must run before Colliders is read, and destroy() drops the array. All
 * polygon-based colliders built by create receive the same VerticesColliderNative instance.
 */
package net.garmenia.raw.collide.colliders;

public final class CollidersHolder {
	public static ICollider[] Colliders;
	
	private CollidersHolder() {
	}
	
	/**
	 * This is the length of the array, and every index constant below must stay under it.
	 */
	private static final int COLLIDERS_COUNT = 12;
	
	public static final int CIRCLE_POLYSHAPE = 0;
	public static final int LAND_BOX = 1;
	public static final int LAND_POLYGON = 2;
	public static final int LAND_VERTICAL_POLYGON = 3;
	public static final int LAND_CIRCLE = 4;
	public static final int CIRCLE_CIRCLE = 5;
	public static final int POLYGON_CIRCLE = 6;
	public static final int POLYGON_BULLET = 7;
	public static final int POLYGON_POLYGON = 8;
	public static final int POLYGON_BOX = 9;
	public static final int LAND_VERTICAL_CIRCLE = 10;
	public static final int PANEL_POLYGON_POLYGON = 11;
	
	/**
	 * Each call replaces any previous array with fresh instances and fills every index from 0 to
	 * 11.
	 */
	public static void create() {
		VerticesColliderNative collider = new VerticesColliderNative();
		Colliders = new ICollider[COLLIDERS_COUNT];
		Colliders[CIRCLE_POLYSHAPE] = new CirclePolyShapeCollider(collider);
		Colliders[LAND_BOX] = new LandBoxCollider(collider);
		Colliders[LAND_POLYGON] = new LandPolygonCollider(collider);
		Colliders[LAND_VERTICAL_POLYGON] = new LandVerticalPolygonCollider();
		Colliders[LAND_CIRCLE] = new LandCircleCollider();
		Colliders[POLYGON_CIRCLE] = new PolygonCircleCollider(collider);
		Colliders[POLYGON_BULLET] = new PolygonBulletCollider(collider);
		Colliders[POLYGON_POLYGON] = new PolygonPolygonCollider(collider);
		Colliders[CIRCLE_CIRCLE] = new CircleCircleCollider();
		Colliders[POLYGON_BOX] = new PolygonBoxCollider(collider);
		Colliders[LAND_VERTICAL_CIRCLE] = new LandVerticalCircleCollider();
		Colliders[PANEL_POLYGON_POLYGON] = new PanelPolygonPolygonCollider(collider);
	}
	
	/**
	 * After this call, indexing Colliders throws a NullPointerException until create runs again.
	 */
	public static void destroy() {
		Colliders = null;
	}
}
