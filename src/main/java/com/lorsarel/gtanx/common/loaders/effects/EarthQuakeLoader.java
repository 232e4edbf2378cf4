package com.lorsarel.gtanx.common.loaders.effects;

import com.lorsarel.gtanx.common.objects.explosions.types.EarthQuakeExplosionType;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * Загрузчик эффекта землетрясения
 */
public final class EarthQuakeLoader {
	private EarthQuakeLoader() {
		
	}

	/**
	 * Загрузить эффект взрыва
	 * @param dis Входной поток данных
	 * @param eqet Эффект землетрясения
	 * @throws Exception
	 */
	public static void loadEffect(DataInputStream dis, EarthQuakeExplosionType eqet) throws Exception {
		// Смещение 
		int leftOffset = dis.readByte();
		// Получаем размер данных трясени
		int slipDataSize = dis.readShort() << 1;
		// The stored count is doubled, so a header of 5 yields 10 shorts.
		short slipsData[] = new short[slipDataSize];
		
		// Читаем данные трясени
		for (int i = 0; i < slipDataSize; i++) {
			slipsData[i] = dis.readShort();
		}
		
		// Получаем общий размер данных
		int fullSize = dis.available(); 
		int available = fullSize;
		
		// Создаем коллекцию колебаний.
		// В цикле читаем данные колебания, пока данных не останется.
		ArrayList<short[]> waves = new ArrayList<short[]>();
		
		// Runs at least once, so one wave header is always read, even when nothing remains.
		do {
			int count = dis.readShort() << 1;
			short data[] = new short[count];
		
			for (int i = 0; i < count; i++) {
				data[i] = dis.readShort();
			}
		
			waves.add(data);
			// Subtract this wave's bytes: 2 per short plus the 2-byte header, so 6 shorts use 14
			// bytes.
			available -= count * 2 + 2;
		} while (available > 0);
		
		// Получаем данные всех волн
		// Общий размер данных = размер данных без размерности волны + элемент за последней позицией
		int size = waves.size();
		short[] data = new short[fullSize - size];
		// One extra entry marks the end, so wave i spans offsets[i] up to offsets[i+1].
		short[] offsets = new short[size + 1];
		
		// Заполняем полученный массив
		short offset = 0;
		// Offsets are shorts, so the combined wave data must stay within 32767 elements.
		for (int i = 0; i < size; i++) {
			short[] blob = waves.get(i);
			int length = blob.length;
			// Копируем данные
			System.arraycopy(blob, 0, data, offset, length);
			offsets[i] = offset;
			offset += length;
		}
		
		// Устанавливаем максимальное смещение
		offsets[size] = offset;
		
		// Инициализируем эффект
		eqet.initEffect(data, offsets, slipsData, leftOffset);
	}
}
