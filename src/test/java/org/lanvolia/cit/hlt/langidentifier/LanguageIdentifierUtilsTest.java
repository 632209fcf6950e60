/*
 * Runs LanguageIdentifierUtils against the local server in stubs/Wikipedia.java. Class setup
 * starts that server as a child process and points this JVM's HTTP proxy settings at the port it
 * prints, so the tool's page fetches are served from files under stubs/wikipedia. Teardown stops
 * the process, clears the proxy settings and deletes the output files. Tests either go through
 * main with standard output captured or call createTestSet directly.
 */
package org.lanvolia.cit.hlt.langidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the Wikipedia tools against the stand-in in stubs/, started as the README starts it.
 */
public class LanguageIdentifierUtilsTest {

	private static Process ourWikipedia;

	@BeforeClass
	public static void startWikipedia() throws Exception {
		// Port 0 lets the server pick a free port; its error output is inherited, so startup
		// errors show in the test log.
		ourWikipedia = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Wikipedia.java", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Reading the first line blocks until the server prints its listening line, so no test
		// fetches before it is up; the port is the text after the last colon.
		String line = new BufferedReader(new InputStreamReader(ourWikipedia.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(':') + 1));
	}

	@AfterClass
	public static void stopWikipedia() {
		ourWikipedia.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		new File("frTopPages.txt").delete();
		new File("enFreq.txt").delete();
	}

	@Test
	public void topPagesAreTakenFromTheInterwikiLines() throws Exception {
		// Mode -1 reads the English page list and writes the French titles into frTopPages.txt in
		// list order, two pages here.
		String out = run("-1", "fr", "stubs/wikipedia/enTopPages.txt");
		assertEquals(Arrays.asList("Wiki", "Langue"), Files.readAllLines(new File("frTopPages.txt").toPath()));
		assertTrue(out.contains("Loading 2 pages is finished"));
	}

	@Test
	public void mostFrequentWordComesFirstWithItsShare() throws Exception {
		run("-2", "en", "stubs/wikipedia/enTopPages.txt");
		List<String> lines = Files.readAllLines(new File("enFreq.txt").toPath());
		// The first line is the word, a tab, and its count over the total word count, here 13 of
		// 203, printed as Java prints a double.
		assertEquals("a\t" + 13.0 / 203.0, lines.get(0));
	}

	@Test
	public void testSetHoldsTheParagraphTextOfThePagesThatLoad() throws Exception {
		File list = File.createTempFile("pages", ".txt");
		File testSet = File.createTempFile("test", ".txt");
		try {
			// Missing has no file under the de wiki, so the server answers 404 and only the
			// Sprache page should give text.
			Files.write(list.toPath(), Arrays.asList("Missing", "Sprache"));
			LanguageIdentifierUtils.createTestSet("de", testSet.getPath(), list.getPath());
			String text = new String(Files.readAllBytes(testSet.toPath()), StandardCharsets.UTF_8);
			assertTrue(text.startsWith("Eine Sprache ist ein System aus Wörtern und Regeln"));
			// No '<' in the text means the HTML tags were stripped from the paragraph text.
			assertFalse(text.contains("<"));
		} finally {
			list.delete();
			testSet.delete();
		}
	}

	@Test
	public void wrongArgumentCountPrintsTheUsage() throws Exception {
		// Two arguments instead of three make main print the usage text instead of running.
		assertTrue(run("-1", "fr").startsWith("Use command"));
	}

	/**
	 * Swaps System.out for a UTF-8 buffer while main runs and restores it in finally even if main
	 * throws, so later tests print normally.
	 */
	private static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			LanguageIdentifierUtils.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
}
