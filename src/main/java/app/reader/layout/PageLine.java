package app.reader.layout;

import java.util.List;

/**
 * The characters of one laid-out line, in drawing order.
 */
public class PageLine {
    public List<CharPosition> chars;
}
