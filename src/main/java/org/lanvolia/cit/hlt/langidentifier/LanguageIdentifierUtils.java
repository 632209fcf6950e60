package org.lanvolia.cit.hlt.langidentifier;

import de.tudarmstadt.ukp.wikipedia.parser.Paragraph;
import de.tudarmstadt.ukp.wikipedia.parser.ParsedPage;
import de.tudarmstadt.ukp.wikipedia.parser.Section;
import de.tudarmstadt.ukp.wikipedia.parser.mediawiki.FlushTemplates;
import de.tudarmstadt.ukp.wikipedia.parser.mediawiki.MediaWikiParser;
import de.tudarmstadt.ukp.wikipedia.parser.mediawiki.MediaWikiParserFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * LanguageIdentifierUtils.
 * Utils for training and test set generation from Wikipedia.
 * 
 *
 */
public class LanguageIdentifierUtils {

  /**
   * This method creates a list of top pages for a language or a list of the most
   * frequent words of a language from Wikipedia, depending on the given arguments.
   * @param args
   * @throws IOException
   */
  public static void main(String[] args) throws IOException {
	  // Exactly three arguments are required: a mode flag and two operands. Any other flag is
	  // silently ignored.
	  if (args.length != 3) {
		  System.out.println("Use command\t [-1 languageWikiAbbr englishTopPagesFile]\t to create a list of top pages for a language\n" +
		  		"or \t\t [-2 language topPagesFile]\t to extract most frequent words for a given language.");
		  return;
	  }
	if (args[0].equals("-1"))
		createTopPagesFromEnglish(args[1], args[2]);
	else if (args[0].equals("-2"))
    	createMostFreqWords(args[1], args[2]);
  }

  
	/**
	 * This method takes the given wiki pages and represent them as a plain text.
	 * @param languageWiki a language of the wiki pages.
	 * @param startIndex array index of the first page to load.
	 * @param endIndex array index of the last page to load.
	 * @param fileName a file that contains the list of names of wiki pages to load.
	 * @return a plain text.
	 * @throws IOException
	 */
	private static String loadTopWikiPagesToText(String languageWiki, int startIndex, int endIndex, String fileName) throws IOException {
		int i = 0;
		String inputLine;
		StringBuffer sb;
		BufferedReader in = null;
		URL url;
		URLConnection connection;
		StringBuffer pages = new StringBuffer();
		List<String> topPages = getLines(fileName);
		
		for (String pageName: topPages) {
			// i is incremented before the comparison, so with start 0 and end 100 the pages
			// processed are list positions 0 to 100, which is 101 pages.
			if (i++ > endIndex)
				break;
			// i here is already one past the page's position, so pages at positions before
			// startIndex-1 are skipped.
			if (i < startIndex)
				continue;
			try {
				url = new URL("http://" + languageWiki + ".wikipedia.org/wiki/" + pageName);
				connection = url.openConnection();
				in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
				sb = new StringBuffer();
				while ((inputLine = in.readLine()) != null) 
					sb.append(inputLine + "\n");
				in.close();
				// Pages that fail to load are skipped, so the text may cover fewer pages than
				// requested.
				pages.append(wikiPageToText(sb.toString()));
  
			} catch (MalformedURLException e) {
		      //skipping
			} catch (IOException e) {
		      // skipping
		      if (in != null)
		    	  in.close();
		    }
		}
		return pages.toString();
	}

	/**
	 * Creates a test set for a language Indicated by the given abbreviation.
	 * @param wikiAbbr The wiki abbreviation.
	 * @param testFile A file created for a test set.
	 * @param topPagesFile A file that contains the list of names of wiki pages to load.
	 * @throws IOException 
	 */
	
	public static void createTestSet(String wikiAbbr, String testFile, String topPagesFile) throws IOException {
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(testFile)), "UTF8");
		writer.append(loadTopWikiPagesToText(wikiAbbr, 0, 100, topPagesFile));
		writer.close();
	 }
  
  
  /**
   * Creates a list of pages given in other languages and specified in the English list of top pages.
   * @param languageWiki a wiki abbreviation of a language.
   * @param topPagesEnglishFileName A file that contains the list of names of top wiki pages in English to scan.
   * @throws IOException
   */
  public static void createTopPagesFromEnglish(String languageWiki, String topPagesEnglishFileName) throws IOException {
    int i = 0;
    int startIndex;
    String inputLine;
    BufferedReader in = null;
    URL url;
    URLConnection connection;
    StringBuffer sb = new StringBuffer();
    Writer writer;
    List<String> topPages = getLines(topPagesEnglishFileName);
    
    for (String pageName: topPages) {
      try {
    	  url = new URL("http://en.wikipedia.org/wiki/" + pageName);
    	  connection = url.openConnection();
    	  in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    	  while ((inputLine = in.readLine()) != null) 
    		  if (inputLine.contains("<li class=\"interwiki-" + languageWiki + "\">")) {
          		// The offset 6 is the length of "/wiki/", so the substring starts at the page
          		// name. This assumes the interwiki line holds an href of the form /wiki/<name>".
          		startIndex = inputLine.indexOf("/wiki/") + 6;
          		sb.append(inputLine.substring(startIndex, inputLine.indexOf("\"", startIndex)) + "\n");	          
          		i++;
          		// Only the first matching interwiki entry for each page is taken.
          		break;
    		  }
    	  in.close();
      } catch (MalformedURLException e) {
    	  //skipping
      } catch (IOException e) {
    	  //skipping
    	  if (in != null)
    		  in.close();
      }
    }
    // The output file is written to the working directory and uses the platform default charset,
    // unlike the UTF-8 writers elsewhere.
    writer = new FileWriter(languageWiki + "TopPages.txt");
    writer.append(sb.toString());
    writer.close();
    System.out.println("Loading " + i + " pages is finished");
  }
  
  /**
   * Automatically creates the list of most frequent words for a given language.
   * 
   * @param languageWiki The name of the language.
   * @param fileName A file that contains the list of names of wiki pages to scan.
   * @throws IOException 
   */
