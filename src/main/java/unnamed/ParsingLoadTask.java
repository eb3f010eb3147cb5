package unnamed;

import android.net.Uri;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A load whose response is parsed into result: a DASH MPD, read into a ManifestData. */
public class ParsingLoadTask implements LoadTask, ManifestParser {
    public DataRequest request;
    public CountingSource dataSource;
    public int type;
    public Object result;

    /** Reads request.uri through dataSource and parses it into result. */
    public void load() throws IOException {
        result = resolveMedia(request.uri, dataSource);
    }

    /** Parses the MPD at uri, read through input (a CountingSource), with the fields the load callbacks read. */
    @Override
    public Object resolveMedia(Uri uri, LoadInput input) throws IOException {
        ManifestData manifest = new ManifestData();
        manifest.periods = new ArrayList();
        ManifestPeriod period = null;
        long nextStartMs = 0;
        try (InputStream in = ((CountingSource) input).open(uri)) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(in, null);
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (xml.getName()) {
                    case "MPD":
                        manifest.dynamic = "dynamic".equals(xml.getAttributeValue(null, "type"));
                        String publishTime = xml.getAttributeValue(null, "publishTime");
                        manifest.publishTimeMs = publishTime == null ? 0 : MediaUtil.parseXsDateTime(publishTime);
                        break;
                    case "Location":
                        manifest.location = Uri.parse(xml.nextText().trim());
                        break;
                    case "UTCTiming":
                        manifest.utcTiming = new TimingDescriptor();
                        manifest.utcTiming.schemeIdUri = xml.getAttributeValue(null, "schemeIdUri");
                        manifest.utcTiming.value = xml.getAttributeValue(null, "value");
                        break;
                    case "Period":
                        // A Period without a start begins where the one before it ends.
                        period = new ManifestPeriod();
                        String start = xml.getAttributeValue(null, "start");
                        period.startMs = start == null ? nextStartMs : Duration.parse(start).toMillis();
                        String duration = xml.getAttributeValue(null, "duration");
                        nextStartMs = period.startMs + (duration == null ? 0 : Duration.parse(duration).toMillis());
                        manifest.periods.add(period);
                        break;
                    case "AdaptationSet":
                        TrackFormat format = new TrackFormat();
                        format.sampleMimeType = xml.getAttributeValue(null, "mimeType");
                        period.adaptationSets.add(format);
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | RuntimeException e) {
            // Bad XML, a bad xs:duration (start and duration are such as PT10S) or misplaced elements.
            throw new ParseFailure("Malformed MPD: " + uri, e);
        }
        return manifest;
    }
}
