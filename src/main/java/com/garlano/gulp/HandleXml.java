/*
 * Parses exercise XML assets into lists of Esercizio with the standard DOM parser. Each esercizio
 * element below the root becomes one entry: its attributes are copied into fields, and the text of
 * its first descrizione child becomes the description. parseXmlEserciziSection also inserts a
 * header Esercizio with isSection set each time the sottocategoria attribute changes. The header
 * title comes from one of three static tables chosen by the cat argument. Both parsers catch every
 * exception, print it and return whatever was collected up to that point.
 */
package com.garlano.gulp;

import com.garlano.gulp.entity.Esercizio;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HandleXml {

    /**
     * Header titles for cat 0, indexed by sottocategoria, so valid values are 0–4. A value of 5
     * throws ArrayIndexOutOfBoundsException, and the catch leaves the list cut off at that
     * element.
     */
    static String[] labbra = {"Tonificare entrambe le labbra","Tonificare il labbro superiore","Allungare il labbro superiore","Ridurre il tono del labbro superiore","Tonificare il labbro inferiore"};
    /**
     * Header titles for cat 1, with nine entries, so sottocategoria may be 0–8.
     */
    static String[] lingua = {"Tonificare la punta","Tonificare il corpo","Tonificare la base","Tonificare i bordi","Mobilitˆ generale","Precisione","Postura corretta","Preparazione alla deglutizione","Fonazione"};
    /**
     * Header titles for cat 2, with five entries, so sottocategoria may be 0–4.
     */
    static String[] mandibola = {"Protrudere","Retrarre","Abbassare","Serrare","Rilassare"};

    public static ArrayList<Esercizio> parseXmlEsercizi(InputStream is)  {
        ArrayList<Esercizio> esercizi = new ArrayList<Esercizio>();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);


            // getElementsByTagName searches all descendants in document order, so esercizio
            // elements at any depth are collected.
            NodeList esercizioNodes = doc.getDocumentElement().getElementsByTagName("esercizio");
            for(int i=0;i<esercizioNodes.getLength();i++) {
                Esercizio esercizio = new Esercizio();
                Element esercizioElement = (Element) esercizioNodes.item(i);

                esercizio.titolo = esercizioElement.getAttribute("titolo");
                esercizio.pathFoto = esercizioElement.getAttribute("foto");
                esercizio.videoYoutube = esercizioElement.getAttribute("video");
                // A missing categoria attribute gives an empty string, and parseInt then throws
                // NumberFormatException. That ends the loop, and the exercises already added are
                // kept.
                esercizio.categoria = Integer.parseInt(esercizioElement.getAttribute("categoria"));
                // Only an exact "yes" sets the flag. Any other value leaves isImportant untouched.
                if(esercizioElement.getAttribute("isimportant").equals("yes"))
                    esercizio.isImportant=true;

                // Only the first descrizione child is used. If there is none, item(0) is null and
                // getElementText throws, which ends parsing.
                Element descrizioneElement = (Element) esercizioElement.getElementsByTagName("descrizione").item(0);

                esercizio.descrizione = getElementText(descrizioneElement);

                esercizi.add(esercizio);
            }


        }catch(Exception e){
            e.printStackTrace();
        }

        // The list is created before the try, so callers always get a non-null list, possibly
        // partial or empty.
        return esercizi;
    }

    public static ArrayList<Esercizio> parseXmlEserciziSection(InputStream is, int cat)  {
        ArrayList<Esercizio> esercizi = new ArrayList<Esercizio>();

        try {
            // Starting at -1 makes the first element always open a section, because -1 can never
            // be a valid table index.
            int sottoCat = -1;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);


            NodeList esercizioNodes = doc.getDocumentElement().getElementsByTagName("esercizio");
            for(int i=0;i<esercizioNodes.getLength();i++) {
                Esercizio esercizio = new Esercizio();
                Element esercizioElement = (Element) esercizioNodes.item(i);

                esercizio.titolo = esercizioElement.getAttribute("titolo");
                esercizio.pathFoto = esercizioElement.getAttribute("foto");
                esercizio.videoYoutube = esercizioElement.getAttribute("video");
                esercizio.categoria = Integer.parseInt(esercizioElement.getAttribute("categoria"));
                if(esercizioElement.getAttribute("isimportant").equals("yes"))
                    esercizio.isImportant=true;

                Element descrizioneElement = (Element) esercizioElement.getElementsByTagName("descrizione").item(0);

                esercizio.descrizione = getElementText(descrizioneElement);

                // insert a section header whenever the subcategory changes
                if(sottoCat != Integer.parseInt(esercizioElement.getAttribute("sottocategoria"))){
                    sottoCat = Integer.parseInt(esercizioElement.getAttribute("sottocategoria"));
                    Esercizio esCat = new Esercizio();
                    // A cat outside 0–2 leaves the header's titolo unset, but the header is still
                    // added.
                    switch (cat){
                        case 0:
                            esCat.titolo = labbra[sottoCat];
                            break;
                        case 1:
                            esCat.titolo = lingua[sottoCat];
                            break;
                        case 2:
                            esCat.titolo = mandibola[sottoCat];
                            break;
                    }
                    // The header is added before the exercise that triggered it, so it always
                    // precedes its group.
                    esCat.isSection = true;
                    esercizi.add(esCat);
                }

                esercizi.add(esercizio);

            }


        }catch(Exception e){
            e.printStackTrace();
        }

        return esercizi;
    }

    /**
     * Concatenates the node values of direct children only. A nested child element has a null node
     * value, which string concatenation appends as the text "null". An element with no children
     * yields an empty string.
     */
    private static String getElementText(Element el){
        String return_value="";
        NodeList list = el.getChildNodes();
        for(int i=0;i<list.getLength();i++){
            return_value += list.item(i).getNodeValue();
        }
        return return_value;
    }

}
