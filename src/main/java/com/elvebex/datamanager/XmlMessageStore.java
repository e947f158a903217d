/*
 * Converts between XML text and message collections with one DOM parser shared through a static
 * field. Folder data is "f" elements named by attribute "n", each holding "M" elements whose "I"
 * child is an integer id and whose "C" child is the body. readFolders reads that shape, and save
 * writes it back under a ROOT element through buildDocument and appendMessage. readCategories
 * reads "t" elements with "b" children into sorted maps. The static builder is created by the
 * first constructor call, so every parse or save goes through an instance made before it.
 */
package com.elvebex.datamanager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlMessageStore {

    /**
     * Parser shared by all instances. It is set once by the first constructor that succeeds and
     * reused by every later parse and newDocument call.
     */
    static DocumentBuilder builder = null;

    XmlMessageStore() {
        try {
            if (builder == null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                builder = factory.newDocumentBuilder();
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the first element with the given tag anywhere below node, or "" when
     * there is none. getElementsByTagName searches all descendants, not only direct children. The
     * node must be an Element, or the cast throws ClassCastException.
     */
    String getChildText(Node node, String childTag) {
        Element element = (Element) node;
        Node child = element.getElementsByTagName(childTag).item(0);
        if (child != null) {
            return child.getTextContent();
        }
        return "";
    }

    /**
     * Builds one Message per "M" element at any depth under root, taking the id from "I" and the
     * body from "C". A missing "I" yields "", and a non-numeric id makes parseInt throw
     * NumberFormatException, which aborts the whole read.
     */
    Set<Message> readMessages(Element root) {
        NodeList nodeList = root.getElementsByTagName("M");
        int lLen = nodeList.getLength();
        Set<Message> messages = new HashSet<>(lLen);
        for (int i = 0; i < lLen; ++i) {
            Node node = nodeList.item(i);
            Message message = new Message();
            message.setMessageId(Integer.parseInt(this.getChildText(node, "I")));
            message.setBody(this.getChildText(node, "C"));
            messages.add(message);
        }
        return messages;
    }

    /**
     * Treats the document's first child as the root element, so the document must start with an
     * element and not, for example, a comment.
     */
    Set<Message> parseMessages(InputSource inputSource) throws IOException, SAXException {
        Document doc = XmlMessageStore.builder.parse(inputSource);
        Node root = doc.getFirstChild();
        return this.readMessages((Element) root);
    }

    /**
     * Writes the whole mapping and closes the stream on success. Any failure is thrown on to the
     * caller.
     */
    public void save(FileOutputStream out, Map<String, Set<Message>> mapping) throws Exception {
        // A fresh document is built on each call, so the output holds exactly the given mapping.
        Document doc = XmlMessageStore.builder.newDocument();
        this.buildDocument(doc, mapping);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        Source source = new DOMSource(doc);
        Result result = new StreamResult(out);
        transformer.transform(source, result);
        // Runs only after transform returns without an exception.
        out.close();
    }

    /**
     * Adds one "f" element per map entry, with the key in attribute "n" and each message appended
     * under it. Folder order follows the map's iteration order.
     */
    void buildDocument(Document doc, Map<String, Set<Message>> data) {
        Element root = doc.createElement("ROOT");
        doc.appendChild(root);
        for (Map.Entry<String, Set<Message>> folder : data.entrySet()) {
            Element e_folder = doc.createElement("f");
            e_folder.setAttribute("n", folder.getKey());
            root.appendChild(e_folder);
            for (Message message : folder.getValue()) {
                this.appendMessage(doc, e_folder, message);
            }
        }
    }

    void appendMessage(Document doc, Element parent, Message message) {
        Element e_message = doc.createElement("M");
        parent.appendChild(e_message);
        Element e_mid = doc.createElement("I");
        e_mid.setTextContent(Integer.toString(message.getMessageId()));
        e_message.appendChild(e_mid);
        Element e_mcont = doc.createElement("C");
        e_mcont.setTextContent(message.getBody());
        e_message.appendChild(e_mcont);
    }

    /**
     * Reads every "f" element in the document into label → messages. Only messages inside that
     * folder are read, because readMessages searches below the folder element. A folder with no
     * "n" attribute makes getNamedItem return null, and the call on it throws. A repeated label
     * keeps the last folder's messages.
     */
    Map<String, Set<Message>> readFolders(InputSource source) throws IOException, SAXException {
        Map<String, Set<Message>> folders = new HashMap<>();
        Document doc = XmlMessageStore.builder.parse(source);
        NodeList folderNodes = doc.getElementsByTagName("f");
        int fNo = folderNodes.getLength();
        for (int i = 0; i < fNo; ++i) {
            Node folder = folderNodes.item(i);
            String label = folder.getAttributes().getNamedItem("n").getTextContent();
            Set<Message> messages = this.readMessages((Element) folder);
            folders.put(label, messages);
        }
        return folders;
    }

    /**
     * Maps each "t" category, keyed by SortableKey of its "n" label, to a TreeMap of its "b"
     * entries from name to file. Names are upper-cased before insertion, so "love" and "Love"
     * collide and the later file wins. The entries are ordered by the upper-cased name.
     */
    SortedMap<SortableKey, SortedMap<String, String>> readCategories(InputSource source) throws IOException, SAXException {
        SortedMap<SortableKey, SortedMap<String, String>> categories = new TreeMap<>();
        Document doc = XmlMessageStore.builder.parse(source);
        NodeList categoryNodes = doc.getElementsByTagName("t");
        int categoryCount = categoryNodes.getLength();
        for (int i = 0; i < categoryCount; ++i) {
            Node category = categoryNodes.item(i);
            String label = category.getAttributes().getNamedItem("n").getTextContent();
            NodeList bNodes = ((Element)category).getElementsByTagName("b");
            int bNo = bNodes.getLength();
            SortedMap<String, String> files = new TreeMap<>();
            for (int j = 0; j < bNo; ++j) {
                Node button = bNodes.item(j);
                String name = button.getAttributes().getNamedItem("n").getTextContent();
                String file = button.getAttributes().getNamedItem("f").getTextContent();
                files.put(name.toUpperCase(), file);
            }
            categories.put(new SortableKey(label), files);
        }
        return categories;
    }

}
