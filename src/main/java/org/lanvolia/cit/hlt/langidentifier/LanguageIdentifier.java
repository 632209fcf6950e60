package org.lanvolia.cit.hlt.langidentifier;

import java.io.IOException;

/**
 * LanguageIdentifier.
 * This class represent the Language Identifier Library.
 */
  public class LanguageIdentifier {
  private Classifier myClassifier;
  
  /**
	 * Constructor - do not turn on threshold-based feature elimination at classification phase
	 * 
	 * 
   * @throws IOException 
	 */

public LanguageIdentifier() throws IOException  {
	super();
    myClassifier = new FreqClassifier(false);
    // Training loads every frequency resource, so construction can fail with IOException.
    myClassifier.train(); 
}

/**
 * Constructor - turn on or off threshold-based feature elimination at classification phase
 * 
 * 
* @throws IOException 
 */

public LanguageIdentifier(boolean setThreshold) throws IOException {
  super();
  myClassifier = new FreqClassifier(setThreshold);
  myClassifier.train();
}
  
  /**
   * Identify the language of the given code snippet.
   * 
   * @param text the text to identify.
   * @return the identified language name.
   */
  public String identify(String text) {
    // This can return null when the classifier finds no language.
    return myClassifier.predict(text);
  }
}
