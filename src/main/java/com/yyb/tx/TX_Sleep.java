package com.yyb.tx;

/**
 * Text of the sliding message (effect type 6); set it before FullVar.fullVar.tm.create(6, ...).
 */
public class TX_Sleep {
	public static String str_sleep = "";
}
