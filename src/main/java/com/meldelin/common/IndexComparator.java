/*
 * Orders IStringIndex objects by first char, then by the whole string, with entries whose first
 * char is not 'A' to 'Z' placed first. For example, '#' sorts before 'B', and 'A' against 'C'
 * gives 'A' - 'C' = -2.
 */
package com.meldelin.common;

import com.meldelin.listener.IStringIndex;

import java.util.Comparator;

public class IndexComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhsObj, Object rhsObj) {
		final IStringIndex lhs = (IStringIndex) lhsObj;
		final IStringIndex rhs = (IStringIndex) rhsObj;

		final boolean bLhsIsLetter = 'A' <= lhs.getFirstChar()
				&& lhs.getFirstChar() <= 'Z';
		final boolean bRhsIsLetter = 'A' <= rhs.getFirstChar()
				&& rhs.getFirstChar() <= 'Z';

		if (bLhsIsLetter && !bRhsIsLetter)// letters sort after non-letters: lhs > rhs
			return 1;
		else if (!bLhsIsLetter && bRhsIsLetter) // lhs < rhs
			return -1;
		else {
			if (lhs.getFirstChar() != rhs.getFirstChar())
				return lhs.getFirstChar() - rhs.getFirstChar();
			else
				return lhs.getString().compareTo(rhs.getString());
		}
	}
}
