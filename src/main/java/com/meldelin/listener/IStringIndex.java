/*
 * Gives an item's string and the first character IndexView groups and searches by.
 */
package com.meldelin.listener;

public interface IStringIndex {
	public char getFirstChar();
	public String getString();
}
