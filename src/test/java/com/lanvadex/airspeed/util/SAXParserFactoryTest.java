/*
 * Checks that the builders and parsers SAXParserFactory hands out follow the static ConfigProperty
 * settings and the validation flag. Tests change those shared static settings, so an @After hook
 * puts them back after each test.
 */
package com.lanvadex.airspeed.util;

import static org.junit.Assert.*;

import com.lanvadex.airspeed.main.ConfigProperty;

import java.io.StringReader;

import org.jdom.EntityRef;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Test;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;

public class SAXParserFactoryTest {

    /**
     * One entity is internal and the other points at a file that does not exist; the assertions
     * require the parse to succeed with "text" as the only text produced.
     */
    private static final String ENTITIES =
            "<!DOCTYPE r [<!ENTITY i 'text'><!ENTITY e SYSTEM 'file:///no/such/file'>]><r>&i;&e;</r>";
    private static final String INVALID = "<!DOCTYPE r [<!ELEMENT r EMPTY>]><r><x/></r>";

    /**
     * Captures the default before any test changes it, so restore can put it back.
     */
    private final String sax1Parser = ConfigProperty.sax1Parser;

    @After
    public void restore() {
        ConfigProperty.saxBuilderEntityExpansion = false;
        ConfigProperty.sax1Parser = sax1Parser;
    }

    private static org.jdom.Element build(SAXBuilder builder, String xml) throws Exception {
        return builder.build(new StringReader(xml)).getRootElement();
    }

    @Test
    public void builderTakesEntityExpansionFromConfiguration() throws Exception {
        ConfigProperty.saxBuilderEntityExpansion = false;
        // With expansion off, the first child is an EntityRef rather than text.
        assertTrue(build(SAXParserFactory.getSAXBuilder(), ENTITIES).getContent(0) instanceof EntityRef);
        ConfigProperty.saxBuilderEntityExpansion = true;
        assertEquals("text", build(SAXParserFactory.getSAXBuilder(), ENTITIES).getText());
    }

    @Test
    public void builderValidatesOnlyWhenAsked() throws Exception {
        // Without <x/> the document matches its DTD, because r is declared EMPTY.
        build(SAXParserFactory.getSAXBuilder(true), INVALID.replace("<x/>", ""));
        build(SAXParserFactory.getSAXBuilder(false), INVALID);
        // A non-validating builder must not fail on an unreachable external DTD.
        build(SAXParserFactory.getSAXBuilder(false), "<!DOCTYPE r SYSTEM 'file:///no/such/file'><r/>");
        try {
            build(SAXParserFactory.getSAXBuilder(true), INVALID);
            fail();
        } catch (JDOMException expected) {
        }
    }

    @Test
    public void parserReportsElementsAndText() throws Exception {
        StringBuilder seen = new StringBuilder();
        Parser parser = SAXParserFactory.getSAXParser();
        parser.setDocumentHandler(new HandlerBase() {
            public void startElement(String name, AttributeList attributes) {
                seen.append('<').append(name).append('>');
            }

            public void characters(char[] ch, int start, int length) {
                seen.append(ch, start, length);
            }
        });
        parser.parse(new InputSource(new StringReader(ENTITIES)));
        // Expected events: start of r, then the text of entity i.
        assertEquals("<r>text", seen.toString());
    }

    @Test(expected = ClassNotFoundException.class)
    public void parserClassMustExist() throws Exception {
        // A class name that cannot be loaded must surface as ClassNotFoundException.
        ConfigProperty.sax1Parser = "no.such.Parser";
        SAXParserFactory.getSAXParser();
    }
}
