/*
 * Shared message strings for thrown exceptions; MoneyLogic.subCrystals throws a RuntimeException
 * with THIS_IS_BUG when a subtraction runs past the first digit.
 */
package com.lorsarel.gtanx.common.data;

public final class ExceptionMessages
{
	public static final String IMPOSSIBLE                 = "!!! IMPOSSIBLE !!";
	public static final String THIS_IS_BUG                = "THIS IS BUG!";
	public static final String PHYSICS_TINSC              = "There is no such collider";
	public static final String PHYSICS_TSINTBP            = "This situation is not to be impossible";
	public static final String NOT_SUPPORTED              = "Not supported";
}
