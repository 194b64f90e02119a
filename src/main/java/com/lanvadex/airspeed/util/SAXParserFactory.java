package com.lanvadex.airspeed.util;

import com.lanvadex.airspeed.main.ConfigProperty;

import java.io.StringBufferInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/**
 * The factory that handles SAX parser generation, including the configuration of entity handling
 */

public class SAXParserFactory {

    private static final Logger logger = LogManager.getLogger(
            SAXParserFactory.class);
    

   /**
    * EntityResolver that resolves every external entity to empty content, so no external resource is read
    */
   private static class NoAccessEntityResolver implements EntityResolver {
          @Override
          public InputSource resolveEntity(String publicId, String systemId) {
            // Return empty content rather than null, because a null return makes the parser fall
            // back to reading the system ID itself. A new stream is built on each call since a
            // stream can be read only once.
            return new InputSource(new StringBufferInputStream(""));
          }

        }


   /**
    * Get a sax builder with entity expansion taken from the configuration and external resource resolution disabled
    * @return SAXBuilder
    */
   public static SAXBuilder getSAXBuilder() {
     SAXBuilder saxBuilder = new SAXBuilder();
     saxBuilder.setExpandEntities(ConfigProperty.saxBuilderEntityExpansion);
     saxBuilder.setEntityResolver(new NoAccessEntityResolver());
     return saxBuilder;
   }

   /**
    * Get a sax builder whose validation setting is configurable, and with external resource resolution disabled
    *
    * @param  validate whether the builder validates documents
    * @return SAXBuilder
    */
   public static SAXBuilder getSAXBuilder(boolean validate) {
     // Entity expansion stays at the builder's default here, not the configured value.
     SAXBuilder saxBuilder = new SAXBuilder(validate);
     saxBuilder.setEntityResolver(new NoAccessEntityResolver());
     return saxBuilder;
   }


   /**
    * Get the configured SAX1 parser with external resource resolution disabled
    *
    * @return Parser
    */
   public static Parser getSAXParser() throws Exception {
     // Throws if the configured class cannot be loaded or instantiated, or is not a SAX1 Parser.
     Parser parser = ParserFactory.makeParser(ConfigProperty.sax1Parser);
     parser.setEntityResolver(new NoAccessEntityResolver());
     return parser;
   }



}
