package pl.seldarel.eskatv.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.List;

/**
 * The channel as the TV portal describes it, with one stream address per quality:
 * {@code <channel><name>..</name><streams><stream quality="QUALITY_360p">uri</stream>..</streams></channel>}.
 */
@Root(name = "channel", strict = false)
public class Channel {

    @Element(name = "name")
    public String name;

    @ElementList(name = "streams")
    public List<Stream> streams;

    /**
     * The stream address for the quality, or null when the channel has none in it.
     */
    public String getStreamUri(Quality quality) {
        for (Stream stream : streams) {
            if (stream.quality == quality)
                return stream.uri;
        }
        return null;
    }

    @Root(name = "stream")
    public static class Stream {
        @Attribute(name = "quality")
        public Quality quality;

        @Text
        public String uri;
    }
}
