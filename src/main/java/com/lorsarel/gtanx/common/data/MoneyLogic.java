/*
 * Keeps a crystal count as decimal digits in a byte array, most significant first, and reads, adds
 * and subtracts it digit by digit with carry and borrow.
 */
package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.statistics.FlurryManager;

public final class MoneyLogic {

	/**
	 * Digits are read from the last byte with place value d: {0,4,2} gives 2 + 4*10 + 0*100 = 42.
	 */
	static public synchronized int getCrystals(byte[] cash) {
		int money = 0;
		
		int length = cash.length;
		int d = 1;
		for (int i = 0; i < length; ++i) 	
		{
			int pos = length-1-i;
			int value = cash[pos];
			money += value*d;
			d*=10;
		}
		
		return money;
	}

	static public synchronized void addCrystals(int money,byte[] cash) {
		int ad = 1;
		int md = 10;
		for (int i = cash.length-1; i >= 0; --i) 	
		{
			// Takes digit i of money, lowest first: for 305, rest 5 gives 5, then rest 5 gives 0,
			// then rest 305 gives 3.
			int rest = money%md;
			int value = rest / ad;
			
			md *= 10;
			ad *= 10;
			
			if (addMoneyDigit(i,value,cash) == false) {
				FlurryManager.error(new IllegalArgumentException("Crystals pool overload " + money));
				break;
			}
		}
	}

	private static boolean addMoneyDigit(int pos, int add,byte[] cash) {
		int money = cash[pos];
		money += add;
		int rest = money%10;
		cash[pos] = (byte)rest;
		int rem = money/10;
		if (rem > 0) {
			if (pos > 0) {
				return addMoneyDigit(pos-1,rem,cash);
			} else {
				return false;
			}
		}
		return true;
	}

	static public synchronized void subCrystals(int money, byte[] cash) {
		int ad = 1;
		int md = 10;
		for (int i = cash.length-1; i >= 0; --i) 	
		{
			int rest = money%md;
			int value = rest / ad;
			
			md *= 10;
			ad *= 10;
			
			if (subMoneyDigit(i,value,cash) == false) {
				throw new RuntimeException(ExceptionMessages.THIS_IS_BUG);
			}
		}
	}
	
	/**
	 * A negative digit borrows 1 from the digit above: {1,0} minus 1 leaves {0,9}.
	 */
	private static boolean subMoneyDigit(int pos, int dec, byte[] cash) {
		int money = cash[pos];
		money -= dec;
		if (money < 0) {
			
			if (pos > 0) {
				subMoneyDigit(pos-1,1,cash);
				money+=10;
			} else {
				return false;
			}
		}
		cash[pos] = (byte)money;
		return true;
	}
	
}
