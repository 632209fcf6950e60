package org.lanvolia.cit.hlt.langidentifier;

import java.io.IOException;

/**
 * Represents a classifier.
 * 
 */
interface Classifier {
  /**
   * Set the train data for this classifier.
   * 
   * @throws IOException
   *           if there is a problem loading a training file.
   */
  void train() throws IOException;
  
  /**
   * Predicts the label of the given String.
   * @param inputLine The test content.
   * @return The label of the given String.
   */
  String predict(String inputLine);
}