public static void createMostFreqWords(String languageWiki, String fileName) throws IOException {

	String trainingText;
	Map<String, Integer> wordsMap;
	int i = 0;
	StringBuffer sb;
	OutputStreamWriter writer;

	
	trainingText = loadTopWikiPagesToText(languageWiki, 0, 100, fileName);
	wordsMap = new HashMap<String, Integer>();
  	extractWordCounts(trainingText, wordsMap);
    System.out.println("Loading finished");
    // Insertion order now follows decreasing count, which the cutoff loop below depends on.
    wordsMap =  sortByValue(wordsMap);
    int sum = 0;
    for (String word: wordsMap.keySet())
    	sum = sum + wordsMap.get(word);
    sb = new StringBuffer();
	for (String word: wordsMap.keySet()) {
		// The post-increment lets positions 0 to 1000 through, so up to 1001 words are written.
		if (i++ > 1000)
			break;
		// Each value is the word's share of all counted words. For example, 50 occurrences out of
		// 10000 words gives 0.005.
		sb.append(word + "\t" + (double) wordsMap.get(word) / sum + "\n");
		System.out.println(word + "\t" + (double) wordsMap.get(word) / sum);
	}
	writer = new OutputStreamWriter(new FileOutputStream(new File(languageWiki + "Freq.txt")), "UTF8");
	writer.append(sb.toString());
	writer.close();
}

/**
 * Sorts the given map by values in a decreasing way.
 * @param map The given map to sort.
 * @return a map with the same entries, ordered by decreasing value.
 */
private static Map sortByValue(Map map) {
	   List list = new LinkedList(map.entrySet());
	   Collections.sort(list, new Comparator() {
	        public int compare(Object o1, Object o2) {
	           // The arguments are reversed so that larger values sort first. Values must be
	           // mutually Comparable.
	           return ((Comparable) ((Map.Entry) (o2)).getValue())
	              .compareTo(((Map.Entry) (o1)).getValue());
	        }
	  });

	   Map result = new LinkedHashMap();
	   for (Iterator it = list.iterator(); it.hasNext();) {
	       Map.Entry entry = (Map.Entry)it.next();
	       result.put(entry.getKey(), entry.getValue());
	   }
	   return result;
	}

/**
 * Generates for the given content the map of words and their frequencies.
 *
 * @param text The given content.
 * @param wordsMap The resulting map.
 */
private static void extractWordCounts(String text, Map<String, Integer> wordsMap) {
  String[] words;

	text = text.replaceAll("[^\\p{L}]", " ");
    words = text.split("\\s+");
    for (String word: words) {
      word = word.trim().toLowerCase();
      if (word.equals(""))
    	  continue;
      if (wordsMap.get(word) != null)
        wordsMap.put(word, wordsMap.get(word) + 1);
      else
        wordsMap.put(word, 1);
    }
}

/**
 * This method was an attempt to parse wiki pages.
 * @param wikiHtml a wiki page.
 * @return a cleaned plain text content without mark-up.
 */

private static String wikiPageToText2(String wikiHtml) {
    MediaWikiParserFactory pf = new MediaWikiParserFactory();
    pf.setTemplateParserClass(new FlushTemplates().getClass());
    MediaWikiParser parser = pf.createParser();
    ParsedPage pp = parser.parse(wikiHtml);
    StringBuffer sb = new StringBuffer();
    for (Section section: pp.getSections()) {
    	for (Paragraph p: section.getParagraphs()) {
    		if (p.getType() == Paragraph.type.NORMAL) {
	    		for (String s: p.getText().split("\\n")) {
	    			// Lines beginning with "wg" and empty lines are dropped.
	    			if (s.startsWith("wg") || s.equals(""))
	    				continue;
	    			sb.append(s.trim() + "\n");
	    		}
    		}	    		
        }
    }
    return sb.toString();
 }

/**
 * Loads the lines from a given file as a list.
 * @param fileName The given file.
 * @return the lines from a given file as a list.
 * @throws IOException
 */
  static List<String> getLines(String fileName) throws IOException {
	  File f;
	  BufferedReader in;
	  String inputLine;
	  ArrayList<String> list = new ArrayList<String>();
	  
	f = new File(fileName);
    in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF8"));
    while ((inputLine = in.readLine()) != null) 
    	list.add(inputLine.trim());
    in.close();    
    return list;
}

  /**
   * Parse the given wiki page with the help of Java HtmlParser Library
   * and take only the paragraphs.
   * @param string the given wiki page.
   * @return the parsed page extracted with its paragraphs.
   */
  private static String wikiPageToText(String string) {
	  try {
		Parser p = new Parser(string);
	    NodeList list  = p.extractAllNodesThatMatch(new TagNameFilter("p"));
	    return list.asString();
	    
	} catch (ParserException e) {
		e.printStackTrace();
	}
	// When parsing fails, the result is an empty string rather than an exception.
	return "";
  }
}
