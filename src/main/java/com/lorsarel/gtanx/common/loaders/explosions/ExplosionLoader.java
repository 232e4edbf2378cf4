package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

/**
 * Базовый класс загрузчика параметров взрыва 
 */
public abstract class ExplosionLoader {
	/**
	 * Загрузить параметры взрыва
	 * @param explosionNode XmlNode
	 * @return ExplosionType
	 * @throws Exception
	 */
	abstract public ExplosionType load(XmlNode explosionNode) throws Exception;
}
