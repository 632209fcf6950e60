/*
 * Trains a frequency classifier, then reads a UTF-8 file of one language line by line and predicts
 * the language of each line with at least five words. It prints each misclassified line with a
 * running miss count and the predicted label, then reports the error rate and the average per-word
 * similarity.
 */
package org.lanvolia.cit.hlt.langidentifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class Tester {

	public static void main(String[] cArgs) throws IOException {

		FreqClassifier classifier = new FreqClassifier(false);
		classifier.train();
		String result = null;
		String lang = "Arabic";
		double errorRate = 0.0;
		File incFile = new File("short texts/" + lang + ".txt");		
		BufferedReader inCorpus = new BufferedReader (new InputStreamReader (new FileInputStream (incFile),"UTF8"));
		
		String line;
		
		int ok = 0;
		int nok = 0;
		double avSim = 0.0;
		while ((line = inCorpus.readLine()) != null) {
			if (line.trim().equals("")) continue;
			int numW = numberOfWords (line);
			// skip lines that are too short to classify reliably
			if (numW < 5) continue;
			result = classifier.predict(line);
			// Reads mySimilarity only after predict, so it holds this line's score, scaled by word
			// count.
			avSim += (classifier.mySimilarity/numW);
			if (lang.equals(result)) {
				ok ++;
			}
			else {
				System.out.println(line);
				nok ++;
				System.out.println(nok + " " + (result == null ? "None": result));
			}			
		}
		// If no line qualifies, this is 0.0/0 and prints NaN.
		errorRate = (double) nok/ (ok + nok);
		System.out.println("Error rate " + errorRate);
		System.out.println("Av sim " + (avSim/(ok + nok)));
		inCorpus.close();
	}

	private static int numberOfWords (String line) {
		// Trimming first stops leading spaces from adding an empty token, so "  a b" counts 2.
		return line.trim().split("\\s+").length;
	}
	
}
