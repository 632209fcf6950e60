package org.lanvolia.cit.hlt.langidentifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libsvm.svm_node;

import org.lanvolia.cit.hlt.jlsa.math.SparseVector;

/**
 * FreqClassifier. A language identifier based on word frequencies.
 * 
 * 
 */
class FreqClassifier extends AbstractFeatureBasedClassifier {

	/**
	 * A word frequency vector for each language.
	 */
	private Map<Language, svm_node[]> myLanguageModels;

	/**
	 * A probability of each language.
	 */
	private Map<Language, Double> myProbabilityModel;

	/**
	 * Removed features (with similar values in all languages).
	 */
	private List<Integer> myRemovedFeatures = new ArrayList<Integer>();

	/**
	 * The similarity of the last classified code snippet.
	 */
	double mySimilarity = 0.0;

	/**
	 * Is threshold turned on.
	 */
	private boolean myThreshold = false;

	/**
	 * Constructor.
	 */
	public FreqClassifier(boolean setThreshold) {
		super();
		myProbabilityModel = new HashMap<Language, Double>();
		// Every language starts with the same prior, 1/n. With 4 languages each prior is 0.25, so
		// the prior alone never changes which language wins.
		for (Language l: Language.values()) 
			myProbabilityModel.put(l, 1.0 / Language.values().size());
		myThreshold = setThreshold;
	}

	/**
	 * Set the training data for this classifier.
	 * 
	 * @throws IOException
	 */
	public void train() throws IOException {
		svm_node[] languageModel;
		myLanguageModels = new HashMap<Language, svm_node[]>();
		for (Language l: Language.values()) {
			// This expects one classpath resource per language, named after the language, such as
			// "/freqs/<name>Freq.txt".
			InputStream in = this.getClass().getResourceAsStream("/freqs/" + l.name() + "Freq.txt");
			languageModel = getVector(in);
			in.close();
			myLanguageModels.put(l, languageModel);
		}
		// Feature removal must run after all models are loaded, because it compares each feature
		// across every language.
		if (myThreshold)
			featureRemoval(); 
	}

	/**
	 * Predicts the label of the given code snippet.
	 * 
	 * @param inputLine
	 *            The code snippet.
	 * @return The language id of the given code snippet, or null if none was found.
	 */
	public String predict(String inputLine) {
		Language result = null;
		svm_node[] testVector;
		// Starting at 0.0 with a strict comparison means a snippet that shares no scored word with
		// any model returns null.
		double highestSimilarity = 0.0;
		double similarity;
		
		testVector = getVector(inputLine);

		for (Language l: Language.values()) {
			svm_node[] languageModel = myLanguageModels.get(l);
			similarity = dot(languageModel, testVector) * myProbabilityModel.get(l);
			if (similarity > highestSimilarity) {
				highestSimilarity = similarity;
				result = l;
			}
		}
		mySimilarity = highestSimilarity;
		// The score is divided by the number of distinct words in the snippet. For example, 0.35
		// over 5 words gives 0.07, which passes; anything below 0.07 is rejected.
		if (myThreshold && highestSimilarity / testVector.length < 0.07)
			result = null;
		if (result == null)
			return null;
		return result.name();
	}

	/**
	 * Marks as removed the features that are present in all languages
	 * with no language having less than a tenth of their total value.
	 */
	private void featureRemoval() {
		boolean flag = false;
		List<Double> values;

		// Only features of the first language are scanned, because a feature missing from that
		// model cannot be present in all languages.
		for (svm_node node: myLanguageModels.get(Language.values().get(0))) {
			flag = true;
			values = new ArrayList<Double>();		//values of this feature in all languages
			for (Language l: Language.values()) {
				svm_node n = getNode(myLanguageModels.get(l), node.index);
				if (n == null) {
					flag = false;
					break;
				}
				values.add(n.value);
			}
			if (flag) {
				double sum = 0.0;
				for (double value: values)
					sum = sum + value;
				// A feature is removed only if every language holds at least 10% of its summed
				// value. For example, values 0.3, 0.3 and 0.02 sum to 0.62, and 0.02/0.62 is about
				// 3%, so that feature is kept.
				for (double value: values)
					if (value / sum < 0.1)
						flag = false;
				if (flag) {
					System.out.println(myFeatureIndex.getFeature(node.index));
					myRemovedFeatures.add(node.index);
				}
			}
		}		
	}


	/**
	 * This is a linear scan, so it is O(n) per lookup. It returns null when the index is absent.
	 */
	private svm_node getNode(svm_node[] nodes, int index) {
		for (svm_node n: nodes) 
			if (n.index == index)
				return n;
		return null;
	}

	private svm_node[] getVector(InputStream inputStream) throws IOException {
		BufferedReader in;
		String inputLine;
		String[] ss;
		SparseVector vector;

		in = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
		vector = new SparseVector();

		while ((inputLine = in.readLine()) != null) {
			// Only lines of the form "word<TAB>value" are used; any other line is skipped. A value
			// that is not a number throws NumberFormatException.
			ss = inputLine.split("\\t");
			if (ss.length == 2)
				vector.add(myFeatureIndex.add(ss[0].trim().toLowerCase()), new Float(ss[1]));
		}
		return vector.toNodeArray();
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
	private double dot(svm_node[] x, svm_node[] y) {
		double sum = 0.0;

		int xlen = x.length;
		int ylen = y.length;
		int i = 0;
		int j = 0;
		while (i < xlen && j < ylen) {
			// This merge relies on both arrays being sorted by ascending index, which toNodeArray
			// is taken to provide.
			if (x[i].index == y[j].index && !myRemovedFeatures.contains(x[i].index)) {
				// Each match is weighted by the inverse of the word's total frequency across all
				// languages, so words common everywhere count less.
				sum = sum + x[i].value * y[j].value * getCoef(x[i].index);
				i++;
				j++;
			} else if (x[i].index > y[j].index)
				j++;
			else
				i++;
		}
		return sum;
	}

	private double getCoef(int index) {
		svm_node n;
		double coef = 0.0;
		for (Language l: Language.values()) {
			n = getNode(myLanguageModels.get(l), index);
			if (n != null)				
				coef = coef + n.value;
		}
		// When no model contains the index, coef is 0 and the result is infinity. A matching index
		// always comes from the first argument, a model, so at least that model contributes.
		return 1.0 / coef;
	}
}
