/*
 * Keeps the plugin's persistent key-value data as one XML DOM held by a single shared instance,
 * read from cylian.xml on first use or created with empty trip and lock maps. Named map elements
 * hold item elements, and each item stores one entry in its name and value attributes. Every
 * lookup builds an XPath query with the names quoted as literals. Add, update and remove calls
 * change only the in-memory document, and nothing reaches disk until saveStoragePermanent runs.
 */
package de.belbetor.cylian;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class CylianStorage {
	
	public static final Logger log = Logger.getLogger(CylianStorage.class.getName());
	public static final String FILE_NAME = "cylian.xml";
	public static final String ROOT_ELEMENT = "cylian";
	
	/**
	 * The in-memory document that every read and write works on, assigned in the constructor.
	 */
	protected Document document;

	/**
	 * Any load or create failure becomes an IllegalStateException, so the first getInstance call
	 * fails with an ExceptionInInitializerError, because the instance is built in a static
	 * initializer.
	 */
	private CylianStorage() {
		try {
			document = loadStorageDocument();
		} catch (Exception e) {
			throw new IllegalStateException("[Cylian] Could not load cylian storage file: " + FILE_NAME, e);
		}
	}

	protected Document loadStorageDocument() throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, SAXException {
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// the storage file never needs a DTD, so external entities are refused
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		try {
			// A missing or unreadable file raises IOException and leads to a fresh document below;
			// a malformed file, or one with a DOCTYPE, raises SAXException, which is not caught
			// here.
			doc = builder.parse(FILE_NAME);
			log.info("[Cylian] Loaded cylian storage file: "+FILE_NAME);
		} catch (IOException e) {
			log.info("[Cylian] Created cylian storage file: "+FILE_NAME);
			doc = createStorageDocument();
		}		
		return doc;
	}

	/**
	 * Writes the new document to disk at once, so the file exists even if no later save follows.
	 */
	protected Document createStorageDocument() throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();

		Element root = doc.createElement(ROOT_ELEMENT);
		Element tripElement = createMapElement(doc, "trip");
		Element lockElement = createMapElement(doc, "lock");

		root.appendChild(tripElement);
		root.appendChild(lockElement);

		doc.appendChild(root);
		saveDocument(doc);
		return doc;
	}
	
	/**
	 * Overwrites the whole file with the indented document; any failure is printed and returned as
	 * false rather than thrown.
	 */
	protected boolean saveDocument(Document doc) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StreamResult result = new StreamResult(new File(FILE_NAME));
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * A failed write is printed by saveDocument, and nothing is logged here.
	 */
	public void saveStoragePermanent() {
		if (saveDocument(document)) {
			log.info("[Cylian] Saved cylian storage file: " + FILE_NAME);
		}
	}

	protected Element createMapElement(Document doc, String name) {
		Element element = doc.createElement("map"); 
		element.setAttribute("name", name); 
		return element;
	}

	protected Element createItemElement(Document doc, String name, String value) {
		Element element = doc.createElement("item"); 
		element.setAttribute("name", name); 
		element.setAttribute("value", value); 
		return element;
	}
	
	/**
	 * Relies on the root element being the first child node of the document.
	 */
	protected Element getRootElement() {
		return (Element) document.getFirstChild();
	}
	
	/**
	 * Returns the first element in document order that the expression selects, or null; a
	 * malformed expression is printed and also yields null, so callers see it as a missing entry.
	 */
	protected Element find(String expression) {
		Element element = null;
		try {
			XPath xpath = XPathFactory.newInstance().newXPath();
			XPathExpression expr = xpath.compile(expression);
			element = (Element) expr.evaluate(document, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		
		return element;
	}
	
	/**
	 * Only logs when a map of that name exists, which keeps map names unique.
	 */
	public void addMap(String mapName) {
		Element mapElement = findMap(mapName);
		if (mapElement == null) {
			Element element = createMapElement(document, mapName);
			this.getRootElement().appendChild(element);
		} else {
			log.info("[Cylian] Already contains a map with the name "+mapName);
		}
	}

	/**
	 * Adds the item to the storage.
	 * Updates the item if an item with the same name already exists.
	 * Creates the map if not yet available.
	 * Creates the item if not yet available. 
	 * @param mapName
	 * @param itemName
	 * @param itemValue
	 */
	public void addItem(String mapName, String itemName, String itemValue) {
		// Example: addItem("money", "p1", "5") with no money map appends <map name="money"><item
		// name="p1" value="5"/></map> to the root in one call.
		Element itemElement = findItem(mapName, itemName);
		if (itemElement == null) {
			Element item = createItemElement(document, itemName, itemValue);
			Element mapElement = findMap(mapName);
			if (mapElement == null) {
				Element element = createMapElement(document, mapName);
				element.appendChild(item);
				this.getRootElement().appendChild(element);
			} else {
				mapElement.appendChild(item);
			}
		} else { //item already exists - update it
			updateItem(mapName, itemName, itemValue);
		}
	}

	/**
	 * Changes only an existing item; a missing item is neither created nor logged.
	 */
	public void updateItem(String mapName, String itemName, String itemValue) {
		Element element = findItem(mapName, itemName);
		if (element != null) {
			element.setAttribute("value", itemValue);
		}
	}
	
	/**
	 * The map element stays in place even when its last item is removed.
	 */
	public void removeItem(String mapName, String itemName) {
		Element element = findItem(mapName, itemName);
		if (element != null) {
			element.getParentNode().removeChild(element);
		}
	}

	/**
	 * Returns null for a missing item, otherwise the value attribute as an interned string.
	 */
	public String getItemValue(String mapName, String itemName) {
		Element element = findItem(mapName, itemName);
		String value = null;
		if (element != null) {
			value = element.getAttribute("value").intern();
		} 
		return value;
	}
	
	public boolean containsItem(String mapName, String itemName) {
		Element element = findItem(mapName, itemName);
		if (element != null) {
			return true;
		} 
		return false;
	}
	
	/**
	 * The // axis matches map elements at any depth, and find returns only the first match.
	 */
	protected Element findMap(String mapName) {
		return find("//map[@name="+toXPathLiteral(mapName)+"]");
	}
	
	protected Element findItem(String mapName, String name) {
		return find("//map[@name="+toXPathLiteral(mapName)+"]/item[@name="+toXPathLiteral(name)+"]");
	}

	// quotes a value as an XPath string literal so it cannot alter the expression
	protected String toXPathLiteral(String value) {
		// String.valueOf turns null into the text null, so a null name is looked up as 'null'.
		String text = String.valueOf(value);
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		// Text with both quote kinds is split at each single quote: a'b"c becomes
		// concat('a',"'",'b"c').
		return "concat('" + text.replace("'", "',\"'\",'") + "')";
	}

	/**
	 * The holder class initializes on the first getInstance call, and JVM class initialization
	 * creates exactly one instance, even when several threads call it first.
	 */
	private static class SingletonHolder {

		public static final CylianStorage instance = new CylianStorage();
	}

	public static CylianStorage getInstance() {
		return SingletonHolder.instance;
	}
}
