/*
 * Checks LanguageIdentifier on one sentence per supported language and on made-up words, which
 * must give null. The second test sets the constructor flag and expects a text in which only one
 * of many words is known to be rejected.
 */
package org.lanvolia.cit.hlt.langidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LanguageIdentifierTest {

	@Test
	public void identifiesEachLanguageAndNoneForUnknownWords() throws Exception {
		LanguageIdentifier identifier = new LanguageIdentifier();
		assertEquals("English", identifier.identify("People learn a new language in many countries"));
		assertEquals("French", identifier.identify("Les enfants apprennent une langue avec leur famille"));
		assertEquals("German", identifier.identify("Die Kinder lernen eine neue Sprache mit der Zeit"));
		assertEquals("Arabic", identifier.identify("يتعلم الأطفال اللغة العربية في المدرسة"));
		assertNull(identifier.identify("xyzzy plugh qwerty"));
	}

	@Test
	public void thresholdRejectsATextWithOneKnownWordAmongMany() throws Exception {
		LanguageIdentifier identifier = new LanguageIdentifier(true);
		// The English sentence still passes with the flag on, so the threshold rejects only texts
		// with few known words.
		assertEquals("English", identifier.identify("People learn a new language in many countries"));
		assertNull(identifier.identify("the xyzzy plugh qwerty zork frob blarg quux corge grault garply"));
	}
}
