package com.lorsarel.gtanx.common.logic;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;

import java.util.ArrayList;

// Пссевдо "физика",  использующая упрощенные алгоритмы,
// метод взаимодействия имеет очень большое сходство с при-
// родной физикой, но в отличии от настоящей физики, взаи-
// модействие происходит лишь с двумя объектами:
//
// 1) ландшафт,
// 2) красная зона вверху. (limit)
//
// Особенностью тел с данной физикой является то, что они 
// не оказывают влияние на игровую физику. (на другие тела)
public class PseudoPhysics {

	/**
	 * Static handle to the instance built by createPhysics; each call to createPhysics replaces it
	 * with a new, empty body list.
	 */
	public static PseudoPhysics Instance;
	
	private float verticalGravity;
	private float meterLength;
	
	public ArrayList<PseudoBody> Bodies;
	
	
	private PseudoPhysics(float gravity, float meterLength) {
		this.verticalGravity = gravity;
		this.meterLength = meterLength;
		
		this.Bodies = new ArrayList<PseudoBody>();
	}
	
	/**
	 * Reads Physics.Instance, so Physics must already be initialized. SceneLogic calls
	 * Physics.initPhysics just before this.
	 */
	public static PseudoPhysics createPhysics() {
		PseudoPhysics.Instance
			= new PseudoPhysics(Physics.Instance.WeaponsGravity, Physics.Instance.MeterLength);
			
		return PseudoPhysics.Instance;
	}
	
	public void addBody(PseudoBody body) {
		this.Bodies.add(body);
		body.IsActive = true;
	}
	
	public void update(float deltaTime) {
		float windSpeed
			= Physics.Instance.Wind.WindForce * this.meterLength;
		
		int bodiesCount = this.Bodies.size();
		// A removed body is dropped in place. Stepping b and bodiesCount back keeps the next body
		// from being skipped.
		for(int b = 0; b < bodiesCount; b ++) {
			
			PseudoBody body = this.Bodies.get(b);
			// Sleeping bodies get no movement but are still removed once IsActive turns false.
			if(body.IsSleeping == false){		
				this.updateBody(
					body, (body.HasWindInfluence) ? windSpeed : 0, deltaTime);
			}
			
			if(body.IsActive == false) {
				this.Bodies.remove(b);
				b--;
				
				bodiesCount --;
			}
		}
	}
	
	private void updateBody(PseudoBody body, float windSpeed, float deltaTime) {
		final Landscape land = Landscape.getInstance();
		
		final int[] allHeights = land.getHeightsCache();
		final int worldWidth = land.getWidth();
		final int worldHeight = land.getHeight();
		
		
		// 1) проверка на столкновение с ландшафтом
		//		если меньше или равно - коллизия
		//		(если < 0 => object находится за экраном ниже)
		float verticalSpeed = (body.SpeedY * deltaTime);
		
		// Gravity is scaled by deltaTime twice: with gravity 10, damping 0.2 and dt 0.1,
		// gravityForce is 0.8 and this step falls 0.08 more.
		float gravityForce = (
				(this.verticalGravity * (1 - body.VerticalDamping)) * deltaTime);
		verticalSpeed += (gravityForce * deltaTime);
		
		if(body.IsHorizontalActive == true) {
			float windDamping = (1 - body.HorizontalDamping);
			
			body.SpeedX += (windDamping * windSpeed * deltaTime);
			body.X += (body.SpeedX * deltaTime);
			
			// wrap the width
			if(body.X < 0)
				body.X += worldWidth;
			else if(body.X >= worldWidth)
				body.X -= worldWidth;
		}		
		
		int bodyX = (int)(body.X + 0.5f);
		
		float heightCheck = 0;
		if(body.Shape instanceof RectangleLogicShape) {
			
			RectangleLogicShape rect = (RectangleLogicShape)body.Shape;
					
			int bodyLeftX = bodyX + rect.Left;
			int bodyRightX = bodyX + rect.Right;
			
			int topOffset = land.getLandTop();
			
			float bodyY = body.Y;
			int bodyBottomY = (int)((bodyY + rect.Bottom) + 0.5f)
					- topOffset;
			// предварительное смещение на основании скорости
			int bodyFutureBottomY = (int)(
					(bodyY + rect.Bottom + verticalSpeed) + 0.5f)
					- topOffset;
			
			// A negative bottom in land coordinates skips the column scan.
			if(bodyFutureBottomY >= 0) {
				// проверка на выход за нижний пиксель уровня
				if(bodyFutureBottomY >= worldHeight)
					bodyFutureBottomY = worldHeight - 1;
				
				for(int x= bodyLeftX; x <= bodyRightX; x++) {
					// проверка выхода за пределы ландшафта
					int heightX = 0;
					// Columns just past either edge read the height on the far side. The shape
					// must be narrower than the world.
					if(x < 0)
						heightX = x + worldWidth;
					else if(x >= worldWidth)
						heightX = x - worldWidth;
					else
						heightX = x;
					
					int landTop = allHeights[heightX];
					if(landTop < 0)
						// ландшафт в этой точке отсутствует
						continue;
					
					if((landTop - 1) <= bodyFutureBottomY) {
						// произошло столкновение
						int bodyNewBottomY
							= (landTop - 1) + topOffset;
						
						// The max never moves the body to a smaller Y than it had.
						body.Y = Math.max(bodyNewBottomY, bodyY);
							
						// отключить объект
						body.sleep();
						// Returning here skips the speed update and the red-zone check.
						return;
					}
				}
			}
			
			heightCheck = rect.Top;
			
		} else {
			
			CircleLogicShape circle = (CircleLogicShape)body.Shape;
			
			int radius = circle.Radius;
			
			int bodyLeftX = bodyX - radius;
			int bodyRightX = bodyX + radius;
			
			int topOffset = land.getLandTop();
			
			float bodyY = body.Y;
			int bodyYCheck = (int)(body.Y + 0.5f) - topOffset;
			
			// число имеет без +- (знака) - взаим. с 0
			int radiusSqr = (radius * radius);
			
			for(int x = bodyLeftX; x <= bodyRightX; x++) {
				// проверка выхода за пределы ландшафта
				int heightX = 0;
				if(x < 0)
					heightX = x + worldWidth;
				else if(x >= worldWidth)
					heightX = x - worldWidth;
				else
					heightX = x;
				
				// Landfield check
				int landTop = allHeights[heightX];
				if(landTop < 0)
					// ландшафт в этой точке отсутствует
					continue;
				else {
					// если ландфильд оказался внутри окруж.
					int deltaX = x - bodyX, deltaY = landTop - bodyYCheck;
					
					// Squared distances avoid a square root: with radius 3, a point 2 across and 2
					// down gives 8 <= 9, which is a hit.
					if(((deltaX * deltaX) + (deltaY * deltaY)) <= radiusSqr) {
						// landField можеть быть заменен любой точкой
						// внутри окружности => object "воткнулса"
						
						// => вертикальная скорость по умолчанию
						body.Y = bodyY + verticalSpeed;
						
						body.sleep();
						return;
					}
				}
			}
			
			heightCheck = -radius;
		}
				
		// Position moves before SpeedY grows, so this step uses the old speed.
		body.Y += verticalSpeed;
		body.SpeedY += gravityForce;
				
		// 2) проверка на выход за пределы красной зоны
		if((body.Y + (1.5f * heightCheck))
				>= BattleField.getInstance().getHeight()) {
			body.outOfBounds();
		}
	}
}
