package app.reader.theme;

/**
 * One of the reader's page backgrounds, as ReaderSettings.buildStyle describes it: its preset
 * index, its colour and drawable resources, whether it is an image, and whether the picker has it
 * selected.
 */
public class ThemeConfig {

    public int index;
    public int colorRes;
    public int drawableRes;
    public boolean hasImage;
    public boolean selected;
}
