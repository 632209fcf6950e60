/*
 * Downloads one Wikipedia page over HTTP, reads it as UTF-8 line by line into a single string, and
 * hands that string to wikiPageToText, which parses the HTML and keeps only the paragraph
 * elements.
 */
package org.lanvolia.cit.hlt.langidentifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * HtmlParserTest.
 * A class for using Java HtmlParser.
 * 
 *
 */
public class HtmlParserTest {

	  /**
	   * This methos is testing the HtmlParser.
	   * @param args
	   * @throws IOException
	   * @throws ParserException
	   */
	  public static void main(String[] args) throws IOException, ParserException {
	    URL url = new URL("http://en.wikipedia.org/wiki/Wiki");
	    URLConnection connection = url.openConnection();
	    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
	    String inputLine;
	    StringBuffer sb = new StringBuffer();
	    // readLine strips line terminators, so a newline is appended to each line to keep the
	    // page's line breaks in the buffered text.
	    while ((inputLine = in.readLine()) != null) 
	      sb.append(inputLine + "\n");
	    in.close();
	    wikiPageToText(sb.toString());
	  }
	  
	  private static String wikiPageToText(String string) throws ParserException {
	      Parser p = new Parser(string);
	      // Only elements whose tag name is "p" are collected, so text outside paragraphs is left
	      // out of the result.
	      NodeList list  = p.extractAllNodesThatMatch(new TagNameFilter("p"));
	      return list.asString();
	}

}
