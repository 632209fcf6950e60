/*
 * Gives each distinct feature string a fixed number, counted from 0 or 1 in the order features are
 * first seen, and maps numbers back to strings. add updates the map and the list together, so a
 * feature's list position plus the first index always equals its stored number.
 */
package org.lanvolia.cit.hlt.langidentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FeatureIndex.
 * An indexer that gives each feature a number, in the order the features are added.
 * 
 */
class FeatureIndex {
	/**
	 * The index of each feature.
	 */
	private Map<String, Integer> myIndexes = new HashMap<String, Integer>();

	/**
	 * The features in the order of their indexes.
	 */
	private List<String> myFeatures = new ArrayList<String>();

	/**
	 * The index of the first feature: 0, or 1 as LIBSVM numbers features.
	 */
	private int myFirstIndex;

	/**
	 * Constructor.
	 * 
	 * @param zeroBased
	 *            whether the first feature gets index 0 rather than 1.
	 */
	public FeatureIndex(boolean zeroBased) {
		myFirstIndex = zeroBased ? 0 : 1;
	}

	/**
	 * Adds a feature.
	 * 
	 * @param feature
	 *            the feature to add.
	 * @return the index of a known feature, or the next index for a new one.
	 */
	public int add(String feature) {
		Integer index = myIndexes.get(feature);
		if (index == null) {
			// A new feature gets the first index plus the count so far: with one-based numbering
			// and two features known, the third gets 1 + 2 = 3.
			index = myFirstIndex + myFeatures.size();
			myIndexes.put(feature, index);
			myFeatures.add(feature);
		}
		return index;
	}

	/**
	 * Returns the feature that has the given index.
	 * 
	 * @param index
	 *            the index of the feature.
	 * @return the feature that has the given index.
	 */
	public String getFeature(int index) {
		// Subtracting the first index turns the number back into a list position; a number below
		// the first index or past the last feature makes List.get throw IndexOutOfBoundsException.
		return myFeatures.get(index - myFirstIndex);
	}
}
