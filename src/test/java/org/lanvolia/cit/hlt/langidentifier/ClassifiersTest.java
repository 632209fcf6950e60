/*
 * Tests KnnClassifier and SvmClassifier end to end. Class setup writes one <Language>Training.txt
 * file per language, one sentence per line, and class teardown deletes them. Each test trains a
 * classifier and checks that every expected sentence is predicted as its language.
 */
package org.lanvolia.cit.hlt.langidentifier;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trains the KNN and SVM classifiers on training files written into the working directory.
 */
public class ClassifiersTest {

	/**
	 * Each row is a language name followed by its sentences; the name also forms the file name, so
	 * the English row goes to EnglishTraining.txt.
	 */
	private static final String[][] TRAINING = {
		{"Arabic", "يتعلم الأطفال لغة أسرتهم في البيت", "الويكي موقع يكتبه الناس معا", "في العالم لغات كثيرة وكلمات كثيرة"},
		{"English", "the children learn the language of their family", "a wiki is a website that people write together",
			"the world has many languages and many words"},
		{"French", "les enfants apprennent la langue de leur famille", "un wiki est un site que les gens écrivent ensemble",
			"le monde a beaucoup de langues et de mots"},
		{"German", "die Kinder lernen die Sprache ihrer Familie", "ein Wiki ist eine Website, die Menschen gemeinsam schreiben",
			"die Welt hat viele Sprachen und viele Wörter"}};

	/**
	 * Each row pairs the expected language with a sentence made mostly of words from that
	 * language's training sentences.
	 */
	private static final String[][] EXPECTED = {
		{"Arabic", "يكتب الناس في العالم لغة كثيرة"},
		{"English", "the people of the world write the words of a language"},
		{"French", "les gens de ce monde écrivent la langue de leur famille"},
		{"German", "die Menschen der Welt schreiben die Sprache ihrer Familie"}};

	@BeforeClass
	public static void writeTrainingFiles() throws Exception {
		// subList(1, length) drops the language name, so only the sentences are written, one per
		// line in UTF-8.
		for (String[] language: TRAINING)
			Files.write(new File(language[0] + "Training.txt").toPath(),
					Arrays.asList(language).subList(1, language.length), StandardCharsets.UTF_8);
	}

	@AfterClass
	public static void removeTrainingFiles() {
		// The files sit in the working directory, so deleting them keeps later runs and other
		// tests from reading them.
		for (String[] language: TRAINING)
			new File(language[0] + "Training.txt").delete();
	}

	@Test
	public void knnGivesTheSameRightLanguageEveryTime() throws Exception {
		// Training anew five times and checking the same answers on each run catches a result that
		// changes between trainings.
		for (int run = 0; run < 5; run++) {
			KnnClassifier classifier = new KnnClassifier();
			classifier.train();
			for (String[] expected: EXPECTED)
				assertEquals(expected[0], classifier.predict(expected[1]));
		}
	}

	@Test
	public void svmPredictsTheRightLanguage() throws Exception {
		SvmClassifier classifier = new SvmClassifier();
		classifier.train();
		for (String[] expected: EXPECTED)
			assertEquals(expected[0], classifier.predict(expected[1]));
	}
}
