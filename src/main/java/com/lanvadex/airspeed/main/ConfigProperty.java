package com.lanvadex.airspeed.main;

/**
 * The configuration that the program using the library sets
 */

public class ConfigProperty {

    /**
     * Whether SAXParserFactory.getSAXBuilder() expands entities
     */
    public static boolean saxBuilderEntityExpansion = false;

    /**
     * Class of the SAX1 parser that SAXParserFactory.getSAXParser() loads
     */
    public static String sax1Parser = "org.apache.xerces.parsers.SAXParser";
}
