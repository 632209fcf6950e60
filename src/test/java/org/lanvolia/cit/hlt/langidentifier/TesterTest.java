/*
 * Runs Tester.main over a short texts folder in the working directory that holds only Arabic.txt,
 * capturing its UTF-8 output. After each test the file and the folder are removed, so each run
 * sees only the lines runTester wrote.
 */
package org.lanvolia.cit.hlt.langidentifier;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class TesterTest {

	private static final File TEXTS = new File("short texts");

	@After
	public void removeTexts() {
		new File(TEXTS, "Arabic.txt").delete();
		TEXTS.delete();
	}

	@Test
	public void knownArabicPassesAndUnknownWordsCountAsNone() throws Exception {
		String known = "اللغة نظام من الكلمات والقواعد يستخدمه الناس";
		// The second line has under 5 words, so it is skipped.
		String out = runTester(known, "xyzzy plugh qwerty zork");
		// Only the known Arabic line is tested and it is identified right, so the rate is 0.0.
		assertTrue(out, out.startsWith("Error rate 0.0"));

		out = runTester(known, "xyzzy plugh qwerty zork frob");
		// With five words the unknown line is tested and counted as None, and one wrong answer out
		// of two lines gives an error rate of 0.5.
		assertTrue(out, out.contains("1 None") && out.contains("Error rate 0.5"));
	}

	private static String runTester(String... lines) throws Exception {
		// mkdir returns false when the folder already exists, which happens on the second run
		// within a test and does no harm.
		TEXTS.mkdir();
		Files.write(new File(TEXTS, "Arabic.txt").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Tester.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
}
