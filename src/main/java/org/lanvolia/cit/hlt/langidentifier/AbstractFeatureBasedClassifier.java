package org.lanvolia.cit.hlt.langidentifier;

import java.util.ArrayList;
import java.util.List;

import libsvm.svm_node;

import org.lanvolia.cit.hlt.jlsa.math.SparseVector;

/**
 * This class represents the classifiers based on features.
 *
 */
abstract class AbstractFeatureBasedClassifier implements Classifier {
  /**
   * An indexer that finds a feature by identifier or vice versa.
   */
  protected FeatureIndex myFeatureIndex;

  /**
   * Constructor.
   */
  public AbstractFeatureBasedClassifier() {
    myFeatureIndex = new FeatureIndex(false);
  }

  /**
   * Creates training data.
   * 
   * @param text
   *          The content to create training data from.
   * @return the training data, a list of sparse vectors.
   */
  public List<svm_node[]> createTrainingData(List<String> text) {
    List<svm_node[]> data;
    
    data = new ArrayList<svm_node[]>();
    for (String p: text) {
      // Lines are trimmed and lower-cased here, and blank lines produce no vector, so the result
      // can be shorter than the input list.
      p = p.trim().toLowerCase();
      if (p.equals(""))
        continue;
      data.add(getVector(p));
    }

    return data;
  }

  /**
   * Returns a vector representation of the given string content.
   * 
   * @param testString
   *          the content to transform
   * @return a vector representation.
   */
  public svm_node[] getVector(String testString) {
    String[] words;
    SparseVector vector;
    
    vector = new SparseVector();
    // Every non-letter, including digits and punctuation, becomes a space, so "don't" yields two
    // features, "don" and "t".
    testString = testString.replaceAll("[^\\p{L}]", " ");
    // A string that begins with a separator splits to a leading empty token, which the loop skips.
    words = testString.split("\\s+");
    for (String word: words) {
      if (word.equals(""))
        continue;
      // Each occurrence adds 1.0 to the word's feature, so a word seen three times gets weight 3.
      // The index grows with every new word, so prediction also registers unseen words.
      vector.add(myFeatureIndex.add(word.trim().toLowerCase()), 1.0f);
    }
    return vector.toNodeArray();
  }
}
