package org.lanvolia.cit.hlt.langidentifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represent a list of languages read from a file. 
 * 
 * 
 */
public class Language {
	/**
	 * Name of the language.
	 */
	private String myName;
	
	/**
	 * Counter of the language constructor - is in order of a file.
	 */
	private int myOrdinal;
	
	/** 
	 * Languages
	 */
	private static List<Language> ourLanguages = new ArrayList<Language>();

	/**
	 * Read languages.txt and provide a list of languages in the order of the file.
	 */
	static {
		String inputLine;
		BufferedReader in = null;
		int i = 0;
		
		try {
			in = new BufferedReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("languages.txt")));		
			while ((inputLine = in.readLine()) != null) {
				ourLanguages.add(new Language(inputLine, i++));
			}
			in.close();			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Private constructor.
	 * 
	 * @param i 
	 *            the ordinal of the language.
	 * 
	 * @param name
	 *            Name of the language.
	 */
	private Language(String name, int i) {
		myName = name;
		myOrdinal = i;
	}
	
	/**
	 * Returns the language that corresponds to the given ordinal.
	 * @param i the ordinal 
	 * @return the language that corresponds to the given ordinal.
	 */
	public static Language valueOf(int i) {
		// This is a linear search, and it returns null for an ordinal that no language has.
		for (Language l: ourLanguages) {
			if (l.ordinal() == i)
				return l;
		}
		return null;
	}
	
	/**
	 * Returns the name of the language.
	 * @return the name of the language.
	 */
	public String name() {
		return myName;
	}
	
	/**
	 * Returns the list of languages.
	 * @return the list of languages.
	 */
	public static List<Language> values() {
		return ourLanguages;
	}
	
	/**
	 * Returns the ordinal of the language.
	 * @return the ordinal of the language.
	 */
	public double ordinal() {
		return myOrdinal;
	}
	
	/**
	 * Returns the language that has the given name.
	 * @param name
	 *            Name of the language.

	 * @return the language that has the given name.
	 */
	public static Language get(String name) {
		// The match is exact and case-sensitive; an unknown name returns null.
		for (Language l: ourLanguages) {
			if (l.name().equals(name))
				return l;
		}
		return null;
	}
}
