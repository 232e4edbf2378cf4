/*
 * Keeps the garage's tank points and lantern objects, and passes initialize and per-frame update
 * calls to every point in array order. initialize(points) must come first, since reinitialize and
 * update walk Points without a null check.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.ui.objects.UIObject;

public class GarageTanksHolder {

	public GarageTankPoint[] Points;
	
	public UIObject[] Lanterns;
	
	public GarageTanksHolder(UIObject[] lanterns) {
		this.Lanterns = lanterns;
	}
	
	public final void initialize(GarageTankPoint[] points) {
		this.Points = points;
		
		initPoints();
	}
	
	public final void reinitialize() {
		initPoints();
	}
	
	private void initPoints() {
		for (GarageTankPoint point : Points) {
			point.initialize();
		}
	}
	
	public final void update(int delta) {
		for (GarageTankPoint point : Points) {
			point.update(delta);
		}
	}
	
}
