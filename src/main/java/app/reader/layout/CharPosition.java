package app.reader.layout;

import android.graphics.Point;

/**
 * One drawn character: its width and, once drawn, its 1-based index on the page and its corners.
 */
public class CharPosition {
    public char charData;
    public float charWidth;
    public int index;
    public Point topLeft;
    public Point topRight;
    public Point bottomLeft;
    public Point bottomRight;
}
