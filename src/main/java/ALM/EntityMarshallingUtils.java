/*
 * Converts between XML text and JAXB-bound objects. marshal parses an XML string into an instance
 * of the given class, and unmarshal writes an object out as XML text using a context built for the
 * given class.
 */
package ALM;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class EntityMarshallingUtils {

    private EntityMarshallingUtils() {
    }

    public static <T> T marshal(Class<T> c, final String xml) throws JAXBException {

        T res;
        // When String is the requested type, JAXB is bypassed and the raw text is returned, so
        // callers can fetch unparsed responses through the same call.
        if (c == xml.getClass()){
            res = (T) xml;
        }else {

            JAXBContext jaxbContext = JAXBContext.newInstance(c);

            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            res = (T) unmarshaller.unmarshal(new StringReader(xml));
        }
        return res;
     }

    public static <T> String  unmarshal(Class<T> c, Object o) throws Exception {

        JAXBContext jaxbContext = JAXBContext.newInstance(c);

        Marshaller marshaller = jaxbContext.createMarshaller();

        StringWriter entityXmlStringWriter = new StringWriter();

        marshaller.marshal(o, entityXmlStringWriter);

        return entityXmlStringWriter.toString();
    }
}
