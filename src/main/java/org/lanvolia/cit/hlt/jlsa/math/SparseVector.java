/*
 * Collects feature values by index, summing repeated additions, and turns them into the node array
 * that LIBSVM takes; the TreeMap keeps entries sorted, so the nodes come out in ascending index
 * order.
 */
package org.lanvolia.cit.hlt.jlsa.math;

import java.util.Map;
import java.util.TreeMap;

import libsvm.svm_node;

/**
 * SparseVector.
 * A vector that holds only its non-zero values, kept in the order of their indexes.
 * 
 */
public class SparseVector {
	/**
	 * The values by ascending index.
	 */
	private TreeMap<Integer, Float> myValues = new TreeMap<Integer, Float>();

	/**
	 * Adds the given value to the value at the given index.
	 * 
	 * @param index
	 *            the index.
	 * @param value
	 *            the value to add.
	 */
	public void add(int index, float value) {
		// A second add at the same index sums with the stored value: add(3, 1f) then add(3, 2f)
		// leaves 3.0 at index 3.
		myValues.merge(index, value, Float::sum);
	}

	/**
	 * Returns the vector as LIBSVM nodes.
	 * 
	 * @return the nodes, sorted by ascending index.
	 */
	public svm_node[] toNodeArray() {
		// The array is sized to the stored entries, so it holds one node per index that was added.
		svm_node[] nodes = new svm_node[myValues.size()];
		int i = 0;
		for (Map.Entry<Integer, Float> entry: myValues.entrySet()) {
			nodes[i] = new svm_node();
			nodes[i].index = entry.getKey();
			nodes[i++].value = entry.getValue();
		}
		return nodes;
	}
}
