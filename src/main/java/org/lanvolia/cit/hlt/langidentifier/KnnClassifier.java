package org.lanvolia.cit.hlt.langidentifier;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libsvm.svm_node;

/**
 * This class represents a simple KNN algorithm.
 * 
 *
 */
public class KnnClassifier extends AbstractFeatureBasedClassifier implements Classifier {

	/**
	 * A map of training data (sample vector ) -> (language).
	 */
	Map<svm_node[], Language> data;

	/**
	 * Number of nearest neighbors.
	 */
	private int k = 4;

	/**
	 * Constructor.
	 */
	public KnnClassifier() {
		super();
		data = new HashMap<svm_node[], Language>();
	}

	/**
	 * Set the training data for this classifier.
	 * 
	 * @throws IOException
	 */
	public void train() throws IOException {
		List<svm_node[]> lData;
		List<String> text;
		
		// Each language reads a "<name>Training.txt" file from the working directory.
		for (Language l: Language.values()) {
			text = LanguageIdentifierUtils.getLines(l.name() + "Training.txt");
			lData = createTrainingData(text);
			for (svm_node[] vector: lData) {
				// Arrays use identity for hashing, so vectors with equal content remain separate
				// entries.
				data.put(vector, l);
			}			
		}
	}

	/**
	 * Predicts the label of the given code snippet.
	 * 
	 * @param inputLine
	 *            The code snippet.
	 * @return The language id of the given code snippet.
	 */
	public String predict(String inputLine) {
	    svm_node[] toPredict;
	    svm_node[] toRemove;
	    double similarity;
	    Map<svm_node[], Double> neighbors;
	    Map<Language, Integer> counts;
	    int max = 0;
	    Language result = null;
	    
		toPredict = getVector(inputLine);
		neighbors = new HashMap<svm_node[], Double>();
		// HashMap iteration order is unspecified, so among equally similar vectors the neighbours
		// chosen may depend on that order.
		for (svm_node[] vector: data.keySet()) {
			similarity = dot(vector, toPredict);		
			if (neighbors.size() < k) 
				neighbors.put(vector, similarity);
			else {
 				// Once k are held, a more similar vector replaces the least similar neighbour.
 				toRemove = null;
 				for (svm_node[] n: neighbors.keySet()) {
 					if (toRemove == null || neighbors.get(n) < neighbors.get(toRemove))
 						toRemove = n;
 				}
 				if (similarity > neighbors.get(toRemove)) {
 					neighbors.remove(toRemove);
 					neighbors.put(vector, similarity);
 				}
			} 
		}
	
		counts = new HashMap<Language, Integer>();
		for (Language l: Language.values()) {
			counts.put(l, 0);
		}
		for (svm_node[] neighbor: neighbors.keySet()) {
			// This tallies votes for each language among the neighbours found.
			counts.put(data.get(neighbor), counts.get(data.get(neighbor)) + 1);
		}
		for (Language l: Language.values()) {
			if (counts.get(l) > max) {
				max = counts.get(l);
				result = l;
			}		
		}
		// With k=4, k/2 is 2, so a snippet is labelled only when the winning language has at least
		// 2 votes.
		if (max < k/2)
			return null;
		return result.name();
	}

	/**
	 * Returns the dot product of two sparse vectors.
	 * 
	 * @param x
	 *            a sparse vector.
	 * @param y
	 *            a sparse vector.
	 * @return the dot product.
	 */
	private static double dot(svm_node[] x, svm_node[] y) {
		double sum = 0.0;

		int xlen = x.length;
		int ylen = y.length;
		int i = 0;
		int j = 0;
		while (i < xlen && j < ylen) {
			// Both vectors must be sorted by ascending index for this merge to find every match.
			if (x[i].index == y[j].index)
				sum = sum + x[i++].value * y[j++].value;
			else if (x[i].index > y[j].index)
				j++;
			else
				i++;
		}
		return sum;
	}
}
