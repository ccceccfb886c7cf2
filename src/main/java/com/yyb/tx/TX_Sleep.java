/*
 * One shared static slot holding the sliding message's text.
 */
package com.yyb.tx;

/**
 * Text of the sliding message; set it before FullVar.fullVar.tm.create(TXManager.TX_TEXT, ...).
 */
public class TX_Sleep {
	public static String str_sleep = "";
}
